/*
 * Re-runs the search activity's current query; MessageSyncTask posts it to the UI thread after a
 * sync.
 */
package com.velnevio.ucar2014;

final class MessageSyncRunnable implements Runnable {
	final MessageSyncTask task;

	MessageSyncRunnable(MessageSyncTask syncTask) {
		task = syncTask;
	}

	@Override
	public final void run() {
		task.activity.startSearch(task.activity.currentQuery);
	}

}
