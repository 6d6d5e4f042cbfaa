package com.velnevio.ucar2014;

import android.widget.Toast;

/**
 * Reports a database error to the user and closes the screen.
 *
 */
final class DatabaseErrorToast implements Runnable {
	final BaseSearchListActivity owner;

	/**
	 * Reports a database error to the user and closes the screen.
	 */
	DatabaseErrorToast(BaseSearchListActivity searchlistactivity) {
		owner = searchlistactivity;
	}

	/**
	 * The toast is shown first and the screen closes right after. Toasts need a looper thread, so
	 * this must be posted to the UI thread.
	 */
	@Override
	public final void run() {
		Toast.makeText(owner, "Error accessing database.", Toast.LENGTH_LONG).show();
		owner.finish();
	}
}
