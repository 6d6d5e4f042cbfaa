/*
 * Builds a form with account, event, client, task and answer fields, adds a status flag from
 * checking the answer, and posts it as multipart to the server, returning postMultipart's boolean.
 */
package com.velnevio.ucar2014.tasks2;

import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.util.PushClient;

import java.util.HashMap;

/**
 * Sends a task answer to the server as an achievement.
 */
public final class AchievementPusher
	extends PushClient {

	public static boolean pushAchievement(final AccountDetails accountDetails,
			final TaskData task,
			final String answer) {
		
		HashMap formValues = new HashMap();

		formValues.put("accountID", accountDetails.getAccountID());
		formValues.put("eventID", task.getAppEventID());
		formValues.put("clientID", task.getAppClientID());
		formValues.put("taskID", task.getId());
		formValues.put("answer", answer);
		
		//Check if correct
		if(answer.equals(task.getCorrect()))
		{
			formValues.put("status", "1");
		}
		else
		{
			formValues.put("status", "0");			
		}

		return postMultipart("http://www.conference-app.example/app/tasks/AchievementPush2014-01.asp",
				formValues);
	}

}
