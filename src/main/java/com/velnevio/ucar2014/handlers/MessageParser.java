/*
 * Collects message elements into MessageData objects and, when the messages root closes, runs
 * MessageSyncTask as a DAO batch. That task only creates or updates each message, stamped with the
 * conference's client and event IDs. Unlike the booth and attendee syncs it deletes nothing, so
 * messages absent from a later document remain stored.
 */
package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.MessageData;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class MessageParser extends AbstractXmlParser {

	private boolean inMessage = false;
	
	private MessageData message = null;
	
	ArrayList messages = null;
	
	Dao messageDao = null;
	
	
	public MessageParser(Context ctx, Conference conferenceData) {
		super(ctx, conferenceData);
	}
		@Override
		public void startDocument() {
			super.startDocument();
			
			messageDao = daoProvider.getMessageDataDao();
			
			messages = new ArrayList();
		}

		@Override
		public void startElement(String uri, String name, String qName, Attributes atts) {
			buffer.setLength(0);
			
			try {
				if (name.equals("messages")) {
					// do nothing
				} else if (name.equals("message")) {
					inMessage = true;
					// A fresh object per message keeps fields of the previous message from
					// carrying into this one.
					message = new MessageData();				
				}
			} catch (Exception e) {}
		}
		
		@Override
		public void endElement(String uri, String name, String qName){
			try {
				String value = buffer.toString();
				buffer.setLength(0);
			
		        if (name.equals("messages")){
		        	done = true;
					messageDao.callBatchTasks(new MessageSyncTask(MessageParser.this));
		        } else if(name.equals("message")){
		        	inMessage = false;
		        	messages.add(message);
		        } else if(inMessage == true){
		        	setProperty(message, name, value);
		        }
			} catch (Exception e) {
				done = false;
			}
		}
}
