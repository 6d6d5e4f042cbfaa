/*
 * Image loading callbacks for the home screen. The target view is hidden as loading starts. Once
 * the bitmap arrives, a pre-draw listener holding that view is added to the background image, and
 * a runnable is posted to the background image's queue.
 */
package com.velnevio.ucar2014;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

final class HomeImageLoadListener extends SimpleImageLoadingListener {

	final HomeActivity activity;
	
	HomeImageLoadListener(
			HomeActivity homeactivity) {
		activity = homeactivity;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
		activity.backgroundImage.getViewTreeObserver().addOnPreDrawListener(
				new HomeImagePreDrawListener(this, view));
		activity.backgroundImage.post(new HomeImageLoadedRunnable(
				this));
	}
}
