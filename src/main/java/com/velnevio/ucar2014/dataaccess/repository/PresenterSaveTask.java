package com.velnevio.ucar2014.dataaccess.repository;

import com.velnevio.ucar2014.dataset.PresenterData;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Insert Presenter 
 * 
 */
final class PresenterSaveTask implements Callable<Object> {

	final PresenterRepository owner;
	final Iterable<PresenterData> presenters;				
		
	PresenterSaveTask(PresenterRepository owner, Iterable<PresenterData> presenters) {
		this.owner = owner;
		this.presenters = presenters;
	}

	/**
	 * Keeps local data of already stored presenters, tags each presenter with the
	 * conference's client and event ids, then creates or updates it.
	 *
	 * @return null
	 * @throws SQLException if a presenter can't be saved
	 */
	@Override
	public final Object call() throws SQLException {
		for (PresenterData presenter: presenters) {
			// The stored row is looked up by id before it is overwritten. createOrUpdate writes
			// every field, so the local data has to be copied in first or it would be lost. Null
			// means a new presenter.
			PresenterData presentationFromDao = 
					owner.dao.queryForSameId(presenter);
			if (presentationFromDao != null) {
				presenter.copyLocalData(presentationFromDao);
			}
			// Tagging has to come before the save, or the row would not match the
			// conference-scoped queries in PresenterRepository.
			presenter.setAppClientID(owner.conference.getClientId());
			presenter.setAppEventID(owner.conference.getEventId());
			owner.dao.createOrUpdate(presenter);
		}	
		
		return null;
	}
}
