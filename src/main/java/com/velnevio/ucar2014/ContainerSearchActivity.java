/*
 * Lists the events (AppInfo rows) stored in the container database and lets the user narrow them
 * through up to five filter buttons. The search method reads searchMode and the selected values.
 * For a filter's top level it returns strings such as years, topics or audiences; otherwise it
 * returns AppInfo rows, and showResults picks the adapter to match. Tapping a string stores it and
 * searches again to drill in. Tapping an event stores it globally, loads the settings, and opens
 * either the home screen for a logged-in event or the login screen.
 */
package com.velnevio.ucar2014;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.velnevio.ucar2014.adapters.BoothListAdapter;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.container.ContainerInfo;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.intent.IntentFactory;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.UserPrefs;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class ContainerSearchActivity extends BaseSearchScreen {
	
	
	EsContainerDatabase containerDb = null;
	
	ListAdapter adapter = null;
	List items = null;
	
	
	Dao containerDao = null;
	Dao appInfoDao = null;
	
	// 1: all events, 2: by year, 3: by topic, 4: by audience, 5: logged-in events
	int searchMode = 1;
	/**
	 * Holds the first container row, loaded in onCreate. It supplies the title, the filter map and
	 * the banner URLs.
	 */
	ContainerInfo containerInfo = null;
	/**
	 * Maps each filter mode key to its button label, in insertion order. The field is used only
	 * for the size check; the button loop reads getFilterMap again.
	 */
	LinkedHashMap filterMap = null;
	
	// Tag Strings
	final String leftTagKey = "leftTag";
	final String rightTagKey = "rightTag";
	
	
	// Values for selected filters
	String selectedDate = null;
	/**
	 * The selected values are set when a filter value is tapped and read by search to narrow
	 * events. showResults clears them after every search.
	 */
	String selectedTopic = null;
	String selectedAudience = null;
	ArrayList pendingItems = null;

	
	// Widgets
	 TextView titleView = null;
	
	 /**
	  * The buttons are filled in map order. Only five exist, so any map entries beyond the fifth
	  * get no button.
	  */
	 TextView filter1View = null;
	 TextView filter2View = null;
	 TextView filter3View = null;
	 TextView filter4View = null;
	 TextView filter5View = null;
	
	
	 LinearLayout orderingLayout = null;
	
	
	 /**
	  * filtersShown becomes true once a filter's string list has been shown, and atTopLevel
	  * becomes false once a value is tapped. onBackPressed uses both to decide between going back
	  * a level and closing.
	  */
	 boolean filtersShown = false;
	 boolean atTopLevel = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.container_search);
		super.onCreate(savedInstanceState);
		
				
		containerDb = EsContainerDatabase.getInstance(this);
		
		containerDao = containerDb.getContainerInfoDao();
		appInfoDao = containerDb.getAppInfoDao();
		
		try {
			QueryBuilder qb = containerDao.queryBuilder();
			// An unconstrained builder makes queryForFirst return the first container row, so only
			// that row is used.
			containerInfo = (ContainerInfo) containerDao.queryForFirst(qb.prepare());
		} catch (SQLException sqle) {
			refreshResults();
		}
		
		titleView = (TextView) findViewById(R.id.title_tv);
		titleView.setText(containerInfo.getTitle());
		
		// The filter map is taken from the container only when it has not been set already.
		if (filterMap == null) {
			filterMap = containerInfo.getFilterMap();
		}
		
		
		// With an empty map, no footer is added and the five filter view fields stay null.
		boolean showFilters = filterMap.size() > 0;


		if (showFilters) { 
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mFooter = inflater.inflate(R.layout.filter_footer, null);
			
			ViewGroup parent = (ViewGroup) findViewById(R.id.default_search_layout);
			LayoutParams lps=new LayoutParams(LayoutParams.MATCH_PARENT,
	        		LayoutParams.WRAP_CONTENT);
			lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// The footer is pinned to the bottom of the search layout. The list holder is then
			// ruled above it by the footer's id, so the two don't overlap.
			parent.addView(mFooter, lps);
			
			
			orderingLayout = (LinearLayout) findViewById(R.id.ordering);
			RelativeLayout holder = (RelativeLayout) findViewById(R.id.holder);
			LayoutParams holderParams = (LayoutParams) holder.getLayoutParams();
			holderParams.addRule(RelativeLayout.ABOVE, mFooter.getId());
			holder.setLayoutParams(holderParams);
			
			
			LinkedHashMap lm = containerInfo.getFilterMap();
			filter1View = (TextView) findViewById(R.id.filter1);
			filter2View = (TextView) findViewById(R.id.filter2);
			filter3View = (TextView) findViewById(R.id.filter3);
			filter4View = (TextView) findViewById(R.id.filter4);
			filter5View = (TextView) findViewById(R.id.filter5);
			
			resetFilterStyles();
			
			// index counts keys from 1 in map order. For example, with two keys, the first binds
			// to filter1 and is highlighted, and the second binds to filter2. A sixth key matches
			// no branch and is skipped.
			int index = 0;
			for (Object o : lm.keySet()) {
				String mode = (String) o;
				index++;
				if (index == 1) {
					highlightFilterButton(filter1View);
					bindFilter(mode, filter1View, (String) lm.get(mode));
				} else if (index == 2) {
					bindFilter(mode, filter2View, (String) lm.get(mode));
				} else if (index == 3) {
					bindFilter(mode, filter3View, (String) lm.get(mode));
				} else if (index == 4) {
					bindFilter(mode, filter4View, (String) lm.get(mode));
				} else if (index == 5) {
					bindFilter(mode, filter5View, (String) lm.get(mode));
				}
			}
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		/** Clear global objects **/
		EventScribeApplication.setAccountDetails(null);	
		EventScribeApplication.setAppInfo(null);	
		EventScribeApplication.setConfigInfo(null);	
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		containerDb.close();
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
		return false;
	}
	
	@Override
	public final boolean usesDefaultLayout() {
		return false;
	}
	
	@Override
	protected final void applyBannerImage() {
		// Picks the container's landscape or portrait banner URL to match the current orientation.
		ImageView bannerView = (ImageView) findViewById(R.id.banner);
		int orientation = getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			imageLoader.displayImage(containerInfo.getLandBanner(), bannerView, DisplayOptions.createDefaultOptions());
		} else {
			imageLoader.displayImage(containerInfo.getPortBanner(), bannerView, DisplayOptions.createDefaultOptions());
		}
	}
	
	@Override
    public void onBackPressed() {
        // Back from a filter's event list clears the selection and searches again. Otherwise
        // the screen closes and the image loader's stop() is called.
        if (filtersShown && !atTopLevel) {
        	clearSelection();
        	atTopLevel = true;
        	filtersShown = false;
        	// This re-runs the current query with nothing selected. In year mode, for example,
        	// search sees no selectedDate and returns the years, and because filtersShown is now
        	// false, showResults shows them as strings again.
        	startSearch(currentQuery);
        } else {
        	super.onBackPressed();
        	imageLoader.stop();
        }
    }


	private void bindFilter(String mode, TextView filterView, String tag) {
		filterView.setText(tag);
		filterView.setVisibility(View.VISIBLE);
		
		// The listener is given this screen and the mode key, and handles the tap on this button.
		filterView.setOnClickListener(new ContainerSearchFilterListener(this, mode));
	}
	
	
	
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// Selections are cleared first, so only the value tapped now narrows the next search.
		clearSelection();
		
		// Important Note!!!!
		// This listener will respond to two types of items.
		// If a filter is active, the type will be a String object.  Else, it will an AppInfo object
		// This must be accounted for, or crashes will start happening!
		if (adapter.getItem(position) instanceof String) {
			// Mode 2 stores a year, 4 an audience and 3 a topic. A string tapped in any other mode
			// matches no branch and nothing happens.
			if (searchMode == 2) {
				
				atTopLevel = false;
				
				// put in buffer
				selectedDate = (String) adapter.getItem(position);
				
				// Refresh the list contents
				startSearch(currentQuery);
				
			} else if (searchMode == 4) {
				
				atTopLevel = false;
				
				// put in buffer
				selectedAudience = (String) adapter.getItem(position);
				
				// Refresh the list contents
				startSearch(currentQuery);
				
			} else if (searchMode == 3) {
				
				atTopLevel = false;
				
				// put in buffer
				selectedTopic = (String) adapter.getItem(position);
				
				// Refresh the list contents
				startSearch(currentQuery);
			}
			
		} else {
			AppInfo selectedInfo = (AppInfo) adapter.getItem(position);
			
			// Set application info object!!!
			EventScribeApplication.setAppInfo(selectedInfo);
			
			EventScribeDatabase esDb = EventScribeDatabase.getInstance(this);
			
			SettingsInfo settingsInfo;
			try {
				// Only the first settings row is used. An empty table makes get(0) throw
				// IndexOutOfBoundsException, which this catch does not handle.
				settingsInfo = (SettingsInfo) containerDb.getSettingsInfoDao().queryForAll().get(0);
			} catch (SQLException sqle) {
				refreshResults();
				return;
			}
	
			EventScribeApplication.setSettingsInfo(settingsInfo);
			
			
			// Set the clientID and eventID
			UserPrefs.setLoadedIds(selectedInfo.getEventID(), selectedInfo.getClientID());
			
			// Check the login status
			if (selectedInfo.isLoggedIn()) {
				
				// User is already logged in.  Find them.
				Dao detailDao = esDb.getAccountDetailsDao();
				
				QueryBuilder qb = detailDao.queryBuilder();
				Where where = qb.where();
				
				try {
					where.eq("appClientID", selectedInfo.getClientID());
					where.and();
					where.eq("appEventID", selectedInfo.getEventID());
				
					// The account row has to match both the client and the event ID. If no row
					// matches, queryForFirst returns null, and that null is stored globally.
					AccountDetails details = (AccountDetails) detailDao.queryForFirst(qb.prepare());
					
					// Set global object
					EventScribeApplication.setAccountDetails(details);
					
				} catch (SQLException sqle) {
					refreshResults();
					return;
				}
				
				// Go to home
				startActivity(new Intent(this, BannerActivity.class));
			} else {
				
				// Go to login screen
				IntentFactory.getInstance();
				startActivity(IntentFactory.createLoginIntent(this));
			}
		}
	}
	
	private void clearSelection() {
		selectedDate = null;
		selectedAudience = null;
		selectedTopic = null;
	}
	
	/**
	 * Gives all five buttons the unselected style. It dereferences every field, so it only works
	 * after the filter views have been looked up in onCreate.
	 */
	final void resetFilterStyles() {
		styleFilterButton(filter1View);
		styleFilterButton(filter2View);
		styleFilterButton(filter3View);
		styleFilterButton(filter4View);
		styleFilterButton(filter5View);
	}
	
	private void styleFilterButton(TextView tv) {
		tv.setBackgroundResource(R.drawable.tools_center);
		tv.setTextColor(getResources().getColor(R.color.tools_selected_begin));
	}

	
	/**
	 * Unlike the unselected style, the selected text colour is a fixed light grey rather than a
	 * colour resource.
	 */
	static void highlightFilterButton(TextView button) {
		button.setBackgroundResource(R.drawable.tools_center_selected);
		button.setTextColor(Color.rgb(204, 204, 204));
	}
	
	
	public void gotoSettings(View v) {
		Navigator.openSettings(this,  1);
	}
	
	@Override
	public final boolean isTrackingEnabled() {
		return false;
	}

	@Override
	public final List search(CharSequence constraint) {
		
		List results = null;
		QueryBuilder qb = appInfoDao.queryBuilder();
		
		try {
			// The always-true isNotNull("id") clause gives each later where.and() a left operand.
			// That way every optional condition can append "and" without checking whether it comes
			// first.
			Where where = qb.where();
			where.isNotNull("id");
			
			// At the top level of year mode, only the start timestamp column is read, in ascending
			// order. Years therefore come out ascending with no sort needed.
			if (searchMode == 2 && selectedDate == null) {
				qb.selectColumns("startUnixTimeStamp");
				qb.orderBy("startUnixTimeStamp", true);
				
				List dates = appInfoDao.query(qb.prepare());
				
				Calendar calendar = Calendar.getInstance();
				
				
				ArrayList years = new ArrayList();
				
				for (Object o : dates) {
					AppInfo appInfo = (AppInfo) o;
					// The stored timestamp is in seconds, and appending "000" as text makes it
					// milliseconds. For example, 1400000000 becomes 1400000000000, which the
					// default-timezone calendar turns into a year.
					calendar.setTimeInMillis(Long.valueOf(appInfo.getStartUnixTimeStamp() + "000"));
					
					
					// Add the start years of all events to an ArrayList
					String year = calendar.get(Calendar.YEAR) + "";
					
					// The contains check drops repeated years. The ascending timestamp order keeps
					// first-seen order equal to year order.
					if (!years.contains(year)) {
						years.add(year);
					}
				}
				
				results = years;
				
				
			} else if (searchMode == 4 && selectedAudience == null) {
				qb.selectColumns("eventAudience");
				
				List audiences = appInfoDao.query(qb.prepare());
				ArrayList sortedAudiences = new ArrayList();
				
				for (Object o : audiences) {
					AppInfo appInfo = (AppInfo) o;
					// One row can list several audiences joined by "@@@". For example,
					// "Members@@@Staff" yields two entries. Blank pieces and duplicates are
					// skipped, and the list is then sorted alphabetically.
					String[] audiencesArray = appInfo.getEventAudience().split("@@@");
					for (String audience : audiencesArray) {
						if (!sortedAudiences.contains(audience) && !"".equals(audience.trim())) {
							sortedAudiences.add(audience);
						}
					}
				}
				
				Collections.sort(sortedAudiences);
				
				results = sortedAudiences;
				
			} else if (searchMode == 3 && selectedTopic == null) {
				
				qb.selectColumns("eventTopic");
				
				List topics = appInfoDao.query(qb.prepare());
				ArrayList sortedTopics = new ArrayList();
				
				for (Object o : topics) {
					AppInfo appInfo = (AppInfo) o;
					// Topics are split, de-duplicated and sorted the same way as audiences.
					String[] topicsArray = appInfo.getEventTopic().split("@@@");
					for (String topic : topicsArray) {
						if (!sortedTopics.contains(topic) && !"".equals(topic.trim())) {
							sortedTopics.add(topic);
						}
					}
				}
				
				Collections.sort(sortedTopics);
				
				results = sortedTopics;				
				
			} else {
				
				// From here, events are listed and each active condition is joined with "and".
				// Mode 5 keeps only events marked logged in.
				if (searchMode == 5) {
					where.and();
					where.eq("loggedIn", true);
				}
				
				if (selectedDate != null) {
					where.and();
                    where.like("eventDate", "%" + selectedDate + "%");
				}
				
				if (selectedTopic != null) {
					where.and();
                    where.like("eventTopic", "%" + selectedTopic + "%");
				}
				
				if (selectedAudience != null) {
					where.and();
                    where.like("eventAudience", "%" + selectedAudience + "%");
				}
					
				results = appInfoDao.query(qb.prepare());
			}
			
		} catch (SQLException sqle) {
			// On a database error this calls refreshResults and returns null instead of a list.
			refreshResults();
			results = null;
		}
		
		return results;
		
	}

	@Override
	public final void showResults(List results) {
		// Clearing here means each selection applies to exactly one search.
		clearSelection();
		
		// The event adapter is used in modes 1 and 5, and once a filter list has been shown, since
		// the next result is the drilled-in events. Otherwise the result is a filter's strings:
		// they get a plain text adapter, and filtersShown is set so the next result is treated as
		// events.
		if (searchMode == 1 || searchMode == 5 || filtersShown) { 
			
			adapter = new BoothListAdapter(this, R.layout.listable_container_row, results, 1, DisplayOptions.createDisplayOptionsLarge());
			
		} else {
			
			filtersShown = true;
			adapter = new ArrayAdapter<String>(this, R.layout.menu_list_row, R.id.list_content, results);
			
		}
		
		setListAdapter(adapter);
	}
}
