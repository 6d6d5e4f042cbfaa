/*
 * Builds the Facebook text from the configured presentation text plus the stored short link, then
 * hands it with the Facebook share intent to the bio screen's share helper.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;

final class SpeakerBioFacebookListener implements View.OnClickListener
{
	final SpeakerBio	bio;

	SpeakerBioFacebookListener(SpeakerBio bio)
	{
		this.bio = bio;
	}

	public final void onClick(View v)
	{
		String fbText = EventScribeApplication.getConfigInfo().getTwitterTextPresentation();
		if (!AppUtils2.isEmptyOrZero(bio.presenterData.getBitly()))
		{
			// For example, text "T" and link "L" give "T L "; without a link the result is "T ".
			fbText = fbText + " " + bio.presenterData.getBitly() + " ";
		}
		else
		{
			fbText = fbText + " ";
		}
		bio.shareSpeaker(fbText, AppUtils.facebookShareIntent(bio.getPackageManager()),
				"Facebook Share", true);	
	}
}
