/*
 * Turns a finger lift on the home ImageView into image coordinates with Highlights.mapTouchToImage
 * and hands them to the home activity's handleMenuTouch.
 */
package com.velnevio.ucar2014;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.util.Highlights;

final class HomeTouchListener implements android.view.View.OnTouchListener
{

	final HomeActivity activity;
	float downX;
	float downY;
	float touchPoint[];

	HomeTouchListener(HomeActivity homeactivity)
	{
		activity = homeactivity;
		downX = 0.0F;
		downY = 0.0F;
		touchPoint = new float[2];
	}

	public final boolean onTouch(View view, MotionEvent event)
	{
		switch (event.getAction())
		{
		default:
			break;

		case MotionEvent.ACTION_UP:
			touchPoint = Highlights.mapTouchToImage((ImageView)view, event);
			downX = touchPoint[0];
			downY = touchPoint[1];
			activity.handleMenuTouch(downX, downY);
			break;
		}
		// Returning true for every action, including ACTION_DOWN, lets this view go on receiving
		// the later ACTION_UP.
		return true;
	}
}
