package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

/**
 * Flips a poster's bookmark and stores it locally, then pushes it to the server off the UI thread.
 */
final class PosterBookmarkListener implements View.OnClickListener {

	final PosterListAdapter2 parentAdapter;
	PosterData poster = null;
	
	public PosterBookmarkListener(PosterListAdapter2 parentAdapter, PosterData p) {
		this.parentAdapter = parentAdapter;
		this.poster = p;
	}
	
	@Override
	public final void onClick(View view) {

		// If the poster is already bookmarked
		if (AppUtils2.isOne(poster.getBookmarked())) {
			// Change the image to the unclicked star
			parentAdapter.imageLoader.displayImage("drawable://2130837655", 
					(ImageView) view, parentAdapter.displayOptions);
			// Remove the bookmark
			poster.toggleBookmark(parentAdapter.accountDetails, false);
		} else {
			parentAdapter.imageLoader.displayImage("drawable://2130837657", 
					(ImageView) view, parentAdapter.displayOptions);
			poster.toggleBookmark(parentAdapter.accountDetails, true);
		}
		
		// Update the db
		try {
			parentAdapter.dao.update(poster);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// The thread starts after the local write, and its own update saves the synced state on
		// top. The network call stays off the click's UI thread.
		new PosterNotesThread(this).start();
		
	}
}
