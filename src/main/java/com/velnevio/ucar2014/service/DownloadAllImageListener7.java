package com.velnevio.ucar2014.service;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Both overrides of a have empty bodies, so calls to them do nothing here.
 */
final class DownloadAllImageListener7 extends com.nostra13.universalimageloader.core.assist.h {

	final DownloadAll service;

	DownloadAllImageListener7(DownloadAll downloadAll) {
		service = downloadAll;
	}

	@Override
	public final void a() {
		
	}

	@Override
	public final void a(String imageUri, View ref, Bitmap b) {
	}
}
