/*
 * Starts account creation off the UI thread on click: shows dialog 0, then stores a new
 * LoginSyncThread on the activity and starts it.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class LoginSyncClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginSyncClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
		activity.loginThread = new LoginSyncThread(this);
		activity.loginThread.start();		
	}

}
