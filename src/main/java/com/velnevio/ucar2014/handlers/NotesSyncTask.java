package com.velnevio.ucar2014.handlers;

import com.velnevio.ucar2014.dataset.NotesData;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Notes sync
 */
final class NotesSyncTask implements Callable {

	/** the parser that holds all the data needed to sync */
	final NotesParser parser;
	
	/** create a new sync task */
	NotesSyncTask(NotesParser parser) {
		this.parser = parser;
	}

	/**
	 * Sync the notes data to the database. The passed in parser must
	 * contain the requested objects and must complete their initialization
	 * before this is called.
	 */
	public final Object call() throws SQLException {
		
		QueryBuilder<NotesData, String> qb = parser.noteDao.queryBuilder();
		NotesData existingNote;
		
		// sync the notes
		for (NotesData n : (ArrayList<NotesData>) parser.notes) {						
			// The builder is reused for every note, so clear drops the previous note's where
			// clause.
			qb.clear();
			// Stored notes are matched by presentation and slide number, not by row ID.
			qb.where().eq("notesPresentationID", n.getNotesPresentationID() ).and().eq("notesSlideNumber", n.getNotesSlideNumber());
			existingNote = (NotesData) parser.noteDao.queryForFirst(qb.prepare());
			
			// A matched note takes the stored row's ID so createOrUpdate updates that row instead
			// of adding a second one. It is also marked synced.
			if (existingNote != null) {
				n.setSynced("1");
				n.setID(existingNote.getId());
			}
			
			n.setAppClientID(parser.conference.getClientId());
			n.setAppEventID(parser.conference.getEventId());
			parser.noteDao.createOrUpdate(n);			
		}
	
		return null;
	}
}
