/*
 * Lists the event's presenters in a searchable list and opens a presenter's bio when a row is
 * tapped. The base search screen passes the typed constraint to search, then hands the returned
 * list to showResults. showResults builds the adapter that onListItemClick reads later, so a tap
 * depends on showResults having run first.
 */
package com.velnevio.ucar2014;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.ucar2014.adapters.BoothSectionAdapter2;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.query.PresenterQueries;
import com.velnevio.ucar2014.interfaces.IPresenter;
import com.velnevio.ucar2014.util.Navigator;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowseSpeakers extends BaseSearchScreen {
	
	ListAdapter adapter = null;
	List speakers = null;
	
	Dao speakerDao = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This only warns the user. The screen still opens and runs searches even while the event
		// data is still downloading.
		if (!getAccountDetails().isEventInfoDownloaded()) {
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
		
	}
	@Override
	public final boolean showsBanner() {
		return true;
	}
	
	@Override
	public final boolean hasBookmarkButton() {
		return false;
	}
	
	@Override
	public final boolean usesSearchBox() {
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// The row position indexes the adapter built in showResults. The item is cast to
		// IPresenter, so every result in the list has to be a presenter.
		Navigator.showSpeakerBio(this, (IPresenter) adapter.getItem(position), false);
	}
	@Override
	public final List search(CharSequence constraint) {
		
		List results = null;
		try {
			// The query is limited to the current account's client and event IDs, passed under the
			// keys "appClientID" and "appEventID".
			HashMap speakerParams = new HashMap();
			speakerParams.put("appClientID", getAccountDetails().getAppClientID());
			speakerParams.put("appEventID", getAccountDetails().getAppEventID());
			
			results = PresenterQueries.listPresenters(dbHelper, constraint, speakerParams);
		} catch (SQLException e) {
			refreshResults();
			results = null;
		}
		return results;
		
	}

	@Override
	public final void showResults(List results) {
		adapter = new BoothSectionAdapter2(this, results, 2, 0);
		
		setListAdapter(adapter);
	}
}
