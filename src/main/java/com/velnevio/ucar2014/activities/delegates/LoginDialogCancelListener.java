/*
 * Runs when the user backs out of the login progress dialog: it restores the orientation
 * LoginAttemptTask saved and cancels the attempt, whose onPostExecute then does nothing.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.content.DialogInterface;

/**
 * Cancels the LoginAttemptTask
 */
final class LoginDialogCancelListener implements DialogInterface.OnCancelListener {

	final LoginDelegate delegate;
	
	LoginDialogCancelListener(LoginDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		delegate.activity.setRequestedOrientation(delegate.originalOrientation);
		
		if (delegate.loginTask != null) {
			delegate.loginTask.cancel(true);
		}
	}
	
}
