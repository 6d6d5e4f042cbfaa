/*
 * Runnable that shows the sync-success string as a long toast, with the stored ManualSyncService
 * supplying both context and string lookup.
 */
package com.velnevio.ucar2014.service;

import android.widget.Toast;

import com.velnevio.ucar2014.R;

final class SyncSuccessToast implements Runnable {
	final ManualSyncService service;

	SyncSuccessToast(ManualSyncService manualSyncService) {
		service = manualSyncService;
	}

	@Override
	public final void run() {
		Toast.makeText(service, service.getString(R.string.sync_success),
				Toast.LENGTH_LONG).show();
	}
}
