/*
 * Click handler for a news row's external link: parses the item's external URL string into a Uri
 * and hands it, with the activity, to Navigator.gotoWebsite.
 */
package com.velnevio.ucar2014.news;

import android.net.Uri;
import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class ExternalLinkClickListener implements View.OnClickListener {

	final NewsSearchActivity activity;
	final NewsData data;
	
	ExternalLinkClickListener(NewsSearchActivity activity, NewsData data) {
		this.activity = activity;
		this.data = data;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.gotoWebsite(activity, Uri.parse(data.getExURL()));
	}
}
