package com.velnevio.ucar2014.dataaccess.repository;

import android.content.Context;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Data Access Object for persisting PresentationData.
 * 
 */
public final class PresentationRepository implements LookupRepository {
	
	private EventScribeDatabase helper = null;
	/**
	 * Package-visible so PresentationSaveTask can use the dao and the conference inside the batch.
	 */
	Dao<PresentationData, String> dao = null;

	Conference conference = null;

	/**
	 * Returns a presentation lookup. The presentation lookup check if data for the presentation id exist,
	 * if so - returns a presentation object, otherwise throws SQLException.
	 *
	 * @param id the presentation id
	 * @return a Presentation object
	 * @throws SQLException if not exactly one row matches the id
	 * @see com.velnevio.ucar2014.dataaccess.LookupRepository#findById(java.lang.String)
	 */
	@Override
	public final Object findById(String id) throws SQLException {
		QueryBuilder<PresentationData, String> builder = dao.queryBuilder();
		// Rows are scoped by event and client as well, so a presentation with the same id saved
		// for another conference is never returned here.
		builder.where().eq("presentationID",  id)
				.and().eq("appEventID", conference.getEventId())
				.and().eq("appClientID", conference.getClientId());
		List<PresentationData> results = dao.query(builder.prepare());
		
		// Both no match and several matches fail, so a caller gets either exactly one
		// PresentationData or an SQLException.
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
	public PresentationRepository(Context context, Conference conference) {
		this.helper = EventScribeDatabase.getInstance(context);
		this.dao = helper.getPresentationDataDao();
		this.conference = conference;
	}
	
	/**
	 * Saves presentations. If a presentation is already saved, its local data are
	 * copied into the new one before it is stored. Runs batch for 
	 * get the best performance with sqlite.
	 *
	 * @param presentations new presentation data
	 * @throws SQLException if can't save data to database
	 */
	public final void saveAll(Iterable<PresentationData> presentations) throws SQLException {
		try {
			// The task runs in the dao's batch mode. Any failure, checked or unchecked, is
			// rethrown as SQLException with the original as cause.
			dao.callBatchTasks(new PresentationSaveTask(this, presentations));
		} catch (Exception e) {
			throw new SQLException(e);
		}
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
