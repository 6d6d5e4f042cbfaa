/*
 * Click handler that opens a presentation's slides. The current account details and config info
 * are read from the application at click time, so changes made after construction are used. The
 * presentation and conference are fixed when the listener is built.
 */
package com.velnevio.ucar2014.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.util.Navigator;

final class GetSlidesClickListener implements View.OnClickListener {
	final Context context;
	final PresentationData presentation;
    final Conference conference;

	GetSlidesClickListener(Context context, PresentationData presentation,
                           Conference conference) {
		this.context = context;
		this.presentation = presentation;
        this.conference = conference;
	}

	@Override
	public void onClick(View v) {
		// Built for type "48". Like "8" (take notes, option 1), but option 0 opens the slides
		// without note mode.
		Navigator.showSlides(context, presentation,
                EventScribeApplication.getAccountDetails(),
                EventScribeApplication.getConfigInfo(), 0, conference);
	}
}
