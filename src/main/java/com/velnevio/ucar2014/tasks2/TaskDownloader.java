package com.velnevio.ucar2014.tasks2;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.remote.RemoteDataLoader;

/**
* Retrieves the task list XML for the conference<br />
* and parses it into the database.<br />
* See {@link #fetchTasks()}
*/
public final class TaskDownloader extends RemoteDataLoader {
	public TaskDownloader(Context ctx, Conference conference)
	{
		super(ctx, conference);		
	}
	
	public final boolean fetchTasks() {
		TaskListXmlHandler handler = new TaskListXmlHandler(context, conference);
		boolean successful = true;
		try {
			String url = String.format("http://www.conference-app.example/app/Tasks/tasks2014-01.asp?EventID=%s&ClientID=%s", getEventId(), getClientId());
			parseXml(url, handler);
			successful = handler.isSuccessful();
		} catch (Exception e) {
			successful = false;
			e.printStackTrace();
		}
		return successful;

	}
}
