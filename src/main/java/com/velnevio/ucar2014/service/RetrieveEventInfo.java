/*
 * IntentService that pulls event data for one conference into the local database and records each
 * successful step on the account. onHandleIntent reads the conference extra, then either runs a
 * single step chosen by onlyOption (0 config, 1 app users, 2 messages) or, when online, runs the
 * full sequence: config, exhibitors, schedule, speakers and presentations, bookmarks, posters,
 * attendees, app users and messages, notes, tasks, news, then the download-all service. Each
 * success flag is saved through saveAccount and pushed to EventScribeApplication; a failure toasts
 * only if that step never succeeded before. With no config or no network it sleeps 20 seconds and
 * starts itself again.
 */
package com.velnevio.ucar2014.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.MessageData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.news.NewsRefresher;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.tasks2.TaskDownloader;
import com.velnevio.ucar2014.tasks.achievements.AchievementPullTask;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.Navigator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

/**
 * As an IntentService, intents are handled one at a time on a worker thread, so the blocking
 * downloads and sleeps here stay off the main thread.
 */
public class RetrieveEventInfo extends IntentService {

	/**
	 * Set in onCreate and closed in onDestroy; every DAO used below comes from it.
	 */
	EventScribeDatabase dbHelper = null;
	/**
	 * Replaced by each handled intent; every account read and write goes through its account
	 * object.
	 */
	private Conference conference = null;
	private RemoteDataLoader eventDownloader = null;
	/**
	 * Assigned and returned by loadConfigInfo; the full sync returns early to retry while it is
	 * null.
	 */
	private ConfigInfo configInfo = null;

	public RetrieveEventInfo() {
		super("RetrieveEventInfo");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		dbHelper = EventScribeDatabase.getInstance(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Saving comes before closing because saveAccount writes through dbHelper.
		saveAccount();
		dbHelper.close();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onHandleIntent(Intent intent) {

	    // Every later step reads this conference's account, so the extra must be present.
	    conference = (Conference)intent.getSerializableExtra("conferenceExtra");
		eventDownloader = new RemoteDataLoader(getApplicationContext(), conference);

	    // Defaults to -1 when absent, which falls through to the full sync; 0, 1 and 2 run one
	    // step only and skip the online check.
	    int onlyOption = intent.getIntExtra("onlyOption", -1);
	    if (onlyOption == 0) {
	    	downloadConfigInfo();
	    } else if (onlyOption == 1) {
	    	downloadAppUsers();
	    } else if (onlyOption == 2) { 
	    	syncMessages();
	    } else if (AppUtils.isOnline(this) == true) {
			downloadConfigInfo();
			// The download result is not used; what decides is whether a config row for this
			// client and event exists locally, possibly from an earlier run.
			configInfo = loadConfigInfo();
			
			if (configInfo == null) {
				waitAndRetry();
				return;
			}
			
			
			boolean ok = true;
			if (configInfo.hasExhibitors()) {
			
				ok = eventDownloader.downloadExhibitors();
				if (!ok) {
					// Toasts only when exhibitors never succeeded, so a failed refresh after an
					// earlier success stays silent.
					if (!conference.getAccount().isExhibitorsDownloaded()) {
						showDownloadError();
					}
				} else {
					conference.getAccount()
						.setExhibitorsDownloaded(true);
					saveAccount();
					EventScribeApplication.setAccountDetails(conference.getAccount());
				}
			}
			
			RemoteDataLoader localRef = eventDownloader;
			ok = localRef.downloadSchedule();
			// Each later download runs only if all earlier ones succeeded; for example, if
			// downloadSchedule fails, speakers and presentations are skipped and ok stays false.
			ok = ok == true ? localRef.downloadSpeakers() : ok;
			ok =  ok == true ? localRef.downloadPresentations() : ok;
			
			if (ok) {
				conference.getAccount().setEventInfoDownloaded(true);
				saveAccount();
				EventScribeApplication.setAccountDetails(conference.getAccount());
				try {
					Dao<PresentationData, String> dao = dbHelper.getPresentationDataDao();
					QueryBuilder<PresentationData, String> pgDataQb = dao.queryBuilder();
					Where<PresentationData, String> pgDataWhere = pgDataQb.where();
					// Selects this client's and event's presentations whose authorsDisplay is
					// empty or null, so only those get a rebuilt author line.
					pgDataWhere.and(
							pgDataWhere.eq("appClientID", conference.getAccount().getAppClientID()),
							pgDataWhere.eq("appEventID", conference.getAccount().getAppEventID()),
							pgDataWhere.or(
									pgDataWhere.eq("authorsDisplay", ""),
									pgDataWhere.isNull("authorsDisplay")));
					
					PreparedQuery<PresentationData> preparedQuery = pgDataQb.prepare();
					List<PresentationData> pdatas = dao.query(preparedQuery);
					
					Dao speakerDao = dbHelper.getPresenterDataDao();
					StringBuilder sb = new StringBuilder();
					for (PresentationData pdata : pdatas) {
						sb.setLength(0);
						// One row per presenter of this presentation, ordered by presenter order,
						// with the full name in column 0; note the ids here come from configInfo,
						// not the account.
						GenericRawResults<String[]> results = speakerDao.queryRaw("select PresenterFullName from PresenterData, ScheduleData where "
								+ "scheduleData.SchedulePresentationID = ?"
								+ " and scheduleData.SchedulePresenterID = presenterData.PresenterID"
								+ " and PresenterData.appEventID = ? and PresenterData.appClientID = ?"
								+ " order by ScheduleData.schedulePresenterOrder",
								String.valueOf(pdata.getPresentationID()),
								String.valueOf(configInfo.getAppEventID()),
								String.valueOf(configInfo.getAppClientID())
								);
						Iterator<String[]> resultIterator = results.getResults().iterator();
						while (resultIterator.hasNext()) {
							String[] next = resultIterator.next();
							sb.append(next[0] + ", ");
						}
						if (sb.length() >= 2) {
							// Trims the trailing separator: presenters A and B build "A, B, " then
							// become "A, B"; with no presenters the value stays empty.
							sb.setLength(sb.length() - 2);
						}
						pdata.setAuthorsDisplay(sb.toString());
						dao.update(pdata);
					}
				} catch (SQLException e) {
					// An SQL error ends the author fill for the remaining presentations; bookmark
					// sync still runs afterwards.
					e.printStackTrace();
				}
				
				// Bookmarks are synced only when event info succeeded in this run.
				syncBookmarks();
			} else {
				if (!conference.getAccount().isEventInfoDownloaded()) {
					showDownloadError();
				}
			}
			
			if (configInfo.hasPosters()) {
				
				ok = eventDownloader.downloadPosters();
				if (!ok) {
					if (!conference.getAccount().isPostersDownloaded()) {
						showDownloadError();
					}
				} else {
					conference.getAccount()
						.setPostersDownloaded(true);
					saveAccount();
					EventScribeApplication.setAccountDetails(conference.getAccount());
				}
				// Poster notes are fetched whether or not the poster download worked.
				eventDownloader.downloadPosterNotes();
			}
			
			if (configInfo.hasAttendees()) {
			
				ok = eventDownloader.downloadAttendees();
				if (!ok) {
					if (!conference.getAccount().isAttendeesDownloaded()) {
						showDownloadError();
					}
				} else {
					conference.getAccount()
						.setAttendeesDownloaded(true);
					saveAccount();
					EventScribeApplication.setAccountDetails(conference.getAccount());
				}
			}
			
			if (configInfo.hasAppUsers()) {
				downloadAppUsers();
				// In the full sequence, messages are synced only when app users are configured,
				// and only after the app-user step.
				syncMessages();
			}
			
			eventDownloader.downloadNotes();
			
			// Records the current time through AppUtils.setBackoffMillis once the core downloads
			// have been attempted.
			AppUtils.setBackoffMillis(System.currentTimeMillis());
			
			if (configInfo.hasTasks()) {				
				new TaskDownloader(getApplicationContext(), conference).fetchTasks();
				new AchievementPullTask(getApplicationContext(), conference).pullAchievements();

				// The tasks flag is set without checking what fetchTasks or pullAchievements did.
				conference.getAccount().setTasksDownloaded(true);
				saveAccount();
			}
		
			NewsRefresher newsRefresher = new NewsRefresher(getApplicationContext(), conference);
			newsRefresher.refresh();
			conference.getAccount().setNewsDownloaded(true);
			saveAccount();
			
			// Reached at the end of every online run that found a config, whatever the earlier
			// steps returned.
			Navigator.startDownloadAllService(getApplicationContext(), conference);

		} else {
			waitAndRetry();
		}
	}
	
	/**
	 * Returns false only when the download failed and config was never downloaded before; a
	 * failure after an earlier success returns true and leaves the account untouched.
	 */
	private boolean downloadConfigInfo() {
		boolean ok;
		ok = eventDownloader.downloadEventInfo();
		if (!ok) {
			if (!conference.getAccount().isConfigInfoDownloaded()) {
				showDownloadError();
				return false;
			}
		} else {
			conference.getAccount().setConfigInfoDownloaded(true);
			saveAccount();
			EventScribeApplication.setAccountDetails(conference.getAccount());
		}
		return true;
	}
	
	/**
	 * Same rule as config: toast only if app users never succeeded, otherwise set the flag, save
	 * and publish the account.
	 */
	private void downloadAppUsers() {
		boolean ok;
		ok = eventDownloader.downloadAppUsers();
		if (!ok) {
			if (!conference.getAccount().isAppUserDownloaded()) {
				showDownloadError();
			}
		} else {
			conference.getAccount().setAppUserDownloaded(true);
			saveAccount();
			EventScribeApplication.setAccountDetails(conference.getAccount());
		}
	}
	
	/**
	 * Finds the stored message with the highest id for this client and event and passes its id to
	 * downloadMessages; with no stored message, "-1" is passed.
	 */
	private void syncMessages() {
		Dao<MessageData, String> messageDao = dbHelper.getMessageDataDao();
		String lastMessageId = "-1";
		
		try {
			QueryBuilder<MessageData, String> messageQb = messageDao.queryBuilder();
			messageQb.orderBy("id", false);
			Where<MessageData, String> messageWhere = messageQb.where();
			messageWhere.eq("appClientID", conference.getAccount().getAppClientID());
			messageWhere.and();
			messageWhere.eq("appEventID", conference.getAccount().getAppEventID());
		
			PreparedQuery<MessageData> preparedMainQuery = messageQb.prepare();
			MessageData mData = messageDao.queryForFirst(preparedMainQuery);
			if (mData != null) {
				lastMessageId = mData.getId();
			}
			
			RemoteDataLoader loader = new RemoteDataLoader(getApplicationContext(), conference);
			loader.downloadMessages(lastMessageId);
		} catch (SQLException e) { }
	}

	/**
	 * Blocks this worker thread for 20000 ms (20 seconds), then starts the event-info service
	 * again with -1 and the same conference; an interrupt starts it immediately instead.
	 */
	@SuppressWarnings("deprecation")
	private void waitAndRetry() {
		try {
			Thread.sleep(20000);
			Navigator.startEventInfoService(this, -1, conference);
		} catch (InterruptedException e) {
			Navigator.startEventInfoService(this, -1, conference);
		}
	}
	
	/**
	 * Makes local presentation and booth bookmarks match the server favorites; skipped unless
	 * config exists, event info was downloaded and, when exhibitors are configured, exhibitors
	 * were too.
	 */
	private synchronized void syncBookmarks(){

		ConfigInfo config = loadConfigInfo();
		
		if (config == null || !conference.getAccount().isEventInfoDownloaded()
				|| (config.hasExhibitors() 
							&& !conference.getAccount().isExhibitorsDownloaded())) {
			return;
		}
	
		String response = fetchFavoritesFile();
	
		if (AppUtils2.isEmptyOrZero(response)) {
			return;
		}
	
		// The first 5 characters are skipped, presentation ids run up to '&', and booth ids start
		// 4 characters after '&'. A response without '&' is ignored.
		if (response.indexOf('&') < 0) {
			return;
		}
		try {
			Dao<PresentationData, String> scheduleDao = dbHelper.getPresentationDataDao();
			scheduleDao.queryBuilder();
			
			QueryBuilder<PresentationData, String> bookmarkQB = scheduleDao.queryBuilder();
			Where<PresentationData, String> bookmarkWhere = bookmarkQB.where();
			// Loads presentations currently bookmarked locally for this client and event.
			bookmarkWhere.eq("bookmarked", "1");
			bookmarkWhere.and();
			bookmarkWhere.eq("appClientID", conference.getAccount().getAppClientID());
			bookmarkWhere.and();
			bookmarkWhere.eq("appEventID", conference.getAccount().getAppEventID());
			
			PreparedQuery<PresentationData> pq = bookmarkQB.prepare();
			
			List<PresentationData> bookmarks = scheduleDao.query(pq);
			
			// Presentation IDs come before the '&', booth IDs after it
			List<String> schedIds = 
				Arrays.asList(response.substring(5, response.indexOf('&')).split(","));
			
			// Local bookmarks missing from the server list are toggled with false and saved; for
			// example, server ids 10,12 and local bookmarks 10 and 11 clear only 11.
			for (PresentationData mark : bookmarks) {
				if (!schedIds.contains(mark.getPresentationID())) {
					mark.toggleBookmark(conference.getAccount(), 
							AppUtils2.getSettingsInfo(getApplicationContext()),
							getEventName2(),
							configInfo,
							false);
					scheduleDao.update(mark);
				}
			}
	
			// clear() drops the earlier conditions, so the second query matches on the server
			// presentation ids alone.
			bookmarkQB.clear();
			bookmarkQB.where().in("presentationID", schedIds.toArray());
			
			List<PresentationData> schedulesToUpdate = scheduleDao.query(bookmarkQB.prepare());
			
			for (PresentationData tUpdate : schedulesToUpdate) {
				//Did not have this one favorited
				if (AppUtils2.isEmptyOrZero(tUpdate.getBookmarked())) {
					tUpdate.toggleBookmark(conference.getAccount(), 
							AppUtils2.getSettingsInfo(getApplicationContext()),
							getEventName2(),
							configInfo,
							true);
					scheduleDao.update(tUpdate);
				}
			}
			
			// Booth bookmarks are rebuilt: every bookmarked booth of this client and event is
			// reset to "0" in one update, then the listed booths are set to "1".
			if (config.hasExhibitors()) {
				Dao<BoothData, String> boothDao = dbHelper.getBoothDataDao();
				UpdateBuilder<BoothData, String> updateBuilder = boothDao.updateBuilder();
		
				updateBuilder.updateColumnValue("bookmarked", "0");
				updateBuilder.where().eq("bookmarked", "1").and().eq("appClientID", conference.getAccount().getAppClientID())
						.and().eq("appEventID", conference.getAccount().getAppEventID());
				boothDao.update(updateBuilder.prepare());
				
				QueryBuilder<BoothData, String> boQb = boothDao.queryBuilder();
				Where<BoothData, String> boWhere = boQb.where();
				// The cast makes the split array the varargs list, so each id becomes its own IN
				// value rather than the array being one value.
				boWhere.in("boothID", (Object[]) response.substring(
						response.indexOf('&') + 4).split(","));
				
				PreparedQuery<BoothData> preparedBoothQuery = boQb.prepare();
				List<BoothData> bData = boothDao.query(preparedBoothQuery);
				for (BoothData bd : bData) {
					bd.setBookmarked("1");
					boothDao.update(bd);
				}
			}
			
			
		} catch (SQLException e) {
			// An SQL error stops the sync partway; rows already updated keep their changes.
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the whole favorites response byte by byte with 5-second connect and read timeouts,
	 * decoding with the platform default charset; any failure returns an empty string.
	 */
	private String fetchFavoritesFile() {
		InputStream is = null;
		
		try {
			URL url;
			URLConnection conn;
			
			url = new URL(String.format("https://www.planner.example/app/planner/FavPull.asp?accountKey=%s&eventID=%s&accountID=%s",
					conference.getAccount().getAccountKey(),
					conference.getAccount().getAccountEventID(), 
					conference.getAccount().getAccountID()));
		 
			conn = url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			is = conn.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is, 8192);
			// 300 is only the starting capacity; the buffer grows as bytes are appended.
			ByteArrayBuffer baf = new ByteArrayBuffer(300);
			int current = 0;
			while ((current = bis.read()) != -1) {
				baf.append((byte) current);
			}
			return new String(baf.toByteArray());		 
	        
		} catch (Exception e) {
			return "";
		} finally {
	        // The stream is closed in finally so it is released on both the return and the
	        // exception path.
	        if (is != null) {
		        try {
					is.close();
				} catch (Exception e) { }
	        }
		}
	}
	
	
	
	/**
	 * Safe to call from the worker thread, because the toast is posted rather than shown directly.
	 */
	private void showDownloadError() {
		// The handler is bound to the main Looper, and the toast runs there.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new RetrieveErrorToast(this));
	}
	
	/**
	 * Repeats the account update until it completes without SQLException, printing each failure,
	 * with no wait between attempts.
	 */
	private void saveAccount() {
		while (true) {
			try {
				dbHelper.getAccountDetailsDao().update(conference.getAccount());
				break;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns the first config row for the account's client and event, or null when none exists;
	 * SQL errors repeat the query the same way saveAccount does.
	 */
	private ConfigInfo loadConfigInfo() {
		while (true) {
			Dao<ConfigInfo, String> dao = dbHelper.getConfigInfoDao();
			QueryBuilder<ConfigInfo, String> configInfoQb = dao.queryBuilder();
			try {
				Where<ConfigInfo, String> configInfoWhere = configInfoQb.where();
				configInfoWhere.eq("appClientID", conference.getAccount().getAppClientID());
				configInfoWhere.and();
				configInfoWhere.eq("appEventID", conference.getAccount().getAppEventID());
				configInfo = dao.queryForFirst(configInfoQb.prepare());
				break;
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return configInfo;
	}
	
	private String getEventName2() {
		return conference.getApp().getEventName();
	}
}
