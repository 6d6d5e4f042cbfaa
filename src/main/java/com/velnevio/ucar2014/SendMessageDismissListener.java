/*
 * Dialog button handler that only dismisses the dialog, leaving the send message screen open as it
 * was.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;

final class SendMessageDismissListener implements DialogInterface.OnClickListener
{
	final SendMessageActivity	activity;

	SendMessageDismissListener(SendMessageActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
