/*
 * Click handler that passes the clicked view to the home activity's gotoSettings.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	SettingsClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.gotoSettings(view);
	}

}
