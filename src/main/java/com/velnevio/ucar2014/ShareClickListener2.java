package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

/**
 * Returns the user to their home screen.
 *
 */
final class ShareClickListener2 implements View.OnClickListener {
	final BaseSearchListActivity owner;

	/**
	 * Returns the user to their home screen.
	 */
	ShareClickListener2(BaseSearchListActivity searchlistactivity) {
		owner = searchlistactivity;
	}

	/**
	 * Ignores the clicked view and always goes from the owning search list to the home screen.
	 */
	@Override
	public final void onClick(View view) {
		Navigator.startHome(owner);
	}
}
