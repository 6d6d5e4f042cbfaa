/*
 * Collects each appuser element into an AppUser, fills its fields through setProperty from the
 * child elements, and keeps the list until the appusers root closes. It then hands itself to
 * AppUserSyncTask through the DAO's batch call. That task reads appUsers, userDao and conference
 * directly, so startDocument must run first to create the DAO and the list.
 */
package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataset.AppUser;
import com.velnevio.ucar2014.dataset.Conference;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class AppUserParser extends AbstractXmlParser {

	private boolean inAppUser = false;
	
	private AppUser appUser = null;
	
	/**
	 * Package-visible so AppUserSyncTask can read it; filled in document order and written to the
	 * database only when the root element closes.
	 */
	ArrayList appUsers = null;
	
	Dao userDao = null;
	
	
	public AppUserParser(Context ctx, Conference conferenceData) {
		super(ctx, conferenceData);
	}
		@Override
		public void startDocument() {
			super.startDocument();
			
			userDao = daoProvider.getAppUserDao();
			
			appUsers = new ArrayList();
		}

		@Override
		public void startElement(String uri, String name, String qName, Attributes atts) {
			buffer.setLength(0);
			
			try {
				if (name.equals("appusers")) {
					// do nothing
				} else if (name.equals("appuser")) {
					inAppUser = true;
					appUser = new AppUser();				
				}
			} catch (Exception e) {}
		}
		
		@Override
		public void endElement(String uri, String name, String qName){
			try {
				String value = buffer.toString();
				buffer.setLength(0);
			
		        if (name.equals("appusers")){
		        	done = true;
					userDao.callBatchTasks(new AppUserSyncTask(AppUserParser.this));
		        } else if(name.equals("appuser")){
		        	inAppUser = false;
		        	appUsers.add(appUser);
		        } else if(inAppUser == true){
		        	setProperty(appUser, name, value);
		        }
			} catch (Exception e) {
				done = false;
			}
		}
}
