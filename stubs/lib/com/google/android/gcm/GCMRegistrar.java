// Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm), which no public registry serves.
// State lives in the SharedPreferences "com.google.android.gcm" under the library's keys; register() cannot
// reach Google's service, so it only logs the request.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Log;

public final class GCMRegistrar {
	private static final String TAG = "GCMRegistrar";
	private static final long ON_SERVER_LIFESPAN_MS = 7L * 24 * 60 * 60 * 1000;

	private GCMRegistrar() {
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	/**
	 * Only the C2D_MESSAGE permission is checked here; the library also checks the manifest's GCM
	 * receivers.
	 */
	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	public static void register(Context context, String... senderIds) {
		Log.v(TAG, "Registering app " + context.getPackageName() + " of senders " + java.util.Arrays.toString(senderIds));
	}

	/**
	 * Unlike the library, no saved app version is compared, so an id survives app updates.
	 */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString("regId", regId).commit();
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		long expirationTime = System.currentTimeMillis() + ON_SERVER_LIFESPAN_MS;
		Log.v(TAG, "Setting registered on server status as " + flag + " until " + expirationTime);
		prefs(context).edit().putBoolean("onServer", flag).putLong("onServerExpirationTime", expirationTime).commit();
	}
}
