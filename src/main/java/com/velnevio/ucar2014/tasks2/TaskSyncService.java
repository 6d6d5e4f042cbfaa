package com.velnevio.ucar2014.tasks2;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.tasks.achievements.AchievementStore;
import com.velnevio.ucar2014.util.AppUtils;

import java.sql.SQLException;

/**
* The service sends a task answer to the server and stores its synced state.
*/
public class TaskSyncService extends IntentService {
	// Database helper
	EventScribeDatabase databaseHelper = null;
	
		
	// Retry time
	int retryDelay = 3000;
	

    // Conference of the task being synced

    private Conference conference = null;

    // Answer selected for the task

    private String selectedAnswer = null;

    // Task being synced

    private TaskData task = null;

	/**
	* Constructor passing string name
	*/
	public TaskSyncService() {
		super("TaskSyncService");
	}

	/**
	* Read the task, conference and answer from the intent<br />
	* and sync the task
	*/
	@Override
	protected void onHandleIntent(Intent intent) {
        conference = (Conference) intent.getSerializableExtra("conference");
        selectedAnswer = intent.getStringExtra("selectedAnswer");
        task = (TaskData) intent.getSerializableExtra("task");
        
        syncTask();
		
	}

    /*

     * Perform upload task

     */

    final void syncTask()

    {

        if(AppUtils.isOnline(this))

        {

            retryDelay = 3000; //Reset the delay interval for future failures



            AchievementStore as = new AchievementStore(getApplicationContext(), conference);

            TaskRepository tr = new TaskRepository(getApplicationContext(), conference);

            try {

                // Store whether the push succeeded as the synced flag

                if(AchievementPusher.pushAchievement(conference.getAccount(), task, selectedAnswer)) {

                    task.setSynced("1");

                }

                else

                {

                    task.setSynced("0");

                }

                tr.updateTask(task);

            } catch (SQLException e) {

                e.printStackTrace();

            }

            finally {
                as.close();
                tr.close();

            }

        }

        else

        {

            Thread updateThread = new DelayedSyncThread(this);

            updateThread.start();

        }

    }

	/**
	* Create database instance
	*/
	@Override
	public void onCreate() {
		super.onCreate();		
		databaseHelper = EventScribeDatabase.getInstance(this);
	}
	
	/**
	* Close database instance
	*/
	@Override
	public void onDestroy() {
		super.onDestroy();	
		if (databaseHelper != null)
		{
			databaseHelper.close();
		}
	}

	/** {@inheritDoc} */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
