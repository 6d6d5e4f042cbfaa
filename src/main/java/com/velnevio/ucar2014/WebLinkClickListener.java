/*
 * Opens element 3 of the split link, trimmed, through gotoWebsite. A click on a link with under
 * four parts does nothing.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class WebLinkClickListener implements View.OnClickListener {
	
	final HomeActivity activity;
	final String[] linkParts;

	WebLinkClickListener(
			HomeActivity homeactivity, String[] strings) {
		activity = homeactivity;
		linkParts = strings;
	}

	public final void onClick(View view) {
		if (linkParts.length < 4) {
			return;
		}
		activity
				.gotoWebsite(linkParts[3].trim());
	}
}
