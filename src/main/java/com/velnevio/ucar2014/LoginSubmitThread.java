/*
 * Background thread that calls the activity's login, reaching it through the submit listener that
 * built it.
 */
package com.velnevio.ucar2014;

final class LoginSubmitThread extends Thread {

	final LoginSubmitListener listener;
	
	LoginSubmitThread(LoginSubmitListener loginSubmitListener) {
		super();
		listener = loginSubmitListener;
	}
	
	@Override
	public final void run() {
		listener.activity.login();
	}
}
