package com.velnevio.ucar2014;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

final class ContainerImageLoadListener implements ImageLoadingListener {

	final ContainerLoadActivity activity;
	
	ContainerImageLoadListener(ContainerLoadActivity parent) {
		activity = parent;
	}
	
	@Override
	public void a() {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

	}

	@Override
	public void onLoadingStarted$4f77f073(View arg0) {

	}

}
