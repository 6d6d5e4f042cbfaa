/*
 * Toggles a booth's bookmark flag between "1" and "0" on tap, swaps the icon to match, saves the
 * booth through the BoothAdapter's DAO, then starts a BoothFavoriteSyncThread that pushes the new
 * state to the server. The thread reads this listener's booth and adapter, so both fields must
 * stay set after onClick returns.
 */
package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

/**
 * Handles updating the Booth that was favorited
 */
final class BoothFavoriteClickListener implements View.OnClickListener
{
	final BoothAdapter adapter;

	BoothData booth = null;
	
	public BoothFavoriteClickListener(BoothAdapter adapter, BoothData booth) 
	{
		this.adapter = adapter;
		this.booth = booth;
	}
	
	public final void onClick(View v)
	{
		
		// toggle bookmark
		String bookmarked = booth.getBookmarked();
		if (AppUtils2.isOne(bookmarked))
		{
			this.adapter.imageLoader.displayImage("drawable://2130837655", (ImageView)v, this.adapter.displayOptions);
			bookmarked = "0";
		}
		else
		{
			this.adapter.imageLoader.displayImage("drawable://2130837657", (ImageView)v, this.adapter.displayOptions);
			bookmarked = "1";
		}
		
		// update local db
		booth.setBookmarked(bookmarked);
		
		// A failed local save is only logged, and the sync thread still starts.
		try {
			this.adapter.dao.update(booth);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// sync update with server
		Thread thr = new BoothFavoriteSyncThread(this);
		thr.start();
	}	

}
