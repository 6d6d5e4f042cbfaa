/*
 * Shows the activity's dialog 0, then starts a background thread that sends the exhibitor info,
 * keeping the thread on the activity.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class SendExhibitorClickListener implements View.OnClickListener
{
	final SendExhibitorInfoActivity	activity;

	SendExhibitorClickListener(SendExhibitorInfoActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.showDialog(0);
		activity.sendThread = new SendExhibitorThread(this);
		activity.sendThread.start();
	}
}
