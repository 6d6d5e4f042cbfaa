/*
 * Fetches a list of image URIs one at a time through Universal Image Loader so that they land in
 * its disc cache. If the Intent asks for Wi-Fi only, it stops at the first image it reaches
 * without Wi-Fi.
 */
package com.velnevio.ucar2014.intent.handler.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.velnevio.ucar2014.intent.handler.IntentHandler;
import com.velnevio.ucar2014.remote.ConnectivityChecker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public final class ImagePreloadHandler implements IntentHandler {
	
	private Context context = null;
	
	public ImagePreloadHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void handle(Intent intent) {
		boolean wifiOnly;
		ImageLoader imageLoader = ImageLoader.getInstance();
		wifiOnly = intent.getBooleanExtra("wifiOnly", false);
		List<String> imageList = intent.getStringArrayListExtra("imageUris");
		// The options cache results on disc and keep images unscaled. new Handler() binds to the
		// calling thread's Looper, so handle must run on a thread that has one.
		DisplayImageOptions.Builder cache = new DisplayImageOptions.Builder();
		cache.cacheOnDisc();
		cache.imageScaleType(ImageScaleType.NONE);
		cache.handler(new Handler());
		DisplayImageOptions d = cache.build();
		for (String s : imageList) {
			// Checked before every image, so losing Wi-Fi partway through skips that image and all
			// the ones after it.
			if (wifiOnly && !ConnectivityChecker.isWifiConnected(context)) {
				break;
			} else {
				// Blocks until the image is loaded, so images are fetched one after another.
				imageLoader.loadImageSync(s, d);
			}
		}
	}

	@Override
	public final void release() {
		context = null;
	}
}
