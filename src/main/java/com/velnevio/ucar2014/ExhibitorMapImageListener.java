package com.velnevio.ucar2014;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

final class ExhibitorMapImageListener extends SimpleImageLoadingListener {
	final ExhibitorMapActivity activity;
	
	ExhibitorMapImageListener(ExhibitorMapActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ExhibitorMapActivity.access$400(activity, activity.getMapImageFile());
	}

	@Override
	public void a() {

	}

}
