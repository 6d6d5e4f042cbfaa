/*
 * Carries fetched JSON from a feed task's background thread to the UI thread, where run passes it
 * to the activity's parseResults.
 */
package com.velnevio.ucar2014;

import org.json.JSONObject;

final class TwitterFeedResultRunnable
		 implements Runnable {

    TwitterFeedResultRunnable(TwitterFeedLoadTask task, JSONObject json) {
        this.task = task;
        this.json = json;
    } // end constructor

    public final void run() {
    	task.activity.parseResults(json);
    } // end run()

    final TwitterFeedLoadTask task;
    final JSONObject json;
} // end class TwitterFeedResultRunnable
