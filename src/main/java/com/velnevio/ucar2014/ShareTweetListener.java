/*
 * Passes the shared item's tweet text and the Twitter share intent from AppUtils to the activity's
 * share helper as "Tweet", with the last flag false.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.AppUtils;

final class ShareTweetListener implements View.OnClickListener
{
	final ShareableActivity	activity;

	ShareTweetListener(ShareableActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		ShareableActivity.share(activity, activity.shareable.getTweetExtra(),
				AppUtils.twitterShareIntent(activity.getPackageManager(), true),
				"Tweet", false);
	}
}
