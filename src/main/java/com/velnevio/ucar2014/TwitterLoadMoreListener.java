/*
 * Load-more callback for the tweet list: each request starts a new TwitterFeedLoadTask, because an
 * AsyncTask instance runs only once.
 */
package com.velnevio.ucar2014;

import com.velnevio.views.LoadMoreListener;

final class TwitterLoadMoreListener
		 implements LoadMoreListener {
	TwitterLoadMoreListener(TwitterActivity activity) {
        this.activity = activity;
    } // end constructor

    final TwitterActivity activity;
    @Override
    public final void onLoadMore() {
        (new TwitterFeedLoadTask(activity, (byte) 0))
        
            .execute(new Void[0]);
    } // end onLoadMore()
}
