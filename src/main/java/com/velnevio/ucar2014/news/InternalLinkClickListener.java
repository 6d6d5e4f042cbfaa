/*
 * Click handler for a news row's internal link: passes the item's internal URL string unchanged to
 * Navigator.openWebview, along with the owning activity.
 */
package com.velnevio.ucar2014.news;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class InternalLinkClickListener implements View.OnClickListener {

	final NewsSearchActivity activity;
	final NewsData data;
	
	InternalLinkClickListener(NewsSearchActivity activity, NewsData data) {
		this.activity = activity;
		this.data = data;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.openWebview(activity, data.getIntURL());
	}
}
