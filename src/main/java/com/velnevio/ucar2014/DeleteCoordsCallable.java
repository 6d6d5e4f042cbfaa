/*
 * Batch body that deletes the given rows one by one inside callBatchTasks; SyncNotesTask passes
 * the rows it just read from the database.
 */
package com.velnevio.ucar2014;

import com.velnevio.ucar2014.dataset.CoordsData;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

final class DeleteCoordsCallable implements Callable {
	@SuppressWarnings("rawtypes") 
	final List coords;
	@SuppressWarnings("rawtypes") 
	final Dao dao;
	final SyncNotesTask task;
	
	@SuppressWarnings("rawtypes")
	DeleteCoordsCallable(SyncNotesTask t, List coords, Dao d) {
		this.task = t;
		this.coords = coords;
		this.dao = d;
	}
	
	@Override
	public final Object call() throws SQLException {
		for (int i = 0; i < coords.size(); i++) {
			// Records with an id of zero or below are skipped rather than deleted.
			if (((CoordsData)coords.get(i)).getId() > 0)
				dao.delete(coords.get(i));
		}
		
		return null;
	}
}
