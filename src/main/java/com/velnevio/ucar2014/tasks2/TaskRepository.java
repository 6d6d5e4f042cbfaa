package com.velnevio.ucar2014.tasks2;

import android.content.Context;

import com.velnevio.ucar2014.dataaccess.LookupRepository;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the LookupRepository interface for task data.
 * 
 */
public final class TaskRepository
		implements LookupRepository {
	private EventScribeDatabase databaseHelper = null;
	Dao dao = null;
	Conference conference = null;

	public TaskRepository(final Context context, final Conference conference) {
		this.databaseHelper = EventScribeDatabase.getInstance(context);
		this.dao = databaseHelper.getTaskDataDao();
		this.conference = conference;
	}

	public final void saveTasks(final Iterable tasks)
			throws SQLException {
		try {
			dao.callBatchTasks(new TaskBatchSaver(this, tasks));
		} catch (Exception e) {
			throw new SQLException(e);
		}
	}


	public final void updateTask(final TaskData task)
			throws SQLException {
		dao.update(task);
	}

	/**
	 * Query to find the TaskData with this id.
	 * 
	 * @param id
	 *            The TaskData id.
	 * @return the TaskData with this id.
	 * @throws SQLException
	 */
	public final TaskData getTaskById(final String id)
			throws SQLException {

		QueryBuilder queryBuilder = dao.queryBuilder();

		queryBuilder.where().eq("id", id).and()
				.eq("appEventID", conference.getEventId()).and()
				.eq("appClientID", conference.getClientId());

		List results = dao.query(queryBuilder.prepare());

		if (results.size() == 0 || results.size() > 1) {
			throw new SQLException("Invalid number of rows returned: "
					+ results.size() + ".  Should be one");
		}
		return (TaskData) results.get(0);
	}

	
	/**
	 * Query to find the tasks whose id is in a list of ids
	 * 
	 * @param ids
	 *            The list of task ids to search for.
	 * @return List of tasks with an id in the list.
	 * @throws SQLException
	 * 
	 */
	public final List getTasksByIds(final List ids)
			throws SQLException {
		QueryBuilder queryBuilder = dao.queryBuilder();

		queryBuilder.where().eq("appEventID", conference.getEventId()).and()
				.eq("appClientID", conference.getClientId()).and().in("id", ids);
		return dao.query(queryBuilder.prepare());
	}
	
	/**
	 * Query to find the first task, ordered by points, whose group, id or title
	 * matches the key and that has no achievement or one with status "1"
	 * 
	 * @param key
	 *            The group, id or title to match.
	 * @return The matching task, or null if there is none.
	 * @throws SQLException
	 * 
	 */
	public final TaskData findTaskByKey(final String key)
			throws SQLException {

		QueryBuilder queryBuilder = dao.queryBuilder();

		Where where = queryBuilder.where();
		where.and(where.eq("appEventID", conference.getEventId()),
				where.eq("appClientID", conference.getClientId()),
				where.or(where.eq("group", key), where.eq("id", key), where.eq("title", key)));
		queryBuilder.orderBy("points", true);
		
		List tasks = dao.query(queryBuilder.prepare());
		TaskData task = null;
		boolean found = false;
		Iterator i = tasks.iterator();
		
		while (!found && i.hasNext())
		{
			task = (TaskData)i.next();
			if (task.getAchievement() == null || AppUtils2.isOne(task.getAchievement().getStatus()))
			{
				found = true;
			}
		}

		if (!found)
		{
			return null;
		}
		else
		{
			return task;
		}
	}

	public final List findTasksByFields(final HashMap map)
			throws SQLException {
		QueryBuilder queryBuilder = dao.queryBuilder();
		Where where = queryBuilder.where();

		where.eq("appEventID", conference.getEventId()).and()
				.eq("appClientID", conference.getClientId());

		Set keys = map.keySet();
		Iterator i = keys.iterator();
		String key = "";
		while (i.hasNext()) {
			key = (String) i.next();
			where.and().eq(key, map.get(key));
		}

		return dao.query(queryBuilder.prepare());
	}

	/**
	 * Delete task that are in the database but not in the tasks list.
	 */
	public final void deleteMissingTasks(final Iterable tasks) throws SQLException
	{
		List taskIds = new ArrayList();
		TaskData task = null;
		Iterator i = tasks.iterator();
		while (i.hasNext()) {
			task = (TaskData) i.next();
			taskIds.add(task.getId());
		}

		QueryBuilder qb = dao.queryBuilder();

		qb.where()
			.eq("appClientID", conference.getClientId()).and()
			.eq("appEventID", conference.getEventId()).and()
			.notIn("id", taskIds);
		
		List toDelete = dao.query(qb.prepare());
		dao.delete(toDelete);
	}

	@Override
	public final Object findById(final String id) throws SQLException {
		return getTaskById(id);
	}

	@Override
	public final void close() {
		databaseHelper.close();
	}

}
