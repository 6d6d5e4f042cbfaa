/*
 * Follows a slide-by-slide download on the downloader screen. Each completed image updates the
 * thumbnail and the counter; at the last slide it opens the slide show, passing the presentation
 * and the incoming option extra. A failure while connected is false unregisters the wifi receiver,
 * shows a no-wifi error or a generic error, and closes the screen.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.ucar2014.remote.ConnectivityChecker;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

final class SlideDownloadListener extends SimpleImageLoadingListener
{
	final SlideDownloader	downloader;

	SlideDownloadListener(SlideDownloader downloader)
	{
		this.downloader = downloader;
	}

	/**
	 * Called when a slide could not be loaded.
	 */
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
	{
		if (!downloader.connected)
		{
			SlideDownloader.unregisterWifiReceiver(downloader);

			if (downloader.getSettingsInfo().isWifiOnly() && !ConnectivityChecker.isWifiConnected(downloader))
			{
				downloader.showNoWifiError();
			}
			else
			{
				downloader.runOnUiThread(new SlideDownloadFailureRunnable(this));
			}
			downloader.finish();
		}
	}

	/**
	 * Is called when bitmap creation is complete.
	 */
	public final void onLoadingComplete(final String imageUri, final View view, final Bitmap bitmap)
	{
		if (!downloader.stopped)
		{
			// The slide count is a string that is parsed each time. With "12", a completion seen
			// at currentSlide 11 shows "Downloading slide 12/12", and one seen at 12 opens the
			// show.
			if (downloader.currentSlide == Integer.parseInt(downloader.presentation.getPresentationSlidesCount()))
			{
				Intent i = new Intent(downloader, SlideShowActivity.class);
				i.putExtra("presentationData", downloader.presentation);
				i.putExtra("optionExtra", downloader.getIntent().getIntExtra("optionExtra", 0));
				downloader.startActivity(i);
				downloader.finish();
			}
			else
			{
				downloader.thumbnailView.setImageBitmap(bitmap);
				downloader.statusText.setText("Downloading slide " + (++downloader.currentSlide) + "/"
						+ downloader.presentation.getPresentationSlidesCount());
			}
		}
	}
}
