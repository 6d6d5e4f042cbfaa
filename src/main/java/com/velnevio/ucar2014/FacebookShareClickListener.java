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
		// Without an app-specific intent, this falls back to a generic ACTION_SEND of any type.
		if(FacebookIntent == null) {
			FacebookIntent = new Intent("android.intent.action.SEND");
			FacebookIntent.setAction("android.intent.action.SEND");
			FacebookIntent.setType("*/*");
			FacebookIntent.putExtra("android.intent.extra.TEXT", facebookText);
		} // end if
		else {
			if(facebookText != null) 
				FacebookIntent.putExtra("android.intent.extra.TEXT", facebookText);
			// TITLE and SUBJECT are set here even when the text is null.
			FacebookIntent.putExtra("android.intent.extra.TITLE", facebookText);
			FacebookIntent.putExtra("android.intent.extra.SUBJECT", facebookText);
		} // end else
		// The popup closes before the chooser opens.
		activity.sharePopupWindow.dismiss();
		activity.startActivity(Intent.createChooser(FacebookIntent, "Facebook Share"));
	}
}
