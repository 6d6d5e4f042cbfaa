/*
 * Mirrors presentation favourites into a local device calendar through the CalendarContract
 * provider. Both public methods first find or create the calendar, then look for a matching event
 * by title, calendar, optional description and room, and start and end times. Adding inserts the
 * event, with an optional reminder, only when no match exists. Removing deletes the match if one
 * is found. Times arrive as Unix seconds and become milliseconds by appending "000".
 */
package com.velnevio.ucar2014.util;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.dataset.SettingsInfo;

/**
 * The annotation only silences lint for the API 14 calendar calls; it does not check the platform
 * version at run time.
 */
@TargetApi(14)
public final class CalendarSync {

	/**
	 * This name is used both to look up the calendar and to create it, so later calls find the
	 * calendar made by an earlier one.
	 */
	private static String calendarAccountName = "ESCalendar";
	
	/**
	 * Returns the _ID of the first local calendar with this account name. If there is none, it
	 * inserts a UTC calendar with owner access, named after the event, and returns the new row's
	 * id.
	 */
	private static long getOrCreateCalendar(AccountDetails account, String eventName) {
		long calendarId = 0;
		String[] projection = new String[] {
				CalendarContract.Calendars._ID };
		String selection = CalendarContract.Calendars.ACCOUNT_NAME + " = ? and " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ? ";
		String[] selArgs = new String[] { calendarAccountName, CalendarContract.ACCOUNT_TYPE_LOCAL};
		Cursor c = EventScribeApplication.getInstance().getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selArgs, null);
		if (c.moveToFirst()) {
			calendarId = c.getLong(0);
		} else {
			ContentValues cv = new ContentValues();
			cv.put(CalendarContract.Calendars.ACCOUNT_NAME, calendarAccountName);
			cv.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
			cv.put(CalendarContract.Calendars.NAME, "EventScribe Conference Calendar");
			cv.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, eventName + " Calendar");
			cv.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.RED);
			cv.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
			cv.put(CalendarContract.Calendars.OWNER_ACCOUNT, account.getAccountEmail());
			cv.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, "UTC");
			// The provider lets only a sync adapter insert calendars, so the insert URI carries
			// CALLER_IS_SYNCADAPTER along with an account name and type.
			Uri.Builder builder = CalendarContract.Calendars.CONTENT_URI.buildUpon();
			builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, EventScribeApplication.getInstance().getPackageName());
			builder.appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
			builder.appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true");
			Uri uri = EventScribeApplication.getInstance().getContentResolver().insert(builder.build(), cv);
			// The inserted row's URI ends in its id, so ".../calendars/7" gives 7.
			calendarId = Long.valueOf(uri.getLastPathSegment());
		}
		c.close();
		return calendarId;
	}
	
	/**
	 * Returns the _ID of the first event in this calendar whose fields all match the presentation,
	 * or -1 when none match. The description and room clauses are added only for non-empty values.
	 */
	private static long findEventId(PresentationData presData, long calendarId) {
		long eventId = -1;
		String[] projection = new String[] {
				CalendarContract.Events._ID };
		String selection = CalendarContract.Events.TITLE + " = ? and " + CalendarContract.Events.CALENDAR_ID + " = ? ";
		if (AppUtils2.isNotEmpty(presData.getPresentationAbstractText())) {
			selection += " and " + CalendarContract.Events.DESCRIPTION + " = ? ";
		}
		if (AppUtils2.isNotEmpty(presData.getPresentationRoom())) {
			selection += " and " + CalendarContract.Events.EVENT_LOCATION + " = ? ";
		}
		// Times are compared as text: a start of 1400000000 seconds becomes "1400000000000", the
		// same millisecond value that addEventToCalendar stores in DTSTART.
		selection += " and " + CalendarContract.Events.DTSTART + " = ? ";
		selection += " and " + CalendarContract.Events.DTEND + " = ? ";
		String[] selArgs;
		// Each branch must list its arguments in the order the clauses were appended (title,
		// calendar id, description, room, start, end), or the values would bind to the wrong
		// placeholders.
		if (AppUtils2.isNotEmpty(presData.getPresentationAbstractText()) && AppUtils2.isNotEmpty(presData.getPresentationRoom())) {
			selArgs = new String[] { presData.getPresentationTitle(), calendarId + "", presData.getPresentationAbstractText(), presData.getPresentationRoom(), presData.getPresentationTimeStartUNIX() + "000", presData.getPresentationTimeEndUNIX() + "000" };
		} else if (AppUtils2.isNotEmpty(presData.getPresentationAbstractText()) && !AppUtils2.isNotEmpty(presData.getPresentationRoom())) {
			selArgs = new String[] { presData.getPresentationTitle(), calendarId + "", presData.getPresentationAbstractText(), presData.getPresentationTimeStartUNIX() + "000", presData.getPresentationTimeEndUNIX() + "000" };
		} else if (!AppUtils2.isNotEmpty(presData.getPresentationAbstractText()) && AppUtils2.isNotEmpty(presData.getPresentationRoom())) {
			selArgs = new String[] { presData.getPresentationTitle(), calendarId + "", presData.getPresentationRoom(), presData.getPresentationTimeStartUNIX() + "000", presData.getPresentationTimeEndUNIX() + "000" };
		} else {
			selArgs = new String[] { presData.getPresentationTitle(), calendarId + "", presData.getPresentationTimeStartUNIX() + "000", presData.getPresentationTimeEndUNIX() + "000" };
		}
		Cursor c = EventScribeApplication.getInstance().getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection, selection, selArgs, null);
		if (c.moveToFirst()) {
			eventId = c.getLong(0);
		}
		c.close();
		return eventId;
	}
	
	/**
	 * Inserts only when findEventId finds no identical event, so repeat calls with unchanged data
	 * add nothing and set no reminder.
	 */
	public static void addEventToCalendar(PresentationData presData, AccountDetails account, SettingsInfo settings, String eventName) {
		long calendarId = getOrCreateCalendar(account, eventName);
		long eventId = findEventId(presData, calendarId);
		if (eventId == -1) {
			ContentValues cv = new ContentValues();
			cv.put(CalendarContract.Events.CALENDAR_ID, calendarId);
			cv.put(CalendarContract.Events.TITLE, presData.getPresentationTitle());
			if (AppUtils2.isNotEmpty(presData.getPresentationAbstractText()))
				cv.put(CalendarContract.Events.DESCRIPTION, presData.getPresentationAbstractText());
			if (AppUtils2.isNotEmpty(presData.getPresentationRoom()))
				cv.put(CalendarContract.Events.EVENT_LOCATION, presData.getPresentationRoom());
			// Long.parseLong throws NumberFormatException if the start or end value is not all
			// digits.
			cv.put(CalendarContract.Events.DTSTART, Long.parseLong(presData.getPresentationTimeStartUNIX() + "000"));
			cv.put(CalendarContract.Events.DTEND, Long.parseLong(presData.getPresentationTimeEndUNIX() + "000"));
			cv.put(CalendarContract.Events.ALL_DAY, 0);
			cv.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
			cv.put(CalendarContract.Events.ACCESS_LEVEL, CalendarContract.Events.ACCESS_DEFAULT);
			cv.put(CalendarContract.Events.EVENT_TIMEZONE, "UTC");
			Uri eventUri = EventScribeApplication.getInstance().getContentResolver().insert(CalendarContract.Events.CONTENT_URI, cv);
			// The new event's id is the last segment of its URI, and it is stored back on the
			// presentation.
			presData.setEventCalendarID(eventUri.getLastPathSegment());
			// A 15-minute alert reminder is added only when the calendar favourites option is
			// CAL_SAVE_AND_ALERT.
			if (settings.getCalendarFavsOption() == SettingsInfo.CAL_SAVE_AND_ALERT) {
				cv.clear();
				// The reminder is tied to the event through the same id parsed from the insert
				// URI.
				cv.put(CalendarContract.Reminders.EVENT_ID, Long.valueOf(eventUri.getLastPathSegment()));
				cv.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
				cv.put(CalendarContract.Reminders.MINUTES, 15);
				EventScribeApplication.getInstance().getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, cv);
			}
		}
	}
	
	/**
	 * Uses the same matching as adding, so an event whose title, times, abstract or room changed
	 * after it was added is not found and stays in the calendar. The call also creates the
	 * calendar if it is missing.
	 */
	public static void removeEventFromCalendar(PresentationData presData, AccountDetails account, String eventName) {
		long calendarId = getOrCreateCalendar(account, eventName);
		long eventId = findEventId(presData, calendarId);
		if (eventId != -1) {
			String where = CalendarContract.Events._ID + " =? ";
			String[] selArgs = new String[] { eventId + "" };
			// Deletes by _ID alone, so only the single matched row is removed.
			EventScribeApplication.getInstance().getContentResolver().delete(CalendarContract.Events.CONTENT_URI, where, selArgs);
		}
	}
	
	/**
	 * Joins key and value with one space; two null fields give "null null".
	 */
	@Override
	public String toString() {
		return key + " " + value;
	}

	public String key;
	public String value;

}
