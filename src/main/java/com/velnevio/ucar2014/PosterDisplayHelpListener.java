/*
 * Click handler on the poster display screen that passes the activity to Navigator.startHome and
 * ignores the clicked view.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class PosterDisplayHelpListener implements View.OnClickListener {

	final PosterDisplayActivity activity;

	PosterDisplayHelpListener(PosterDisplayActivity posterDisplayActivity) {
		activity = posterDisplayActivity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.startHome(activity);
	}

}
