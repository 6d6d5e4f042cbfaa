/*
 * Gathers usage counts from the local database and the device and sends them to a stats server as
 * one GET query string. onHandleIntent takes the account, config and settings objects from the
 * intent extras and then calls sendAnalytics. That method gets the shared database helper, builds
 * the URL from the counter methods, reads the response and closes the helper at the end. Every
 * database counter filters rows by the account's appClientID and appEventID through
 * buildAccountFilter, so accountDetails must be set before any counter or toString runs. Each
 * counter falls back to -1 when its query throws a SQLException.
 */
package com.velnevio.ucar2014.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.dataset.TimeSaver;
import com.velnevio.ucar2014.query.NotesQueries;
import com.velnevio.ucar2014.query.PresentationQueries;
import com.velnevio.ucar2014.util.AppUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

public class Analytics extends IntentService {

	/**
	 * Codes sent as the deviceType parameter: 1 when the device reports a phone radio, 2 when it
	 * reports none.
	 */
	private final int phoneDeviceType = 1;
	private final int tabletDeviceType = 2;
	
	EventScribeDatabase databaseHelper = null;
	
	/**
	 * Stays -1 until sendAnalytics stores the result of getNumActiveSeconds here.
	 */
	long activeSeconds = -1;
	
	AccountDetails accountDetails = null;
	ConfigInfo configInfo = null;
	SettingsInfo settingsInfo = null;
	
	
	public Analytics() {
		super("Analytics");

		// Built in the constructor, so it already exists when onHandleIntent posts its delayed
		// message.
		handler = new PollHandler(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// These fields are replaced on every intent, and the counters below read them through
		// buildAccountFilter and getNumSlideDownloads.
		accountDetails = (AccountDetails) intent.getSerializableExtra("accountDetails");
		configInfo = (ConfigInfo) intent.getSerializableExtra("configInfo");
		settingsInfo = (SettingsInfo) intent.getSerializableExtra("settingsInfo");
		
		sendAnalytics();
		
		//Post a message to the handler in 30 mins
		handler.sendEmptyMessageDelayed(0, 1000 * 60 * 30);
	}

	
	private Handler handler;
	
	/**
	 * Gets the numbers from the DB and sends them to the stats server
	 */
	final void sendAnalytics() {
		
		// The helper is fetched at the start of each send and closed at its end, so the counters
		// can only query while this method runs.
		databaseHelper = EventScribeDatabase.getInstance(this);
		
		
		InputStream is = null;
	    try { 
	    	activeSeconds = getNumActiveSeconds();

			// String values are URL-encoded as UTF-8, while numeric counters are appended as they
			// are, so a failed counter shows up on the server as -1.
			StringBuilder requestURL = new StringBuilder(AppUtils.statsPushUrl + "?");
			requestURL.append("clientID=" + URLEncoder.encode(String.valueOf(accountDetails.getAccountClientID()), "UTF-8"));
			requestURL.append("&eventID=" + URLEncoder.encode(String.valueOf(accountDetails.getAccountEventID()), "UTF-8"));
			requestURL.append("&accountKey=" + URLEncoder.encode(String.valueOf(accountDetails.getAccountKey()), "UTF-8"));
			requestURL.append("&numActiveSeconds=" + activeSeconds);
			requestURL.append("&osVer=" + URLEncoder.encode(String.valueOf(Build.VERSION.RELEASE), "UTF-8"));
			requestURL.append("&numNotes=" + getNumNotes());
			requestURL.append("&os=Android");
			requestURL.append("&numSlideDownloads=" + getNumSlideDownloads());
			requestURL.append("&numPresViews=" + getNumPresViews());
			requestURL.append("&numSlideViews=" + getNumSlideViews());
			requestURL.append("&deviceType=" + getDeviceType());
			requestURL.append("&manufacturer=" + URLEncoder.encode(String.valueOf(Build.MANUFACTURER), "UTF-8"));
			// This value is the count of distinct annotated note rows, not the total number of
			// annotations.
			requestURL.append("&numAnnotations=" + getNumUniqueSlidesAnnotated());
	
			URL url = new URL(requestURL.toString());
			
			// Reading the connection's input stream is what sends the request; the response is
			// then read byte by byte through an 8 KB buffer until the end.
			URLConnection ucon = url.openConnection();
			is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is, 8192);

			ByteArrayBuffer baf = new ByteArrayBuffer(300);
			int current = 0;
			while((current = bis.read()) != -1){
				baf.append((byte)current);
			}

			/* Convert the Bytes read to a String. */
			String s =new String(baf.toByteArray());
	    } catch (Exception e) {
	    	// Any failure, whether in encoding, building the URL or the network, is printed and
	    	// the send is dropped, but the helper is still closed below.
	    	e.printStackTrace();
	    } finally {
	    	if (is != null) {
	    		try {
					is.close();
				} catch (Exception e) {
				}
	    	}
	    }
	    // Sits outside the try so the helper is closed whether or not the request succeeded.
	    databaseHelper.close();
	}
	
	
	
	//***********************************************
	//				Data Queries
	//***********************************************
	
	private int getDeviceType() {
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// PHONE_TYPE_NONE means no voice radio, which maps to the tablet code 2; any other phone
		// type maps to 1.
		return tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE ? tabletDeviceType : phoneDeviceType;
	}
	
	private int getNumNotes() {
		int count = -1;
		try {

			count = NotesQueries.countWithNotes(databaseHelper, buildAccountFilter());
		} catch (SQLException e) {
		}
		
		return count;
	}
	
	/**
	 * Uses SQL notations to get all the unique slides with annotations
	 * @return
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	private int getNumUniqueSlidesAnnotated() {
		int size = -1;
		try {
			// Selects the distinct notesData_id values in the coords table for this account; for
			// example, three coords rows on one note and one on another give a size of 2.
			HashMap<String, String> filter = buildAccountFilter();

			Dao coordsDao = databaseHelper.getCoordsDataDao();
			QueryBuilder queryBuilder = coordsDao.queryBuilder().distinct().selectColumns("notesData_id");

			// The isNotNull("id") clause gives the chain a first term, so every filter key can be
			// added with and() without a special case for the first one.
			Where where = queryBuilder.where();
			
			where.isNotNull("id");

			for (String field : filter.keySet()) {
				where.and().eq(field, filter.get(field));
			}

			List coordsList = coordsDao.query(queryBuilder.prepare());
			size= coordsList.size();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return size;
	}
	
	
	private int getNumSlideViews() {
		int count = -1;
		try {
			// Any exception, not only SQLException, leaves the count at -1.
			count = NotesQueries.countAll(databaseHelper, buildAccountFilter());
		} catch (Exception e) {
			//
		}	
		return count;
	}
	
	
	private int getNumPresViews() {
		int count = -1;
		try {
			
			HashMap<String, String> filter = buildAccountFilter();
			// Reset to 0 only after the filter is built, so a failure before this point still
			// returns -1.
			count=0;
			

			Dao<NotesData, String> notesDataDao = databaseHelper.getNotesDataDao();
			QueryBuilder<NotesData, String> queryBuilder = notesDataDao.queryBuilder();

			Where<NotesData, String> where = queryBuilder.where();
			
			where.isNotNull("id");

			for (String field : filter.keySet()) {
				where.and().eq(field, filter.get(field));
			}

			List<NotesData> list = notesDataDao.query(queryBuilder.prepare());
			
			// Each presentation counts once, however many of its slides have a note row.
			ArrayList<String> processedPresenations = new ArrayList<String>();
			// For example, note rows for presentations A, A and B give a count of 2; the list
			// lookup is linear, so the cost grows with the square of the number of rows.
			for (NotesData data : list) {
				if (!processedPresenations.contains(data.getNotesPresentationID())) {
					processedPresenations.add(data.getNotesPresentationID());
					count++;
				}
			}
			
		} catch (Exception e) {
			count = -1;
		}	
		return count;
	}
	
	/**
	 * Counts slide images already present in the image loader's disk cache for every presentation
	 * of this account.
	 */
	private int getNumSlideDownloads() {
		int count = -1;
		try {
			
			ImageLoader imageLoader = ImageLoader.getInstance();
		    
			com.nostra13.universalimageloader.cache.disc.DiscCacheAware discCache = imageLoader.getDiscCache();
		    
		    File cacheImage = null;
			
			
			List<PresentationData> presos = PresentationQueries.listPresentations(databaseHelper, null, null, buildAccountFilter());
			
			//for each preso, for each slide, check to see if the image exists.
			count = 0;
			for (PresentationData data : presos) {
				// Slides are numbered from 1 through getSlidesCount(), and the number is passed as
				// a string into the filename URL built with the config's slide format.
				for (int i=1; i<=data.getSlidesCount(); i++) {
					
					cacheImage = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(data.getFilenameURL(accountDetails, settingsInfo, configInfo.getSlideFmt(), i + ""), discCache);
					
					if (cacheImage != null && cacheImage.exists()) {
						count++;
					}
				}
			}
			
		} catch (Exception e) {
			// Any failure, such as a null configInfo when a slide is checked, discards the partial
			// total and returns -1.
			count = -1;
		}	
		return count;
	}
	
	
	/**
	 * returns the total number of seconds that the app has been active
	 * @return
	 */
	final long getNumActiveSeconds() {
		// Adds up the elapsed times of all TimeSaver rows for this account, taken as milliseconds,
		// and divides by 1000 with truncation: 1500 + 2700 = 4200 ms gives 4 seconds.
		long seconds = -1;
		long millisecs = 0;
		try {
			
			HashMap<String, String> filter = buildAccountFilter();
			

			Dao<TimeSaver, String> tsDao = databaseHelper.getTimeSaverDao();
			QueryBuilder<TimeSaver, String> queryBuilder = tsDao.queryBuilder();

			Where<TimeSaver, String> where = queryBuilder.where();
			
			where.isNotNull("id");

			for (String field : filter.keySet()) {
				where.and().eq(field, filter.get(field));
			}			
			
			List<TimeSaver> list = tsDao.query(queryBuilder.prepare());
			
			
			for (TimeSaver ts : list) {
				millisecs += ts.getElapsedTime();				
			}
			
			seconds = millisecs/1000;
			
		} catch (Exception e) {
			//
		}	
		
		return seconds;
	}
	
	@Override
	public String toString() {
		// Runs every counter query again except presentation views, so it needs accountDetails set
		// and the database helper usable.
		StringBuilder returnString = new StringBuilder();
		
		returnString.append("Analytics ");
		returnString.append("[getDeviceType()=" + getDeviceType() + ", ");
		returnString.append("getAccountKey()=" + accountDetails.getAccountKey() + ", ");
		returnString.append("getClientID()=" + accountDetails.getAccountClientID() + ", ");
		returnString.append("getEventID()=" + accountDetails.getAccountEventID() + ", ");
		returnString.append("getManufacturer()=" + Build.MANUFACTURER + ", ");
		returnString.append("getOS()=Android, ");
		returnString.append("getOSVersion()=" + Build.VERSION.RELEASE + ", ");
		returnString.append("getNumOfNotes()=" + getNumNotes() + ", ");
		returnString.append("getNumAnnotations()=" + getNumUniqueSlidesAnnotated() + ", ");
		returnString.append("getNumOfSlideViews()=" + getNumSlideViews() + ", ");
		returnString.append("getNumOfSlidesDownloaded()=" + getNumSlideDownloads() + ", ");
		returnString.append("getNumActiveSeconds()=" + getNumActiveSeconds() + "]");
		
		return returnString.toString();
	}
	
	/**
	 * Keys are column names, matched with eq in each query; a new map is built on every call.
	 * These app-level IDs differ from the clientID and eventID values sent in the URL.
	 */
	private HashMap<String, String> buildAccountFilter() {
		HashMap<String, String> filter = new HashMap<String, String>();
		
		filter.put("appClientID", accountDetails.getAppClientID());
		filter.put("appEventID", accountDetails.getAppEventID());
		
		return filter;
	}
}
