/*
 * Reads one event info document: text outside any page or map element sets fields on a single
 * ConfigInfo, while page and map elements become PageData and MapData objects held in lists.
 * Nothing is written until eventInfo closes. Then the stored config, page and map rows are
 * replaced by the new ones, stamped with the conference's client and event IDs. The config is
 * published through EventScribeApplication, and if it has an audio intro, IntroAudioService is
 * started with it.
 */
package com.velnevio.ucar2014.handlers;

import android.content.Context;
import android.content.Intent;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.MapData;
import com.velnevio.ucar2014.dataset.PageData;
import com.velnevio.ucar2014.service.IntroAudioService;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Handler for the event info xml: the event configuration, its pages and its maps.
 * 
 */
public final class EventInfoParser extends AbstractXmlParser {
	
	/**
	 * True between a page start and end tag, so child text goes to the current page.
	 */
	private boolean inPage = false;
	
	private boolean inMap = false;
	
	private PageData page = new PageData();
	
	private MapData map = new MapData();
	
	/**
	 * Receives every field not inside a page or map, so one document yields one config row.
	 */
	private ConfigInfo configInfo = new ConfigInfo();
	
	private ArrayList<PageData> pages = new ArrayList<PageData>();
	
	private ArrayList<MapData> maps = new ArrayList<MapData>();	
	
	Dao pageDao = null;
	
	Dao mapDao = null;
	
	Dao configDao = null;
	
	public EventInfoParser(Context ctx, Conference conferenceData) {
		super(ctx, conferenceData);
	}
	
    /**
     * done is set true only after the whole eventInfo save finishes; an exception on the way skips
     * that assignment.
     */
    @Override
	public boolean isDone() {
		return done;
	}

	@Override
	public void startDocument() {
		super.startDocument();
		
		pageDao = daoProvider.getPageDataDao();
		mapDao = daoProvider.getMapDataDao();
		configDao = daoProvider.getConfigInfoDao();
	}

	@Override
	public void endDocument() {
		super.endDocument();
	}

	@Override
	public void startElement(String uri, String name, String qName, Attributes atts) {
		buffer.setLength(0);
		
		try {
			if (name.equals("eventInfo")) {
				// do nothing
			} else if (name.equals("page")) {
				inPage = true;
				page = new PageData();				
			} else if(name.equals("map")) {
				inMap = true;
				map = new MapData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void endElement(String uri, String name, String qName){
		try {
			
			String value = buffer.toString();
			buffer.setLength(0);
		
	        if (name.equals("eventInfo")){
	        	// These delete builders have no where clause, so they remove every row of each
	        	// table, not only this conference's, before the new set is created.
	        	DeleteBuilder<ConfigInfo, String> cDeleteBuilder = configDao.deleteBuilder();
	        	configDao.delete(cDeleteBuilder.prepare());
	        	
	        	DeleteBuilder<PageData, String> pDeleteBuilder = pageDao.deleteBuilder();
	        	pageDao.delete(pDeleteBuilder.prepare());
	        	
	        	DeleteBuilder<MapData, String> mDeleteBuilder = mapDao.deleteBuilder();
	        	mapDao.delete(mDeleteBuilder.prepare());
	        	
	        	configInfo.setAppClientID(conference.getClientId());
	        	configInfo.setAppEventID(conference.getEventId());
	        	// These writes run outside a batch call: if a create below throws, the error is
	        	// only printed, rows already created stay, and done is not set.
	        	configDao.create(configInfo);
	        	
	        	//Start the intro audio service if there is an audio intro
	        	if (AppUtils2.isNotEmpty(configInfo.getAudioIntro())) {
	        		Intent audioServiceIntent = new Intent(context, IntroAudioService.class);
	        		audioServiceIntent.putExtra(IntroAudioService.EXTRA_AUDIO_INTRO, configInfo.getAudioIntro());
	        		context.startService(audioServiceIntent);
	        	}
	        	
	        	// Set after the config row is created, so the shared copy carries the same client
	        	// and event IDs.
	        	EventScribeApplication.setConfigInfo(configInfo);
	        	
	        	for(PageData p : pages){
	        		p.setAppEventID(conference.getEventId());
	        		p.setAppClientID(conference.getClientId());
	        		pageDao.create(p);  
	        	}
	        	
	        	for(MapData m : maps){
	        		m.setAppEventID(conference.getEventId());
	        		m.setAppClientID(conference.getClientId());
	        		mapDao.create(m);
	        	}
	        	done  = true;
	        } else if(name.equals("pages")){
	        	//skip
	        } else if (name.equals("page")) {
	        	inPage = false;
	        	pages.add(page);
			} else if(name.equals("map")) {
				inMap = false;
				maps.add(map);
			} else if(name.equals("label") && !inMap && !inPage) {
				configInfo.setLabels(AppUtils2.decodeBase64(value));
			} else 	if(name.equals("maps")){
				//skip
			} else if(inPage) {
	        	setProperty(page, name, value);
	        } else if(inMap) {
	        	setProperty(map, name, value);
	        } else {
	        	setProperty(configInfo, name, value);
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
