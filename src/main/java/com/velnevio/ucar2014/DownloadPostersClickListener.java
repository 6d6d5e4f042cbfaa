/*
 * Click handler that forwards the clicked view to the home activity's downloadAllPosters.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class DownloadPostersClickListener implements View.OnClickListener {

	final HomeActivity activity;

	DownloadPostersClickListener(
			HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.downloadAllPosters(view);
	}

}
