/*
 * Opens a presentation's slides via Navigator.showSlides. It passes the account details and config
 * info read from the application at click time, the fixed value 1, and the conference that
 * MenuItemFactory supplies for types 8 and 52. That conference may be null when the caller passes
 * none.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.util.Navigator;

final class PresentationClickListener implements View.OnClickListener {
	final Context context;
	final PresentationData presentation;
    final Conference conference;
	
	PresentationClickListener(Context context, PresentationData presentation,
                              Conference conference) {
		this.context = context;
		this.presentation = presentation;
        this.conference = conference;
	}

	@Override
	public void onClick(View v) {
		Navigator.showSlides(context, presentation,
                EventScribeApplication.getAccountDetails(),
                EventScribeApplication.getConfigInfo(), 1, conference);
	}
}
