/*
 * Listener passed to image loads that keeps a DownloadAll reference; failure and completion both
 * go to empty overrides, so no state changes when a load ends either way.
 */
package com.velnevio.ucar2014.service;

import android.graphics.Bitmap;
import android.view.View;

final class DownloadAllImageListener6
extends com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener {

final DownloadAll service;

DownloadAllImageListener6(DownloadAll downloadAll) {
	service = downloadAll;
}

@Override
public final void onLoadingFailed(String imageUri, View ref, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
}

@Override
public final void onLoadingComplete(String imageUri, View ref, Bitmap b) {
}
}
