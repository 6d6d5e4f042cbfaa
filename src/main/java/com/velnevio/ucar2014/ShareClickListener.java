/*
 * Click listener for a conference screen that opens the home screen through Navigator.startHome.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class ShareClickListener implements View.OnClickListener {
	final ConferenceActivity owner;
	
	ShareClickListener(ConferenceActivity parent){
		owner = parent;
	}
	
	@Override
	public void onClick(View v) {
		Navigator.startHome(owner);
	}

}
