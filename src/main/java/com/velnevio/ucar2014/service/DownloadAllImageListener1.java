/*
 * Image-loading listener for DownloadAll whose failure and completion callbacks are both empty, so
 * loads using it get no per-image handling; it only keeps the DownloadAll passed in.
 */
package com.velnevio.ucar2014.service;

import android.graphics.Bitmap;
import android.view.View;

final class DownloadAllImageListener1 extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

	final DownloadAll service;

	DownloadAllImageListener1(DownloadAll downloadAll) {
		service = downloadAll;
	}

	@Override
	public final void onLoadingFailed(String imageUri, View ref, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		
	}

	@Override
	public final void onLoadingComplete(String imageUri, View ref, Bitmap b) {
		
	}
}
