/*
 * Builds a PosterData for each posterData element and, when eventInformation closes, runs
 * PosterSyncTask as a DAO batch. For a poster already stored, the task keeps its notes and synced
 * value and passes toggleBookmark the conference account and whether the stored bookmarked value
 * is "1". It then deletes this conference's posters whose IDs are absent from the document.
 */
package com.velnevio.ucar2014.handlers;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.PosterData;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class PosterParser extends AbstractXmlParser {

	private boolean inPoster = false;
	
	private PosterData poster = new PosterData();
	
	Dao dao = null;
	
	/**
	 * Read directly by PosterSyncTask; replaced in startDocument so each parse syncs only its own
	 * posters.
	 */
	ArrayList posters = null;
	
	public PosterParser(Context ctx, Conference conferenceData) {
		super(ctx, conferenceData);
	}
		@Override
		public void startDocument() {
			super.startDocument();			
			dao = daoProvider.getPosterDataDao();
			posters = new ArrayList();
		}

		@Override
		public void startElement(String uri, String name, String qName, Attributes atts) {
			buffer.setLength(0);
			
			try {
				if (name.equals("eventInformation")) {
					// do nothing
				} else if (name.equals("posterData")) {
					inPoster = true;
					poster = new PosterData();				
				}
			} catch (Exception e) {}
		}
		
		@Override
		public void endElement(String uri, String name, String qName){
			try {
				String value = buffer.toString();
				buffer.setLength(0);
			
		        if (name.equals("eventInformation")){
		        	done = true;
		        	dao.callBatchTasks(new PosterSyncTask(PosterParser.this));
		        } else if(name.equals("posterData")){
		        	inPoster = false;
		        	posters.add(poster);
		        } else if(inPoster == true){
		        	setProperty(poster, name, value);
		        }
			} catch (Exception e) {
				done = false;
				e.printStackTrace();
			}
		}
}
