/*
 * Scopes every achievement query to the conference it was built with, matching appEventID and
 * appClientID alongside any caller criteria. The constructor takes the shared database helper and
 * achievement DAO; dao, conference and context are package-visible because AchievementBatchWriter
 * reads them during saveAll. Running saveAll and then deleteMissing with the same feed leaves this
 * conference's rows matching that feed, and close must be called when done.
 */
package com.velnevio.ucar2014.tasks.achievements;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AchievementStore implements LookupRepository {

	private EventScribeDatabase databaseHelper = null;
	Dao dao = null;
	Conference conference = null;
	Context context = null;
	
	@Override
	public final Object findById(String id) throws SQLException {
		
		QueryBuilder qb = dao.queryBuilder();
		qb.where().eq("id", id).and()
		.eq("appEventID", conference.getEventId()).and()
		.eq("appClientID", conference.getClientId());
		PreparedQuery pq = qb.prepare();
		List results = dao.query(pq);
		// Zero or several matches both throw, so a caller gets exactly one row or an SQLException.
		if (results.size() == 0 || results.size() > 1) {
			throw new SQLException("Invalid number of rows returned: "
					+ results.size() + ".  Should be one");
		}

		return (AchievementData) results.get(0);
	
	}

	public AchievementStore(Context ctx, Conference conf) {
		databaseHelper = EventScribeDatabase.getInstance(ctx);
		dao = databaseHelper.getAchievementDataDao();
		context = ctx.getApplicationContext();
		conference = conf;
		
	}
	
	public final void save(AchievementData vo) throws SQLException {
		dao.createOrUpdate(vo);
	}
	
	public final void saveAll(Iterable achievements) throws SQLException {
		try {
			// callBatchTasks runs the writer as one batch; any failure it raises, checked or not,
			// is rethrown as SQLException with the original as cause.
			dao.callBatchTasks(new AchievementBatchWriter(this, achievements));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}
	
	@SuppressWarnings({"rawtypes", "unchecked"})
	public final List findByFields(HashMap fields) throws SQLException {

		QueryBuilder qb = dao.queryBuilder();
		Where where = qb.where();
		where.eq("appEventID", conference.getEventId()).and().eq("appClientID", conference.getClientId());
		
		// Each map entry adds an equality test on the named column, ANDed to the conference scope;
		// an empty map returns every achievement of this conference.
		for (String key : (Set<String>) fields.keySet()) {
			where = where.and().eq(key, fields.get(key));
		}
		List results = dao.query(qb.prepare());
		return results;
		
	}
	
	/**
	 * Deletes this conference's rows whose id is absent from the given list: stored ids A, B and C
	 * with a feed of A and C delete only B.
	 */
	public final void deleteMissing(Iterable achievements) throws SQLException {
		
		List ids = new ArrayList();
		Iterator iterator = achievements.iterator();
		while (iterator.hasNext()) {
			AchievementData data = (AchievementData) iterator.next();
			ids.add(data.getId());
		}
		
		QueryBuilder qb = dao.queryBuilder();
		Where where = qb.where();
		where.eq("appClientID", conference.getClientId()).and()
		.eq("appEventID", conference.getEventId()).and()
		.notIn("id", ids);
		PreparedQuery pq = qb.prepare();
		List results = dao.query(pq);
		
		dao.delete(results);

	}

	@Override
	public final void close() {

		// Closes the helper taken from EventScribeDatabase.getInstance and drops the context
		// reference.
		databaseHelper.close();
		context = null;
		
	}
	
}
