/*
 * Flips the bookmark on the shown poster when it is clicked, updates the bookmark icon to match,
 * and saves the poster.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

final class PosterShowBookmarkListener implements View.OnClickListener {

	final PosterShowActivity activity;

	PosterShowBookmarkListener(PosterShowActivity posterShowActivity) {
		activity = posterShowActivity;
	}

	@Override
	public final void onClick(View v) {
		// Set before the change, so the activity sees its poster data as edited even if the save
		// below fails.
		activity.notesChanged = true;
		// isOne on the bookmarked value sets the direction: a bookmarked poster is cleared and its
		// icon hidden, and any other value sets the bookmark and shows the icon.
		if (AppUtils2.isOne(activity.posterData.getBookmarked())) {
			activity.posterData.toggleBookmark(activity.getAccountDetails(), false);
			activity.bookmarkIcon.setVisibility(View.INVISIBLE);
		} else {
			activity.posterData.toggleBookmark(activity.getAccountDetails(), true);
			activity.bookmarkIcon.setVisibility(View.VISIBLE);
		}

		try {
			activity.posterDao.update(activity.posterData);
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
	}
}
