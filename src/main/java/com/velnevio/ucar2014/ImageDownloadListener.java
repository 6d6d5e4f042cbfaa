/*
 * Image loader callbacks for each image the downloader fetches. Progress is counted in the
 * activity's counter against the total given at construction, and the screen finishes once that
 * total is reached.
 */
package com.velnevio.ucar2014;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

final class ImageDownloadListener extends SimpleImageLoadingListener
{
	final ImageDownloaderActivity activity;
	final int totalImages;

	ImageDownloadListener(ImageDownloaderActivity imagedownloaderactivity, int i)
	{
		activity = imagedownloaderactivity;
		totalImages = i;
	}

	public final void onLoadingFailed(String s, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
	{
		// A failure is counted like a success but updates no label, and it still ends the screen
		// when the count is already complete.
		if (activity.counter.get() == totalImages)
		{
			(Toast.makeText(activity, "All images have been downloaded.", Toast.LENGTH_LONG)).show();
			activity.finish();
			return;
		} else
		{
			activity.counter.incrementAndGet();
			return;
		}
	}

	public final void onLoadingComplete(String s, View view, Bitmap bitmap)
	{
		// After the activity is stopped, successful loads change nothing, not even the counter.
		if (activity.stopped)
		{
			return;
		}
		activity.hideProgress();
		activity.restoreOrientation();
		activity.imageDisplay.setImageBitmap(bitmap);
		// The count is compared before it is raised. With totalImages 3, a callback seeing 2 sets
		// the label to the retrieving_images text plus " 3/3", and the next callback, seeing 3,
		// closes the screen.
		if (activity.counter.get() == totalImages)
		{
			(Toast.makeText(activity, "All images have been downloaded.", Toast.LENGTH_LONG)).show();
			activity.finish();
			return;
		} else
		{
			activity.retrievingLabel.setText((new StringBuilder()).append(activity.getResources().getString(R.string.retrieving_images)).append(" ").append(activity.counter.incrementAndGet()).append("/").append(totalImages).toString());
			return;
		}
	}
}
