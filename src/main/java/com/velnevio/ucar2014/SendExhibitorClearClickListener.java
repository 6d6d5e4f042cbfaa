/*
 * Empties the exhibitor message field on the send exhibitor info screen when its button is
 * clicked.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class SendExhibitorClearClickListener implements View.OnClickListener
{
	final SendExhibitorInfoActivity	activity;

	SendExhibitorClearClickListener(SendExhibitorInfoActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.messageBody.setText("");
	}
}
