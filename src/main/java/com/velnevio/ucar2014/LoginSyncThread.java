/*
 * Background thread that runs the activity's createAccount, reached through the click listener
 * that built it.
 */
package com.velnevio.ucar2014;

final class LoginSyncThread extends Thread {

	final LoginSyncClickListener listener;
	
	LoginSyncThread(LoginSyncClickListener loginSyncClickListener) {
		super();
		listener = loginSyncClickListener;
	}
	
	@Override
	public final void run() {
		listener.activity.createAccount();
	}

}
