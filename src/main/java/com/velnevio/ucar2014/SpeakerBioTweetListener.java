/*
 * Builds tweet text from the configured presenter text, the stored short link, the configured
 * hashtag and #eventScribe. It passes the text with the Twitter share intent to the bio screen's
 * share helper as "Tweet".
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;

final class SpeakerBioTweetListener implements View.OnClickListener
{
	final SpeakerBio	bio;

	SpeakerBioTweetListener(SpeakerBio bio)
	{
		this.bio = bio;
	}

	public final void onClick(View v)
	{
		String hashtag = EventScribeApplication.getConfigInfo().getTwitterHashtag();
		String tweet = EventScribeApplication.getConfigInfo().getTwitterTextPresenter();
		String tweetText = "";
		if (!AppUtils2.isEmptyOrZero(bio.presenterData.getBitly()))
		{
			// For example, "T", "L" and "#H" give "T L #H #eventScribe ".
			tweetText = tweet + " " + bio.presenterData.getBitly() + " " + hashtag + " #eventScribe ";
		}
		else
		{
			tweetText = tweet + " " + hashtag + " #eventScribe ";
		}
		bio.shareSpeaker(tweetText, AppUtils.twitterShareIntent(bio.getPackageManager(), true), "Tweet", false);
	}
}
