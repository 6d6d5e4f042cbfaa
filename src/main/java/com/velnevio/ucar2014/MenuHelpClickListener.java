/*
 * Passes the menu activity to Navigator.startHome on click; the clicked view plays no part.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class MenuHelpClickListener implements View.OnClickListener {

	final MenuActivity activity;

	MenuHelpClickListener(MenuActivity menuActivity) {
		activity = menuActivity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.startHome(activity);
	}

}
