/*
 * Shows a toast on the slide show pager adapter's activity saying that a slide was not downloaded.
 */
package com.velnevio.ucar2014;

import android.widget.Toast;

final class SlidePagerDownloadFailureRunnable implements Runnable
{
	final SlideShowActivity.SimplePagerAdapter	adapter;

	SlidePagerDownloadFailureRunnable(SlideShowActivity.SimplePagerAdapter adapter)
	{
		this.adapter = adapter;
	}

	public final void run()
	{
		Toast.makeText(adapter.activity, "Slide was not downloaded", Toast.LENGTH_LONG).show();
	}
}
