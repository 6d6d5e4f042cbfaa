/*
 * Click listener for the event info screen that sends the user to the home screen through
 * Navigator.startHome.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class EventInfoActionListener implements View.OnClickListener {
	
	final EventInfoActivity activity;
	
	EventInfoActionListener(EventInfoActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View arg0) {
		Navigator.startHome(activity);
	}

}
