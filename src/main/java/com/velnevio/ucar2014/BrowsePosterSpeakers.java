/*
 * Searchable list of poster presenters for the current event. The base search screen calls search,
 * which asks PosterQueries for presenters matching the query within the account's client and event
 * ids. showResults wraps the list in BoothSectionAdapter2, and tapping a row opens that
 * presenter's bio.
 */
package com.velnevio.ucar2014;

import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.ucar2014.adapters.BoothSectionAdapter2;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.query.PosterQueries;
import com.velnevio.ucar2014.interfaces.IPresenter;
import com.velnevio.ucar2014.util.Navigator;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowsePosterSpeakers extends BaseSearchScreen {

	ListAdapter adapter = null;
	Dao dao = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only warns with a toast while posters are still downloading; the screen still opens and
		// searches.
		if (!this.getAccountDetails().isPostersDownloaded()) {
			Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		
		super.onListItemClick(l, v, position, id);
		
		// Each row is cast to IPresenter, so the adapter must hold only presenter objects.
		final IPresenter presenter = (IPresenter) adapter.getItem(position);
		Navigator.showSpeakerBio(this, presenter, true);
	}

	@Override
	public final boolean showsBanner() {
		return true;
	}

	@Override
	public final boolean usesSearchBox() {
		return true;
	}

	@Override
	public final boolean hasBookmarkButton() {
		return false;
	}

	@Override
	public final List search(CharSequence query) {
		
		List presenters = null;
		
		try {			
			HashMap conditions = new HashMap();
			conditions.put("appClientID", this.getAccountDetails().getAppClientID());
			conditions.put("appEventID", this.getAccountDetails().getAppEventID());
			
			presenters = PosterQueries.listPresenters(dbHelper, query, conditions);
		} catch (SQLException e) {
			refreshResults();
			// On a database error the user sees the database error toast and the list receives null.
			presenters = null;
		}
		
		return presenters;
	}

	@Override
	public final void showResults(List results) {
		// The adapter is kept in a field so onListItemClick can look up the tapped row.
		adapter = new BoothSectionAdapter2(this, results, 4, 101);
		setListAdapter(adapter);
	}
	
}
