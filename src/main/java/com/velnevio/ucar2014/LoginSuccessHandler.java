/*
 * Handles completion of the access-key retrieval: it ignores the message content, closes dialog 0
 * and shows a long toast with the retrieve-success string.
 */
package com.velnevio.ucar2014;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class LoginSuccessHandler extends Handler  {

	final LoginActivity activity;
	
	LoginSuccessHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		activity.removeDialog(0);
		Toast.makeText(activity, activity.getString(R.string.retrieve_access_key_success), Toast.LENGTH_LONG).show();
	}
}
