/*
 * Runs off the UI thread to push one booth's bookmark state to the remote server, then saves the
 * booth locally again so the sync outcome is stored.
 */
package com.velnevio.ucar2014.adapters;

import com.velnevio.ucar2014.remote.RemoteDataLoader;

import java.sql.SQLException;

/**
 * Background thread to sync the favorite with the server
 */
final class BoothFavoriteSyncThread extends Thread {

	final BoothFavoriteClickListener listener;
	
	BoothFavoriteSyncThread(BoothFavoriteClickListener listener) 
	{
		this.listener = listener;
	}
	
	@Override
	public void run() 
	{

		// Seconds since the epoch, sent as the date parameter.
		long currentDate			= System.currentTimeMillis() / 1000L;
		String favoriteUrl			= String.format("https://www.planner-sync.example/app/planner/FavPushEx.asp?accountKey=%s&eventID=%s&accountID=%s&boothID=%s&isScheduled=%s&date=%s", listener.adapter.accountDetails.getAccountKey(),listener.adapter.accountDetails.getAccountEventID(),listener.adapter.accountDetails.getAccountID(), listener.booth.getBoothID(), listener.booth.getBookmarked(), currentDate);
			
		// A response that does not match the expected string marks the booth unsynched with "0"; a
		// match leaves the synched flag as it was.
		if (!RemoteDataLoader.fetchAndCompare(favoriteUrl,"Thornbury")) 
		{
			listener.booth.setSynched("0");
		}
		
		// save the booth locally
		try 
		{ 
			// Runs on both outcomes; on failure this is what persists the "0" synched flag.
			listener.adapter.dao.update(listener.booth);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
}
