/*
 * Web view client for the social screen that returns false for every URL, so the web view loads
 * each link itself instead of handing it off.
 */
package com.velnevio.ucar2014;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class SocialWebViewClient extends WebViewClient
{
	final SocialActivity	activity;

	SocialWebViewClient(SocialActivity activity)
	{
		this.activity = activity;
	}

	SocialWebViewClient(SocialActivity activity, byte marker)
	{
		this(activity);
	}

	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		return false;
	}
}
