/*
 * On any message it shows the exhibitor info success string, removes dialog 0 (opened by the send
 * click) and finishes the screen.
 */
package com.velnevio.ucar2014;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SendExhibitorResultHandler extends Handler
{
	final SendExhibitorInfoActivity	activity;

	SendExhibitorResultHandler(SendExhibitorInfoActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		Toast.makeText(activity, activity.getString(R.string.send_exhibitor_info_success), Toast.LENGTH_LONG).show();
		activity.removeDialog(0);
		activity.finish();
	}
}
