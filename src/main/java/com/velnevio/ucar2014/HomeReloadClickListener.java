/*
 * Click handler that calls the home activity's openTasks, whichever view was clicked.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class HomeReloadClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	HomeReloadClickListener(
			HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.openTasks();
	}

}
