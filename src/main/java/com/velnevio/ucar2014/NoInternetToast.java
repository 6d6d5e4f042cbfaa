/*
 * Runnable that shows a long toast saying the Twitter feed needs internet; as a Runnable it can be
 * handed to runOnUiThread.
 */
package com.velnevio.ucar2014;

import android.widget.Toast;

final class NoInternetToast
		 implements Runnable {

    NoInternetToast(TwitterActivity activity) {
    	this.activity = activity;
    } // end constructor

    public final void run() {
    	Toast.makeText(activity, "Internet is required for Twitter feeds", Toast.LENGTH_LONG).show();
    } // end run()

    final TwitterActivity activity;
} // end class NoInternetToast
