package com.velnevio.ucar2014;

import android.view.View;

/**
 * Hides the popup without altering any segments
 */
final class CancelClickListener implements View.OnClickListener {
	final AbstractSlideActivity activity;
	CancelClickListener(AbstractSlideActivity a) {
		this.activity = a;
	}
	
	/**
	 * Closes the popup only; segments are untouched.
	 */
	@Override
	public final void onClick(View v) {
		activity.dismiss(null);
	}
}
