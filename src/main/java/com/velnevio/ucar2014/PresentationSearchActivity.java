/*
 * Lists presentations on a search screen. onCreate reads the search option, audio flag and date
 * from the intent before calling the base onCreate. search builds a filter map from the intent
 * extras and flags, then picks a PresentationQueries call by searchOption, which also sets
 * listType, sortOrder and the show flags. showResults wraps the stored results in a sorted or a
 * plain adapter depending on listType. Clicking a session row reopens this search with option 9
 * for that session; any other row opens the presentation.
 */
package com.velnevio.ucar2014;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.ucar2014.adapters.PresentationAdapter;
import com.velnevio.ucar2014.adapters.SortedPresentationAdapter;
import com.velnevio.ucar2014.banners.BannerRotator;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.query.PresentationQueries;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.listeners.SwipeDetector;
import com.velnevio.ucar2014.util.AlphaNumComparator;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.reporting.ReportingException;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PresentationSearchActivity extends BaseSearchScreen {
	
	/**
	 * Adds an mp3Segments filter and is carried into the session relaunch and the session queries.
	 */
	private boolean audioOnly = false;

	ListAdapter adapter 	= null;
	/**
	 * Set by search and read through this.results by showResults.
	 */
	List results 			= null;
	
 	boolean ascending		= true;
 	
 	/**
 	 * Picks the query branch in search.
 	 */
 	int searchOption		= 0;
	
	/** Which type of view to use with the list of presentations. */
	int listType			= 1;
	
	/**
	 * Reassigned on each search and handed to both adapter kinds.
	 */
	Dao dao					= null;
	
	/**
	 * These three flags are turned off only by the poster option 3.
	 */
	boolean showPresenters	= true;
	boolean showRooms		= true;
	boolean showSessions	= true;
	
	String searchDate		= null;
	String courseName		= null;
	
	/**
	 * Set to 1 only by option 12, and passed to both adapters.
	 */
	int sortOrder			= 0;
	
	// manage banners
	private BannerRotator bannerManager = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		bannerManager = new BannerRotator();
		// Set before super.onCreate, so they are already in place if the base onCreate triggers
		// search.
		searchOption = getIntent().getIntExtra("searchOption", 0);
		audioOnly = getIntent().getBooleanExtra("isAudio", false);
		searchDate = getIntent().getStringExtra("date");
        
		super.onCreate(savedInstanceState);
	}
    
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) 
    {
		super.onListItemClick(l, v, position, id);

		// Reads from the adapter built in the latest showResults.
		PresentationData searchItem = (PresentationData) adapter.getItem(position);

        // A row without a presentation ID is a session row.
        if(searchItem.getPresentationID() == null)
        {
        	// a session row: list the presentations of that session
        	HashMap filters = new HashMap<>();
        	filters.put("sessionID", searchItem.getSessionID());
        	filters.put("date", searchDate);
        	
        	// Option 9 keeps the default filters and the time-then-title order.
        	Navigator.launchPresentationSearch(this, 9, filters, audioOnly);
        }
        else
        {	
        	
        	Navigator.showPresentation(this, searchItem);
        }
    	
    }

    @Override
    public final List search(CharSequence constraint)
    {
		dao = dbHelper.getPresentationDataDao();
	
		String sessionID = getIntent().getStringExtra("sessionID");
		
		courseName = getIntent().getStringExtra("courseName");

    	String trackName = getIntent().getStringExtra("trackName");
		
		String presenterID = getIntent().getStringExtra("presenterID");
		
		HashMap filters = new HashMap<>();

		try
		{
			// The default order is start time then case-insensitive title; the default switch
			// branch replaces it with title only.
			String orderBy = "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
	
			ascending = true;
			
			if(audioOnly)
			{
				filters.put("mp3Segments", "1");
			}
			
			if(bookmarkFilterOn)
			{
				filters.put("bookmarked", "1");
			}
			
			if(AppUtils2.isNotEmpty(searchDate))
			{
				filters.put("presentationDate", searchDate);
			}	
			if(AppUtils2.isNotEmpty(trackName))
			{
				filters.put("trackName", trackName);
			}
			
			if(AppUtils2.isNotEmpty(sessionID))
			{
				filters.put("sessionID", sessionID);
			}
			
			// Presentations default to scheduleCode "P"; option 3 changes it to "G" and option 4
			// removes it.
			filters.put("scheduleCode", "P");
			
			filters.put("appClientID", getAccountDetails().getAppClientID());
			filters.put("appEventID", getAccountDetails().getAppEventID());
			
			// Options 2, 5, 6, 8 and 12 return their own query results at once; 10 and 11 return
			// session lists only when the config shows sessions, else fall through to
			// listPresentations. For example, option 4 yields filters bookmarked=1 with no
			// scheduleCode, ordered by time then title.
			switch(searchOption)
			{
				case 2:
					// downloaded slides
					results = PresentationQueries.listDownloadedSlides(dbHelper, getAccountDetails(), getSettingsInfo(), getConfigInfo(), constraint, filters);
					return results;
		
				case 3:
					// posters
					filters.put("scheduleCode", "G");
	    			showPresenters = false;
	    			showRooms = false;
	    			showSessions = false;
					break;
				
				case 4:
					// bookmarked
					filters.put("bookmarked", "1");
					filters.remove("scheduleCode");
	    			break;
	    								
				case 9:
					break;
					
				case 5:
					// current presentations
					results = PresentationQueries.listCurrentPresentations(dbHelper, orderBy, constraint, filters);
					return results;
					
				case 10:
					// by session
					if(getConfigInfo().showSessions())
					{
						results = PresentationQueries.listSessionPresentations(dbHelper, searchDate, courseName, constraint, bookmarkFilterOn, audioOnly, getConference());
						return results;
					}
					break;
				
				case 11:
					// by session id
					listType = -1;
					if(getConfigInfo().showSessions()) {
						results = PresentationQueries.listSessionPresentations(dbHelper, searchDate, courseName, constraint, bookmarkFilterOn, audioOnly, getConference());
						return results;
					}
					break;
			
				case 12:
					// posters sorted by number
					sortOrder = 1;
					
					listType = -1;
					
					results = PresentationQueries.listPresentationsWithNumber(dbHelper, "presentationNumber, PresentationTitleSorting COLLATE NOCASE", constraint, filters);
					
					// The database order is replaced by AlphaNumComparator ordering, sorted in
					// place.
					Collections.sort(results, new AlphaNumComparator());
					
					return results;
					
				case 6:
					// presentations with notes
					results = PresentationQueries.listPresentationsWithNotes(dbHelper, constraint, filters);
					return results;
					
				case 8:
					// by presenter
					results = PresentationQueries.listPresentationsByPresenter(dbHelper, presenterID, constraint, filters);
					return results;

				// Any option not listed above, including the default 0, orders by title alone and
				// uses list type 2.
				default:
					orderBy = "PresentationTitleSorting COLLATE NOCASE";
					listType = 2;
					break;
					
			}


			results = PresentationQueries.listPresentations(dbHelper, orderBy, constraint, filters);
		return results;
			
			
		} 
		catch (SQLException e) 
		{
			// Returns null after the database error toast.
			refreshResults();
		}

		// Reached only after a SQLException.
		return null;
    }
    
    @Override
    public final void showResults(List results)
    {
    	
    	// An empty result is recorded in Crashlytics as a non-fatal exception with the search
    	// option and query text.
    	if(this.results.size() == 0)
    	{
    		try
    		{
    			throw new ReportingException("Presentation Size is 0");
    		}
    		catch(ReportingException error)
    		{
    			Crashlytics.log("Search Option: " + searchOption + " filt text: " + currentQuery);
    			Crashlytics.logException(error);
    		}
    	}
    	

		// List type -1 gets PresentationAdapter with the presentation_search_list layout; any
		// other type gets SortedPresentationAdapter with listType passed in.
		if (listType != -1){
    		adapter = new SortedPresentationAdapter(this, 
    				this.results, 
    				dao, 
    				imageLoader, 
    				ascending, 
					showPresenters, 
					listType, 
					showRooms,
					showSessions,
					sortOrder);
		}else{
			adapter = new PresentationAdapter(this, 
					R.layout.presentation_search_list, 
					this.results, 
					dao, 
					imageLoader, 
					ascending, 
					showPresenters, 
					showRooms,
					showSessions,
					sortOrder);
			}
		setListAdapter(adapter);
		
		ListView lv = getListView();

		// One swipe detector serves both the touch listener and the item click listener, so clicks
		// can account for swipes.
		SwipeDetector swipeDetect = new SwipeDetector();
		lv.setOnTouchListener(swipeDetect);
		lv.setOnItemClickListener(new SearchItemClickListener(this, swipeDetect, lv));
		
		if(!getAccountDetails().isEventInfoDownloaded())
		{
		    Toast.makeText(this, "Event Information is still being downloaded.  Please be patient.", Toast.LENGTH_LONG).show();
		}
		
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
		return true;
	}
	
	@Override
	protected final void applyBannerImage() {
		try
		{
			// On a SQLException the base class banner is used instead.
			bannerManager.showBanner(this, getConference(), "Presentations", getResources().getConfiguration().orientation);
			
			ImageView bannerImageView = (ImageView) findViewById(R.id.banner);
			bannerImageView.setOnClickListener(new PresentationSearchClickListener(this));
		}
		catch(SQLException e)
		{
			super.applyBannerImage();
		}

	}

}
