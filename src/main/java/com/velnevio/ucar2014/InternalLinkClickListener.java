/*
 * Passes element 3 of the split link, trimmed, to the home activity's gotoUrl. With fewer than
 * four entries the click is ignored.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class InternalLinkClickListener implements View.OnClickListener {
	
	final HomeActivity activity;
	final String[] linkParts;

	InternalLinkClickListener(
			HomeActivity homeactivity, String[] strings) {
		activity = homeactivity;
		linkParts = strings;
	}

	public final void onClick(View view) {
		if (linkParts.length < 4) {
			return;
		}
		activity.gotoUrl(linkParts[3]
				.trim());
	}

}
