/*
 * Click handler that passes the clicked view to the home activity's gotoSocial.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class SocialClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	SocialClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.gotoSocial(view);
	}
}
