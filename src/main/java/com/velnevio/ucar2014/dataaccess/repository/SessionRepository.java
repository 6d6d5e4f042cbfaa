package com.velnevio.ucar2014.dataaccess.repository;

import android.content.Context;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.SessionData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for persisting SessionData.
 * 
 */
public final class SessionRepository implements LookupRepository {
	
	private EventScribeDatabase helper = null;
	/**
	 * Package-visible so SessionSaveTask can use the dao and the conference inside the batch.
	 */
	Dao<SessionData, String> dao = null;

	Conference conference = null;

	/**
	 * Returns a Session lookup. The Session lookup check if data for the session id exist,
	 * if so - returns a Session object, otherwise throws SQLException.
	 *
	 * @param id the session id
	 * @return a Session object
	 * @throws SQLException if not exactly one row matches the id
	 * @see com.velnevio.ucar2014.dataaccess.LookupRepository#findById(java.lang.String)
	 */
	@Override
	public final Object findById(String id) throws SQLException {
		QueryBuilder<SessionData, String> builder = dao.queryBuilder();
		// Rows are scoped by event and client as well, so a session with the same id saved for
		// another conference is never returned here.
		builder.where().eq("sessionID",  id)
				.and().eq("appEventID", conference.getEventId())
				.and().eq("appClientID", conference.getClientId());
		List<SessionData> results = dao.query(builder.prepare());
		
		// Both no match and several matches fail, so a caller gets either exactly one SessionData
		// or an SQLException.
		if (results.size() == 0 || results.size() > 1) {
			throw new SQLException("Invalid number of rows returned: " + results.size() + ".  Should be one");
		}
		
		return results.get(0);
	}

	/**
	 * Creates new dao connected to the sqlite database.
	 *
	 * @param context the context used to open the database
	 * @param conference the conference whose client and event ids scope the data
	 */
	public SessionRepository(Context context, Conference conference) {
		this.helper = EventScribeDatabase.getInstance(context);
		this.dao = helper.getSessionDataDao();
		this.conference = conference;
	}
	
	/**
	 * Saves Sessions, tagged with the conference's client and event ids.
	 * Runs batch for get the best performance with sqlite.
	 *
	 * @param sessions new Session data
	 * @throws SQLException if can't save data to database
	 */
	public final void saveAll(Iterable<SessionData> sessions) throws SQLException {
		try {
			// The task runs in the dao's batch mode. Any failure, checked or unchecked, is
			// rethrown as SQLException with the original as cause.
			dao.callBatchTasks(new SessionSaveTask(this, sessions));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}

	/**
	 * Removes data what is stored in database for this conference, but is missing
	 * in recently downloaded list of sessions.
	 *
	 * @param sessions new sessions data
	 * @throws SQLException if can't delete old data from database
	 */
	public final void removeStale(Iterable<SessionData> sessions) throws SQLException {
		// Ids of the downloaded sessions. Only rows of this conference whose sessionID is not in
		// this list are deleted, and rows of other conferences are never touched.
		List<String> freshSessionIds = new ArrayList<String>();
		for (SessionData session: sessions) {
			freshSessionIds.add(session.getSessionID());
		}
		
		QueryBuilder<SessionData, String> sessionQb = dao.queryBuilder();
		sessionQb.where()
				.eq("appClientID", conference.getClientId())
				.and().eq("appEventID", conference.getEventId())
				.and().notIn("sessionID", freshSessionIds);
		List<SessionData> staleSessions = dao.query(sessionQb.prepare());
		
		dao.delete(staleSessions);
	}

	/**
	 * Closes the database helper connected to sqlite.
	 *
	 * @see com.velnevio.ucar2014.dataaccess.LookupRepository#close()
	 */
	@Override
	public final void close() {
		helper.close();
	}
}
