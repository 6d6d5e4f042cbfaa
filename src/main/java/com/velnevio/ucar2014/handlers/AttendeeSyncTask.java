package com.velnevio.ucar2014.handlers;

import com.velnevio.ucar2014.dataset.AttendeeData;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Attendee sync
 */
final class AttendeeSyncTask implements Callable {

	/** the parser that holds all the data needed to sync */
	final AttendeeParser parser;

	/** create a new Attendee Sync task */
	AttendeeSyncTask(AttendeeParser parser) {
		this.parser = parser;
	}

	/**
	 * Sync the attendee data to the database. The passed in parser must
	 * contain the requested objects and must complete their initialization
	 * before this is called.
	 */
	public final Object call() throws SQLException {
		
		//Keep track of IDs to delete IDs not returned
		List<String> recordIDs = new ArrayList<String>();
		
		// sync the attendee
		for (AttendeeData u : (ArrayList<AttendeeData>) parser.attendees) {
			// Recorded IDs decide which stored attendees survive the cleanup below.
			recordIDs.add(u.getAttendeeID());
			
			// The client and event IDs are set before the lookup and the save, so the stored row
			// carries the current event.
			u.setAppClientID(parser.conference.getClientId());
			u.setAppEventID(parser.conference.getEventId());
			
			//Make sure not to ovewrite fields that have to go to the server
			AttendeeData existingUser = (AttendeeData) parser.attendeeDao.queryForSameId(u);
			if (existingUser != null) {
				// Only the bookmark flag is kept from the stored row. Every other field comes from
				// the feed.
				u.setBookmarked(existingUser.getBookmarked());
			}
			
			parser.attendeeDao.createOrUpdate(u);
		}

		// delete unused attendee records
		QueryBuilder<AttendeeData, String> qb = parser.attendeeDao.queryBuilder();
		// The delete is limited to this client and event. Attendees of other events are not
		// touched.
		qb.where().eq("appClientID", parser.conference.getClientId()).and().eq("appEventID", parser.conference.getEventId()).and().notIn("attendeeID", recordIDs);
		PreparedQuery<AttendeeData> pq = qb.prepare();
		List<AttendeeData> recordsToRemove = parser.attendeeDao.query(pq);
		parser.attendeeDao.delete(recordsToRemove);

		return null;
	}
}
