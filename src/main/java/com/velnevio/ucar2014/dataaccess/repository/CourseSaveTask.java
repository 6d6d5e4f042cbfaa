package com.velnevio.ucar2014.dataaccess.repository;

import com.velnevio.ucar2014.dataset.CourseData;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Insert Course 
 * 
 */
final class CourseSaveTask implements Callable<Object> {

	final CourseRepository owner;
	final Iterable<CourseData> courses;				
		
	CourseSaveTask(CourseRepository owner, Iterable<CourseData> courses) {
		this.owner = owner;
		this.courses = courses;
	}

	/**
	 * Tags each course with the conference's client and event ids, then creates or updates it.
	 *
	 * @return null
	 * @throws SQLException if a course can't be saved
	 */
	@Override
	public final Object call() throws SQLException {		
		// The ids are set on the caller's own objects, so the passed courses stay tagged
		// afterwards. Tagging has to come before the save, or the row would not match the
		// conference-scoped queries in CourseRepository.
		for (CourseData course : courses) {
			course.setAppClientID(owner.conference.getClientId());
			course.setAppEventID(owner.conference.getEventId());
			owner.dao.createOrUpdate(course);
		}	
		
		return null;
	}
}
