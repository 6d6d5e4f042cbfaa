/*
 * Builds a send intent from the shared item's email subject and its HTML body. It passes the
 * intent to the activity's share helper under the title "Email Share", with no extra text and the
 * last flag false.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.text.Html;
import android.view.View;

final class ShareEmailListener implements View.OnClickListener
{
	final ShareableActivity	activity;

	ShareEmailListener(ShareableActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, activity.shareable.getEmailSubject());
		intent.putExtra(android.content.Intent.EXTRA_TEXT,
				android.text.Html.fromHtml(activity.shareable.getEmailBody()));
		intent.setType("text/html");
		ShareableActivity.share(activity, null, intent, "Email Share", false);
	}
}
