package com.velnevio.ucar2014.news;

import android.content.Context;

import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.Conference;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Data access for News
 * 
 */
public final class NewsDataManager implements LookupRepository {

	private EventScribeDatabase helper = null;
	Dao dao = null;
	Conference conference = null;

	/**
	 * Sets up the NewsDataManager with the news dao for a given conference.
	 * 
	 * @param conference
	 *            - the conference whose news is accessed.
	 */
	public NewsDataManager(Context context, Conference conference) {
		helper = EventScribeDatabase.getInstance(context);
		dao = helper.getNewsDataDao();
		this.conference = conference;
	}

	/**
	 * Saves all the news items to the database for this conference.
	 * 
	 * @param news
	 *            news items to save
	 * @throws SQLException
	 */
	public final void saveAll(final Iterable<NewsData> news) throws SQLException {
		try {
			dao.callBatchTasks(new SaveTask(this, news));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * Finds the news item with the latest UTS for this event.
	 * 
	 * @return the latest news item, or null if there is none
	 */
	public final NewsData findLatest() throws SQLException {
		QueryBuilder qb = dao.queryBuilder();
		qb.where().eq("appEventID", conference.getEventId())
				.and()
				.eq("appClientID", conference.getClientId());
		qb.orderBy("uts", false);
		return (NewsData) dao.queryForFirst(qb.prepare());
	}

	/**
	 * Queries News with the given WHERE clause logic.
	 * 
	 * @param logic
	 *            - a HashMap with all the logic to use to query news with.
	 * @return List<NewsData>
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public final List search(HashMap logic) throws SQLException {
		QueryBuilder qb = dao.queryBuilder();
		Where where = qb.where();
		where.eq("appEventID", conference.getEventId())
				.and()
				.eq("appClientID", conference.getClientId());

		Set<String> keys = logic.keySet();
		Iterator iterator = keys.iterator();
		while (iterator.hasNext()) {
			String key = (String) iterator.next();
			where.and().eq(key, logic.get(key));
		}

		List<NewsData> results = (List<NewsData>) dao.query(qb.prepare());

		// Sort locally by order.
		Collections.sort(results, new NewsOrderComparator());
		
		return results;
	}

	/**
	 * Finds news by News ID.
	 * 
	 * @param _id
	 *            - the ID to search on
	 * @return - the News implementation for this conference's event
	 * @throws SQLException
	 */
	@Override
	public final Object findById(String _id) throws SQLException {
		QueryBuilder qb = dao.queryBuilder();
		qb.where().eq("id", _id).and()
				.eq("appEventID", conference.getEventId()).and()
				.eq("appClientID", conference.getClientId());
		List results = dao.query(qb.prepare());
		if (results.size() == 0 || results.size() > 1)
			throw new SQLException("Invalid number of rows returned: "
					+ results.size() + ".  Should be one");
		else
			return (NewsData) results.get(0);
	}

	/**
	 * Closes the DB Helper.
	 */
	@Override
	public final void close() {
		helper.close();
	}

}
