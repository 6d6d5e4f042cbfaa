/*
 * Answers whether Wi-Fi is connected by asking the system ConnectivityManager for the Wi-Fi
 * network's state.
 */
package com.velnevio.ucar2014.remote;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ConnectivityChecker {

	/**
	 * Check if Wi-Fi is connected
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager conn = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		// A null result, as on a device with no Wi-Fi, counts as not connected.
		if (wifi!=null && wifi.isConnected()) 
		{
			return true;
		}
		
		return false;
	}
}
