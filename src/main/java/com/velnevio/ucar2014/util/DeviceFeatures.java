package com.velnevio.ucar2014.util;

import android.content.pm.PackageManager;

import com.velnevio.ucar2014.EventScribeApplication;

public final class DeviceFeatures {
	
	/**
	 * Checks to see if any form of camera is present on the device.
	 */
	public static boolean hasCamera() {
		// FEATURE_CAMERA covers only a back-facing camera. The front camera is checked as a
		// fallback.
		boolean hasCam = EventScribeApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
		// FEATURE_CAMERA_FRONT exists only from Gingerbread, so older devices report the back
		// camera alone.
		if (!hasCam && UiCompat.isGingerbreadOrLater()) {
			hasCam = EventScribeApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
		}
		return hasCam;
	}

	/**
	 * Checks to see if telephony chip is present on device.
	 */
	public static boolean hasTelephony() {
		return EventScribeApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
	}
}
