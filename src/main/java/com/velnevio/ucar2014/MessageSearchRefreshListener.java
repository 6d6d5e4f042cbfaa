/*
 * On each pull-to-refresh request, runs a new MessageSyncTask for the search activity, because an
 * AsyncTask instance can execute only once.
 */
package com.velnevio.ucar2014;

import com.velnevio.ucar2014.menu.RefreshListener;

final class MessageSearchRefreshListener implements RefreshListener {
	final MessageSearchActivity activity;

	MessageSearchRefreshListener(MessageSearchActivity messageSearchActivity) {
		activity = messageSearchActivity;
	}

	@Override
	public final void onRefresh() {
		new MessageSyncTask(activity).execute();
	}
}
