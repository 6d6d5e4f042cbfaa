package com.velnevio.ucar2014.dataaccess.repository;

import com.velnevio.ucar2014.dataset.ScheduleData;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Insert Schedule 
 * 
 */
final class ScheduleSaveTask implements Callable<Object> {

	final ScheduleRepository owner;
	final Iterable<ScheduleData> schedules;				
		
	ScheduleSaveTask(ScheduleRepository owner, Iterable<ScheduleData> schedules) {
		this.owner = owner;
		this.schedules = schedules;
	}

	/**
	 * Tags each schedule with the conference's client and event ids, then creates or updates it.
	 *
	 * @return null
	 * @throws SQLException if a schedule can't be saved
	 */
	@Override
	public final Object call() throws SQLException {		
		for (ScheduleData schedule : schedules) {
			// The ids are set on the caller's own objects, so the passed schedules stay tagged
			// afterwards. Tagging has to come before the save, or the row would not match the
			// conference-scoped queries in ScheduleRepository.
			schedule.setAppClientID(owner.conference.getClientId());
			schedule.setAppEventID(owner.conference.getEventId());
			owner.dao.createOrUpdate(schedule);
		}	
		
		return null;
	}
}
