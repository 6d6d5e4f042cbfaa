package com.velnevio.ucar2014.handlers;

import com.velnevio.ucar2014.dataset.PosterData;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Saves posters.
 * 
 */
final class PosterSyncTask implements Callable {

	/** the parser that holds all the data required for the sync */
	final PosterParser parser;

	/** Create a new PosterSyncTask */
	PosterSyncTask(PosterParser parser) {
		this.parser = parser;
	}

	/**
	 * Sync the poster data to the database. The passed in parser must
	 * contain the requested objects and must complete their initialization
	 * before this is called.
	 */
	public final Object call() throws SQLException {
						
		//Keep track of IDs to delete IDs not returned
		List<String> recordIDs = new ArrayList<String>();
				
		for (PosterData p : (ArrayList<PosterData>) parser.posters) {
			// Recorded IDs decide which stored posters survive the cleanup below.
			recordIDs.add(p.getPosterID());
			
			//Keep the bookmark, notes & synced status of the existing poster
			PosterData existingPoster = (PosterData) parser.dao.queryForSameId(p);
			if (existingPoster != null) {
				// The bookmark is restored through toggleBookmark with the conference account. It
				// is turned on only when the stored value is "1".
				p.toggleBookmark(parser.conference.getAccount(), ("1".equals(existingPoster.getBookmarked())));
				// Notes and synced state are kept, so notes saved by PosterNotesSyncTask survive a
				// poster refresh.
				p.setNotes(existingPoster.getNotes());
				p.setSynced(existingPoster.getSynced());
			}
			
			p.setAppClientID(parser.conference.getClientId());
			p.setAppEventID(parser.conference.getEventId());
			parser.dao.createOrUpdate(p);
		}
		
		// delete unused poster records
		QueryBuilder<PosterData, String> qb = parser.dao.queryBuilder();
		// Only posters of this client and event that the feed left out are deleted.
		qb.where().eq("appClientID", parser.conference.getClientId()).and().eq("appEventID", parser.conference.getEventId()).and().notIn("posterID", recordIDs);
		PreparedQuery<PosterData> pq = qb.prepare();
		List<PosterData> recordsToRemove = parser.dao.query(pq);
		parser.dao.delete(recordsToRemove);			

	
		return null;
	}
}
