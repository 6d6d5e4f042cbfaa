/*
 * Click handler that calls Navigator.openMap with the home activity it was built with.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class ContactClickListener implements View.OnClickListener {

	final HomeActivity activity;

	ContactClickListener(
			HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		Navigator.openMap(activity);
	}

}
