/*
 * WebView client for the activity's page: once a page finishes loading, it makes the WebView
 * visible and hides the activity's loading view.
 */
package com.velnevio.ucar2014;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebviewPageFinishedClient
		extends WebViewClient {

    WebviewPageFinishedClient(WebviewActivity activity) {
    	this.activity = activity;
    } // end constructor
    
    @Override
    public final void onPageFinished(WebView view, String url) {
    	view.setVisibility(View.VISIBLE);
    	activity.findViewById(R.id.loading).setVisibility(View.GONE);
    }

    final WebviewActivity activity;

}
