/*
 * Click handler for the presentation search screen that sends the user to the home screen through
 * Navigator on each click.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.Navigator;

final class PresentationSearchClickListener implements View.OnClickListener
{
	final PresentationSearchActivity	activity;

	PresentationSearchClickListener(PresentationSearchActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Navigator.startHome(activity);
	}
}
