/*
 * When the media player finishes, it sets the slide show's audio toggle back to the play icon.
 */
package com.velnevio.ucar2014;

import android.media.MediaPlayer;

final class SlideShowCompletionListener implements MediaPlayer.OnCompletionListener
{
	final SlideShowActivity	activity;

	SlideShowCompletionListener(SlideShowActivity activity)
	{
		this.activity = activity;
	}

	public final void onCompletion(MediaPlayer mp)
	{
		activity.audioToggle.setImageBitmap(activity.playIcon);
	}
}
