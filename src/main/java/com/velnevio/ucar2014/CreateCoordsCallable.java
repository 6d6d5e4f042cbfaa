/*
 * Batch body that SyncNotesTask runs after the old rows are deleted: each in-memory record in the
 * task's list is linked to the task's note and inserted. An SQLException stops the loop and passes
 * to callBatchTasks.
 */
package com.velnevio.ucar2014;

import com.velnevio.ucar2014.dataset.CoordsData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.concurrent.Callable;

final class CreateCoordsCallable implements Callable {
	@SuppressWarnings("rawtypes")
	final Dao dao;
	final SyncNotesTask task;
	
	@SuppressWarnings("rawtypes")
	CreateCoordsCallable(SyncNotesTask t, Dao d) {
		this.task = t;
		this.dao = d;
	}
	
	@Override
	public final Object call() throws SQLException {
		for (int i = 0; i < task.coords.size(); i++) {
			CoordsData d = (CoordsData)task.coords.get(i);
			d.setNotesData(task.note);
			dao.create(d);
		}
		
		return null;
	}
}
