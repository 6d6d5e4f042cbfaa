/*
 * Lists the event's presenters: search queries PresenterQueries with the account's client and
 * event IDs, showResults wraps the list in BoothSectionAdapter2, and tapping a row opens
 * presentation search option 8 filtered by that presenter's ID.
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
import com.velnevio.ucar2014.dataset.PresenterData;
import com.velnevio.ucar2014.util.Navigator;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class PresenterSearchActivity extends BaseSearchScreen
{	
	
    ListAdapter adapter 	= null;
    List presenters 		= null;
    List pendingResults		= null;
  
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
		super.onListItemClick(l, v, position, id);
		
		// Reads from the adapter built in the latest showResults.
		PresenterData searchItem = (PresenterData) adapter.getItem(position);		
		
		// list the presentations of the selected presenter
		Navigator.searchPresentationsByField(this, 8, "presenterID", searchItem.getPresenterID());
    }
    
    @Override
    public final List search(CharSequence constraint)
    {
    	HashMap filters = new HashMap<>();
    	filters.put("appClientID", getAccountDetails().getAppClientID());
    	filters.put("appEventID", getAccountDetails().getAppEventID());
    	
    	List results = null;

		try {
			// Filters always restrict the search to the account's client and event.
			results = PresenterQueries.listPresenters(dbHelper, constraint, filters);
			return results;
		} catch (SQLException e) {
			// On a database error the screen shows a toast, finishes, and search returns null.
			Toast.makeText(this, "Error accessing database.", Toast.LENGTH_LONG).show();
			finish();
		}
		
		return results;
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
	public final void showResults(List results) {
	    adapter = new BoothSectionAdapter2(this, results, 2, 0);
	    setListAdapter(adapter);		
	}

}
