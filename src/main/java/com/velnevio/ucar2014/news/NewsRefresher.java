/*
 * Pulls news updates for a conference from the remote feed. refresh looks up the stored item with
 * the highest uts and sends its value as the UTS parameter, or "0" when nothing is stored. It then
 * streams the response through a NewsXmlHandler, which saves the parsed items. It returns the
 * handler's success flag, or false if any exception occurs.
 */
package com.velnevio.ucar2014.news;

import android.content.Context;

import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.remote.RemoteDataLoader;

/**
 * Refreshes the News for this conference
 * 
 */
public final class NewsRefresher extends RemoteDataLoader {
	
	public NewsRefresher(Context context, Conference conference) {
		super(context, conference);
	}

	public final boolean refresh() {

		boolean downloadSuccessful = false;
		
		String requestUrl;
		
		NewsXmlHandler handler = new NewsXmlHandler(context,
				conference);
		
		try {

			NewsDataManager repository = new NewsDataManager(context, conference);

			NewsData latest = repository.findLatest();
		
			String uts = latest == null ? "0" : latest.getUts();
			requestUrl = String.format(
					"http://www.newsfeed.example/app/news/news2014-01.asp?eventID=%s&clientID=%s&AccountID=%s&UTS=%s",
					getEventId(), getClientId(), conference.getAccount().getAccountID(), uts);
			parseXml(requestUrl, handler);
			downloadSuccessful = handler.isSuccessful();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return downloadSuccessful;
	}
}
