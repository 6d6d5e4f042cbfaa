/*
 * Applies a hashtag search on the UI thread: it clears the tweets, notifies the adapter so the
 * emptied list shows, then parses the new JSON.
 */
package com.velnevio.ucar2014;

import org.json.JSONObject;

final class TwitterHashtagResultRunnable
		 implements Runnable {

    TwitterHashtagResultRunnable(TwitterHashtagSearchTask task, JSONObject json) {
        this.task = task;
        this.json = json;
    } // end constructor

    public final void run() {
    	task.activity.tweets.clear();
    	task.activity.tweetAdapter.notifyDataSetChanged();
        task.activity.parseResults(json);
    } // end run()

    final TwitterHashtagSearchTask task;
    final JSONObject json;
}
