/*
 * Each click stores a fresh ForgotPasswordTask on the delegate before executing it, so the cancel
 * listener and onStop reach the newest task.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.view.View;

/**
 * Invokes the ForgotPasswordTask
 */
final class ForgotPasswordSubmitListener implements View.OnClickListener {
	
	final ForgotPasswordDelegate delegate;
	
	ForgotPasswordSubmitListener(ForgotPasswordDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public final void onClick(View v) {
		delegate.task = new ForgotPasswordTask(delegate);
		delegate.task.execute();
	}
	
}
