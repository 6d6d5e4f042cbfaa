/*
 * Switches the login screen to its forgotten-password view state on click, using the state object
 * the activity itself holds.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class LoginFirstClickListener implements View.OnClickListener {

	final LoginActivity activity;
	
	LoginFirstClickListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.setViewState(activity.forgotPasswordState);
	}

}
