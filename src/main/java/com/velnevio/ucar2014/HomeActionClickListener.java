/*
 * Click handler that calls the home activity's openTasks, whichever view was clicked.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class HomeActionClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	HomeActionClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.openTasks();
	}
}
