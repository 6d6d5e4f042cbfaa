/*
 * Sends one presentation's bookmark state to the server off the UI thread. It then saves the
 * presentation again through the adapter's DAO, whether or not the server confirmed the change.
 */
package com.velnevio.ucar2014.adapters;

import com.velnevio.ucar2014.remote.RemoteDataLoader;

import java.sql.SQLException;

final class BookmarkSyncThread extends Thread {
	final BookmarkClickListener listener;
	
	BookmarkSyncThread(BookmarkClickListener bookmarkClickListener) {
		listener = bookmarkClickListener;
	}

	@Override
	public void run() {

		// Query values come from the account and presentation the listener holds. The date
		// parameter is the current time in whole seconds, so 1700000000999 ms becomes 1700000000.
		String url = String.format(
				"https://www.event-planner.example/app/planner/FavPush2013-01.asp?accountKey=%s&eventID=%s&accountID=%s&presentationID=%s&isScheduled=%s&date=%s",
				listener.adapter.account.getAccountKey(), listener.adapter.account.getAccountEventID(), listener.adapter.account.getAccountID(),
				listener.presentation.getPresentationID(), listener.presentation.getBookmarked(), System.currentTimeMillis() / 1000L);

		// Mark as unsynced when the server does not confirm the change
		if (!RemoteDataLoader.fetchAndCompare(url,"JaneRowe")) {
			listener.presentation.setSynched("0");
		}

		try {
			listener.adapter.dao.update(listener.presentation);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
}
