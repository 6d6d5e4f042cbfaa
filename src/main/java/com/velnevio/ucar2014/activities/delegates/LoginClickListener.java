/*
 * Each login click replaces the delegate's loginTask with a new LoginAttemptTask and runs it, so
 * onStop and the cancel listener target the latest attempt.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.view.View;

/**
 * Executes the LoginAttemptTask
 */
final class LoginClickListener implements View.OnClickListener {

	final LoginDelegate delegate;
	
	LoginClickListener(LoginDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public final void onClick(View v) {
		delegate.loginTask = new LoginAttemptTask(delegate);
		delegate.loginTask.execute();
	}
	
}
