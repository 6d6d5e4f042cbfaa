/*
 * Handler that does nothing on handle or release; HandlerFactory returns it for any delegate id it
 * does not recognise.
 */
package com.velnevio.ucar2014.intent.handler.impl;

import android.content.Intent;

import com.velnevio.ucar2014.intent.handler.IntentHandler;

public final class NoOpHandler implements IntentHandler {
	@Override public final void handle(Intent intent) { }
	@Override public final void release() { }
}
