package com.velnevio.ucar2014;

import android.widget.Toast;

final class DatabaseErrorRunnable
		 implements Runnable {

    DatabaseErrorRunnable(ConferenceActivity activity) {
        this.activity = activity;
    } // end constructor

    /**
     * Shows a long toast and then closes the activity.
     */
    public final void run() {
        Toast.makeText(activity, "Error accessing database.", Toast.LENGTH_LONG).show();
        activity.finish();
    } // end run()

    final ConferenceActivity activity;
}
