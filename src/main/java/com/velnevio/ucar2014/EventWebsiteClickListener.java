/*
 * Opens the event website from the home activity's config info, which is read again on each click.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class EventWebsiteClickListener implements View.OnClickListener {

	final HomeActivity activity;

	EventWebsiteClickListener(
			HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.gotoWebsite(activity.getConfigInfo().getEventWebsite());
	}

}
