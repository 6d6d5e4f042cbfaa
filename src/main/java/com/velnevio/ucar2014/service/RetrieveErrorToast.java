/*
 * Runnable showing a long event-download error toast with the given RetrieveEventInfo as context;
 * showDownloadError posts it to the main looper.
 */
package com.velnevio.ucar2014.service;

import android.widget.Toast;

final class RetrieveErrorToast implements Runnable {

	final RetrieveEventInfo retrieveService;

	RetrieveErrorToast(RetrieveEventInfo retrieveEventInfo) {
		retrieveService = retrieveEventInfo;
	}

	@Override
	public final void run() {
		Toast.makeText(retrieveService, "There was an error downloading the latest event information", Toast.LENGTH_LONG).show();
	}
}
