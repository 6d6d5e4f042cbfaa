package com.velnevio.ucar2014.dataaccess.repository;

import com.velnevio.ucar2014.dataset.TrackData;

import java.sql.SQLException;
import java.util.concurrent.Callable;

/**
 * Insert Track 
 * 
 */
final class TrackSaveTask implements Callable<Object> {

	final TrackRepository owner;
	final Iterable<TrackData> tracks;				
		
	TrackSaveTask(TrackRepository owner, Iterable<TrackData> tracks) {
		this.owner = owner;
		this.tracks = tracks;
	}

	/**
	 * Tags each track with the conference's client and event ids, then creates or updates it.
	 *
	 * @return null
	 * @throws SQLException if a track can't be saved
	 */
	@Override
	public final Object call() throws SQLException {		
		for (TrackData track : tracks) {
			// The ids are set on the caller's own objects, so the passed tracks stay tagged
			// afterwards. Tagging has to come before the save, or the row would not match the
			// scoped queries in TrackRepository.
			track.setAppClientID(owner.conference.getClientId());
			track.setAppEventID(owner.conference.getEventId());
			owner.dao.createOrUpdate(track);
		}	
		
		return null;
	}
}
