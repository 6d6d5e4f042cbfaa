/*
 * WebView client that runs once the map page finishes loading. It sets the initial map parameters
 * and the map image, then builds booth markers, or flags a pending update if the booth list is not
 * loaded yet.
 */
package com.velnevio.ucar2014;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;

final class ExhibitorMapPageClient extends WebViewClient {
	final ExhibitorMapActivity activity;
	
	final File mapFile;
	
	ExhibitorMapPageClient(ExhibitorMapActivity parent, File mapFileParam) {
		activity = parent;
		mapFile = mapFileParam;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		activity.setInitialMapParameters();
		activity.setMapImage(mapFile);

		// if booth data isn't available yet, mark the update as pending
		if (activity.boothList == null) {
			activity.pendingBoothUpdate = true;
		} else {
			activity.buildMarkersJson(activity.boothList);
		}
	}

}
