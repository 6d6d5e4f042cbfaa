/*
 * Opens the selected booth's Twitter value as a website through Navigator. The value is read from
 * the updater's activity on each click, so it follows the current selection.
 */
package com.velnevio.ucar2014;

import android.net.Uri;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class TwitterLinkClickListener implements
		android.view.View.OnClickListener {
	final ExhibitorDetailsUpdater updater;
	
	TwitterLinkClickListener(
			ExhibitorDetailsUpdater exhibitordetailsupdater) {
		updater = exhibitordetailsupdater;
	}
	
	public final void onClick(View view) {
		Navigator.gotoWebsite(updater.activity.getApplicationContext(), Uri
				.parse(updater.activity.selectedBooth.getCompanyTwitter()));
	}
}
