/*
 * Keeps the activity and booth given at construction, and on any click passes both to
 * Navigator.showBooth; the clicked view is ignored.
 */
package com.velnevio.ucar2014.tasks2;

import android.view.View;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.util.Navigator;

/**
* Click listener that shows a booth
*/
final class BoothClickListener implements View.OnClickListener {
	final TaskDisplayActivity activity;
	final BoothData booth;
	


	BoothClickListener(final TaskDisplayActivity activity, final BoothData booth) {
		this.activity = activity;
		this.booth = booth;
	}

	/**
	* Shows the booth.<br />
	*/
	@Override
	public final void onClick(final View v) {
		Navigator.showBooth(activity, booth);
	}
}
