/*
 * Completion callback that emailJpeg gives to MediaScannerConnection.scanFile; it ignores the
 * scanned path and Uri.
 */
package com.velnevio.ucar2014;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
	final AbstractSlideActivity activity;
	MediaScanListener(AbstractSlideActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void onScanCompleted(String path, Uri uri) {
	}
}
