package com.velnevio.ucar2014;

import android.widget.Toast;

final class TweetDownloadErrorToast
		 implements Runnable {

    TweetDownloadErrorToast(TwitterActivity activity) {
    	this.activity = activity;
    } // end constructor

    /**
     * Built as a Runnable so a background task can post it to the UI thread.
     */
    public final void run() {
    	Toast.makeText(activity, "There was an error downloading tweets.  Please try again later.", Toast.LENGTH_LONG).show();
    } // end run()

    final TwitterActivity activity;
} // end class TweetDownloadErrorToast
