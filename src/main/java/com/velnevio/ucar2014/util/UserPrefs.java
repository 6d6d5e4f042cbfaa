package com.velnevio.ucar2014.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnevio.ucar2014.EventScribeApplication;

public final class UserPrefs {
	
	private UserPrefs() {}
	
	private static SharedPreferences getPrefs() {
		// Every value lives in the private "CurrentUser" preferences file.
		return EventScribeApplication.getInstance().getSharedPreferences(
				"CurrentUser", Context.MODE_PRIVATE);
	}

	/**
	 * Convenience function for putting string values into a pre-configured SharedPref 
	 * 
	 * @param key the key of the new pref
	 * @param value the value of the new pref
	 */
	public static void putPreference(String key, String value) {

		SharedPreferences settings = getPrefs();
		SharedPreferences.Editor editor = settings.edit();

		editor.putString(key, value);
		// commit is synchronous, so the value is stored by the time this returns.
		editor.commit();
		
	}

	/**
	 * Convenience function for getting string values from a pre-configured SharedPref 
	 * 
	 * @param key the key of the desired pref
	 * @return the value of the desired pref, or "-1" if not set
	 */
	public static String getPreference(String key) {

		SharedPreferences settings = getPrefs();

		// An unset key returns "-1", so callers cannot tell it apart from a stored "-1".
		return settings.getString(key, "-1");
		
	}
	
	/**
	 * Sets the loadedEventID/loadedClientID preferences.
	 * 
	 * @param eventID
	 * @param clientID
	 */
	public static void setLoadedIds(String eventID, String clientID) {
		// These are two separate commits, so the event ID is stored before the client ID.
		putPreference("loadedEventID", eventID);
		putPreference("loadedClientID", clientID);
	}

}
