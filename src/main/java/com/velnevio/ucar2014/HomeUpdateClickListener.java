/*
 * Click handler that calls the home activity's openNews, whichever view was clicked.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class HomeUpdateClickListener implements View.OnClickListener {

	final HomeActivity activity;

	HomeUpdateClickListener(
			HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.openNews();
	}
}
