/*
 * Starts access-key retrieval off the UI thread on click: shows dialog 0, then stores a new
 * LoginRetrieveThread on the activity and starts it.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class LoginRetrieveClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	LoginRetrieveClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
		activity.loginThread = new LoginRetrieveThread(this);
		activity.loginThread.start();		
	}

}
