/*
 * Click handler that passes the clicked view to the home activity's gotoTwitter.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class TwitterPageClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	TwitterPageClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.gotoTwitter(view);
	}

}
