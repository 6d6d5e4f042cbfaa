package com.velnevio.ucar2014.dataaccess.repository;

import com.velnevio.ucar2014.dataset.PresentationData;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Insert Presentation 
 * 
 */
final class PresentationSaveTask implements Callable<Object> {

	final PresentationRepository owner;
	final Iterable<PresentationData> presentations;				
		
	PresentationSaveTask(PresentationRepository owner, Iterable<PresentationData> presentations) {
		this.owner = owner;
		this.presentations = presentations;
	}

	/**
	 * Keeps local data of already stored presentations, tags each presentation with the
	 * conference's client and event ids, then creates or updates it.
	 *
	 * @return null
	 * @throws SQLException if a presentation can't be saved
	 */
	@Override
	public final Object call() throws SQLException {
		for (PresentationData presentation: presentations) {
			// The stored row is looked up by id before it is overwritten. createOrUpdate writes
			// every field, so the local data has to be copied in first or it would be lost. Null
			// means a new presentation.
			PresentationData presentationFromDao = 
					owner.dao.queryForSameId(presentation);
			if (presentationFromDao != null) {
				presentation.copyLocalData(presentationFromDao);
			}
			presentation.setAppClientID(owner.conference.getClientId());
			presentation.setAppEventID(owner.conference.getEventId());
			owner.dao.createOrUpdate(presentation);
		}	
		
		return null;
	}
}
