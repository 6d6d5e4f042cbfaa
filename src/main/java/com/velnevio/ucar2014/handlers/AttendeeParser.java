/*
 * Builds one AttendeeData per Atendee element, setting its fields from the child elements, and on
 * the close of attendeeInformation runs AttendeeSyncTask as a DAO batch. That task reads
 * attendees, attendeeDao and conference from this object. It keeps each stored bookmark and
 * deletes this conference's attendees whose IDs were not in the document.
 */
package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataset.AttendeeData;
import com.velnevio.ucar2014.dataset.Conference;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class AttendeeParser extends AbstractXmlParser {

	private boolean inAttendee = false;
	
	private AttendeeData attendee = new AttendeeData();
	
	ArrayList attendees = null;
	
	Dao attendeeDao = null;
	
	
	public AttendeeParser(Context ctx, Conference conferenceData) {
		super(ctx, conferenceData);
	}
		@Override
		public void startDocument() {
			super.startDocument();
			
			attendeeDao = daoProvider.getAttendeeDataDao();
			
			attendees = new ArrayList();
		}

		@Override
		public void startElement(String uri, String name, String qName, Attributes atts) {
			buffer.setLength(0);
			
			try {
				if (name.equals("attendeeInformation")) {
					// do nothing
				} else if (name.equals("Atendee")) {
					inAttendee = true;
					attendee = new AttendeeData();				
				}
			} catch (Exception e) {}
		}
		
		@Override
		public void endElement(String uri, String name, String qName){
			try {
				String value = buffer.toString();
				buffer.setLength(0);
			
		        if (name.equals("attendeeInformation")){
		        	done = true;
					attendeeDao.callBatchTasks(new AttendeeSyncTask(AttendeeParser.this));
		        } else if(name.equals("Atendee")){
		        	inAttendee = false;
		        	attendees.add(attendee);
		        } else if(inAttendee == true){
		        	setProperty(attendee, name, value);
		        }
			} catch (Exception e) {
				// Any failure, including one thrown by the batch sync, lands here silently and
				// leaves done false.
				done = false;
			}
		}
}
