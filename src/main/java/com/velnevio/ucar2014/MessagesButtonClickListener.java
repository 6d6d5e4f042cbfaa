/*
 * Click handler that opens messages through gotoMessages, passing null rather than the clicked
 * view.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class MessagesButtonClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	MessagesButtonClickListener(
			HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.gotoMessages(null);
	}
}
