/*
 * Opens the forgot password screen from the login screen by starting the intent IntentFactory
 * builds, using the LoginDelegate's activity as context.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.view.View;

import com.velnevio.ucar2014.intent.IntentFactory;

/**
 * Opens the forgot password screen.
 */
final class ForgotPasswordLinkListener implements View.OnClickListener {

	final LoginDelegate delegate;
	
	ForgotPasswordLinkListener(LoginDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public final void onClick(View v) {
		delegate.activity.startActivity(IntentFactory.getInstance().createForgotPasswordIntent(delegate.activity));
	}
	
}
