/*
 * Refreshes the tweet list from the configured hashtag. doInBackground URL-encodes the hashtag
 * into a search query, fetches the JSON and posts it to the UI thread to replace the current
 * tweets. onPostExecute notifies the adapter and ends the pull-to-refresh state.
 */
package com.velnevio.ucar2014;

import android.os.AsyncTask;

import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.views.PullAndLoadListView;

import java.net.URLEncoder;

import org.json.JSONObject;

final class TwitterHashtagSearchTask extends AsyncTask {

    private TwitterHashtagSearchTask(TwitterActivity activity) {
        this.activity = activity;
    } // end constructor

    protected final Object doInBackground(Object aobj[]) {
        if (!isCancelled()) {
            String s = (new StringBuilder("http://search.twitter.com/search.json?q=")).append(URLEncoder.encode(EventScribeApplication.getConfigInfo().getTwitterHashtag())).toString();
            JSONObject json1 = RemoteDataLoader.fetchJson(s);
            // The result goes through runOnUiThread because it clears and refills the list the
            // adapter shows, which must happen on the UI thread.
            activity.runOnUiThread(new TwitterHashtagResultRunnable(this, json1));
        }
        return null;
    }

    protected final void onPostExecute(Object obj) {
        activity.tweetAdapter.notifyDataSetChanged();
        ((PullAndLoadListView)activity.getListView()).onRefreshComplete();
        super.onPostExecute(obj);
    }

    protected final void onCancelled() {
        ((PullAndLoadListView) activity.getListView()).onLoadMoreComplete();
    }

    TwitterHashtagSearchTask(TwitterActivity activity, byte byte0) {
        this(activity);
    }

    final TwitterActivity activity;
}
