/*
 * Saves a slide's in-memory drawing records for one note in the background. syncCoords compares
 * them with the stored rows, first by count and then id by id. On any difference it deletes the
 * stored rows and inserts the in-memory ones in two batches. It then updates the note, starts
 * AutoSyncService when the note's synced value is "0" and returns the freshly queried rows.
 */
package com.velnevio.ucar2014;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.CoordsData;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.service.AutoSyncService;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public final class SyncNotesTask extends AsyncTask {

	final AbstractSlideActivity activity;
	NotesData note = null;
	LinkedList coords = null;
	/**
	 * Written on the background thread and read in onPostExecute on the main thread, so it is
	 * volatile.
	 */
	volatile boolean changed = false;
	
	public SyncNotesTask(AbstractSlideActivity a, LinkedList coords, NotesData note) {
		this.activity = a;
		this.coords = coords;
		this.note = note;
	}
	
	@Override
	protected final Object doInBackground(Object[] params) {
		return syncCoords();
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		if (changed) {
		}
	}
	
	@Override
	protected final void onProgressUpdate(Object[] values) {
	}
	
	@SuppressWarnings("rawtypes")
	private LinkedList syncCoords() {
		Dao coordsDao = activity.dbHelper.getCoordsDataDao();
		Dao notesDao = activity.dbHelper.getNotesDataDao();
		
		changed = false;
		List cfCoords = activity.queryNotes(note);
			
		//compare list sizes
		if (coords.size() != cfCoords.size())
			changed = true;
		else {
			
			// With equal sizes, e.g. three records each, the first position whose ids differ marks
			// the list as changed.
			for (int i = 0; i < coords.size(); i++) {
				CoordsData cd1 = (CoordsData)coords.get(i);
				CoordsData cd2 = (CoordsData)cfCoords.get(i);
				
				// Make sure they are the same stored segments
				if (cd1.getId() != cd2.getId()) {
					changed = true;
					break;
				}
			}
		}
		
		if (changed) {
			// delete first
			try {	
				// A delete failure skips the inserts; the note is still saved below.
				coordsDao.callBatchTasks(new DeleteCoordsCallable(this, cfCoords, coordsDao));
			} catch (SQLException e1) {
				e1.printStackTrace();
				// A failed delete clears changed, so no rows are inserted and the note is not set
				// to "0" here.
				changed = false;
			} catch (Exception e) {
				e.printStackTrace();
				changed = false;
			}

			// then add
			if (changed) try {
				coordsDao.callBatchTasks(new CreateCoordsCallable(this, coordsDao));
				// Setting synced to "0" only after the inserts succeed is what triggers the
				// AutoSyncService start below.
				note.setSynced("0");
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		
		try {
			notesDao.update(note);
		} catch (SQLException e) {

		}
		
		// Runs whenever the note holds "0", whether it was set just now or left from an earlier
		// run.
		if ("0".equals(note.getSynced())) {
			final Context context = activity.getApplicationContext();
			final int syncID      = (int) note.getId();
			final AccountDetails d = activity.getAccountDetails();
			Intent i = new Intent(context, AutoSyncService.class);
			i.putExtra("syncWhat", 3);
			i.putExtra("syncID", syncID);
			i.putExtra("accountDetails", d);
			context.startService(i);
		}
			
		// Returns a fresh query, so newly inserted records come back with the ids the database
		// assigned.
		return new LinkedList(activity.queryNotes(note));
	}
}
