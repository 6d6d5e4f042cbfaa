/*
 * Background step of the image downloader. It locks orientation and shows progress, gathers the
 * URLs still to fetch off the UI thread, then starts the downloads in the activity.
 */
package com.velnevio.ucar2014;

import android.os.AsyncTask;

import java.sql.SQLException;
import java.util.List;

final class ImageDownloadTask extends AsyncTask
{

	final ImageDownloaderActivity activity;

	ImageDownloadTask(ImageDownloaderActivity imagedownloaderactivity)
	{
		activity = imagedownloaderactivity;
	}

	ImageDownloadTask(ImageDownloaderActivity imagedownloaderactivity, byte byte0)
	{
		this(imagedownloaderactivity);
	}

	protected final Object doInBackground(Object aobj[])
	{
		return loadImageList();
	}

	protected final void onPostExecute(Object obj)
	{
		// A null list means the database lookup failed; refreshUi has shown the error and closes
		// the screen.
		if (isCancelled() || obj == null)
		{
			return;
		} else
		{
			activity.downloadImages();
			return;
		}
	}

	protected final void onPreExecute()
	{
		activity.lockOrientation();
		activity.showProgress();
	}

	private List loadImageList()
	{
		try
		{
			// The intent extra "downloadOption" picks what to collect and defaults to 1. The
			// result is stored in the activity's pendingUrls as well as returned.
			activity.pendingUrls = activity.collectMissingUrls(activity.getIntent().getIntExtra("downloadOption", 1));
		}
		catch (SQLException e)
		{
			activity.refreshUi();
		}
		return activity.pendingUrls;
	}
}
