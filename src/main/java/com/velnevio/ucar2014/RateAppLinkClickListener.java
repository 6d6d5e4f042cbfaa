/*
 * Click handler that passes the clicked view to the home activity's rateApp.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class RateAppLinkClickListener implements android.view.View.OnClickListener
{
	final HomeActivity activity;
	
	RateAppLinkClickListener(
			HomeActivity homeactivity)
	{
		activity = homeactivity;
	}

	public final void onClick(View view)
	{
		activity.rateApp(view);
	}
}
