/*
 * Click handler that forwards the clicked view to the home activity's downloadAllPresentations.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class DownloadPresentationsClickListener implements View.OnClickListener {

	final HomeActivity activity;

	DownloadPresentationsClickListener(
			HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.downloadAllPresentations(view);
	}

}
