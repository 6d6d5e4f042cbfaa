package com.velnevio.ucar2014.util;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.velnevio.ucar2014.AttendeeProfileActivity;
import com.velnevio.ucar2014.BasicProfileActivity;
import com.velnevio.ucar2014.CalendarFavsSelectionActivity;
import com.velnevio.ucar2014.ContentViewerActivity;
import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.HomeActivity;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.ShareInfoActivity;
import com.velnevio.ucar2014.SlideQualityActivity;
import com.velnevio.ucar2014.WifiRequiredActivity;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.db.EsContainerDatabase;

import java.sql.SQLException;

/**
 * Static helpers for strings, access levels, login flow and device screen class.
 */
public final class AppUtils2 {

	/**
	 * Checks if the passed in String is not empty and returns false if it is.
	 * @param s - The string to be checked.
	 * @return boolean - True if the string is neither null nor an empty String, false otherwise.
	 */
	public static boolean isNotEmpty(String s) {
		// Whitespace-only strings count as non-empty, e.g. " " returns true.
		return s != null && !"".equals(s);
	}
	
	/**
	 * Checks if the passed in String is exactly "1".
	 * @param s - The string to be checked.
	 * @return boolean - True if the string is "1", false otherwise.
	 */
	public static boolean isOne(String s) {
		return s != null && "1".equals(s);
	}

	/**
	 * This function takes a text string and checks if it is null, empty or "0".
	 * @param s - The string to be checked.
	 * @return True if the string is null, empty or "0", false otherwise.
	 */
	public static boolean isEmptyOrZero(String s) {
		return (s == null || "".equals(s) || "0".equals(s));
	}

	/**
	 * This function takes a text string that has been encoded via base64 and decodes it back into plain text.
	 * @param text - The text string to be decoded.
	 * @return The decoded text string.
	 */
	public static String decodeBase64(String text)
	{
		// Null input gives "", never null.
		if (text == null) {
			return "";
		}
		else
		{
			// Each fallback retries the original input with a different repair: as-is, minus the
			// last character, then padded with one to three "=". If every attempt fails, the input
			// itself is returned trimmed. Decoded bytes use the platform default charset.
			try {
				text = new String(Base64.decode(text, 0));
			} catch (Exception e1) {
				try {
					text = new String(Base64
							.decode(text.substring(0, text.length() - 1), 0));
				} catch (Exception e2) {
					try {
						text = new String(Base64.decode(text + "=", 0));
					} catch (Exception e3) {
						try {
							text = new String(Base64.decode(text + "==", 0));
						} catch (Exception e4) {
							try {
								text = new String(Base64.decode(text + "===",
										0));
							} catch (Exception e5) {
							}
						}
					}
				}
			}
			
			return text.trim();
		}
	}
	
	/**
	 * Checks user's access level to download/view content.
	 * 
	 * @return True if the user's access level allows them to download the requested content.
	 */
	public static boolean meetsAccessLevel(AccountDetails ad, ConfigInfo config){
		// Ranks are Basic 1, Standard 2, Premium 3, and 0 for anything else. A Standard user (2)
		// may view Basic slides (1). A required level the ranking doesn't recognise ranks 0, so
		// every user passes.
		String hasBeenPurchasedLevel = ad.getAccountAccessLevel();
		int compareTo = accessLevelRank(config.getSlideAccessLevel());
		int hasAccess = accessLevelRank(hasBeenPurchasedLevel);
		return hasAccess >= compareTo;
	}
	
	private static int accessLevelRank(String level) {
		if ("Basic".equals(level)) {
			return 1;
		} else if ("Standard".equals(level)) {
			return 2;
		} else if ("Premium".equals(level)) {
			return 3;
		} else {
			return 0;
		}
	}

	/**
	 * Used to determine which Activity the user should be shown next after logging in, or while navigating through our login screen flow.
	 * The order for the login should go as follows:
	 * Basic Info is not entered
	 * Terms & Conditions not signed (if required)
	 * Front Matter not signed (if required)
	 * WiFi/Cellular download option not selected (if the device has telephony)
	 * Calendar favorite sync options not selected (if calendar sync is not suppressed)
	 * Slide View pixel density not selected (on high density or large screens)
	 * Attendee share option not selected (if the event has app users)
	 * Attendee profile not entered (if sharing is on and the event has app users)
	 * @param c The context used to build the Intent.
	 * @param ad The user's account details.
	 * @param settings The user's settings.
	 * @return The Intent for the next Activity.
	 */
	public static Intent nextActivityIntent(Context c, AccountDetails ad, SettingsInfo settings) {
		Intent nextActivity;
		ConfigInfo config = EventScribeApplication.getConfigInfo();
		// The branches are tried in order, and the first unmet step wins. Reordering them changes
		// the login flow.
		if (!isNotEmpty(ad.getAccountFirstName()) || !isNotEmpty(ad.getAccountLastName()) || !isNotEmpty(ad.getAccountEmail())) {
			nextActivity = new Intent(c, BasicProfileActivity.class);
		} else if (config.requiresTermsConditionsSigned() && !ad.isPrivacySigned()) {
			nextActivity = new Intent(c, ContentViewerActivity.class);
			// contentID 1 opens the terms and conditions and 2 opens the front matter.
			nextActivity.putExtra("contentID", 1);
		} else if (config.requiresFrontMatterSigned() && !ad.isFrontMatterSigned()) {
			nextActivity = new Intent(c, ContentViewerActivity.class);
			nextActivity.putExtra("contentID", 2);
		} else if (!settings.isWifiDownloadSet() && DeviceFeatures.hasTelephony()) {
			nextActivity = new Intent(c, WifiRequiredActivity.class);
		} else if (!config.suppressCalSync() && UiCompat.isIceCreamSandwichOrLater() && !settings.isCalendarOptionSet()) {
			nextActivity = new Intent(c, CalendarFavsSelectionActivity.class);
		} else if ((!settings.isRetinaSlidesOptionSet() && UiCompat.isHoneycombOrLater() && (c.getResources().getBoolean(R.bool.hasXhdpi) || c.getResources().getBoolean(R.bool.islarge)))) {
			nextActivity = new Intent(c, SlideQualityActivity.class);
		} else if (!ad.isAccountShareOptionSet() && config.hasAppUsers()) {
			nextActivity = new Intent(c, ShareInfoActivity.class);
		} else if (!ad.isShareProfileEntered() && isOne(ad.getAccountShareFlag()) && config.hasAppUsers()) {
			nextActivity = new Intent(c, AttendeeProfileActivity.class);
		} else {
			nextActivity = new Intent(c, HomeActivity.class);
			// Reaching home clears the login screens from the back stack.
			nextActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return nextActivity;
	}

	/**
	 * Returns a screen class based on the longest side of the display in pixels.
	 * @return String (480, 568, 1024)
	 */
	public static String getScreenClass() {
		int height = EventScribeApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
		int width = EventScribeApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
		// For example, 640x960 gives "480", 640x1136 gives "568", and 720x1280 gives "1024".
		int longest = (width < height) ? height : width;
		return (longest <= 960) ? "480" : ((longest <= 1136) ? "568" : "1024");
	}
	
	public static SettingsInfo getSettingsInfo(Context c) {
		EsContainerDatabase db = EsContainerDatabase.getInstance(c);
		SettingsInfo info = null;
		try {
			// Only the first settings row is used. An empty table throws
			// IndexOutOfBoundsException, and an SQLException gives null.
			info = db.getSettingsInfoDao().queryForAll().get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		db.close();
		return info;
	}
}
