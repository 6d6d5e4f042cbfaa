/*
 * Requests a manual sync on click by starting ManualSyncService through the application context;
 * the clicked view and the activity's poster play no part.
 */
package com.velnevio.ucar2014;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.velnevio.ucar2014.service.ManualSyncService;

final class PosterDisplaySyncListener implements View.OnClickListener {

	final PosterDisplayActivity activity;

	PosterDisplaySyncListener(PosterDisplayActivity posterDisplayActivity) {
		activity = posterDisplayActivity;
	}

	@Override
	public final void onClick(View v) {
		Context context = activity.getApplicationContext();
		context.startService(new Intent(context, ManualSyncService.class));
	}

}
