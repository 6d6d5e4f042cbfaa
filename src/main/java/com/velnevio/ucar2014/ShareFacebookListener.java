/*
 * Passes the shared item's Facebook text and the Facebook share intent from AppUtils to the
 * activity's share helper, with the last flag true.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.AppUtils;

final class ShareFacebookListener implements View.OnClickListener
{
	final ShareableActivity	activity;

	ShareFacebookListener(ShareableActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		ShareableActivity.share(activity, activity.shareable.getFacebookExtra(),
				AppUtils.facebookShareIntent(activity.getPackageManager()),
				"Facebook Share", true);
	}
}
