/*
 * A completion callback for media scans that does nothing with the scanned path or URI.
 */
package com.velnevio.ucar2014.util;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
	@Override
	public final void onScanCompleted(final String path, final Uri uri) {}
}
