/*
 * Facebook share action: asks AppUtils for a Facebook-targeted intent and, when none comes back,
 * builds a generic send intent accepting any type. Either way it dismisses the share popup and
 * opens a chooser.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.view.View;

import com.velnevio.ucar2014.util.AppUtils;

final class FacebookShareClickListener
	implements View.OnClickListener {
    
    FacebookShareClickListener(BaseShareActivity activity) {
      this.activity = activity;
    }

    final BaseShareActivity activity;
    
	@Override
	public final void onClick(View v) {
		String facebookText = activity.getFacebookText();
		Intent FacebookIntent = AppUtils.facebookShareIntent(activity.getPackageManager());
		// The fallback gets the text even when null. The targeted intent gets EXTRA_TEXT only when
		// the text is non-null, but title and subject are always set.
		if(FacebookIntent == null) {
			FacebookIntent = new Intent(Intent.ACTION_SEND);
			FacebookIntent.setAction(Intent.ACTION_SEND);
			FacebookIntent.setType("*/*");
			FacebookIntent.putExtra(Intent.EXTRA_TEXT, facebookText);
		} // end if
		else {
			if(facebookText != null) 
				FacebookIntent.putExtra(Intent.EXTRA_TEXT, facebookText);
			FacebookIntent.putExtra(Intent.EXTRA_TITLE, facebookText);
			FacebookIntent.putExtra(Intent.EXTRA_SUBJECT, facebookText);
		} // end else
		activity.sharePopupWindow.dismiss();
		activity.startActivity(Intent.createChooser(FacebookIntent, "Facebook Share"));
	}
}
