/*
 * Click handler that passes the clicked view to the home activity's gotoSponsors.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class SponsorsClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	SponsorsClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.gotoSponsors(view);
	}
}
