/*
 * Click handler that passes the clicked view to the home activity's gotoFacebook.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class FacebookPageClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	FacebookPageClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.gotoFacebook(view);
	}
}
