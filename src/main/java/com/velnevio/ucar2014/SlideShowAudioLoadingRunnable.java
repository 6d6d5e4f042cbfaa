/*
 * Runnable that shows a long "Loading Audio..." toast on the slide show screen when run.
 */
package com.velnevio.ucar2014;

import android.widget.Toast;

final class SlideShowAudioLoadingRunnable implements Runnable
{
	final	SlideShowActivity	activity;

	SlideShowAudioLoadingRunnable(SlideShowActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run()
	{
		Toast.makeText(activity, "Loading Audio...", Toast.LENGTH_LONG).show();
	}	
}
