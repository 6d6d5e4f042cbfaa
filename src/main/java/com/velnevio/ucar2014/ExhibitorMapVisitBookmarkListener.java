/*
 * Flips the selected booth's bookmarked or visited flag between "1" and "0" and writes it through
 * the booth DAO. It then calls the map page's toggleFavBooth or toggleVisitedBooth script with the
 * booth id and the new flag, and redraws the result list. For example, booth 42 bookmarked "1"
 * becomes "0" and the script call is toggleFavBooth(42,0);.
 */
package com.velnevio.ucar2014;

import android.widget.Toast;

import com.velnevio.ucar2014.menu.BookmarkListener;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

final class ExhibitorMapVisitBookmarkListener implements BookmarkListener {
	final ExhibitorMapActivity activity;
	
	ExhibitorMapVisitBookmarkListener(ExhibitorMapActivity parent) {
		activity = parent;
	}
	

	@Override
	public void toggleBookmark() {
		// toggle value
		if (AppUtils2.isOne(activity.selectedBooth.getBookmarked())) {
			activity.selectedBooth.setBookmarked("0");
		} else {
			activity.selectedBooth.setBookmarked("1");
		}
		// write to db
		try {
			activity.boothDao.update(activity.selectedBooth);
		} catch (SQLException e1) {
			// On failure only a toast is shown; the script call and list refresh below still use
			// the new in-memory value, so the map and the database can differ.
			Toast.makeText(activity,
					"There was an error updating the database.",
					Toast.LENGTH_SHORT).show();
		}

		// update map marker colors
		activity.mapView.loadUrl("javascript:toggleFavBooth("
				+ activity.selectedBooth.getBoothID() + ","
				+ activity.selectedBooth.getBookmarked() + ");");
		// update list view
		activity.showResults(activity.results);
	}

	/**
	 * Same steps as toggleBookmark, applied to the visited flag and its marker script.
	 */
	@Override
	public void onOpen() {
		// toggle value
				if (AppUtils2.isOne(activity.selectedBooth.getVisited())) {
					activity.selectedBooth.setVisited("0");
				} else {
					activity.selectedBooth.setVisited("1");
				}
				// write to db
				try {
					activity.boothDao.update(activity.selectedBooth);
				} catch (SQLException e1) {
					Toast.makeText(activity,
							"There was an error updating the database.",
							Toast.LENGTH_SHORT).show();
				}

				// update map marker colors
				activity.mapView.loadUrl("javascript:toggleVisitedBooth("
						+ activity.selectedBooth.getBoothID() + ","
						+ activity.selectedBooth.getVisited() + ");");

				// update list view
				activity.showResults(activity.results);
	}

}
