// Stand-in for the Crashlytics SDK (com.crashlytics.android.Crashlytics), which no public registry serves:
// start/log/logException write to android.util.Log instead of a crash report service.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public final class Crashlytics {
	private static final String TAG = "Crashlytics";

	private Crashlytics() {
	}

	public static void start(Context context) {
		Log.i(TAG, "started for " + context.getPackageName());
	}

	public static void log(String msg) {
		Log.i(TAG, msg);
	}

	public static void logException(Throwable throwable) {
		Log.e(TAG, "logged exception", throwable);
	}
}
