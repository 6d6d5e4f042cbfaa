/*
 * Shows a list of tweets for the event's configured hashtag, fetched as JSON from the Twitter
 * search URL. search fetches the first page and parseResults appends each parsed tweet to the
 * shared tweets list. showResults then binds whatever list search returned to a TwitterAdapter.
 * Tapping a row opens that tweet's status page in WebviewActivity. sendTweet uses an installed
 * Twitter share intent if there is one, and otherwise falls back to an in-app compose dialog.
 */
package com.velnevio.ucar2014;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velnevio.ucar2014.adapters.TwitterAdapter;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.dataset.TweetData;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.views.PullAndLoadListView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that displays the tweets for the event.
 */
public class TwitterActivity extends BaseSearchScreen {

	/**
	 * Array Adapter for the tweets.
	 */
	ArrayAdapter tweetAdapter = null;
	
	/**
	 * Next page URL for tweets.
	 */
	String nextPageUrl = null;
	
	/**
	 * List of tweets.
	 */
	ArrayList tweets = null;
	String hashtag = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.twitter_list);
		super.onCreate(savedInstanceState);
		hashtag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		((TextView)findViewById(R.id.title_txt)).setText(hashtag + " Tweets");
		((PullAndLoadListView)getListView()).setOnRefreshListener(new TwitterRefreshListener(this));
		((PullAndLoadListView)getListView()).setOnLoadMoreListener(new TwitterLoadMoreListener(this));
	}

	@Override
	protected void onResume() {
		// The list is rebuilt on every resume before super.onResume runs. parseResults appends to
		// it and search reads its size, so it must exist and start empty.
		tweets = new ArrayList();
		super.onResume();
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		Intent intent = new Intent(this, WebviewActivity.class);
		// List positions are one ahead of tweet indexes, so tapping position 1 opens
		// tweets.get(0). The URL is built from that tweet's sender and id.
		intent.putExtra("webview_url", String.format("http://twitter.com/%s/status/%s", ((TweetData) tweets.get(position - 1)).getFromUser(), ((TweetData) tweets.get(position - 1)).getId()));
		startActivity(intent);
	}
	
	public void sendTweet(View v) {
		Intent i = AppUtils.twitterShareIntent(getPackageManager(), false);
        
        // With no share intent available, the dialog's text box is limited to 140 characters. It
        // is pre-filled with the hashtag and " #confApp ", and append leaves the cursor after that
        // text.
        if(i == null) {
        	final EditText editText = new EditText(this);
        	
        	editText.setSingleLine(false);
        	editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(140) });
        	editText.setText("");
        	editText.append(hashtag+ " #confApp ");
        	new AlertDialog.Builder(this)
    		    .setTitle("Tweet")
    		    .setView(editText)
    		    .setPositiveButton("Send", new TweetSendListener(this, editText) )
    		    .setNegativeButton("Cancel", new DialogNoOpListener(this))
    		    .show();	
        	
		} else {
			i.putExtra(Intent.EXTRA_TEXT, hashtag + " #confApp ");
	        startActivity(Intent.createChooser(i, "Send Tweet"));
		}
	}
	
	/**
	 * Initializes the list with results of Twitter search
	 */
	@Override
	public final List search(CharSequence query) {
		List list = null;
		// When offline, a toast is posted to the UI thread and null is returned. If no tweets have
		// been loaded yet, the activity also finishes.
		if(!AppUtils.isOnline(this)) {
			this.runOnUiThread(new NoInternetToast(this));
			if(tweets.size() == 0) finish();
		} else {
			// The hashtag is URL-encoded before it goes into the query, so a leading '#' becomes
			// "%23".
			JSONObject loadedTweets = RemoteDataLoader.fetchJson("http://search.twitter.com/search.json?q="+URLEncoder.encode(hashtag));
			parseResults(loadedTweets);
			list= tweets;
		}
		
		return list;
	}
	
	/**
	 * A null JSON object is ignored. A missing "next_page" sets nextPageUrl to null. A
	 * JSONException on "results" or on any tweet field stops the loop and shows an error toast,
	 * but tweets added before the failure stay in the list.
	 */
	void parseResults(JSONObject json){
		if(json != null){
			try {
				JSONArray twitter = json.getJSONArray("results");

				try{
					nextPageUrl = json.getString("next_page");
				}catch(JSONException e){
					nextPageUrl = null;
				}

				for(int a = 0; a < twitter.length(); a++){
					JSONObject tweet = twitter.getJSONObject(a);

					TweetData td = new TweetData(tweet.getString("id_str"), tweet.getString("profile_image_url"), tweet.getString("text"), tweet.getString("created_at"), tweet.getString("from_user"), this.getAppInfo().getEventID(), this.getAppInfo().getClientID());
					tweets.add(td);
				}
			} catch (JSONException e) {
				this.runOnUiThread(new TweetDownloadErrorToast(this));
			}	
		}
	}
	
	@Override
	public final void showResults(List list) {
		// The adapter receives the list passed in. When search ran offline this is null, not the
		// tweets field.
		tweetAdapter = new TwitterAdapter(this, list, imageLoader);
		setListAdapter(tweetAdapter);
	}

	@Override
	public final boolean showsBanner() {
		return true;
	}
	
	@Override
	public final boolean usesSearchBox() {
		return false;
	}
	
	@Override
	public final boolean hasBookmarkButton() {
		return false;
	}
	
	@Override
	public final boolean usesDefaultLayout() {
		return false;
	}
	
}
