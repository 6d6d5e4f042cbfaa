/*
 * Pushes locally changed notes, booths, presentations and posters to the conference server and
 * marks the rows that succeed as synced. onHandleIntent loads the account's ConfigInfo and reads
 * syncWhat and syncID, then sync dispatches: 0 runs all four kinds, 1 runs booths, 2
 * presentations, 3 notes and 4 posters, and any other value does nothing. The database helper is
 * opened in onCreate and closed in onDestroy, so every intent this instance handles shares it.
 * When the device is offline, a DelayedSyncThread is started with the same arguments instead.
 */
package com.velnevio.ucar2014.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.remote.NotesUploader;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.PushClient;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.List;

public class AutoSyncService extends IntentService {
	
	public AutoSyncService() {
		super("AutoSyncService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	EventScribeDatabase databaseHelper = null;
	
	// how long to wait before trying again
	int retryDelay = 3000;
	
	// account this sync is running for
	AccountDetails accountDetails = null;
	
	@Override
	public void onCreate() {
		super.onCreate();

		databaseHelper = EventScribeDatabase.getInstance(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (databaseHelper != null) {
			databaseHelper.close();
		}
	}
	
	@Override
	protected void onHandleIntent(Intent intent) {
		accountDetails = (AccountDetails) intent.getSerializableExtra("accountDetails");
		Dao<ConfigInfo, String> configinfoDao = databaseHelper.getConfigInfoDao();
		QueryBuilder<ConfigInfo, String> configinfoQB = configinfoDao.queryBuilder();
		try {
			// The config row is matched on the account's appClientID and appEventID; on
			// SQLException the field keeps whatever it held before.
			configinfoQB.where().eq("appClientID", accountDetails.getAppClientID()).and().eq("appEventID", accountDetails.getAppEventID());
			configInfo = configinfoDao.queryForFirst(configinfoQB.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		int what = 0;
		int id = -1;
		
		if (intent != null) {
			// The defaults 0 and -1 mean sync every kind and select every unsynced row rather than
			// a single one.
			what = intent.getIntExtra("syncWhat", 0);
			id = intent.getIntExtra("syncID", -1);
		}
		
		sync(what, id);
	}
	
	ConfigInfo configInfo = null;
	
	final void sync(int what, int id) {
		// do the entries in SYNC
		if(AppUtils.isOnline(this)) {
			retryDelay = 3000;
			if(what == 0) {
				// The same id is matched against different columns: id for notes, presentationID
				// for presentations and posterID for posters. syncBooths ignores it.
				syncNotes(id);
				syncBooths();
				syncPresentations(id);
				syncPosters(id);
			} else if(what == 1) {
				syncBooths();
			} else if(what == 2) {
				syncPresentations(id);
			} else if(what == 3) {
				syncNotes(id);
			} else if(what == 4) {
				syncPosters(id);
			}
		}
		// if no net connection, wait and try again
		else {
			DelayedSyncThread dst = new DelayedSyncThread(this,what,id);
			dst.start();
		}
	}
	
	private void syncNotes(int id) {
		try {
			Dao<NotesData, String> notesDataDao = databaseHelper.getNotesDataDao();
			QueryBuilder<NotesData, String> qb = notesDataDao.queryBuilder();
			// With -1, every row whose synced value is "0" is selected; otherwise only the row
			// with that id is selected, whatever its status.
			if(id == -1) {
				qb.where().eq("synced", "0");
			}
			else {
				qb.where().eq("id", id);
			}
			List<NotesData> unsynced = notesDataDao.query(qb.prepare());
			
			for(NotesData note : unsynced) {
				// if the push was successful
				if(NotesUploader.uploadNotes(databaseHelper, ImageLoader.getInstance(), note, accountDetails, configInfo)) {
					note.setSynced("1");
				}
				// else it failed, so set it to try again later
				else {
					note.setSynced("0");
				}
				
				// and we update the field
				notesDataDao.update(note);
			}
		} catch (SQLException e) {
			// A SQLException stops the loop, and the remaining notes stay as they were.
			e.printStackTrace();
		}
	}
	
	private void syncBooths() {
		try {
			Dao<BoothData, String> boothDataDao = databaseHelper.getBoothDataDao();
			QueryBuilder<BoothData, String> qb = boothDataDao.queryBuilder();
			// Booths and presentations use the column "synched", while notes and posters use
			// "synced".
			qb.where().eq("synched", "0");
			
			List<BoothData> unsynced = boothDataDao.query(qb.prepare());
			
			for(BoothData booth : unsynced) {
				// creating source string for push
				String source = String.format("http://www.conference.example/app/planner/FavPushEx.asp"+
						"?accountKey=%s&eventID=%s&accountID=%s&boothID=%s&isScheduled=%s&date=%s", 
						accountDetails.getAccountKey(),
						accountDetails.getAccountEventID(),
						accountDetails.getAccountID(), 
						booth.getBoothID(),
						booth.getBookmarked(),
						(System.currentTimeMillis() / 1000L));
				
				// Success is decided by comparing the fetched response with a fixed string; only
				// successful booths are updated, so failed ones keep "0" and are retried next
				// time.
				if(RemoteDataLoader.fetchAndCompare(source, "Sampleton")) {
					booth.setSynched("1");
					boothDataDao.update(booth);
				}
			}
		} catch (Exception e) {
			// nothing
		}
	}
	
	private void syncPresentations(int id) {
		
		try {
						Dao<PresentationData, String> presentationDataDao = databaseHelper.getPresentationDataDao();
						QueryBuilder<PresentationData, String> qb = presentationDataDao.queryBuilder();
						if(id == -1) {
							qb.where().eq("synched", "0");
						}
						else {
							qb.where().eq("presentationID", id);
						}
						List<PresentationData> unsynced = presentationDataDao.query(qb.prepare());
						
						for(PresentationData presentation : unsynced) {
							// creating source string for push
							String source = String.format("http://www.conference.example/app/planner/FavPush2013-01.asp"+
									"?accountKey=%s&eventID=%s&accountID=%s&presentationID=%s&isScheduled=%s&date=%s", 
									accountDetails.getAccountKey(),
									accountDetails.getAccountEventID(),
									accountDetails.getAccountID(), 
									presentation.getPresentationID(),
									presentation.getBookmarked(),
									(System.currentTimeMillis() / 1000L));
							
							if(RemoteDataLoader.fetchAndCompare(source, "Sampleton")) {
								presentation.setSynched("1");
								presentationDataDao.update(presentation);
							}
						}
					} catch (Exception e) {
						// nothing
					}		
	}
	
	private void syncPosters(int id) {

		try {
						Dao<PosterData, String> posterDataDao = databaseHelper.getPosterDataDao();
						QueryBuilder<PosterData, String> qb = posterDataDao.queryBuilder();
						if(id == -1) {
							qb.where().eq("synced", "0");
						}
						else {
							qb.where().eq("posterID", id);
						}
						List<PosterData> unsynced = posterDataDao.query(qb.prepare());
						
						for(PosterData posterData : unsynced) {
							// creating source string for push
							String source = String.format("http://www.conference.example/app/posters/PosterNotesPushWIthImage.asp"+
									"?EventID=%s&ClientID=%s&AccountID=%s&posterid=%s&AccountKey=%s&posterBookmark=%s", 
									accountDetails.getAccountEventID(),
									accountDetails.getAccountClientID(),
									accountDetails.getAccountID(), 
									posterData.getPosterID(),
									accountDetails.getAccountKey(),
									posterData.getBookmarked());
							
							// A poster counts as synced only when both the bookmark push and the
							// notes push succeed; a poster with null notes treats the notes part
							// as done.
							boolean posterdataSynced = RemoteDataLoader.fetchAndCompare(source, "Sampleton");
							boolean notesSynced = false;
							
							if (posterData.getNotes() != null) {
								notesSynced = PushClient.pushPosterNotes(accountDetails, posterData.getPosterID(), posterData.getNotes());
							}else {
								notesSynced = true;
							}
							
							try {
								// The refresh reloads the row before the flag is set, so changes
								// stored in the database while the pushes ran are written back
								// along with the flag instead of being overwritten by stale
								// fields.
								posterDataDao.refresh(posterData);
								if (posterdataSynced && notesSynced) {
									
									posterData.setSynced("1");
								} else {
									posterData.setSynced("0");
								}
								// A SQLException here affects only this poster, and the loop goes
								// on to the next one.
								posterDataDao.update(posterData);
							} catch (SQLException e) {
				
							}
						}
					} catch (Exception e) {
						// nothing
					}		
	}
}
