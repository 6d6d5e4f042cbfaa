/*
 * On any message, it starts the slide's audio if no player exists; otherwise it attaches the slide
 * show's player listener to the running player.
 */
package com.velnevio.ucar2014;

import android.os.Handler;
import android.os.Message;

import com.velnevio.ucar2014.service.PlayerService;

final class SlideShowPlayerHandler extends Handler
{
	final SlideShowActivity	activity;

	SlideShowPlayerHandler(SlideShowActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		if (PlayerService.currentPlayer == null)
		{
			activity.startAudioForSlide();
		}
		else
		{
			PlayerService.currentPlayer.setCallback(activity.playerListener);
		}
	}
}
