/*
 * Callbacks a screen supplies; BookmarkClickListener calls toggleBookmark once per non-null item.
 */
package com.velnevio.ucar2014.menu;

public interface BookmarkListener {
    void toggleBookmark();
    void onOpen();
}
