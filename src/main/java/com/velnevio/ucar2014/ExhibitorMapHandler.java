/*
 * Any message it receives, whatever its contents, makes the exhibitor map page run its
 * setFinalCoords JavaScript function.
 */
package com.velnevio.ucar2014;

import android.os.Handler;
import android.os.Message;

final class ExhibitorMapHandler extends Handler
{

	final ExhibitorMapActivity activity;

	ExhibitorMapHandler(ExhibitorMapActivity exhibitormapactivity)
	{
		activity = exhibitormapactivity;
	}

	public final void handleMessage(Message paramMessage)
	{
		activity.mapView.loadUrl("javascript:setFinalCoords()");
	}
}
