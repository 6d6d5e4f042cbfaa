/*
 * Turns each note element into a NotesData and, when notes closes, hands the list to NotesSyncTask
 * through the DAO's batch call. The task looks up a stored note with the same presentation ID and
 * slide number. On a match it reuses that row's ID and marks the note synced as "1", so
 * createOrUpdate replaces it rather than adding a second note for that slide.
 */
package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.NotesData;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class NotesParser extends AbstractXmlParser {

	private boolean inNote = false;
	
	private NotesData note = null;
	
	/**
	 * Read directly by NotesSyncTask; replaced in startDocument.
	 */
	ArrayList notes = null;
	
	Dao noteDao = null;
	
	
	public NotesParser(Context ctx, Conference conferenceData) {
		super(ctx, conferenceData);
	}
		@Override
		public void startDocument() {
			super.startDocument();
			
			noteDao = daoProvider.getNotesDataDao();
			
			notes = new ArrayList();
		}

		@Override
		public void startElement(String uri, String name, String qName, Attributes atts) {
			buffer.setLength(0);
			
			try {
				if (name.equals("notes")) {
					// do nothing
				} else if (name.equals("note")) {
					inNote = true;
					note = new NotesData();				
				}
			} catch (Exception e) {}
		}
		
		@Override
		public void endElement(String uri, String name, String qName){
			try {
				String value = buffer.toString();
				buffer.setLength(0);
			
		        if (name.equals("notes")){
		        	done = true;
					noteDao.callBatchTasks(new NotesSyncTask(NotesParser.this));
		        } else if(name.equals("note")){
		        	inNote = false;
		        	notes.add(note);
		        } else if(inNote == true){
		        	setProperty(note, name, value);
		        }
			} catch (Exception e) {
				done = false;
			}
		}
}
