/*
 * Pushes one poster's bookmark flag to the server and records the result. run sends the account
 * and poster IDs, the account key and the bookmark value as read when the task runs. If
 * RemoteDataLoader.fetchAndCompare returns false, it marks the poster unsynced before saving.
 */
package com.velnevio.ucar2014.adapters;

import com.velnevio.ucar2014.remote.RemoteDataLoader;

import java.sql.SQLException;

final class PosterNotesThread extends Thread {
	private final PosterBookmarkListener listener;

	PosterNotesThread(PosterBookmarkListener posterBookmarkListener) {
		this.listener = posterBookmarkListener;
	}

	@Override
	public final void run() {
		boolean confirmed = RemoteDataLoader.fetchAndCompare(String.format(
				"https://app.events.example/app/posters/PosterNotesPushWIthImage.asp?EventID=%s&ClientID=%s&AccountID=%s&posterid=%s&AccountKey=%s&posterBookmark=%s",
				new Object[] { listener.parentAdapter.accountDetails.getAccountEventID(),
						listener.parentAdapter.accountDetails.getAccountClientID(),
						listener.parentAdapter.accountDetails.getAccountID(),
						listener.poster.getPosterID(),
						listener.parentAdapter.accountDetails.getAccountKey(),
						listener.poster.getBookmarked() }), "PASSWORD_KEY_PLACEHOLDER");
		// Only a failure changes the synced flag; on success it is left as it was. The save below
		// runs either way.
		if(!confirmed)
			listener.poster.setSynced("0");
		try {
			listener.parentAdapter.dao.update(listener.poster);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
