package com.velnevio.ucar2014;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velnevio.ucar2014.util.Navigator;

import java.net.URLEncoder;

/**
 * Send button of the in-app tweet dialog (no Twitter app installed): opens Twitter's tweet page
 * with the typed text.
 */
final class TweetSendListener implements DialogInterface.OnClickListener {

	final TwitterActivity activity;
	final EditText editText;

	TweetSendListener(TwitterActivity twitterActivity, EditText text) {
		activity = twitterActivity;
		editText = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Navigator.openWebview(activity, "http://twitter.com/intent/tweet?text="
				+ URLEncoder.encode(editText.getText().toString()));
	}
}
