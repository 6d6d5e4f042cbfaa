/*
 * Closes the LoginError screen when the attached view is clicked, by finishing the activity it was
 * built with.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class LoginErrorCloseListener implements View.OnClickListener {
	final LoginError activity;
	
	LoginErrorCloseListener(LoginError loginError) {
		activity = loginError;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
