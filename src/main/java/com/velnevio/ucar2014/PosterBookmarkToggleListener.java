/*
 * Bookmark menu callbacks for the poster display screen: opening needs no work, and toggling flips
 * the poster's bookmark for the current account.
 */
package com.velnevio.ucar2014;

import android.widget.Toast;

import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.menu.BookmarkListener;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

final class PosterBookmarkToggleListener implements BookmarkListener {

	final PosterDisplayActivity activity;

	PosterBookmarkToggleListener(PosterDisplayActivity posterDisplayActivity) {
		activity = posterDisplayActivity;
	}

	@Override
	public final void onOpen() {
	}

	@Override
	public final void toggleBookmark() {
		try {
			Dao<PosterData, ?> posterDao = activity.dbHelper
					.getPosterDataDao();
			// Refreshing first loads the stored row, so the toggle flips the saved state rather
			// than an older in-memory copy.
			posterDao.refresh(activity.poster);
			activity.poster.toggleBookmark(activity.getAccountDetails());
			posterDao.update(activity.poster);
		} catch (SQLException e) {
			// The in-memory poster is already toggled if update fails, and the user only sees this
			// short toast.
			Toast.makeText(activity,
				"There was an error updating the database.", Toast.LENGTH_SHORT)
				.show();
		}
	}

}
