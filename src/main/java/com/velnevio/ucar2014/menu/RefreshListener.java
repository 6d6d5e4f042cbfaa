/*
 * Single callback; MenuItemFactory hands it to FindBoothClickListener for menu type 44.
 */
package com.velnevio.ucar2014.menu;

public interface RefreshListener {
    void onRefresh();
}
