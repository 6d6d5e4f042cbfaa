/*
 * WebView client that returns false from shouldOverrideUrlLoading, so each link is loaded inside
 * the WebView itself instead of being handed elsewhere.
 */
package com.velnevio.ucar2014;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebviewClient
		extends WebViewClient {

	private WebviewClient(WebviewActivity activity) {
		this.activity = activity;
	} // end constructor
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		return false;
	} // end shouldOverrideUrlLoading()

	final WebviewActivity activity;

	WebviewClient(WebviewActivity activity, byte byte0) {
		this(activity);
	}


} // end class
