/*
 * Receives Google Cloud Messaging pushes and turns each message into a status bar notification
 * that reopens ContainerLoadActivity. onMessage reads the title and message extras and picks a
 * notification builder by API level; the other callbacks only log. The base class handles
 * registration using the sender ID given in the constructor.
 */
package com.velnevio.ucar2014;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velnevio.ucar2014.util.UiCompat;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Random;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// The base service registers with the sender ID passed here.
		super("YOUR_GCM_SENDER_ID");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected final void onMessage(Context context, Intent id) {
		Log.i("GCMIntentService", "Received message");
		String title = id.getExtras().getString("title");
		String message = id.getExtras().getString("message");
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, ContainerLoadActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing ContainerLoadActivity at the top of the
		// stack instead of starting another copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// With request code 0 and FLAG_UPDATE_CURRENT, every notification shares one
		// PendingIntent, which is updated rather than duplicated.
		PendingIntent pi =PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification;
		
		// Only this Jelly Bean branch shows the message text, as subtext; the other branches show
		// just the title under the app name. The Honeycomb branch also omits only-alert-once.
		if(UiCompat.isJellyBeanOrLater()) {
			notification = new Notification.Builder(context)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(title)
				.setSmallIcon(R.drawable.icon)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.setSubText(message)
				.setOnlyAlertOnce(true)
				.build();
		} else if(UiCompat.isIceCreamSandwichOrLater()) {
			notification = new Notification.Builder(context)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(title)
				.setSmallIcon(R.drawable.icon)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.setOnlyAlertOnce(true)
				.getNotification();
		} else if(UiCompat.isHoneycombOrLater()) {
			notification = new Notification.Builder(context)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(title)
				.setSmallIcon(R.drawable.icon)
				.setContentIntent(pi)
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.getNotification();
		} else {
			// Before Honeycomb, the support library builder is used.
			notification = new android.support.v4.app.NotificationCompat.Builder(context)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(title)
				.setSmallIcon(R.drawable.icon)
				.setAutoCancel(true)
				.setContentIntent(pi)
				.setOnlyAlertOnce(true)
				.setDefaults(Notification.DEFAULT_LIGHTS)
				.getNotification();
		}
		
		// A random ID from 0 to 4999 lets notifications pile up side by side; a repeated ID
		// replaces the earlier notification.
		nm.notify(new Random().nextInt(5000), notification);
	}

	@Override
	public final void onError(Context context, String id) {
		String errorMessage = "Google Cloud Messaging Error: " + id;
		Log.i("GCMIntentService", "Received error: " + id);
	}

	@Override
	protected final void onRegistered(Context context, String id) {
		Log.i("GCMIntentService", "Device registered: regId = " + id);
	}

	@Override
	protected final void onDeletedMessages(Context context, int total) {
		Log.i("GCMIntentService", "Received deleted messages notification");
	}

	@Override
	protected final void onUnregistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "Device unregistered");
	}

	@Override
	protected final boolean onRecoverableError(Context context, String errorId) {
		Log.i("GCMIntentService", "Received recoverable error: " + errorId);
		// The base class decides what is returned.
		return super.onRecoverableError(context, errorId);
	}


}
