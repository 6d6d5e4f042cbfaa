/*
 * Broadcast receiver for the slide downloader: for each broadcast it receives, it shows the
 * downloader's no-wifi error if wifi is not connected at that moment.
 */
package com.velnevio.ucar2014;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnevio.ucar2014.remote.ConnectivityChecker;

final class SlideDownloadReceiver extends BroadcastReceiver
{
	final SlideDownloader	downloader;

	SlideDownloadReceiver(SlideDownloader downloader)
	{
		this.downloader = downloader;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if (!ConnectivityChecker.isWifiConnected(downloader))
		{
			downloader.showNoWifiError();
		}
	}
}
