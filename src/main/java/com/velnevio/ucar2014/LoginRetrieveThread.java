/*
 * Background thread that runs the activity's retrieveAccessKey, reaching the activity through the
 * click listener that created it.
 */
package com.velnevio.ucar2014;

final class LoginRetrieveThread extends Thread {

	final LoginRetrieveClickListener listener;

	LoginRetrieveThread(LoginRetrieveClickListener loginRetrieveClickListener) {
		super();
		listener = loginRetrieveClickListener;
	}

	@Override
	public final void run() {
		listener.activity.retrieveAccessKey();
	}
}
