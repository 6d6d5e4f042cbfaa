/*
 * Writes a batch of achievements to the local database and links each to its task; it runs as the
 * Callable handed to the store's DAO batch call. It reads the store's package-visible context,
 * conference and dao fields, stamps every achievement with the conference's client and event ids,
 * saves it, then loads the task by tid and attaches the achievement when the task has none or
 * AppUtils2.isEmptyOrZero accepts its status.
 */
package com.velnevio.ucar2014.tasks.achievements;

import com.velnevio.ucar2014.tasks2.TaskData;
import com.velnevio.ucar2014.tasks2.TaskRepository;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.concurrent.Callable;

final class AchievementBatchWriter implements Callable {

	final AchievementStore store;
	final Iterable achievements;
	
	AchievementBatchWriter(AchievementStore ptsStore, Iterable orderedPonts) {
		store = ptsStore;
		achievements = orderedPonts;
	}

	@Override
	public final Object call() throws SQLException {
		return writeBatch();
	}
	
	private Void writeBatch() throws SQLException {
		
		//Save each achievement and attach it to its task
		TaskRepository ptsRep = new TaskRepository(store.context, store.conference);
		Iterator iterator = achievements.iterator();
		while (iterator.hasNext()) {
			// Elements must be AchievementData; anything else fails the cast and aborts the
			// remaining writes.
			AchievementData achievement = (AchievementData) iterator.next();
			achievement.setAppClientID(store.conference.getClientId());
			achievement.setAppEventID(store.conference.getEventId());
			store.dao.createOrUpdate(achievement);
			
			try {
				
				//Update the Task if necessary
				TaskData task = ptsRep.getTaskById(achievement.getTid());
				if (task.getAchievement() == null 
						|| AppUtils2.isEmptyOrZero(task.getAchievement().getStatus())) {
					task.setAchievement(achievement);
					ptsRep.updateTask(task);
				}
				
			} catch (Exception e) {
				com.crashlytics.android.Crashlytics.log("Task for Achievement tid does not exist: " + achievement.getTid());
				com.crashlytics.android.Crashlytics.logException(e);
			}
			
		}
		
		ptsRep.close();
		return null;
		
	}

}
