/*
 * Opens the page named by the "webview_url" intent extra in a WebView with JavaScript enabled,
 * under a banner. A WebviewClient is set before loadUrl, and right after that a
 * WebviewPageFinishedClient replaces it, so the WebView is left holding the second client.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;

public class WebviewActivity extends BaseFlaggedScreen {

	@Override
	public final boolean hasBanner() {
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webviewer);
		
		Intent i = getIntent();
		String urlToDisplay = i.getStringExtra("webview_url");

		WebView social_webview = (WebView) findViewById(R.id.social_webview);
		WebSettings webviewSettings = social_webview.getSettings();
		webviewSettings.setJavaScriptEnabled(true);

		social_webview.setWebViewClient(new WebviewClient(this, (byte) 0));
		social_webview.loadUrl(urlToDisplay);
		social_webview.setWebViewClient(new WebviewPageFinishedClient(this));
	}
	
	
	
}
