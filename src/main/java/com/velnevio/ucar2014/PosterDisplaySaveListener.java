/*
 * Opens the displayed poster on click through Navigator.openPoster, passing the activity and its
 * current poster object. The clicked view plays no part.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.util.Navigator;

final class PosterDisplaySaveListener implements View.OnClickListener {

	final PosterDisplayActivity activity;

	PosterDisplaySaveListener(PosterDisplayActivity posterDisplayActivity) {
		activity = posterDisplayActivity;
	}

	@Override
	public final void onClick(View v) {
		PosterData poster = activity.poster;
		activity.getAccountDetails();
		Navigator.openPoster(activity, poster);
	}

}
