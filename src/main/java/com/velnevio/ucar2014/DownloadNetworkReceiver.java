/*
 * Each broadcast it receives, whatever the intent, triggers a Wi-Fi check through
 * ConnectivityChecker. If Wi-Fi is not connected, it calls the downloader's stopForNoWifi;
 * otherwise it does nothing.
 */
package com.velnevio.ucar2014;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velnevio.ucar2014.remote.ConnectivityChecker;

final class DownloadNetworkReceiver extends BroadcastReceiver
{

	final ImageDownloaderActivity activity;

	DownloadNetworkReceiver(
			ImageDownloaderActivity imagedownloaderactivity)
	{
		activity = imagedownloaderactivity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		if (!ConnectivityChecker.isWifiConnected(activity))
		{
			activity.stopForNoWifi();
			return;
		} else
		{
			return;
		}
	}
}
