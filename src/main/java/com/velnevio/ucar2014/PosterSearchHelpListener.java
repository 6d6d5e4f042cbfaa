/*
 * Click handler on the poster search screen that passes the activity to Navigator.startHome and
 * ignores the clicked view.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class PosterSearchHelpListener implements View.OnClickListener {

	final PosterSearchActivity activity;

	PosterSearchHelpListener(PosterSearchActivity posterSearchActivity) {
		activity = posterSearchActivity;
	}

	@Override
	public final void onClick(View v) {
		Navigator.startHome(activity);
	}

}
