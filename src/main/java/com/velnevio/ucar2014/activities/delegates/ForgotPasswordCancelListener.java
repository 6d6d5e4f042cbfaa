/*
 * Runs when the user dismisses the progress dialog: it restores the orientation saved by
 * ForgotPasswordTask.onPreExecute and cancels the running task.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.content.DialogInterface;

/**
 * Cancels the ForgotPasswordTask
 */
final class ForgotPasswordCancelListener implements DialogInterface.OnCancelListener {

	final ForgotPasswordDelegate delegate;
	
	ForgotPasswordCancelListener(ForgotPasswordDelegate delegate) {
		this.delegate = delegate;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog) {
		delegate.activity.setRequestedOrientation(delegate.originalOrientation);
		
		// Once the task is cancelled, the isCancelled check in onPostExecute skips any result.
		if (delegate.task != null) {
			delegate.task.cancel(true);
		}
	}
	
}
