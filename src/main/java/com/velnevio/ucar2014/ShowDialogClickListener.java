/*
 * Click handler that starts a presentation search with Navigator.searchPresentationsByField,
 * passing the home activity, 3 and two nulls.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class ShowDialogClickListener implements View.OnClickListener {

	final HomeActivity activity;

	ShowDialogClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		Navigator.searchPresentationsByField(
				activity, 3, null, null);
	}

}
