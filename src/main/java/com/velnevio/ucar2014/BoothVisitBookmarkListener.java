/*
 * Flips the shown booth's bookmarked flag (toggleBookmark) or visited flag (onOpen) between "1"
 * and "0". It then writes the booth back through the activity's DAO and shows a short toast if the
 * update throws.
 */
package com.velnevio.ucar2014;

import android.widget.Toast;

import com.velnevio.ucar2014.menu.BookmarkListener;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

/**
 * Defines callback for when user interacts with the booth visit bookmark.
 * 
 * 
 */
final class BoothVisitBookmarkListener implements BookmarkListener {
	
	final BoothDisplayActivity activity;
	
	BoothVisitBookmarkListener(BoothDisplayActivity parent) {
		activity = parent;
	}
	
	@Override
	public void toggleBookmark() {
		// Any value isOne rejects becomes "1", so after one toggle the flag holds "0" or "1".
		if (AppUtils2.isOne(activity.booth.getBookmarked())) {
			activity.booth.setBookmarked("0");
		} else {
			activity.booth.setBookmarked("1");
		}
		try {
			// On failure the in-memory booth keeps its new value, so the screen and the database
			// can differ.
			activity.boothDao.update(activity.booth);
		} catch (SQLException e1) {
			Toast.makeText(activity,
					"There was an error updating the database.",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onOpen() {
		if (AppUtils2.isOne(activity.booth.getVisited())) {
			activity.booth.setVisited("0");
		} else {
			activity.booth.setVisited("1");
		}
		try {
			activity.boothDao.update(activity.booth);
		} catch (SQLException e1) {
			Toast.makeText(activity,
					"There was an error updating the database.",
					Toast.LENGTH_SHORT).show();
		}
	}

}
