/*
 * Lists posters for the account's client and event, with filtering and ordering chosen by the
 * searchOption intent extra. search builds a column-to-value constraint map and picks a SQL
 * ordering. Several options return early with results sorted in memory by AlphaNumComparator, and
 * the rest fall through to a single ordered query. search also sets the posters and sortType
 * fields, which showResults then reads to choose between the two list adapters. Tapping a row
 * opens that poster through Navigator.
 */
package com.velnevio.ucar2014;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.velnevio.ucar2014.adapters.PosterListAdapter;
import com.velnevio.ucar2014.adapters.PosterListAdapter2;
import com.velnevio.ucar2014.banners.BannerRotator;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.query.PosterQueries;
import com.velnevio.ucar2014.util.AlphaNumComparator;
import com.velnevio.ucar2014.util.Navigator;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class PosterSearchActivity extends BaseSearchScreen {
	/**
	 * Intent extra keys that callers use to pick the search option and to pass the track, session,
	 * date or topic filter.
	 */
	public static String searchOptionKey = "searchOption";
	public static String posterTrackKey = "posterTrack";
	public static String posterSessionKey = "posterSession";
	public static String posterDateKey = "posterDate";
	public static String topicKey = "topic";

	private BannerRotator bannerHelper = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so applyBannerImage can use it if the base class calls it
		// during setup.
		bannerHelper = new BannerRotator();		
		super.onCreate(savedInstanceState);

		// With the default 0, no case in search matches and results use the default title order.
		searchOption = getIntent().getIntExtra(searchOptionKey, 0);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		PosterData poster = (PosterData) adapter.getItem(position);
		Navigator.showPoster(this, poster);
	}

	ListAdapter adapter = null;
	List posters = null;

	boolean showImages = true;

	int searchOption = 0;
	/**
	 * -1 means showResults uses PosterListAdapter2. Options 7 (when times are shown), 3, 4 and 11
	 * set a value that selects PosterListAdapter.
	 */
	int sortType = -1;
	Dao dao = null;
	boolean showFlagV = true;
	boolean showFlagW = true;
	boolean showFlagX = true;
	String date = null;
	String topic = null;
	
	@Override
	public final List search(CharSequence constraint) {

		List results = null;
		dao = dbHelper.getPosterDataDao();

		date = getIntent().getStringExtra(posterDateKey);
		topic = getIntent().getStringExtra(PosterSearchActivity.topicKey);
		final String posterSort = getConfigInfo().getPosterSort();
		
		try {
			// The default order is by sorting title, case-insensitive. It is kept by options that
			// break out of the switch without changing it.
			String orderBy = "posterTitleSorting COLLATE NOCASE";

			HashMap<String, String> constraints = new HashMap<String, String>();
			
			if (bookmarkFilterOn) {
				constraints.put("bookmarked", "1");
			}

			constraints.put("appClientID", getAccountDetails()
					.getAppClientID());
			constraints.put("appEventID", getAccountDetails()
						.getAppEventID());
			
			if (topic != null) {
				constraints.put("topic", topic);
			}
			
			// sort order for search results
			switch (searchOption) {

			// Option 2 skips SQL ordering and sorts in memory with AlphaNumComparator.
			case 2:
				orderBy = null;
				posters = PosterQueries.listPostersOrdered(dbHelper, orderBy, constraint, constraints);
				Collections.sort(posters, new AlphaNumComparator());
				return posters;
			
			// Option 5 forces the bookmarked filter whatever the toggle says. Only with the
			// "Number" poster sort does it sort in memory, otherwise it falls to title order.
			case 5:
				constraints.put("bookmarked", "1");
				
				if ("Number".equals(posterSort)) {
					orderBy = null;
					posters = PosterQueries.listPostersOrdered(dbHelper, orderBy, constraint, constraints);
					Collections.sort(posters, new AlphaNumComparator());
					return posters;
				}
				break;

			// Option 9 uses listCurrentPosters, which keeps the title order unless the sort is
			// "Number", in which case the results are sorted in memory.
			case 9:
				if ("Number".equals(posterSort)) {
					orderBy = null;
				}
				posters = PosterQueries.listCurrentPosters(
						dbHelper, orderBy, constraint, constraints);
				if ("Number".equals(posterSort)) {
					Collections.sort(posters, new AlphaNumComparator());
				}
				return posters;

			// Option 6 lists downloaded posters from the account details and leaves sortType
			// unset.
			case 6:
				posters = PosterQueries.listDownloadedPosters(
						dbHelper, getAccountDetails(), constraint, constraints);
				return posters;

			// Option 7 filters by the date extra and always queries in title order. sortType
			// becomes 1 only when poster times are shown.
			case 7:
				constraints.put("posterDate", date);
				if (getConfigInfo().showPosterTimes()) {
					sortType = 1;
				}
				posters = PosterQueries.listPostersOrdered(dbHelper, "posterTitleSorting COLLATE NOCASE", constraint, constraints);
				if ("Number".equals(posterSort)) {
					Collections.sort(posters, new AlphaNumComparator());
				}
				return posters;

			// Option 3 filters by the track extra and uses sortType 3. Without the "Number" sort
			// it falls to title order.
			case 3:
				constraints.put("posterTrack", getIntent().getStringExtra(posterTrackKey));
				sortType = 3;

				
				if ("Number".equals(posterSort)) {
					orderBy = null;
					posters = PosterQueries.listPostersOrdered(dbHelper, orderBy, constraint, constraints);
					Collections.sort(posters, new AlphaNumComparator());
					return posters;
				}
				break;

				
			// Option 4 orders by presenter last name, then first name, then title.
			case 4:
				sortType = 4;
				orderBy = "posterPresenterLastname, posterPresenterFirstName, posterTitleSorting COLLATE NOCASE";
				break;
			// Option 11 filters by date and orders by start time, then title, unless the "Number"
			// sort replaces this with the in-memory sort.
			case 11:
				constraints.put("posterDate", date);
				sortType = 5;
				orderBy = "posterStartTimeUNIX, posterTitleSorting COLLATE NOCASE";
				if ("Number".equals(posterSort)) {
					orderBy = null;
					posters = PosterQueries.listPostersOrdered(dbHelper, orderBy, constraint, constraints);
					Collections.sort(posters, new AlphaNumComparator());
					return posters;
				}
				break;
				
				// Search for all of the posters in the same posterSession as the specified session
			case 8:
				// Uses posterNumber order when browsing by number is configured, but the "Number"
				// sort still takes precedence.
				constraints.put("posterSessionName", getIntent().getStringExtra(posterSessionKey));
				if (getConfigInfo().showBrowseByPosterNumber()) {
					orderBy = "posterNumber COLLATE NOCASE";
				}
				if ("Number".equals(posterSort)) {
					orderBy = null;
					posters = PosterQueries.listPostersOrdered(dbHelper, orderBy, constraint, constraints);
					Collections.sort(posters, new AlphaNumComparator());
					return posters;
				}
				break;
			}
			
			// Reached by options that break out of the switch and by options not listed, using
			// whatever orderBy they left.
			posters = PosterQueries.listPostersOrdered(dbHelper, orderBy, constraint, constraints);
			results = posters;

		} catch (SQLException e) {
			// On failure, refreshResults is called and search returns null.
			refreshResults();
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
		return true;
	}

	@Override
	public final void showResults(List results) {
		// The adapter is built from the posters field set by search, not from the results
		// parameter.
		if (sortType != -1) {
			adapter = new PosterListAdapter(this, posters, dao,
					imageLoader, showImages, showFlagV, sortType, showFlagX);
		} else {
			adapter = new PosterListAdapter2(this, posters, dao,
					imageLoader, showImages, showFlagV, showFlagX,true);
		}

		// Zero divider height removes the gaps between rows.
		this.getListView().setDividerHeight(0);
		setListAdapter(adapter);

		// Warns that the list may be incomplete while poster data is still downloading.
		if (!getAccountDetails().isPostersDownloaded()) {
			Toast.makeText(
					this,
					"Event Information is still being downloaded.  Please be patient.",
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected final void applyBannerImage() {
		try {
			// Same pattern as the detail screen: a "Posters" banner that opens help, or the base
			// banner after an SQLException.
			bannerHelper.showBanner(this, getConference(), "Posters",
					getResources().getConfiguration().orientation);

			((ImageView) findViewById(R.id.banner))
					.setOnClickListener(new PosterSearchHelpListener(this));
		} catch (SQLException e) {
			super.applyBannerImage();
		}
	}
	
}
