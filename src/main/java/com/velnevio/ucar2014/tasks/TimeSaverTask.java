/*
 * Runnable that saves one TimeSaver row holding an activity name, end time minus start time, and
 * the event and client IDs. run lowers the thread to background priority, gets the database
 * instance, creates the row and then closes the database; any failure is logged and never
 * rethrown.
 */
package com.velnevio.ucar2014.tasks;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.TimeSaver;
import com.j256.ormlite.dao.Dao;

public final class TimeSaverTask  implements Runnable {
		
	String activityName;
	long elapsedTime;
	Context context;
	String appEventID;
	String appClientID;
	
	public TimeSaverTask(String activityName, long startTime, long endTime, Context context, String appEventID, String appClientID) {
		this.activityName = activityName;
		// Kept in whatever unit the caller used for both times; e.g. 5000 and 8200 give 3200.
		this.elapsedTime = endTime - startTime;
		this.context = context;
		this.appEventID = appEventID;
		this.appClientID = appClientID;
	}
	
	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		try {
		EventScribeDatabase tdb = EventScribeDatabase.getInstance(context);
		Dao<TimeSaver, String> dao = tdb.getTimeSaverDao();

		TimeSaver timeSaver = new TimeSaver();
		timeSaver.setActivityName(activityName);
		timeSaver.setElapsedTime(elapsedTime);
		timeSaver.setAppClientID(appClientID);
		timeSaver.setAppEventID(appEventID);
		
		dao.create(timeSaver);
		tdb.close();
		
		} catch(Exception e) {
			Log.e("TimeSaverTask", "Failed to save time record for " + activityName, e);
		}
		
		return;
	}
}
