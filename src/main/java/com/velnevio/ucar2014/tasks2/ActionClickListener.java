package com.velnevio.ucar2014.tasks2;

import android.view.View;

/**
* Click listener that hands the click to the task display activity
*/
final class ActionClickListener implements View.OnClickListener {
	final TaskDisplayActivity activity;

	ActionClickListener(final TaskDisplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.submitAnswer();
	}
}
