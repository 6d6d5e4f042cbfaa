package com.velnevio.ucar2014.activities.delegates;

import android.view.View;

import com.velnevio.ucar2014.intent.IntentFactory;

/**
 * This loads the Activity that allows the user to provide their
 * username and password.
 */
final class LoginEntryLoginListener implements View.OnClickListener {
	
	final LoginEntryDelegate delegate;
	
	LoginEntryLoginListener(LoginEntryDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onClick(View v) {
		// The entry screen stays underneath. Its onResume finishes it once the login succeeds.
		delegate.activity.startActivity(IntentFactory.getInstance().createDelegatedIntent3(delegate.activity));
	}
	
}
