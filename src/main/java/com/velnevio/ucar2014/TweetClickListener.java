/*
 * Shares through Twitter. It builds a share intent with AppUtils.twitterShareIntent and hands it
 * to ConferenceActivity.share with the activity's chooser title and the label "Tweet".
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.AppUtils;

final class TweetClickListener implements View.OnClickListener
{

	final ConferenceActivity activity;

	TweetClickListener(ConferenceActivity conferenceactivity)
	{
		activity = conferenceactivity;
	}

	public final void onClick(View view)
	{
		ConferenceActivity.share(activity, activity.getShareChooserTitle(), AppUtils.twitterShareIntent(activity.getPackageManager(), true), "Tweet", false);
	}
}
