/*
 * Email share action: builds a send intent with the activity title as subject and the HTML email
 * body as rendered text, typed text/html. It then dismisses the share popup and opens a chooser.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.text.Html;
import android.view.View;

final class EmailShareClickListener
	implements View.OnClickListener {
    
    EmailShareClickListener(BaseShareActivity activity) {
      this.activity = activity;
    }

    final BaseShareActivity activity;
    
	@Override
	public final void onClick(View view) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getTitle());
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(activity.getEmailBody()));
		emailIntent.setType("text/html");
		activity.sharePopupWindow.dismiss();
		activity.startActivity(Intent.createChooser(emailIntent, "Email Share"));
	}
}
