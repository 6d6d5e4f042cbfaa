package com.velnevio.ucar2014.handlers;

import com.velnevio.ucar2014.dataset.AppUser;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Batched operations to sync app user data.
 * 
 * 
 */
final class AppUserSyncTask implements Callable {

	/** the parser that holds all the data required for the sync */
	final AppUserParser parser;	

	/** Create a new app user task */
	AppUserSyncTask(AppUserParser parser) {
		this.parser = parser;
	}

	/**
	 * Sync the app user data to the database. The passed in parser must
	 * contain the requested objects and must complete their initialization
	 * before this is called.
	 */
	public final Object call() throws SQLException {
	
		//Keep track of IDs to delete IDs not returned
		List<String> recordIDs = new ArrayList<String>();
	
		// sync the app users
		for (AppUser u : (ArrayList<AppUser>) parser.appUsers) {
			// Every ID in the feed is recorded so the final delete removes only rows the feed no
			// longer lists.
			recordIDs.add(u.getAccountID());
			
			//Make sure not to ovewrite fields that have to go to the server
			AppUser existingUser = (AppUser) parser.userDao.queryForSameId(u);
			if (existingUser != null) {
				// Contact and bookmark flags are copied from the stored row, so a refresh does not
				// reset them.
				u.setAddedToContacts(existingUser.getAddedToContacts());
				u.setBookmarked(existingUser.getBookmarked());
			}
			
			// Each row is tagged with the current client and event, the same keys the cleanup
			// query filters on.
			u.setAppClientID(parser.conference.getClientId());
			u.setAppEventID(parser.conference.getEventId());
			parser.userDao.createOrUpdate(u);
		}
		
		// delete unused app user codes
		QueryBuilder<AppUser, String> qb = parser.userDao.queryBuilder();
		// Only rows of this client and event are removed, so users of other events stay.
		qb.where().eq("appClientID", parser.conference.getClientId()).and().eq("appEventID", parser.conference.getEventId()).and().notIn("accountID", recordIDs);
		PreparedQuery<AppUser> pq = qb.prepare();
		List<AppUser> recordsToRemove = parser.userDao.query(pq);
		parser.userDao.delete(recordsToRemove);

		return null;
	}
}
