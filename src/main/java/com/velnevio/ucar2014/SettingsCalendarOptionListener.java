/*
 * Stores the chosen calendar favourites option (the dialog's item index) in the stored settings
 * and marks it as set. It then saves the settings, publishes them to the application and closes
 * the dialog.
 */
package com.velnevio.ucar2014;

import android.content.DialogInterface;

import java.sql.SQLException;

final class SettingsCalendarOptionListener implements DialogInterface.OnClickListener
{
	final SettingsActivity	activity;

	SettingsCalendarOptionListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.storedSettings.setCalendarFavsOption(which);
		activity.storedSettings.setCalendarOptionSet(true);

		try
		{
			activity.settingsDao.update(activity.storedSettings);
			EventScribeApplication.setSettingsInfo(activity.storedSettings);
		}
		catch (SQLException e)
		{
			// If the save fails, the screen is refreshed and the application's copy is not
			// updated.
			activity.refreshResults();
		}
		dialog.dismiss();
	}
}
