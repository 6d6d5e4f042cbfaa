package com.velnevio.ucar2014;

import android.widget.Toast;

import com.velnevio.ucar2014.menu.BookmarkListener;

import java.sql.SQLException;

final class PresentationBookmarkActions implements BookmarkListener {
	final PresentationDisplayActivity activity;
	PresentationBookmarkActions(PresentationDisplayActivity a) {
		this.activity = a;
	}
	
	@Override
	public final void onOpen() {

	}
	
	/**
	 * Refreshes first so the toggle flips the stored state, then saves it. A SQLException shows a
	 * toast and skips the server push.
	 */
	@Override
	public final void toggleBookmark() {
		try {
			activity.presentationDao.refresh(activity.presentationData);

			activity.presentationData.toggleBookmark(activity.getAccountDetails(), activity.getSettingsInfo(), 
					activity.getAppInfo().getEventName(), activity.getConfigInfo());
			activity.presentationDao.update(activity.presentationData);
			// The bookmark is pushed to the server on a separate thread, not the UI thread.
			new BookmarkUpdateThread(this).start();
		} catch (SQLException e) {
			Toast.makeText(activity, "There was an error updating the database.", Toast.LENGTH_SHORT).show();
		}
	}
}
