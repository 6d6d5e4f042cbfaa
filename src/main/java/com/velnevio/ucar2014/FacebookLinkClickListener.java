/*
 * Opens the selected booth's Facebook value as a website through Navigator. The value is read from
 * the updater's activity on each click, so it follows the current selection.
 */
package com.velnevio.ucar2014;

import android.net.Uri;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class FacebookLinkClickListener implements View.OnClickListener {

	final ExhibitorDetailsUpdater updater;
	
	FacebookLinkClickListener(ExhibitorDetailsUpdater exhibitordetailsupdater)
	{
		updater = exhibitordetailsupdater;
	}

	public final void onClick(View view)
	{
		Navigator.gotoWebsite(updater.activity.getApplicationContext(), Uri.parse(updater.activity.selectedBooth.getCompanyFacebook()));
	}
}
