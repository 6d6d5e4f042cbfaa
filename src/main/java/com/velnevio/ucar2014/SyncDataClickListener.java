/*
 * Click handler that passes the clicked view to the home activity's synchData.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class SyncDataClickListener implements View.OnClickListener {
	
	final HomeActivity activity;

	SyncDataClickListener(
			HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.synchData(view);
	}

}
