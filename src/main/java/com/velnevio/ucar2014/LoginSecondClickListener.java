/*
 * Returns the login screen to its login view state on click, using the activity's own loginState
 * object.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class LoginSecondClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	LoginSecondClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setViewState(activity.loginState);			
	}

}
