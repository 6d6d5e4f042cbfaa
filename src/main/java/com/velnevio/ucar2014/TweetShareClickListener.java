/*
 * Tweet share action: asks AppUtils for a Twitter-targeted send intent and, when none is returned,
 * builds a generic send intent accepting any type. Either way it dismisses the share popup and
 * opens a chooser titled Tweet.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.view.View;

import com.velnevio.ucar2014.util.AppUtils;

final class TweetShareClickListener
	implements View.OnClickListener {
    
    TweetShareClickListener(BaseShareActivity activity) {
      this.activity = activity;
    }

    final BaseShareActivity activity;
    
	@Override
	public final void onClick(View view) {
			String tweetText = activity.getTweetText();
		Intent tweetIntent = AppUtils.twitterShareIntent(activity.getPackageManager(), true);
		if(tweetIntent == null) {
			tweetIntent = new Intent(Intent.ACTION_SEND);
			tweetIntent.setAction(Intent.ACTION_SEND);
			tweetIntent.setType("*/*");
			tweetIntent.putExtra(Intent.EXTRA_TEXT, tweetText);
		}
		else {
			// Text is added to the targeted intent only when non-null, while the fallback always
			// gets it.
			if(tweetText != null) {
				tweetIntent.putExtra(Intent.EXTRA_TEXT, tweetText);
			}
		}
		activity.sharePopupWindow.dismiss();
		activity.startActivity(Intent.createChooser(tweetIntent, "Tweet"));
	}
}
