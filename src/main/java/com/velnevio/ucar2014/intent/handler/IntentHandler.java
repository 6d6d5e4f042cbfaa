/*
 * Contract for a unit of background work: handle runs the Intent, and release drops held
 * resources.
 */
package com.velnevio.ucar2014.intent.handler;

import android.content.Intent;

public interface IntentHandler {
	void handle(Intent intent);
	void release();
}
