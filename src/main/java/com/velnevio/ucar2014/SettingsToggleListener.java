/*
 * Each click flips the one setting chosen by the option number given at construction. Options 1 to
 * 4 change the account details and options 5 and 6 change the stored settings. After the switch,
 * both records are saved and the settings are published to the application. Any other number
 * changes nothing but still saves.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

public final class SettingsToggleListener implements View.OnClickListener
{
	final SettingsActivity	activity;
	private int						option		= 0;

	public SettingsToggleListener(SettingsActivity _activity, int option)
	{
		this.activity = _activity;
		this.option = option;
	}

	@Override
	public final void onClick(View v)
	{
		switch (option)
		{
			case 1: // manual sync
				activity.getAccountDetails().setManualSyncPref(activity.getAccountDetails().isManualSyncPref() ? false
						                                                                         : true);
				break;
			case 2: // profile sharing
				// The share flag is kept as a string: a value that isOne accepts becomes "0", and
				// any other value becomes "1".
				if (AppUtils2.isOne(activity.getAccountDetails().getAccountShareFlag()))
				{
					activity.getAccountDetails().setAccountShareFlag("0");
				}
				else
				{
					activity.getAccountDetails().setAccountShareFlag("1");
				}
				activity.getAccountDetails().setShareProfilePosted(false);
				break;
			case 3: // keep audio files
				activity.getAccountDetails().setSaveAudioFiles(activity.getAccountDetails().isSaveAudioFiles() ? false : true);
				break;
			case 4: // audio auto play
				activity.getAccountDetails().setAutoPlayAudio(activity.getAccountDetails().isAutoPlayAudio() ? false : true);
				break;
			case 5: // retina slides
				activity.storedSettings.setRetinaSlidesWhenAvailable(!activity.storedSettings.isRetinaSlidesWhenAvailable() ? true
						                                                                    : false);
				// The OptionSet and DownloadSet flags record that the user made a choice, apart
				// from the value chosen.
				activity.storedSettings.setRetinaSlidesOptionSet(true);
				break;
			case 6: // downloads over wifi only
				activity.storedSettings.setWifiOnly(!activity.storedSettings.isWifiOnly() ? true : false);
				activity.storedSettings.setWifiDownloadSet(true);
				break;
		}
		try
		{
			activity.settingsDao.update(activity.storedSettings);
			EventScribeApplication.setSettingsInfo(activity.storedSettings);
			activity.userDao.update(activity.getAccountDetails());
		}
		catch (SQLException e)
		{
			// If any save fails, the screen is refreshed; writes done before the failure stay in
			// place.
			activity.refreshResults();
		}
	}
}
