/*
 * Shows one of two configured web pages, chosen by the "socialOption" intent extra: 1, also used
 * when the extra is absent, loads the Facebook URL and 2 the Twitter URL, each with JavaScript
 * enabled; any other value loads nothing.
 */
package com.velnevio.ucar2014;

import android.os.Bundle;
import android.webkit.WebView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;

/**
 * Displays the event's Facebook or Twitter page
 */
public class SocialActivity extends BaseFlaggedScreen {

	@Override
	public final boolean hasBanner() {
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.social);

		int socialChoice = this.getIntent().getIntExtra("socialOption", 1);
		if (socialChoice == 1) {
			WebView myWebView = (WebView)findViewById(R.id.social_webview);
			myWebView.getSettings().setJavaScriptEnabled(true);
			// The client is attached before loadUrl so that it already handles the first page
			// load.
			myWebView.setWebViewClient(new SocialWebViewClient(this));

			myWebView.loadUrl(getConfigInfo().getFacebookURL());
		} else if (socialChoice == 2) {
			WebView myWebView = (WebView)findViewById(R.id.social_webview);
			myWebView.getSettings().setJavaScriptEnabled(true);

			myWebView.setWebViewClient(new SocialWebViewClient(this));

			myWebView.loadUrl(getConfigInfo().getTwitterURL());
		}
	}

}
