/*
 * Worker thread that calls the activity's sendExhibitorInfo off the UI thread, reaching it through
 * the click listener.
 */
package com.velnevio.ucar2014;

final class SendExhibitorThread extends Thread
{
	final SendExhibitorClickListener	listener;

	SendExhibitorThread(SendExhibitorClickListener listener)
	{
		this.listener = listener;
	}

	public final void run()
	{
		listener.activity.sendExhibitorInfo();
	}
}
