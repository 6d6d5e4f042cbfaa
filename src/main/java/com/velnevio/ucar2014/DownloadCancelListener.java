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
		ImageDownloaderActivity.access$500(activity);
		if (activity.downloadTask != null)
		{
			activity.downloadTask.cancel(true);
		}
	}
}
