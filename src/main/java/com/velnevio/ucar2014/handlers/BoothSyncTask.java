package com.velnevio.ucar2014.handlers;

import com.velnevio.ucar2014.dataset.BoothData;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Booth sync operations.
 * 
 * 
 */
final class BoothSyncTask implements Callable {

	/** the parser that holds all the data required for the sync */
	final BoothParser parser;

	/** Create a new booth sync task */
	BoothSyncTask(BoothParser parser) {
		this.parser = parser;
	}

	/**
	 * Sync the booth data to the database. The passed in parser must
	 * contain the requested objects and must complete their initialization
	 * before this is called.
	 */
	public final Object call() throws SQLException {
		
		//Keep track of IDs to delete IDs not returned
		List<String> recordIDs = new ArrayList<String>();
		
		for (BoothData b : (ArrayList<BoothData>) parser.booths) {
			// Recorded IDs decide which stored booths survive the cleanup below.
			recordIDs.add(b.getBoothID());
			
			BoothData existingBooth = (BoothData) parser.boothDao.queryForSameId(b);
			
			//Make sure not overwriting these values if they exist
			if (existingBooth != null) {
				// Bookmark, sync state, bitly and visited values are local to the device. They
				// come from the stored row, so a refresh keeps them.
				b.setBookmarked(existingBooth.getBookmarked());
				b.setSynched(existingBooth.getSynched());
				b.setBitly(existingBooth.getBitly());
				b.setVisited(existingBooth.getVisited());
			}
			
			// Each booth is tagged with the current client and event, which the cleanup query also
			// filters on.
			b.setAppClientID(parser.conference.getClientId());
			b.setAppEventID(parser.conference.getEventId());
			parser.boothDao.createOrUpdate(b);
		}
		
		
		// delete unused booth records
		QueryBuilder<BoothData, String> qb = parser.boothDao.queryBuilder();
		// Only booths of this client and event that the feed left out are deleted.
		qb.where().eq("appClientID", parser.conference.getClientId()).and().eq("appEventID", parser.conference.getEventId()).and().notIn("boothID", recordIDs);
		PreparedQuery<BoothData> pq = qb.prepare();
		List<BoothData> recordsToRemove = parser.boothDao.query(pq);
		parser.boothDao.delete(recordsToRemove);			

		return null;
	}
}
