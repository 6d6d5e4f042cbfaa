/*
 * Lists exhibitor or sponsor booths for the current event, or lists company keywords as
 * categories. Booths can be filtered by search text, visited and bookmark flags, sponsor or
 * exhibitor role, and category. The base search screen calls search with the current query and
 * hands the list to showResults, which picks an adapter according to ordering. Tabs in an optional
 * footer set ordering and rerun the search. Tapping a category while ordering is 3 sets
 * categoryFilter, switches to name ordering and searches again; showResults clears that filter
 * after one use.
 */
package com.velnevio.ucar2014;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.adapters.BoothAdapter;
import com.velnevio.ucar2014.adapters.BoothSectionAdapter;
import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.query.CompanyKeywordQueries;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.UiCompat;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoothSearchActivity extends BaseSearchScreen {

	public static String exhibitorKey = "isExhibitor";

	public static String categoryKey = "category";

	ListAdapter adapter = null;

	/**
	 * Holds the latest booth query result. showResults gives this field, not its argument, to the
	 * booth adapters, so both must come from the same search.
	 */
	List results = null;

	Bitmap bitmap = null;

	TextView exhibitorNameOrdView = null;

	TextView boothNumOrdView = null;

	TextView categoriesOrdView = null;

	Dao boothDao = null;

	// 1 = booth number, 2 = company name, 3 = categories
	volatile int ordering = 2;

	boolean sponsorsOnly = false;

	boolean exhibitorsOnly = false;

	String sponsorLabel = "";

	/**
	 * Matched as a substring of companyKeywords. It is set from the intent or by a category tap,
	 * and showResults clears it after one search.
	 */
	String categoryFilter = null;

	/**
	 * Flipped by toggleVisitedFilter. While set, only rows with visited = "1" match.
	 */
	boolean visitedOnly = false;
	
	ImageView visitedFilterIcon = null;

	ConfigInfo configInfo = EventScribeApplication.getConfigInfo();

	void resetOrderingTabs() {
		UiCompat.setToolsLeftBackground(exhibitorNameOrdView, getResources(), false);
		exhibitorNameOrdView.setTextColor(getResources().getColor(R.color.tools_selected_begin));
		boothNumOrdView.setBackgroundResource(R.drawable.tools_center);
		if ("1278".equals("986")) {
			UiCompat.setToolsRightBackground(boothNumOrdView, getResources(), false);
		} else {
			UiCompat.setToolsRightBackground(categoriesOrdView, getResources(), false);
		}
		boothNumOrdView.setTextColor(getResources().getColor(R.color.tools_selected_begin));
		categoriesOrdView.setTextColor(getResources().getColor(R.color.tools_selected_begin));
	}

	static boolean hidesCategoryOrdering() {
		return "1278".equals("986");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the exhibitor layout is set first; usesDefaultLayout also
		// reads exhibitorsOnly.
		sponsorsOnly = this.getIntent().getBooleanExtra("isSponsors", false);
		exhibitorsOnly = this.getIntent().getBooleanExtra(exhibitorKey, false);

		if (exhibitorsOnly) {
			this.setContentView(R.layout.exhibitor_search);
		}

		super.onCreate(savedInstanceState);
		visitedFilterIcon = (ImageView) findViewById(R.id.visited_filter);
		boothDao = dbHelper.getBoothDataDao();

		sponsorLabel = this.getIntent().getStringExtra("sponsorLabel");
		categoryFilter = this.getIntent().getStringExtra("category");

		// Defaults to name ordering (2) when the intent carries no "ordering" extra.
		ordering = this.getIntent().getIntExtra("ordering", 2);

		if (hasOrderingFooter()) {
			setupFooter();
		}

		// Only shows a warning toast; the screen still searches whatever booths are already
		// stored.
		if (!this.getAccountDetails().isExhibitorsDownloaded()) {
			Toast
					.makeText(
							this,
							"Event Information is still being downloaded.  Please be patient.",
							Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Inflates the ordering footer and pins it to the bottom of the default search layout. It then
	 * places the list holder above the footer and styles the tab for the current ordering. For
	 * ordering 2, setExhibitorNamesOrd also starts a search.
	 */
	protected void setupFooter() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);

		View footerView = inflater.inflate(R.layout.exhibitor_search_footer,
				null);

		ViewGroup layout = getDefaultSearchLayout();
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(footerView, params);

		footerView = findViewById(R.id.booth_search_footer);
		footerView.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.title_bar_gradient));

		exhibitorNameOrdView = (TextView) footerView
				.findViewById(R.id.exhibitor_name_ord);

		boothNumOrdView = (TextView) footerView.findViewById(R.id.booth_num_ord);

		categoriesOrdView = (TextView) footerView
				.findViewById(R.id.categories_ord);
		
		if ("1278".equals("986")) {
			categoriesOrdView.setVisibility(View.GONE);
		} 
		

		RelativeLayout holder = getHolderLayout();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder
				.getLayoutParams();
		// Lays the holder out above the footer, so the footer does not cover the list.
		layoutParams.addRule(RelativeLayout.ABOVE, footerView.getId());
		holder.setLayoutParams(layoutParams);

		if (ordering == 2) {
			setExhibitorNamesOrd(null);
		} else {
			applyBoothNumbersStyle();
		}

	}

	/**
	 * Returns the default search screen layout view group.
	 */
	protected ViewGroup getDefaultSearchLayout() {
		return (ViewGroup) findViewById(R.id.default_search_layout);
	}

	protected RelativeLayout getHolderLayout() {
		return (RelativeLayout) findViewById(R.id.holder);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// With ordering 3 the rows are keyword strings: a tap applies that keyword as a category
		// filter and returns to name ordering. Otherwise the row is a booth. Exhibitors open the
		// booth screen, and sponsors open their website only when one is set.
		if (ordering == 3) {
			categoryFilter = (String) adapter.getItem(position);
			setExhibitorNamesOrd(null);
		} else {
			BoothData mapClicked = (BoothData) adapter.getItem(position);
			if (!sponsorsOnly) {
				Navigator.showBooth(this, mapClicked);
			} else {
				if (mapClicked.getCompanyWebsite() != null && !mapClicked.getCompanyWebsite().equals("")) {
					Navigator.gotoWebsite(this, Uri.parse(mapClicked.getCompanyWebsite()));
				}
			}
		}
	}

	/**
	 * Tab click handler. When the footer exists, it restyles the tabs on the UI thread, then sets
	 * ordering and reruns the search with currentQuery. The two handlers below follow the same
	 * steps.
	 */
	public void setExhibitorNamesOrd(View v) {

		if (hasOrderingFooter()) {
			runOnUiThread(new BoothSearchStyleRunnable(this));
		}

		ordering = 2;

		this.startSearch(currentQuery);
	}

	public void setCategoriesOrd(View v) {

		if (hasOrderingFooter()) {
			runOnUiThread(new BoothSearchSecondaryStyleRunnable(this));
		}

		ordering = 3;
		this.startSearch(currentQuery);
	}

	public void setBoothNumbersOrd(View v) {

		if (hasOrderingFooter()) {
			applyBoothNumbersStyle();
		}

		ordering = 1;
		this.startSearch(currentQuery);
	}

	private void applyBoothNumbersStyle() {
		runOnUiThread(new BoothSearchBackgroundRunnable(this));

	}

	@Override
	public boolean showsBanner() {
		return true;
	}

	@Override
	public final boolean usesSearchBox() {
		return true;
	}

	@Override
	public final boolean hasBookmarkButton() {
		return !sponsorsOnly;
	}

	/**
	 * Swaps the filter icon, flips visitedOnly and searches again with the current query.
	 */
	public void toggleVisitedFilter(View v) {

		if (!visitedOnly) {
			imageLoader.displayImage("drawable://2130837812", visitedFilterIcon);
			visitedOnly = true;
		} else {
			imageLoader.displayImage("drawable://2130837811", visitedFilterIcon);
			visitedOnly = false;
		}

		this.startSearch(currentQuery);
	}

	@Override
	public List search(CharSequence query) {

		List results = null;

		try {
			// Category ordering ignores the query and all booth filters. It returns the event's
			// keyword rows from CompanyKeywordQueries.
			if (ordering == 3) {
				HashMap conditions = new HashMap();
				conditions.put("appClientID", this.getAccountDetails()
						.getAppClientID());
				conditions.put("appEventID", this.getAccountDetails()
						.getAppEventID());

				results = CompanyKeywordQueries.listCompanyKeywords(dbHelper, conditions);
				return results;
			}

			
			QueryBuilder qb = boothDao.queryBuilder();

			// Each enabled filter is chained with and() onto the boothID-not-null base, so each
			// one narrows the result. Example: sponsorsOnly with visitedOnly gives boothID not
			// null AND visited = "1" AND isSponsor = "1", plus the client and event matches.
			Where where = qb.where();
			where.isNotNull("boothID");

			if (visitedOnly) {
				where.and().eq("visited", "1");
			}

			// sponsorsOnly takes precedence, so the isExhibitor condition applies only when the
			// list is not for sponsors.
			if (sponsorsOnly) {
				where.and().eq("isSponsor", "1");
			} else if (exhibitorsOnly) {
				where.and().eq("isExhibitor", "1");
			}

			if (categoryFilter != null) {
				where.and().like("companyKeywords", "%" + categoryFilter + "%");

			}

			if (bookmarkFilterOn) {
				where.and().eq("bookmarked", "1");
			}

			// The query matches as a substring of either the company name or the booth number. For
			// example, "12" matches booth "A12" and also a company named "Pier 12".
			if (query != null) {
				where.and(where, where.or(where.like("companyName", "%" + query + "%"), where.like(
						"companyBoothNumber", "%" + query + "%")));
			}

			where.and().eq("appClientID",
					this.getAccountDetails().getAppClientID());
			where.and().eq("appEventID",
					this.getAccountDetails().getAppEventID());

			// Sponsors are sorted in SQL by sponsor level, ignoring case. Other booths are sorted
			// in memory: by name for ordering 2, by booth number otherwise.
			if (sponsorsOnly) {
				qb.orderByRaw("sponsorLevel COLLATE NOCASE");
				PreparedQuery pq = qb.prepare();
				this.results = boothDao.query(pq);
			} else {
				PreparedQuery pq = qb.prepare();
				this.results = boothDao.query(pq);

				if (ordering == 2) {
					Collections.sort(this.results, new BoothNameComparator(this));
				} else {
					Collections.sort(this.results, new BoothNumberComparator(this));
				}
			}

			results = this.results;

		} catch (SQLException e) {
			refreshResults();
			results = null;
		}

		return results;

	}

	@Override
	public void showResults(List results) {

		// Drops the category used by this search, so the next search is unfiltered unless a
		// category is chosen again.
		if (categoryFilter != null) {
			categoryFilter = null;
		}

		// Keyword strings get a plain ArrayAdapter. Booths get BoothSectionAdapter for sponsors
		// and BoothAdapter otherwise, both built from the results field.
		if (ordering == 3) {
			adapter = new ArrayAdapter<String>(this,
					R.layout.menu_list_row, R.id.list_content, results);
		} else {
			if (sponsorsOnly) {
				adapter = new BoothSectionAdapter(this, this.results, boothDao,
						ordering, !sponsorsOnly, imageLoader, configInfo
								.showExBooths(), configInfo.hideExLogos());
			} else {
				adapter = new BoothAdapter(this, this.results, boothDao,
						ordering, !sponsorsOnly, imageLoader, configInfo
								.showExBooths(), configInfo.hideExLogos());
			}
		}

		setListAdapter(adapter);
	}

	/**
	 * The ordering footer appears only when the config shows booth numbers and the list is not for
	 * sponsors.
	 */
	private boolean hasOrderingFooter() {
		ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
		return configInfo.showExBooths() && !sponsorsOnly;
	}

	/**
	 * Exhibitor mode sets its own layout in onCreate, so it reports false here.
	 */
	@Override
	public boolean usesDefaultLayout() {
		return !exhibitorsOnly;
	}

}
