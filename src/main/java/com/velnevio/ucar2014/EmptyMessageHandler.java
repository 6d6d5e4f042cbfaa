/*
 * Message handler tied to a conference screen; its handleMessage ignores every message it
 * receives.
 */
package com.velnevio.ucar2014;

import android.os.Handler;
import android.os.Message;

final class EmptyMessageHandler extends Handler
{
	final ConferenceActivity	owner;

	EmptyMessageHandler(ConferenceActivity owner)
	{
		this.owner = owner;
	}

	public final void handleMessage(Message msg)
	{
		// Unused by this class
	}
}
