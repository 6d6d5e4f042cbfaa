package com.velnevio.ucar2014.activities.delegates;

import android.view.View;

/**
 * Calls the login task when the login button is clicked.
 * 
 *
 */
 final class LoginButtonListener implements View.OnClickListener {

	final CreateAccountDelegate owner;
	
	/**
	 * Calls the login task when the login button is clicked.
	 */
    LoginButtonListener(CreateAccountDelegate loginDelegate) {
		owner = loginDelegate;
	}

	/**
	 * Each click starts a new task and replaces the stored reference, so only the latest task can
	 * be cancelled.
	 */
	@Override
	public final void onClick(View view) {
        owner.loginTask = new LoginTask(owner);
        owner.loginTask.execute();
    }
}
