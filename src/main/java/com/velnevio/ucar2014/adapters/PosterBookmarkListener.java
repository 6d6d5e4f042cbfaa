package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Flips a poster's bookmark and stores it locally, then pushes it to the server off the UI thread.
 */
final class PosterBookmarkListener implements View.OnClickListener {

	private static final ExecutorService SYNC_EXECUTOR = Executors.newSingleThreadExecutor();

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
		
		// The task is queued after the local write and runs in click order, and its own update saves
		// the synced state on top. The network call stays off the click's UI thread.
		SYNC_EXECUTOR.execute(new PosterNotesThread(this));
		
	}
}
