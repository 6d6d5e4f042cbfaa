/*
 * Closes the owning TaskDisplayActivity when the view it listens on is clicked; the view argument
 * is unused.
 */
package com.velnevio.ucar2014.tasks2;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	final TaskDisplayActivity activity;

	FinishClickListener(final TaskDisplayActivity activity) {
		this.activity = activity;
	}

	/**
	* Closes the activity.
	*/
	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
