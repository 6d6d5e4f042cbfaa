package com.velnevio.ucar2014.dataaccess.repository;

import com.velnevio.ucar2014.dataset.SessionData;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Insert Session 
 * 
 */
final class SessionSaveTask implements Callable<Object> {

	final SessionRepository owner;
	final Iterable<SessionData> sessions;				
		
	SessionSaveTask(SessionRepository owner, Iterable<SessionData> sessions) {
		this.owner = owner;
		this.sessions = sessions;
	}

	/**
	 * Tags each session with the conference's client and event ids, then creates or updates it.
	 *
	 * @return null
	 * @throws SQLException if a session can't be saved
	 */
	@Override
	public final Object call() throws SQLException {
		for (SessionData session : sessions) {
			// The ids are set on the caller's own objects, so the passed sessions stay tagged
			// afterwards. Tagging has to come before the save, or the row would not match the
			// conference-scoped queries in SessionRepository.
			session.setAppClientID(owner.conference.getClientId());
			session.setAppEventID(owner.conference.getEventId());
			owner.dao.createOrUpdate(session);
		}	
		
		return null;
	}
}
