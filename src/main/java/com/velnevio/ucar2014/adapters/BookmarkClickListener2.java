/*
 * Toggles an AppUser's bookmark flag between "1" and "0" when its icon is tapped, swaps the icon
 * to the drawable for the new state, and saves the user through the owning AppUserAdapter's DAO;
 * nothing is sent to a server.
 */
package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.AppUser;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

/**
 * Click listener to update the bookmarked value when the bookmark icon is clicked.
 * Only saves locally.
 *
 */
final class BookmarkClickListener2 implements View.OnClickListener
{
	
	final AppUserAdapter adapter;
	AppUser user = null;
	
	public BookmarkClickListener2(AppUserAdapter adapter, AppUser user) 
	{
		this.adapter = adapter;
		this.user = user;
	}
	
	public final void onClick(View v)
	{
	
		// toggle bookmark
		String bookmarked = user.getBookmarked();
		// Any value isOne rejects is treated as not bookmarked, so the tap sets "1".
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
		user.setBookmarked(bookmarked);
		
		// A failed update is only logged; the in-memory user and the icon keep the new state.
		try {
			this.adapter.dao.update(user);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
		
}
