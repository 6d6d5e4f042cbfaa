/*
 * Maps an integer delegate id to the IntentHandler that does the work, and holds the Context each
 * new handler receives.
 */
package com.velnevio.ucar2014.intent.handler;

import android.content.Context;

import com.velnevio.ucar2014.intent.handler.impl.AudioDownloadHandler;
import com.velnevio.ucar2014.intent.handler.impl.ImagePreloadHandler;
import com.velnevio.ucar2014.intent.handler.impl.NoOpHandler;
import com.velnevio.ucar2014.intent.handler.impl.TimeSaveHandler;

public final class HandlerFactory {

	Context context = null;
	public HandlerFactory(Context context) {
		// Keeps the application context rather than the caller's, so the handlers do not hold on
		// to an activity.
		this.context = context.getApplicationContext();
	}
	
	public final void release() {
		// After release, any later create passes a null context to the handler it builds.
		context = null;
	}
	
	/**
	 * For example, 1 gives image preloading, 2 gives audio download, 3 gives time saving, and 7 or
	 * any other id gives a NoOpHandler.
	 */
	public final IntentHandler create(int delegateId) {
		IntentHandler handler;

		switch(delegateId) {
		case 1:
			handler = new ImagePreloadHandler(context);
			break;
		case 2:
			handler = new AudioDownloadHandler(context);
			break;
		case 3:
			handler = new TimeSaveHandler(context);
			break;
		default:
			/*
			 * Simply return a no-op delegate object.
			 */
			handler = new NoOpHandler();
			break;
		}
		return handler;
	}
}
