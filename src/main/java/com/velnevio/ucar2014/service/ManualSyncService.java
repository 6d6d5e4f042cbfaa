/*
 * Uploads each note whose synced column is "0" through NotesUploader, using the application-wide
 * account details and config, and sets synced to "1" on every note the uploader reports success
 * for. A success toast is posted after the loop, even if some uploads returned false; offline,
 * only a not-ready toast is posted. A SQLException stops the remaining notes and is logged.
 */
package com.velnevio.ucar2014.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.remote.NotesUploader;
import com.velnevio.ucar2014.util.AppUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;
import java.util.List;

public class ManualSyncService extends IntentService {
	Handler handler = null;
	Dao dao = null;
	EventScribeDatabase dbHelper = null;

	public ManualSyncService() {
		super("ManualSyncService");
		// The system constructs the service on the main thread, so this Handler is bound to the
		// main Looper and the toasts posted from the worker thread are shown there.
		handler = new Handler();
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	public void onDestroy() {
		super.onDestroy();
		dbHelper.close();
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		dbHelper = EventScribeDatabase.getInstance(this);

		if (AppUtils.isOnline(this)) {

			try {
				// Find the notes that are not synced yet
				dao = dbHelper.getNotesDataDao();
				QueryBuilder queryBuilder = dao.queryBuilder();
				queryBuilder.where().eq("synced", "0");

				List allNotes = dao.query(queryBuilder.prepare());

				// Push each note the way AutoSyncService does and mark it synced
				for (Object note : allNotes) {
					if (NotesUploader.uploadNotes(dbHelper, ImageLoader.getInstance(), (NotesData) note,
							EventScribeApplication.getAccountDetails(), EventScribeApplication.getConfigInfo())) {
						((NotesData) note).setSynced("1");
						// Each note is updated right after its own upload, so notes already marked
						// stay marked if a later note throws.
						dao.update(note);
					}
				}

				handler.post(new SyncSuccessToast(ManualSyncService.this));

			} catch (SQLException e) {
				Log.e("ManualSyncService", "Manual sync failed", e);
			}
		} else {
			handler.post(new InternetNotReadyToast(this));
		}
	}
}
