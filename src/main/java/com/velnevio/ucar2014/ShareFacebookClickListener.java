/*
 * Shares through ConferenceActivity.share with the activity's share subject and an intent from
 * AppUtils.facebookShareIntent, built from the package manager, labelled Facebook Share and with
 * the flag set to true.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.AppUtils;

final class ShareFacebookClickListener implements View.OnClickListener {
	
	final ConferenceActivity shareActivity;
	
	ShareFacebookClickListener(ConferenceActivity conferenceActivity) {
		shareActivity = conferenceActivity;
	}
	
	@Override
	public final void onClick(View v) {
		ConferenceActivity.share(shareActivity, 
				shareActivity.getShareSubject(), 
				AppUtils.facebookShareIntent(shareActivity.getPackageManager()), 
				"Facebook Share", 
				true);
	}
	
}
