package com.velnevio.ucar2014.dataaccess.repository;

import android.content.Context;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PresenterData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for persisting PresenterData.
 * 
 */
public final class PresenterRepository implements LookupRepository {
	
	private EventScribeDatabase helper = null;
	/**
	 * Package-visible so PresenterSaveTask can use the dao and the conference inside the batch.
	 */
	Dao<PresenterData, String> dao = null;

	Conference conference = null;

	/**
	 * Returns a Presenter lookup. The Presenter lookup check if data for the Presenter id exist,
	 * if so - returns a Presenter object, otherwise throws SQLException.
	 *
	 * @param id the Presenter id
	 * @return a Presenter object
	 * @throws SQLException if not exactly one row matches the id
	 * @see com.velnevio.ucar2014.dataaccess.LookupRepository#findById(java.lang.String)
	 */
	@Override
	public final Object findById(String id) throws SQLException {
		QueryBuilder<PresenterData, String> builder = dao.queryBuilder();
		// Rows are scoped by event and client as well, so a presenter with the same id saved for
		// another conference is never returned here.
		builder.where().eq("presenterID",  id)
				.and().eq("appEventID", conference.getEventId())
				.and().eq("appClientID", conference.getClientId());
		List<PresenterData> results = dao.query(builder.prepare());
		
		// Both no match and several matches fail, so a caller gets either exactly one
		// PresenterData or an SQLException.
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
	public PresenterRepository(Context context,Conference conference) {
		this.helper = EventScribeDatabase.getInstance(context);
		this.dao = helper.getPresenterDataDao();
		this.conference = conference;
	}

	/**
	 * Saves Presenters. If a Presenter is already saved, its local data are copied
	 * into the new one before it is stored. Runs batch for get the best performance with sqlite.
	 *
	 * @param presenters new Presenters data
	 * @throws SQLException if can't save data to database
	 */
	public final void saveAll(Iterable<PresenterData> presenters) throws SQLException {
		try {
			// The task runs in the dao's batch mode. Any failure, checked or unchecked, is
			// rethrown as SQLException with the original as cause.
			dao.callBatchTasks(new PresenterSaveTask(this, presenters));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}
	
	/**
	 * Removes data what is stored in database for this conference, but is missing
	 * in recently downloaded list of Presenters.
	 *
	 * @param presenters new Presenters data
	 * @throws SQLException if can't delete old data from database
	 */
	public final void removeStale(Iterable<PresenterData> presenters) throws SQLException {
		// Ids of the downloaded presenters. Only rows of this conference whose presenterID is not
		// in this list are deleted, and rows of other conferences are never touched.
		List<String> freshPresenterIds = new ArrayList<String>();
		for (PresenterData presenter: presenters) {
			freshPresenterIds.add(presenter.getPresenterID());
		}
		
		QueryBuilder<PresenterData, String> PresenterQb = dao.queryBuilder();
		PresenterQb.where()
				.eq("appClientID", conference.getClientId())
				.and().eq("appEventID", conference.getEventId())
				.and().notIn("presenterID", freshPresenterIds);
		List<PresenterData> stalePresenters = dao.query(PresenterQb.prepare());
		
		dao.delete(stalePresenters);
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
