/*
 * Answers content-provider calls from an in-memory SQLite database and uses the first path segment
 * of each URI as the table name. Every call first creates that table if it is absent, with one
 * column set shared by all tables, so any table name works without setup. An insert returns the
 * URI with the new row id appended.
 */
package com.velnevio.ucar2014;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for Android's calendar provider (com.android.calendar), which Robolectric lacks: its calendars,
 * events and reminders tables, with the columns util/CalendarSync uses, in an in-memory SQLite database.
 */
public class CalendarProvider extends ContentProvider {

	/**
	 * One column list serves every table, so a row in any table may fill any of these columns; the
	 * columns with no declared type accept any value.
	 */
	static final String COLUMNS = "(_id integer primary key, account_name, account_type, name, calendar_displayName, calendar_color,"
			+ " calendar_access_level, ownerAccount, calendar_timezone, calendar_id integer, title, description, eventLocation,"
			+ " dtstart integer, dtend integer, allDay, eventStatus, accessLevel, eventTimezone, event_id integer, method, minutes)";
	SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		// Passing null creates an in-memory database, so its tables last only as long as this
		// provider object.
		db = SQLiteDatabase.create(null);
		return true;
	}

	String table(Uri uri) {
		// For a URI whose path is "/events/5", the first segment gives the table name "events".
		String table = uri.getPathSegments().get(0);
		db.execSQL("create table if not exists " + table + COLUMNS);
		return table;
	}

	@Override
	public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
		return db.query(table(uri), columns, where, args, null, null, order);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Appends whatever db.insert returns as the id; on a failed insert that value is -1.
		return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String where, String[] args) {
		return db.update(table(uri), values, where, args);
	}

	@Override
	public int delete(Uri uri, String where, String[] args) {
		return db.delete(table(uri), where, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
