/*
 * Loads the next page of tweets for the pull-and-load list. When the activity has no next page
 * URL, onPreExecute ends the load-more state, removes the footer and listener, cancels the task
 * and shows a toast. Otherwise doInBackground fetches the search endpoint with nextPageUrl
 * appended and posts the JSON to the UI thread for parsing. onPostExecute then refreshes the
 * adapter and ends the load-more state.
 */
package com.velnevio.ucar2014;

import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.views.PullAndLoadListView;

import org.json.JSONObject;

final class TwitterFeedLoadTask extends AsyncTask {

    private TwitterFeedLoadTask(TwitterActivity activity) {
        this.activity = activity;
    } // end constructor

    protected final Object doInBackground(Object aobj[]) {
        if (!isCancelled()) {
            JSONObject json = RemoteDataLoader.fetchJson((new StringBuilder(String.valueOf("http://search.twitter.com/search.json"))).append(activity.nextPageUrl).toString());
            // Parsing is posted to the UI thread because it changes the activity's tweet list,
            // which the adapter reads there.
            activity.runOnUiThread(new TwitterFeedResultRunnable(this, json));
        }
        return null;
    }

    protected final void onPostExecute(Object obj) {
        activity.tweetAdapter.notifyDataSetChanged();
        ((PullAndLoadListView) activity.getListView()).onLoadMoreComplete();
        super.onPostExecute(obj);
    }

    protected final void onPreExecute() {
        if (activity.nextPageUrl == null) {
            ((PullAndLoadListView) activity.getListView()).onLoadMoreComplete();
            ((PullAndLoadListView) activity.getListView()).removeLoadMoreView();
            ((PullAndLoadListView) activity.getListView()).setOnLoadMoreListener(null);
            // Cancelling here means doInBackground sees isCancelled and skips the fetch, and
            // onCancelled runs instead of onPostExecute.
            cancel(false);
            Toast.makeText(activity, "No more tweets available.", Toast.LENGTH_LONG).show();
        }
    }

    protected final void onCancelled() {
        ((PullAndLoadListView) activity.getListView()).onLoadMoreComplete();
    }

    TwitterFeedLoadTask(TwitterActivity activity, byte byte0) {
        this(activity);
    }

    final TwitterActivity activity;
}
