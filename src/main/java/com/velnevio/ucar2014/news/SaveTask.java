/*
 * Runs as the batch body for NewsDataManager.saveAll. It stamps each item with the conference's
 * client and event ids to fill the required columns, then inserts the item or replaces the stored
 * row with the same id.
 */
package com.velnevio.ucar2014.news;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class SaveTask implements Callable {

	final Iterable<NewsData> items;
	final NewsDataManager manager;

	SaveTask(NewsDataManager manager, Iterable<NewsData> news) {
		this.manager = manager;
		this.items = news;
	}

	@Override
	public final Object call() throws SQLException {
		for (NewsData newsData : items) {
			newsData.setAppClientID(manager.conference.getClientId());
			newsData.setAppEventID(manager.conference.getEventId());
			manager.dao.createOrUpdate(newsData);
		}

		return null;
	}
}
