package com.velnevio.ucar2014.activities.delegates;

import android.widget.Toast;

final class DatabaseErrorHandler implements Runnable {
	
	final BaseActivityDelegate owner;

	/**
	 * Reports a database error to the user and closes the activity.
	 */
	DatabaseErrorHandler(BaseActivityDelegate delegate) {
		owner = delegate;
	}

	/**
	 * Reads owner.activity when it runs. After the delegate's onDestroy that field is null.
	 */
	@Override
	public final void run() {
		Toast.makeText(owner.activity, "Error accessing database.", Toast.LENGTH_LONG).show();
		owner.activity.finish();
	}
	
}
