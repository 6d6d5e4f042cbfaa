/*
 * Callback that starts audio playback on the slide show screen each time it is invoked.
 */
package com.velnevio.ucar2014;

import com.velnevio.ucar2014.interfaces.ICallback;

final class SlideShowActionListener implements ICallback
{
	final SlideShowActivity	activity;

	SlideShowActionListener(SlideShowActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void invoke()
	{
		activity.startAudioPlayback();
	}
}
