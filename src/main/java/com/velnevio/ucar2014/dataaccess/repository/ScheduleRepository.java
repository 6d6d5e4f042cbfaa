package com.velnevio.ucar2014.dataaccess.repository;

import android.content.Context;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.ScheduleData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for persisting ScheduleData.
 * 
 */
public final class ScheduleRepository implements LookupRepository {

	private EventScribeDatabase helper = null;
	/**
	 * Package-visible so ScheduleSaveTask can use the dao and the conference inside the batch.
	 */
	Dao<ScheduleData, String> dao = null;

	Conference conference = null;

	/**
	 * Returns a schedule lookup. The schedule lookup check if data for the schedule id exist,
	 * if so - returns a schedule object, otherwise throws SQLException.
	 *
	 * @param id the schedule id
	 * @return a schedule object
	 * @throws SQLException if not exactly one row matches the id
	 * @see com.velnevio.ucar2014.dataaccess.LookupRepository#findById(java.lang.String)
	 */
	@Override
	public final Object findById(String id) throws SQLException {
		QueryBuilder<ScheduleData, String> builder = dao.queryBuilder();
		// Rows are scoped by event and client as well, so a schedule with the same id saved for
		// another conference is never returned here.
		builder.where().eq("scheduleID",  id)
				.and().eq("appEventID", conference.getEventId())
				.and().eq("appClientID", conference.getClientId());
		
		List<ScheduleData> results = dao.query(builder.prepare());
		
		// Both no match and several matches fail, so a caller gets either exactly one ScheduleData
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
	public ScheduleRepository(Context context,Conference conference) {
		this.helper = EventScribeDatabase.getInstance(context);
		this.dao = helper.getScheduleDataDao();
		this.conference = conference;
	}


	/**
	 * Saves Schedules, tagged with the conference's client and event ids.
	 * Runs batch for get the best performance with sqlite.
	 *
	 * @param schedules new Schedules data
	 * @throws SQLException if can't save data to database
	 */
	public final void saveAll(Iterable<ScheduleData> schedules) throws SQLException {
		try {
			// The task runs in the dao's batch mode. Any failure, checked or unchecked, is
			// rethrown as SQLException with the original as cause.
			dao.callBatchTasks(new ScheduleSaveTask(this, schedules));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}
	
	/**
	 * Removes data what is stored in database for this conference, but is missing
	 * in recently downloaded list of Schedules.
	 *
	 * @param schedules new Schedules data
	 * @throws SQLException if can't delete old data from database
	 */
	public final void removeStale(Iterable<ScheduleData> schedules) throws SQLException {
		// Holds the downloaded schedule ids. Only rows of this conference whose scheduleID is not
		// in this list are deleted, and rows of other conferences are never touched.
		List<String> freshCourseIds = new ArrayList<String>();
		for (ScheduleData schedule: schedules) {
			freshCourseIds.add(schedule.getScheduleID());
		}
		
		QueryBuilder<ScheduleData, String> ScheduleQb = dao.queryBuilder();
		ScheduleQb.where()
				.eq("appClientID", conference.getClientId())
				.and().eq("appEventID", conference.getEventId())
				.and().notIn("scheduleID", freshCourseIds);
		List<ScheduleData> staleSchedules = dao.query(ScheduleQb.prepare());
		
		dao.delete(staleSchedules);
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
