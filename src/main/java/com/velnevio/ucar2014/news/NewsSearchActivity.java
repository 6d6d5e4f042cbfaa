/*
 * Lists the news items for the current event and client. onCreate loads every stored item, already
 * sorted by NewsOrderComparator, and inflates one row per item into the holder layout. Photo
 * collection items get a gallery of their photos and a photo count. Other items get internal and
 * external link views, each shown only when its URL is present. The repository opened here stays
 * open for the activity's lifetime and is closed in onDestroy.
 */
package com.velnevio.ucar2014.news;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.view.helpers.WebViewHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Shows news
 *
 */
public class NewsSearchActivity extends BaseFlaggedScreen {

	ListAdapter adapter = null;
	List newsList = null;
	NewsDataManager repository = null;
	LayoutInflater inflater = null;
	LinearLayout holder = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.news_search);
		super.onCreate(savedInstanceState);
	
		repository = new NewsDataManager(getApplicationContext(), getConference());
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		holder = (LinearLayout) findViewById(R.id.holder);

		TextView headerTitleView=(TextView) findViewById(R.id.news_header_title);
		headerTitleView.setText("News");

		// An empty map adds no conditions, so search returns all items of this event and client.
		try {
			// Get all news for this event
			newsList = repository.search(new HashMap<String,Object>());

		for (Iterator iterator = newsList.iterator(); iterator.hasNext();) {
			NewsData newsData = (NewsData) iterator.next();
			View newView = inflater.inflate(R.layout.news_grid_row, null);
			
			TextView tv = (TextView) newView.findViewById(R.id.newsTitleTV);
			TextView dateTV = (TextView) newView.findViewById(R.id.newsDateTV);
			TextView countTV = (TextView) newView.findViewById(R.id.newsCountTV);
			TextView intLink = (TextView) newView.findViewById(R.id.internalUrlTV);
			TextView extLink = (TextView) newView.findViewById(R.id.externalUrlTV);
			WebView wv = (WebView) newView.findViewById(R.id.newsTextWV);
			
			tv.setText(Html.fromHtml(newsData.getTitle()));
			dateTV.setText(Html.fromHtml(newsData.getDateString()));
			
			int photoCount = 0;
			
			// The text is HTML rendered in the row's WebView at the screen-size-based text size.
			// With no text, the WebView is removed from the layout.
			if(AppUtils2.isNotEmpty(newsData.getText())) {
				WebViewHelper.loadHtmlBody(wv, newsData.getText(), WebViewHelper.getTextSize());
			}
			else {
				wv.setVisibility(View.GONE);
			}
			
			Gallery gallery = (Gallery)newView.findViewById(R.id.newsGallery);			
			if(NewsData.PHOTO_COLLECTION.equals(newsData.getIType())) {
				intLink.setVisibility(View.GONE);
				extLink.setVisibility(View.GONE);
				
				if(newsData.getIcons()!=null) {
	
					// Splits the "@@@"-joined list built by NewsData.setI back into photo names.
					// The same array feeds both the adapter and the click listener, so their
					// positions match.
					String[] photoUrls = newsData.getIcons().split("@@@");
					photoCount = photoUrls.length;
					
					Display display = getWindowManager().getDefaultDisplay();
					DisplayMetrics metrics = new DisplayMetrics();
					display.getMetrics(metrics);
					
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery.getLayoutParams();
					// Pulls the gallery left by half the screen width, for example -540 pixels on
					// a 1080-pixel-wide display, and keeps the other margins.
					mlp.setMargins(-(metrics.widthPixels / 2), mlp.topMargin, mlp.rightMargin,mlp.bottomMargin);
					
					gallery.setAdapter(new PhotoGalleryAdapter(this, photoUrls, newsData.getImageUrl()));
					gallery.setOnItemClickListener(new PhotoItemClickListener(this, newsData, photoUrls));
				}
				// With no icons, the count stays 0 and the label reads "0 photos".
				countTV.setText(photoCount +" photos");
			}
			else {
				countTV.setVisibility(View.GONE);
				gallery.setVisibility(View.GONE);
				
				if(AppUtils2.isNotEmpty(newsData.getIntURL())) {
					intLink.setVisibility(View.VISIBLE);
					intLink.setOnClickListener(new InternalLinkClickListener(this, newsData));
				}
				else{
					intLink.setVisibility(View.GONE);
				}
				
				if(AppUtils2.isNotEmpty(newsData.getExURL())) {
					extLink.setVisibility(View.VISIBLE);
					extLink.setOnClickListener(new ExternalLinkClickListener(this, newsData));
				}
				else {
					extLink.setVisibility(View.GONE);
				}
			}
			
			holder.addView(newView);
			
		}
		
		} catch (SQLException sqlException) {
			// On a database error nothing is listed, and refreshUi is called instead.
			refreshUi();
		}
		// Warns the user when the account's news download has not finished, whether or not any
		// items were shown.
		if (!getAccountDetails().isNewsDownloaded()) {
			Toast.makeText(this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public final boolean hasBanner() {
		return false;
	}

	@Override
	protected void onDestroy() {
		// Closes the repository's database helper before the base class tears down.
		repository.close();
		super.onDestroy();
	}
}
