package com.velnevio.ucar2014.handlers;

import com.velnevio.ucar2014.dataset.MessageData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * sync messages
 */
final class MessageSyncTask implements Callable {

	/** the parser that holds all the data needed to sync */
	final MessageParser parser;
	
	/** create a new message sync task */
	MessageSyncTask(MessageParser parser) {
		this.parser = parser;
	}

	/**
	 * Sync the message data to the database. The passed in parser must
	 * contain the requested objects and must complete their initialization
	 * before this is called.
	 */
	public final Object call() throws SQLException {
		
		// sync the messages
		for (MessageData m : (ArrayList<MessageData>) parser.messages) {			
			// No lookup and no cleanup here. Messages are inserted or updated by their own ID, and
			// stored messages missing from the feed remain.
			m.setAppClientID(parser.conference.getClientId());
			m.setAppEventID(parser.conference.getEventId());
			parser.messageDao.createOrUpdate(m);			
		}
	
		return null;
	}
}
