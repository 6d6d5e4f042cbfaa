/*
 * Handler that polls activity: while the active-seconds count keeps changing it sends analytics
 * and schedules itself again; once the count stops changing, it cancels the RetrieveEventInfo
 * alarm.
 */
package com.velnevio.ucar2014.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class PollHandler extends Handler {

	final Analytics service;

	PollHandler(Analytics analytics) {
		service = analytics;
	}

	@Override
	public final void handleMessage(Message message) {
		if (service.activeSeconds != service.getNumActiveSeconds()) {
			service.sendAnalytics();
			// 1800000 ms is 30 minutes until the next check.
			sendEmptyMessageDelayed(0, 1800000L);
		} else {
			Context context = service.getApplicationContext();
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// Cancelling only works if this PendingIntent matches the one used to set the alarm,
			// with the same intent target and request code 0.
			PendingIntent pendingIntent = PendingIntent.getService(
					context, 0, new Intent(context, RetrieveEventInfo.class), 0);
			am.cancel(pendingIntent);
		}
	}
}
