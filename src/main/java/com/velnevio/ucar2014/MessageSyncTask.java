/*
 * Downloads messages newer than the highest known id, then re-runs the current search and ends the
 * pull-to-refresh. The highest id comes from the database when the activity has no message list
 * yet, and from that list otherwise. The download runs in the background, and the search is posted
 * to the UI thread.
 */
package com.velnevio.ucar2014;

import android.os.AsyncTask;

import com.velnevio.ucar2014.dataset.MessageData;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.views.PullToRefreshListView;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

final class MessageSyncTask extends AsyncTask<Void, Void, Void> {
	final MessageSearchActivity activity;

	MessageSyncTask(MessageSearchActivity a) {
		activity = a;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (!this.isCancelled()) {

			// "0" remains the starting id when no message or no id is found.
			String maxId = "0";
			if (activity.messages == null) {
				QueryBuilder<MessageData, String> qb = activity.messageDao
						.queryBuilder();
				// Descending order on id makes queryForFirst return the highest-id row, or null
				// when the table is empty.
				qb.orderBy("id", false);
				try {
					MessageData lastMessage = activity.messageDao
							.queryForFirst(qb.prepare());
					maxId = lastMessage != null ? lastMessage.getId() : "0";
				} catch (SQLException e) {
					maxId = "0";
				}
			} else {
				for (final MessageData message : activity.messages) {
					// Ids are compared as integers, not strings: for ids "9" and "10", maxId ends
					// as "10". Messages with a null id are skipped.
					maxId = (message.getId() != null
							&& Integer.valueOf(message.getId()).compareTo(
									Integer.valueOf(maxId)) > 0 ? message
							.getId() : maxId);
				}
			}
			new RemoteDataLoader(activity.getApplicationContext(),
					activity.getConference()).downloadMessages(maxId);
			// startSearch works on the UI, so it is posted to the UI thread instead of being
			// called on this background thread.
			activity.runOnUiThread(new MessageSyncRunnable(this));
		}
		return null;
	}

	/**
	 * Ends the refresh indicator when the task is cancelled as well, so the list does not stay in
	 * its refreshing state.
	 */
	@Override
	protected void onCancelled() {
		((PullToRefreshListView) activity.getListView()).onRefreshComplete();
	}

	@Override
	protected void onPostExecute(Void v) {
		activity.adapter.notifyDataSetChanged();
		((PullToRefreshListView) activity.getListView()).onRefreshComplete();
		super.onPostExecute(v);
	}
}
