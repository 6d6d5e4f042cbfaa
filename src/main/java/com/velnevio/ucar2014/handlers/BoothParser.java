/*
 * Gathers boothData elements into BoothData objects and, when exhibitorData closes, runs
 * BoothSyncTask through the DAO's batch call. The task stores each booth for the current
 * conference. For a booth already stored under the same ID it carries over the bookmarked,
 * synched, bitly and visited values. It then deletes this conference's booths missing from the
 * document.
 */
package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.Conference;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class BoothParser extends AbstractXmlParser {
	
	private boolean inBooth = false;
	
	private BoothData booth = new BoothData();
	
	/**
	 * Read directly by BoothSyncTask; created fresh in startDocument, so booths from an earlier
	 * parse are not carried into the next sync.
	 */
	ArrayList booths = null;
	
	Dao boothDao = null;
	
	
	public BoothParser(Context ctx, Conference conferenceData) {
		super(ctx, conferenceData);
	}
		@Override
		public void startDocument() {
			super.startDocument();
			boothDao = daoProvider.getBoothDataDao();
			booths = new ArrayList();
		}

		@Override
		public void startElement(String uri, String name, String qName, Attributes atts) {
			buffer.setLength(0);
			try {
				if (name.equals("exhibitorData")) {

				} else if (name.equals("boothData")) {
					inBooth = true;
					booth = new BoothData();
				}
			} catch (Exception e) {}
		}
		
		@Override
		public void endElement(String uri, String name, String qName){
			
			try {
				String value = buffer.toString();
				buffer.setLength(0);
			
		        if (name.equals("exhibitorData")){
		        	done = true;
					// done is set before the batch runs, and it is cleared again if the sync
					// throws.
					boothDao.callBatchTasks(new BoothSyncTask(BoothParser.this));
		        } else if(name.equals("boothData")){
		        	inBooth = false;
		        	booths.add(booth);
		        } else if(inBooth == true){
		        	setProperty(booth, name, value);
		        	
		        }
			} catch (Exception e) {
				done = false;
				e.printStackTrace();
			}
		}

}
