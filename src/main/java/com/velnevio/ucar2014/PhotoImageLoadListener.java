package com.velnevio.ucar2014;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.h;

/**
 * Image listener for the photo pager that hides the background layout.
 */
final class PhotoImageLoadListener extends h {

	final PhotoViewActivity.PhotoPagerAdapter adapter;
	final LinearLayout layout;

	PhotoImageLoadListener(PhotoViewActivity.PhotoPagerAdapter photoPagerAdapter,
			LinearLayout backgroundLayout) {
		super();
		adapter = photoPagerAdapter;
		layout = backgroundLayout;
	}

	@Override
	public final void a(String imageUri, View view, Bitmap loadedImage) {
		// The loaded image is shown and the background layout is hidden.
		view.setVisibility(View.VISIBLE);
		layout.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void a() {
		// This method also hides the background layout, but leaves the view's visibility
		// unchanged.
		layout.setVisibility(View.INVISIBLE);
	}

}
