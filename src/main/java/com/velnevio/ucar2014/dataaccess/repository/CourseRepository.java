package com.velnevio.ucar2014.dataaccess.repository;

import android.content.Context;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.CourseData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Data Access Object for persisting CourseData.
 * 
 */
public final class CourseRepository implements LookupRepository {

	/**
	 * Obtained from EventScribeDatabase.getInstance in the constructor and released again by close().
	 */
	private EventScribeDatabase helper = null;
	/**
	 * Package-visible so CourseSaveTask can use the dao and the conference inside the batch.
	 */
	Dao<CourseData, String> dao = null;

	Conference conference = null;

	/**
	 * Returns a course lookup. The course lookup check if data for the course id exist,
	 * if so - returns a course object, otherwise throws SQLException.
	 *
	 * @param id the course id
	 * @return a course object
	 * @throws SQLException if not exactly one row matches the id
	 * @see com.velnevio.ucar2014.dataaccess.LookupRepository#findById(java.lang.String)
	 */
	@Override
	public final Object findById(String id) throws SQLException {
		QueryBuilder<CourseData, String> builder = dao.queryBuilder();
		// Rows are scoped by event and client as well, so a course with the same id saved for
		// another conference is never returned here.
		builder.where().eq("courseID",  id)
				.and().eq("appEventID", conference.getEventId())
				.and().eq("appClientID", conference.getClientId());
		
		List<CourseData> results = dao.query(builder.prepare());
		
		// Both no match and several matches fail, so a caller gets either exactly one CourseData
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
	public CourseRepository(Context context,Conference conference) {
		this.helper = EventScribeDatabase.getInstance(context);
		this.dao = helper.getCourseDataDao();
		this.conference = conference;
	}


	/**
	 * Saves courses, tagged with the conference's client and event ids.
	 * Runs batch for get the best performance with sqlite.
	 *
	 * @param courses new courses data
	 * @throws SQLException if can't save data to database
	 */
	public final void saveAll(Iterable<CourseData> courses) throws SQLException {
		try {
			// The task runs in the dao's batch mode. Any failure, checked or unchecked, is
			// rethrown as SQLException with the original as cause.
			dao.callBatchTasks(new CourseSaveTask(this, courses));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}
	
	/**
	 * Removes data what is stored in database for this conference, but is missing
	 * in recently downloaded list of courses.
	 *
	 * @param courses new courses data
	 * @throws SQLException if can't delete old data from database
	 */
	public final void removeStale(Iterable<CourseData> courses) throws SQLException {
		// Ids of the downloaded courses. Only rows of this conference whose id is not in this list
		// are deleted, and rows of other conferences are never touched.
		List<String> freshCourseIds = new ArrayList<String>();
		for (CourseData course: courses) {
			freshCourseIds.add(course.getCourseID());
		}
		
		QueryBuilder<CourseData, String> courseQb = dao.queryBuilder();
		courseQb.where()
				.eq("appClientID", conference.getClientId())
				.and().eq("appEventID", conference.getEventId())
				.and().notIn("courseID", freshCourseIds);
		List<CourseData> staleCourses = dao.query(courseQb.prepare());
		
		dao.delete(staleCourses);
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
