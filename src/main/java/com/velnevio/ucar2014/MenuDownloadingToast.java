/*
 * Shows a long toast saying event information is still being downloaded, wrapped as a Runnable so
 * it can be posted to the UI thread.
 */
package com.velnevio.ucar2014;

import android.widget.Toast;

final class MenuDownloadingToast implements Runnable {
	final MenuActivity activity;

	MenuDownloadingToast(MenuActivity menuActivity) {
		activity = menuActivity;
	}

	@Override
	public final void run() {
		Toast.makeText(
				activity,
				"Event Information is still being downloaded.  Please be patient.",
				Toast.LENGTH_LONG).show();
	}

}
