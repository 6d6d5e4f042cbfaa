package com.velnevio.ucar2014;

import android.os.AsyncTask;

import java.sql.SQLException;
import java.util.List;

final class ImageDownloadTask extends AsyncTask
{

	final ImageDownloaderActivity activity;

	private ImageDownloadTask(ImageDownloaderActivity imagedownloaderactivity)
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
		if (isCancelled())
		{
			return;
		} else
		{
			ImageDownloaderActivity.access$800(activity);
			return;
		}
	}

	protected final void onPreExecute()
	{
		ImageDownloaderActivity.access$600(activity);
		ImageDownloaderActivity.access$700(activity);
	}

	private List loadImageList()
	{
		try
		{
			activity.pendingUrls = ImageDownloaderActivity.access$300(activity, activity.getIntent().getIntExtra("downloadOption", 1));
		}
		catch (SQLException e)
		{
			activity.handleDatabaseError();
		}
		return activity.pendingUrls;
	}
}
