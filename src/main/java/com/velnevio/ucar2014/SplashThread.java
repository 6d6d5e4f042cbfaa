package com.velnevio.ucar2014;

import android.content.Intent;

import com.velnevio.ucar2014.util.AppUtils2;

final class SplashThread extends Thread
{
	final SplashActivity	activity;

	SplashThread(SplashActivity activity)
	{
		this.activity = activity;
	}

	public final void run()
	{
		try
		{
			// Four-second splash delay. Any exception during the sleep just ends the wait early.
			sleep(4000);
		}
		catch (Exception e)
		{
		}
		// If back was pressed or the screen was destroyed during the delay, nothing is started.
		if (!activity.backPressed && !activity.destroyed)
		{
			Intent intent = AppUtils2.nextActivityIntent(activity, activity.getAccountDetails(), activity.getSettingsInfo());

			activity.startActivity(intent);
			activity.finish();
		}
	}
}
