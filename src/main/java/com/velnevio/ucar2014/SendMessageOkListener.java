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
	 * Confirm button. It leaves the screen without sending the message.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		SendMessageActivity.closeScreen(activity);
		activity.finish();
	}
}
