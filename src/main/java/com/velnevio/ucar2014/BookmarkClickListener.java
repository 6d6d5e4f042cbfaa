/*
 * On click, flips an attendee's bookmark flag between "1" and "0", swaps the icon to match and
 * writes the record through the activity's attendee DAO. If the update throws SQLException, only
 * the stack trace is printed, so the in-memory flag and the icon stay changed.
 */
package com.velnevio.ucar2014;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.AttendeeData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

final class BookmarkClickListener implements View.OnClickListener {
	final AttendeeSearchActivity activity;
	AttendeeData attendee = null;
	
	public BookmarkClickListener(final AttendeeSearchActivity pactivity, final AttendeeData pattendee) {
		activity = pactivity;
		attendee = pattendee;
	}
	
	@Override
	public final void onClick(final View v) {
		if (AppUtils2.isOne(attendee.getBookmarked())) {
			activity.imageLoader.displayImage("drawable://2130837655", (ImageView) v);
			attendee.setBookmarked("0");
		} else {
			activity.imageLoader.displayImage("drawable://2130837657", (ImageView) v);
			attendee.setBookmarked("1");
		}
		// Now update in DB
		try {
			activity.attendeeDao.update(attendee);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
