/*
 * Shows the presentation download failure toast on the slide downloader screen; the download
 * listener runs it on the UI thread.
 */
package com.velnevio.ucar2014;

import android.widget.Toast;

final class SlideDownloadFailureRunnable implements Runnable
{
	final SlideDownloadListener	listener;

	SlideDownloadFailureRunnable(SlideDownloadListener listener)
	{
		this.listener = listener;
	}

	public final void run()
	{
		Toast.makeText(listener.downloader, "Presentation was unable to be downloaded.", Toast.LENGTH_LONG).show();
	}
}
