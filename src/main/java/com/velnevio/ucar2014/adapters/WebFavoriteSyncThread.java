/*
 * Pushes one booth's new bookmark state to the remote server from a background thread, then saves
 * the booth locally so the sync outcome is stored.
 */
package com.velnevio.ucar2014.adapters;

import com.velnevio.ucar2014.remote.RemoteDataLoader;

import java.sql.SQLException;

final class WebFavoriteSyncThread extends Thread {

	final WebFavoriteClickListener listener;
	
	WebFavoriteSyncThread(WebFavoriteClickListener listener) 
	{
		this.listener = listener;
	}
	
	@Override
	public void run() 
	{
		
		// Unix time in seconds, sent as the date parameter.
		long currentDate			=  System.currentTimeMillis() / 1000L;
		// Same push as BoothFavoriteSyncThread, but account details come from webAccountDetails.
		String favoriteUrl			= String.format("https://www.planner-sync.example/app/planner/FavPushEx.asp?accountKey=%s&eventID=%s&accountID=%s&boothID=%s&isScheduled=%s&date=%s", listener.adapter.webAccountDetails.getAccountKey(),listener.adapter.webAccountDetails.getAccountEventID(),listener.adapter.webAccountDetails.getAccountID(), listener.booth.getBoothID(), listener.booth.getBookmarked(), currentDate);
			
		// A response other than the expected string sets synched to "0"; a match leaves it
		// unchanged.
		if (!RemoteDataLoader.fetchAndCompare(favoriteUrl,"Thornbury")) 
		{
			listener.booth.setSynched("0");
		}
		
		// save the booth locally
		try 
		{ 
			// Saves on both outcomes, which is what stores the "0" when the push fails.
			listener.adapter.dao.update(listener.booth);
		} 
		catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
}
