/*
 * Runs inside the repository's batch call: for each task it copies achievement and failed time
 * from a stored task with the same id, stamps the conference's client and event ids, then creates
 * or updates the row.
 */
package com.velnevio.ucar2014.tasks2;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.Callable;

/**
* Batch insert operation for task
*/
final class TaskBatchSaver implements Callable {
	final TaskRepository repository;
	final Iterable tasks;

	TaskBatchSaver(final TaskRepository repository, final Iterable tasks) {
		this.repository = repository;
		this.tasks = tasks;
	}

	/** {@inheritDoc} */
	@Override
	public final Object call() throws SQLException {
		TaskData task = null;
		TaskData existingTask = null;
		Iterator i = tasks.iterator();
		while (i.hasNext()) {
			task = (TaskData) i.next();
			// Check for existing task
			existingTask = (TaskData) repository.dao.queryForSameId(task);
			// If a task found transfer achievement properties to new task
			if(existingTask != null)
			{
				// Copying keeps the stored achievement and failed time, so createOrUpdate does not
				// replace them with the incoming task's values.
				task.setAchievement(existingTask.getAchievement());	
				task.setFailedTime(existingTask.getFailedTime());
			}
			task.setAppClientID(repository.conference.getClientId());
			task.setAppEventID(repository.conference.getEventId());
			repository.dao.createOrUpdate(task);
			
		}
		return null;

	}

}
