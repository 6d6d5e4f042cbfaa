/*
 * Routes a split link by its parts: part 0 must be "link", part 1 "external" picks gotoWebsite and
 * anything else picks gotoUrl, with part 3 trimmed as the target.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class LinkClickListener implements View.OnClickListener {

	final HomeActivity activity;
	final String linkParts[];

	LinkClickListener(
			HomeActivity homeactivity, String as[]) {
		activity = homeactivity;
		linkParts = as;
	}

	public final void onClick(View view) {
		if (!linkParts[0].equals("link") || linkParts.length < 4) {
			return;
		}
		if (linkParts[1].equals("external")) {
			activity.gotoWebsite(linkParts[3].trim());
		} else {
			activity.gotoUrl(linkParts[3].trim());
		}
	}
}
