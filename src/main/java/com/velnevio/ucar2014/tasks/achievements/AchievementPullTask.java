/*
 * Downloads the achievements feed for the current event, client and account and parses it with
 * AchievementXmlHandler, which saves the results as it goes. pullAchievements returns true only
 * when parsing finishes without throwing and the handler reports success; any exception is printed
 * and yields false.
 */
package com.velnevio.ucar2014.tasks.achievements;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.remote.RemoteDataLoader;

public final class AchievementPullTask extends RemoteDataLoader {

	public AchievementPullTask(Context context, Conference conference) {
		
		super(context, conference);

	}
	
	public final boolean pullAchievements() {

		boolean success = false;
		AchievementXmlHandler xmlHandler = new AchievementXmlHandler(context, conference);

		try {

			String achievementURL = "https://www.conference-app.example/app/Tasks/achievementsPull2014-01.asp?eventID=" 
					+ getEventId() + "&clientID=" + getClientId() + "&AccountID=" + conference.getAccount().getAccountID();
			parseXml(achievementURL, xmlHandler);
			success = xmlHandler.isSuccessful();
			
		} catch (Exception e) {

			e.printStackTrace();

		}

		return success;

	}
	
}
