/*
 * Builds a send intent with the activity title as its subject and the share text, parsed from
 * HTML, as its body. It then hands the intent to ConferenceActivity.share with the label Email
 * Share.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.text.Html;
import android.view.View;

final class ShareEmailClickListener implements View.OnClickListener {
	
	final ConferenceActivity shareActivity;
	
	ShareEmailClickListener(ConferenceActivity conferenceActivity) {
		shareActivity = conferenceActivity;
	}
	
	@Override
	public final void onClick(View v) {
		Intent i = new Intent(Intent.ACTION_SEND);
		i.putExtra(Intent.EXTRA_SUBJECT, shareActivity.getTitle());
		i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(shareActivity.getShareText()));
		i.setType("text/html");
		
		// A null subject and false are passed here, while the Facebook listener passes a subject
		// and true.
		ConferenceActivity.share(shareActivity, null, i, "Email Share", false);
	}
	
}
