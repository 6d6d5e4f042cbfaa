/*
 * When its dialog is cancelled, restores the screen orientation and cancels the activity's
 * download task if one has been created.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener
{

	final ImageDownloaderActivity activity;

	DownloadCancelListener(
			ImageDownloaderActivity imagedownloaderactivity)
	{
		activity = imagedownloaderactivity;
	}

	public final void onCancel(DialogInterface dialoginterface)
	{
		// Undoes the lockOrientation call that ImageDownloadTask makes in onPreExecute.
		activity.restoreOrientation();
		if (activity.downloadTask != null)
		{
			activity.downloadTask.cancel(true);
		}
	}
}
