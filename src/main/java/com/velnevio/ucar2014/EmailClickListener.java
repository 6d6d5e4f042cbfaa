/*
 * View click listener that forwards every click to the owning user view's email method, passing
 * null instead of the clicked view.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class EmailClickListener implements View.OnClickListener {
	final AppUserView owner;

	/**
	 * Monitors clicks on the email button.
	 */
	EmailClickListener(AppUserView appuserview) {
		owner = appuserview;
	}

	@Override
	public final void onClick(View view) {
		owner.email(null);
	}
}
