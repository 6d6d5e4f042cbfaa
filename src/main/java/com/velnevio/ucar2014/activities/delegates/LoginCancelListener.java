package com.velnevio.ucar2014.activities.delegates;

import android.content.DialogInterface;

final class LoginCancelListener implements
		DialogInterface.OnCancelListener {
	
	final CreateAccountDelegate owner;

	/**
	 * If the user cancels an existing login attempt, restore the orientation and stop the AsyncTask.
	 */
    LoginCancelListener(CreateAccountDelegate loginDelegate) {
		owner = loginDelegate;
	}

	/**
	 * Restores the orientation saved in onPreExecute, because a cancelled task's onPostExecute
	 * does nothing.
	 */
	@Override
	public final void onCancel(DialogInterface dialog) {
        owner.activity.setRequestedOrientation(owner.savedOrientation);
        if(owner.loginTask != null) {
            owner.loginTask.cancel(true);
        }
    }
}
