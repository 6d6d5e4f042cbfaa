/*
 * Click handler that switches the login activity to its createAccountState through setViewState.
 */
package com.velnevio.ucar2014;

import android.view.View;

final class LoginClickListener implements android.view.View.OnClickListener
{

	final LoginActivity activity;

	LoginClickListener(
			LoginActivity loginactivity)
	{
		activity = loginactivity;
	}

	public final void onClick(View view)
	{
		activity.setViewState(activity.createAccountState);
	}
}
