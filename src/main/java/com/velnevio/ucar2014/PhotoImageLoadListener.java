/*
 * Sets visibility on a photo page as its image loads. On success the image view is shown and the
 * background layout is hidden. On failure only the background layout is hidden, and the image view
 * keeps its current visibility.
 */
package com.velnevio.ucar2014;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

final class PhotoImageLoadListener extends SimpleImageLoadingListener {

	final PhotoViewActivity.PhotoPagerAdapter adapter;
	final LinearLayout layout;

	PhotoImageLoadListener(PhotoViewActivity.PhotoPagerAdapter photoPagerAdapter,
			LinearLayout backgroundLayout) {
		super();
		adapter = photoPagerAdapter;
		layout = backgroundLayout;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The view is made visible only here, so callers can keep it hidden until its bitmap is
		// ready.
		view.setVisibility(View.VISIBLE);
		layout.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		layout.setVisibility(View.INVISIBLE);
	}

}
