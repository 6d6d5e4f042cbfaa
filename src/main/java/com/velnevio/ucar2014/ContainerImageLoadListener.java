/*
 * Image loading listener for the container loading screen. Its failed, complete and started
 * callbacks all do nothing, so no load reported to it causes any action, and the held activity is
 * never read.
 */
package com.velnevio.ucar2014;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

final class ContainerImageLoadListener extends SimpleImageLoadingListener {

	final ContainerLoadActivity activity;
	
	ContainerImageLoadListener(ContainerLoadActivity parent) {
		activity = parent;
	}
	
	@Override
	public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {

	}

	@Override
	public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View arg0) {

	}

}
