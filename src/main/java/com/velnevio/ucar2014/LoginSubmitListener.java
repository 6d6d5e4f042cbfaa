/*
 * Checks the access key and username fields on click. When both are filled, it shows dialog 0 and
 * runs the login on a new LoginSubmitThread stored on the activity; otherwise it shows an error
 * and starts nothing.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.UiCompat;

final class LoginSubmitListener implements View.OnClickListener {

	final LoginActivity activity;
	
	LoginSubmitListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void onClick(View v) {
		String acccessKey = activity.accessKeyField.getText().toString();
		String username = activity.usernameField.getText().toString();

		// Only empty strings count as missing, so whitespace-only input such as " " passes this
		// check.
		if (acccessKey == null || acccessKey.equals("")
				|| username == null || "".equals(username)) {
			UiCompat.showLoginError(activity, null, "Please fill out all fields");
		} else {
			activity.showDialog(0);
			activity.loginThread = new LoginSubmitThread(this);
			activity.loginThread.start();
		}		
	}
}
