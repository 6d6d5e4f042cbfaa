/*
 * Lists the stored photos of the current account's client and event, ordered by id, and can narrow
 * them to bookmarked ones when the base screen's bookmark filter is on. search keeps the query
 * result in the photos field. showResults binds the same results to a BoothListAdapter and
 * attaches a swipe detector, and onListItemClick reads photos to open PhotoViewActivity on the
 * whole list at the tapped position.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velnevio.ucar2014.adapters.BoothListAdapter;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.dataset.PhotoData;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.listeners.SwipeDetector;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PhotoSearchActivity extends BaseSearchScreen {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// Casts the list that search stored, so it relies on search having run and on the dao
		// result being an ArrayList.
		@SuppressWarnings("unchecked")
		ArrayList<PhotoData> photoList = (ArrayList<PhotoData>) photos;
		
		Intent viewIntent = new Intent(this, PhotoViewActivity.class);
		viewIntent.putExtra("position", position);
		// The whole list goes with the intent so the viewer can page through every result,
		// starting from the tapped one.
		viewIntent.putExtra("photos", photoList);
		startActivity(viewIntent);

	}

	Dao dao = null;
	ListAdapter adapter = null;
	List photos = null;
	
	@Override
	public final List search(CharSequence constraint) {

		try {
			dao = dbHelper.getPhotoDataDao();
			
			QueryBuilder macroQb = dao.queryBuilder();
			Where qb = macroQb.where();
			macroQb.orderBy("id",true);
			
			// An always-true first condition lets each later filter be added uniformly with and(),
			// whether or not the bookmark filter is on.
			qb.isNotNull("id");
			
			if (bookmarkFilterOn) {
				qb.and().eq("bookmarked", "1");
			}

			// Keeps results to the current account's client and event.
			qb.and().eq("appClientID", getAccountDetails().getAppClientID())
					.and().eq("appEventID", getAccountDetails().getAppEventID());

			PreparedQuery<PhotoData> preparedQuery = macroQb.prepare();
			photos = (List<PhotoData>) dao.query(preparedQuery);
			
	        return photos;
	        
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only after an SQLException, whose stack trace has been printed.
		return null;
	}

	@Override
	public final boolean showsBanner() {
		return true;
	}

	@Override
	public final boolean usesSearchBox() {
		return false;
	}

	@Override
	public final boolean hasBookmarkButton() {
		return true;
	}

	@Override
	public final void showResults(List results) {
		adapter = new BoothListAdapter(this, R.layout.listable_row_photo, results, 0, 
				DisplayOptions.createDisplayOptionsLarge());
		setListAdapter(adapter);

		// Set up swipe detection for the list items
		
		ListView lv = getListView();
		
		// The same detector is both the list's touch listener and an argument to the item click
		// listener, so that listener has access to what the detector recorded.
		SwipeDetector swipeDetector = new SwipeDetector();
		lv.setOnTouchListener(swipeDetector);
		
		lv.setOnItemClickListener(new PhotoSearchItemClickListener(this, swipeDetector, lv));
		
	}

}
