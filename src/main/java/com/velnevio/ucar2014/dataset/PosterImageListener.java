/*
 * Listener for the Universal Image Loader that keeps the PosterData passed to its constructor; its
 * two overridden callbacks use neither that field nor the view, bitmap or failure reason they
 * receive.
 */
package com.velnevio.ucar2014.dataset;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

// Image loading callbacks for a poster; both are intentionally no-ops.
final class PosterImageListener extends SimpleImageLoadingListener {
	final PosterData poster;

	PosterImageListener(PosterData posterData) {
		poster = posterData;
	}

	@Override
	public final void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
	}
}
