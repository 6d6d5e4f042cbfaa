/*
 * Sets the login screen back to its login view state on click, with the same effect as
 * LoginSecondClickListener.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class LoginThirdClickListener implements View.OnClickListener {
	
	final LoginActivity activity;
	
	LoginThirdClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setViewState(activity.loginState);
	}

}
