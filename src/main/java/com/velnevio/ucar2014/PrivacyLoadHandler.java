/*
 * Polls once a second for the application configuration while the privacy screen waits. When the
 * configuration arrives it closes the dialog and opens home; while the device is online it checks
 * again; when offline it stops and shows a message.
 */
package com.velnevio.ucar2014;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velnevio.ucar2014.util.AppUtils;

final class PrivacyLoadHandler extends Handler
{
	final PrivacyActivity	activity;

	PrivacyLoadHandler(PrivacyActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		if (EventScribeApplication.getConfigInfo() != null)
		{
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();
			PrivacyActivity.openHomeScreen(activity);
		}
		else if (AppUtils.isOnline(activity.getApplicationContext()))
		{
			// Posting back to this same handler is what makes the loop. The loop ends only when
			// the configuration arrives or connectivity is lost.
			this.sendMessageDelayed(new Message(), 1000);
		}
		else
		{
			if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) activity.loadingDialog.dismiss();
			Toast.makeText(activity, "Internet Connection is required.  Please try again later.", Toast.LENGTH_LONG).show();
		}
	}
}
