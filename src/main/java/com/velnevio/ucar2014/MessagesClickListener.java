/*
 * Click handler that calls gotoMessages with null instead of the clicked view.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class MessagesClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	MessagesClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.gotoMessages(null);
	}
}
