package com.velnevio.ucar2014.dataaccess.repository;

import android.content.Context;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.TrackData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for persisting TrackData.
 * 
 */
public final class TrackRepository implements LookupRepository {

	private EventScribeDatabase helper = null;
	/**
	 * Package-visible so TrackSaveTask can use the dao and the conference inside the batch.
	 */
	Dao<TrackData, String> dao = null;

	Conference conference = null;

	/**
	 * Returns a Track lookup. The Track lookup check if data for the track id exist,
	 * if so - returns a Track object, otherwise throws SQLException.
	 *
	 * @param id the Track id
	 * @return a Track object
	 * @throws SQLException if not exactly one row matches the id
	 * @see com.velnevio.ucar2014.dataaccess.LookupRepository#findById(java.lang.String)
	 */
	@Override
	public final Object findById(String id) throws SQLException {
		QueryBuilder<TrackData, String> builder = dao.queryBuilder();
		// The track id is matched on column "t". Event and client narrow it further, so the same
		// id saved for another conference is never returned.
		builder.where().eq("t",  id)
				.and().eq("appEventID", conference.getEventId())
				.and().eq("appClientID", conference.getClientId());
		
		List<TrackData> results = dao.query(builder.prepare());
		
		// Both no match and several matches fail, so a caller gets either exactly one TrackData or
		// an SQLException.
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
	public TrackRepository(Context context,Conference conference) {
		this.helper = EventScribeDatabase.getInstance(context);
		this.dao = helper.getTrackDataDao();
		this.conference = conference;
	}


	/**
	 * Saves Tracks, tagged with the conference's client and event ids.
	 * Runs batch for get the best performance with sqlite.
	 *
	 * @param tracks new Tracks data
	 * @throws SQLException if can't save data to database
	 */
	public final void saveAll(Iterable<TrackData> tracks) throws SQLException {
		try {
			// The task runs in the dao's batch mode. Any failure, checked or unchecked, is
			// rethrown as SQLException with the original as cause.
			dao.callBatchTasks(new TrackSaveTask(this, tracks));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}
	
	/**
	 * Removes data what is stored in database for this conference, but is missing
	 * in recently downloaded list of Tracks.
	 *
	 * @param tracks new Tracks data
	 * @throws SQLException if can't delete old data from database
	 */
	public final void removeStale(Iterable<TrackData> tracks) throws SQLException {
		// Holds the downloaded track ids, which are compared against column "t". Only rows of this
		// conference that are missing from this list are deleted.
		List<String> freshCourseIds = new ArrayList<String>();
		for (TrackData track: tracks) {
			freshCourseIds.add(track.getTrackId());
		}
		
		QueryBuilder<TrackData, String> trackQb = dao.queryBuilder();
		trackQb.where()
				.eq("appClientID", conference.getClientId())
				.and().eq("appEventID", conference.getEventId())
				.and().notIn("t", freshCourseIds);
		List<TrackData> staleTracks = dao.query(trackQb.prepare());
		
		dao.delete(staleTracks);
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
