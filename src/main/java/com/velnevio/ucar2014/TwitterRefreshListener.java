/*
 * Pull-to-refresh callback for the tweet list: each refresh starts a new TwitterHashtagSearchTask,
 * because an AsyncTask instance can execute only once.
 */
package com.velnevio.ucar2014;

import com.velnevio.ucar2014.menu.RefreshListener;

final class TwitterRefreshListener
		 implements RefreshListener {
    TwitterRefreshListener(TwitterActivity activity) {
        this.activity = activity;
    } // end constructor

    final TwitterActivity activity;
    @Override
    public final void onRefresh() {
        (new TwitterHashtagSearchTask(activity, (byte) 0))
        
            .execute(new Void[0]);
    } // end onRefresh()
}
