package com.velnevio.ucar2014.handlers;

import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
 * Saves the poster note information.
 * 
 */
final class PosterNotesSyncTask implements Callable {

	/** the parser that holds all the data required for the sync */
	final PosterNotesParser parser;

	/** Create a new Poster Note Sync Task */
	PosterNotesSyncTask(PosterNotesParser parser) {
		this.parser = parser;
	}

	/**
	 * Sync the poster data to the database. The passed in parser must
	 * contain the requested objects and must complete their initialization
	 * before this is called.
	 */
	public final Object call() throws SQLException {				
		
		//Only save the notes of posters that have been synced
		PosterData p;
		// Each poster is looked up by the note's poster ID and updated in place; no poster rows
		// are created here.
		Iterator<String> i = parser.notesByPosterId.keySet().iterator();
		String posterId;
		
		while(i.hasNext()){
			posterId = i.next();
			p = posterId == null ? null : (PosterData) parser.dao.queryForId(posterId);
			// Only posters whose synced flag is one take the note. The rest keep their stored
			// notes.
			if(p != null && AppUtils2.isOne(p.getSynced())) {
				p.setNotes((String) parser.notesByPosterId.get(posterId));
				parser.dao.update(p);
			}
		}
	
		return null;
	}
}
