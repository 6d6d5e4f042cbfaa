/*
 * When the map image finishes loading, loads the map HTML for the activity's map image file; a
 * failed load does nothing, so the map page is not built then.
 */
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
		activity.loadMapHtml(activity.getMapImageFile());
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {

	}

}
