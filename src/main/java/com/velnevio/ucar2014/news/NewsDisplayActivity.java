/*
 * Shows one photo from a news item's collection full screen. onCreate reads the NewsData and the
 * photo name from the starting Intent and configures the WebView. onResume builds the image URL as
 * imageUrl plus the photo name and uses the locally cached copy from the image loader's disc cache
 * when one exists. It then shows the image in a one-image HTML page.
 */
package com.velnevio.ucar2014.news;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnevio.ucar2014.ConferenceActivity;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.view.helpers.WebViewHelper;

import java.io.File;

public class NewsDisplayActivity extends ConferenceActivity {
 

	
	NewsData newsData=null;
	TextView headerTitleView=null;
	
	private WebView posterView=null;
	
	private String imageName=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_display);
		newsData = (NewsData)getIntent().getSerializableExtra("newsData");
		imageName = getIntent().getStringExtra("imageName");
		posterView = (WebView) findViewById(R.id.poster);		
		posterView.getSettings().setAllowFileAccess(true);
		posterView.getSettings().setBuiltInZoomControls(true);
		posterView.getSettings().setSupportZoom(true);
		posterView.getSettings().setUseWideViewPort(true);
		posterView.getSettings().setLoadWithOverviewMode(true);
		TextView headerTitleView=(TextView) findViewById(R.id.news_header_title);
		headerTitleView.setText(newsData.getTitle());
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
			
		StringBuilder htmlBuilder = new StringBuilder();
		// Display the cached image file for this news item
		File imageFile = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(newsData.getImageUrl()+imageName, imageLoader.getDiscCache());
			htmlBuilder.append("<html><head></head><body>");				
			// Falls back to the remote URL when the image is not in the cache.
			htmlBuilder.append("<img width=\"100%\" src=\""+ (imageFile != null ? "file://" + imageFile.getAbsolutePath() : newsData.getImageUrl()+imageName)+ "\" >");
			htmlBuilder.append("</body></html>");
			WebViewHelper.loadHtmlBody(posterView, htmlBuilder.toString(), 24);
	}


	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
			
	}


	@Override
	public final boolean hasBanner() {
		return false;
	}


	
	}
