package com.velnevio.ucar2014.gcm;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;
import com.velnevio.ucar2014.remote.RemoteDataLoader;

/**
 * Registers this device's GCM id with the back-end.
 */
public final class GcmRegistrar {

	private GcmRegistrar() {}

	/**
	 * Calls the device-info URL (which carries the registration id and the account) and, when the
	 * server confirms it, marks the device as registered on the server.
	 */
	public static void register(Context context, String deviceInfoUrl) {
		if (RemoteDataLoader.fetchAndCompare(deviceInfoUrl, "1")) {
			GCMRegistrar.setRegisteredOnServer(context, true);
		}
	}
}
