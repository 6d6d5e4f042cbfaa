/*
 * Stores one note tied to a presentation slide, with every value kept as text, including the
 * timestamp, slide number and flags. Rows get a generated numeric id that is separate from the
 * notesID column. The bookmark and synced columns default to "0" and "1" in the database.
 * notesChanged decides whether an edited text differs from the stored one.
 */
package com.velnevio.ucar2014.dataset;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class NotesData implements Serializable {
	
	private static final long serialVersionUID = 2989731622150045495L;
	
	@DatabaseField(columnName="notesID")											private String notesID = null;
	@DatabaseField(columnName="notesUNIXstamp")										private String notesUNIXstamp = null;
	@DatabaseField(columnName="notesPresentationID")								private String notesPresentationID = null;
	@DatabaseField(columnName="notesSlideNumber")									private String notesSlideNumber = null;
	@DatabaseField(columnName="notesText")											private String notesText = null;
	/**
	 * Flags are kept as strings, so callers compare text such as "0" or "1" rather than booleans.
	 */
	@DatabaseField(columnName="notesBookmark", defaultValue="0")					private String notesBookmark = null;
	@DatabaseField(columnName="synced", defaultValue="1")							private String synced = null;
	/**
	 * Generated on insert and used as the row key; notesID is an ordinary, nullable column with no
	 * uniqueness rule here.
	 */
	@DatabaseField(generatedId=true, columnName="id")								private long id;
	@DatabaseField(canBeNull=false, columnName="appEventID") 						private String appEventID = null;
	@DatabaseField(canBeNull=false, columnName="appClientID") 						private String appClientID = null;

	public String getNotesID() {return notesID;}
	public void setNotesID(String notesID) {this.notesID = notesID;}
	public String getNotesUNIXstamp() {return notesUNIXstamp;}
	public void setNotesUNIXstamp(String notesUNIXstamp) {this.notesUNIXstamp = notesUNIXstamp;}
	public String getNotesPresentationID() {return notesPresentationID;}
	public void setNotesPresentationID(String notesPresentationID) {this.notesPresentationID = notesPresentationID;}
	public String getNotesSlideNumber() {return notesSlideNumber;}
	public void setNotesSlideNumber(String notesSlideNumber) {this.notesSlideNumber = notesSlideNumber;}
	public String getNotesText() {return notesText;}
	public void setNotesText(String notesText) {this.notesText = notesText;}
	public String getNotesBookmark() {return notesBookmark;}
	public void setNotesBookmark(String notesBookmark) {this.notesBookmark = notesBookmark;}
	public String getSynced() {return synced;}
	public void setSynced(String synced) {this.synced = synced;}
	public long getId() {return id;}
	public void setID(long id) {this.id = id;}
	// A missing stored note counts as unchanged while the new text is empty
	public boolean notesChanged(String notes) {return (notesText==null ? !notes.equals("") : !notes.equals(notesText));}
	public String getAppEventID() {return appEventID;}
	public void setAppEventID(String appEventID) {this.appEventID = appEventID;}
	public String getAppClientID() {return appClientID;}
	public void setAppClientID(String appClientID) {this.appClientID = appClientID;}

}
