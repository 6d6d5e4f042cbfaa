/*
 * Click listener that parses the shown booth's LinkedIn address as a URI and opens it through
 * Navigator.gotoWebsite using the application context.
 */
package com.velnevio.ucar2014;

import android.net.Uri;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class BoothLinkedInClickListener implements View.OnClickListener{
	final BoothDisplayActivity activity;
	
	BoothLinkedInClickListener(BoothDisplayActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.gotoWebsite(activity.getApplicationContext(), Uri.parse(activity.booth.getCompanyLinkedIn()));
	}

}
