/*
 * Click handler that calls the home activity's scanQR with null rather than the view.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class ScanQrClickListener implements View.OnClickListener {

	final HomeActivity activity;

	ScanQrClickListener(HomeActivity homeactivity) {
		activity = homeactivity;
	}

	public final void onClick(View view) {
		activity.scanQR(null);
	}

}
