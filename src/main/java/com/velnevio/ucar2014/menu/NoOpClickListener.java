/*
 * Click listener with an empty body, used for menu type 21.
 */
package com.velnevio.ucar2014.menu;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
	}
}
