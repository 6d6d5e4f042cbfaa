/*
 * Maps poster IDs to note text, both Base64-decoded from the notesPosterID and notesText elements,
 * and at the close of posterNotes passes the map to PosterNotesSyncTask in a DAO batch. The task
 * writes a note onto a stored poster only when that poster exists and its synced value passes
 * AppUtils2.isOne; other entries, including a null ID, are ignored.
 */
package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;

import java.util.HashMap;

import org.xml.sax.Attributes;

/**
 * Parse the poster notes xml.
 * 
 */
public final class PosterNotesParser extends AbstractXmlParser {
	
	private boolean inNote = false;
	
	Dao dao = null;
	
	HashMap notesByPosterId = null;
	
	/**
	 * These persist across note elements, so a note lacking notesText or notesPosterID reuses the
	 * value from the previous note, and a repeated poster ID keeps the last text.
	 */
	String posterId = null;
	String noteText = null;
	
	
	public PosterNotesParser(Context ctx, Conference conferenceData) {
		super(ctx, conferenceData);
	}
		@Override
		public void startDocument() {
			super.startDocument();			
			dao = daoProvider.getPosterDataDao();
			notesByPosterId = new HashMap();
		}

		@Override
		public void startElement(String uri, String name, String qName, Attributes atts) {
			buffer.setLength(0);
			try {
				if (name.equals("posterNotes")) {

				} else if (name.equals("note")) {
					inNote = true;
				}
			} catch (Exception e) {}
		}
		
		@Override
		public void endElement(String uri, String name, String qName){			
			try {
				String value = buffer.toString();
				buffer.setLength(0);
			
		        if (name.equals("posterNotes")) { 
		        	done = true;
		        	dao.callBatchTasks(new PosterNotesSyncTask(PosterNotesParser.this));
		        } else if(name.equals("note")) {
		        	inNote = false;
		        	notesByPosterId.put(posterId, noteText);
		        } else if(name.equals("notesPosterID")) {
		        	posterId = AppUtils2.decodeBase64(value);
		        } else if(name.equals("notesText")) {
		        	noteText = AppUtils2.decodeBase64(value);
		        }
			} catch (Exception e) {
				done = false;
				e.printStackTrace();
			}
		}
}
