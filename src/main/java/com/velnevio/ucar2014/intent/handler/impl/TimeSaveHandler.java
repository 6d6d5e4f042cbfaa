/*
 * Saves one timing record from the Intent's activity name, elapsed time and conference into the
 * TimeSaver table. It uses the shared EventScribeDatabase and closes it afterwards.
 */
package com.velnevio.ucar2014.intent.handler.impl;

import android.content.Context;
import android.content.Intent;

import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.TimeSaver;
import com.velnevio.ucar2014.intent.handler.IntentHandler;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public final class TimeSaveHandler implements IntentHandler {

	private Context context = null;
	
	public TimeSaveHandler(Context context) {
		this.context = context;
	}

	@Override
	public final void handle(Intent intent) {
		Conference e = (Conference) intent.getSerializableExtra("conferenceExtra");
		String activityName = intent.getStringExtra("activityName");
		// Falls back to 0 when the extra is absent, so a record is still written with zero elapsed
		// time.
		long elapseTime = intent.getLongExtra("elapseTime", 0L);
		EventScribeDatabase databaseHelper;
		databaseHelper = EventScribeDatabase.getInstance(context);
		Dao<TimeSaver, String> dao;
		
		dao = databaseHelper.getTimeSaverDao();
		
		try {
			TimeSaver method = new TimeSaver();
			method.setActivityName(activityName);
			method.setElapsedTime(elapseTime);
			// Client and event ids come from the conference extra, so the Intent must carry one
			// under conferenceExtra.
			method.setAppClientID(e.getClientId());
			method.setAppEventID(e.getEventId());

			// Inserts one new row on every call; nothing is updated or de-duplicated.
			dao.create(method);
		} catch (SQLException e1) { }

		databaseHelper.close();
	}

	@Override
	public final void release() {
		context = null;
	}
}
