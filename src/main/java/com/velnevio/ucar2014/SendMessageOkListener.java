package com.velnevio.ucar2014;

import android.content.DialogInterface;

final class SendMessageOkListener implements DialogInterface.OnClickListener
{
	final SendMessageActivity	activity;

	SendMessageOkListener(SendMessageActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Confirm button. It sends the message and then always closes the screen.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		SendMessageActivity.sendMessage(activity);
		activity.finish();
	}
}
