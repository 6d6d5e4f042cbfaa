/*
 * Click handler that starts ManualSyncService with an explicit Intent built from the application
 * context; it passes no extras.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.view.View;

import com.velnevio.ucar2014.service.ManualSyncService;

final class StartManualSyncListener implements View.OnClickListener {
	final PresentationDisplayActivity activity;
	StartManualSyncListener(PresentationDisplayActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void onClick(View v) {
		activity.startService(new Intent(activity.getApplicationContext(), ManualSyncService.class));
	}
}
