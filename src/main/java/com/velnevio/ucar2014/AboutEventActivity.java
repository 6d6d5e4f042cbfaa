/*
 * Shows event HTML from the intent extra about_event_html in a WebView with vertical scrolling.
 */
package com.velnevio.ucar2014;

import android.os.Bundle;
import android.webkit.WebView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;

public class AboutEventActivity extends BaseFlaggedScreen {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_event);
		WebView aboutWebView = (WebView) this.findViewById(R.id.webview);
		aboutWebView.setVerticalScrollBarEnabled(true);

		String aboutEventHtml = (String) getIntent().getSerializableExtra("about_event_html");
		
		// A null base URL and a null MIME type, which WebView treats as text/html, with the HTML
		// read as UTF-8.
		aboutWebView.loadDataWithBaseURL(null, aboutEventHtml, null, "utf-8", null);
	}
	
	@Override
	public final boolean hasBanner() {
		return true;
	}
}
