package com.velnevio.ucar2014;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.h;

final class HomeImageLoadListener extends h {

	final HomeActivity activity;
	
	HomeImageLoadListener(
			HomeActivity homeactivity) {
		activity = homeactivity;
	}

	@Override
	public final void onLoadingStarted$4f77f073(View view) {
		view.setVisibility(View.GONE);
	}

	@Override
	public final void a(String s, View view, Bitmap bitmap) {
		activity.backgroundImage.getViewTreeObserver().addOnPreDrawListener(
				new HomeImagePreDrawListener(this, view));
		activity.backgroundImage.post(new HomeImageLoadedRunnable(
				this));
	}
}
