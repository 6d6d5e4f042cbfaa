package com.velnevio.ucar2014;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseSearchScreen;
import com.velnevio.ucar2014.dataset.AttendeeData;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The Activity that displays the attendee list and allows the user to search
 * for attendees.
 */
public class AttendeeSearchActivity extends BaseSearchScreen {

	@Override
	public final boolean usesSearchBox() {
		return true;
	}

	@Override
	public final boolean hasBookmarkButton() {
		return true;
	}

	@Override
	public final boolean showsBanner() {
		return true;
	}

	ArrayAdapter adapter = null;
	ArrayList searchResults = null;

	Dao attendeeDao = null;

	TextView nameAzView = null;
	TextView cityAzView = null;
	TextView orgAzView = null;
	TextView countryAzView = null;
	TextView stateAzView = null;
	TextView specialtyView = null;

	/**
	 * Raw ORDER BY clauses passed to orderByRaw. upper() makes the sort ignore case, and the
	 * column names must match those used in search.
	 */
	final String orderByCompany = "upper(company) asc";
	final String orderByCity = "upper(city) asc";
	final String orderByLastName = "upper(lastname) asc";
	final String orderByCountry = "upper(country) asc";
	final String orderByState = "upper(state) asc";
	final String orderByExpertizeArea = "upper(expertizeArea) asc";
	String currentOrderBy = orderByLastName;

	/**
	 * sortMode chooses both the ordering and, except for SORT_NAME, the single column that
	 * search groups by.
	 */
	final int SORT_NAME = 1;
	final int SORT_COMPANY = 2;
	final int SORT_CITY = 3;
	final int SORT_COUNTRY = 4;
	final int SORT_STATE = 5;
	final int SORT_SPECIALTY = 6;
	int sortMode = SORT_NAME;

	/**
	 * A filter narrows the name list to one group value after a grouped row is clicked. With
	 * FILTER_NONE, filterValue is ignored.
	 */
	final int FILTER_NONE = 0;
	final int FILTER_COMPANY = 1;
	final int FILTER_CITY = 2;
	final int FILTER_COUNTRY = 3;
	final int FILTER_STATE = 4;
	final int FILTER_EXPERTIZE_AREA = 5;
	int filterMode = FILTER_NONE;
	String filterValue = "";

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The footer and its sort views exist only when at least one attendee field is enabled.
		// Otherwise those views stay null, so highlightNameSort and resetSortButtons must only run
		// behind this check.
		if (hasAttendeeFieldOptions()) {// If any of the Attendee Fields are on,
										// we can change the layout.
			// Set the footer layout.
			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View footerV = li.inflate(R.layout.attendee_search_footer, null);
			((RelativeLayout) findViewById(R.id.default_search_layout))
					.addView(footerV);

			// sets the background of the footer view.
			footerV = findViewById(R.id.attendee_search_footer);
			// The footer is pinned to the bottom, and the list holder below is placed above it so
			// the rows are not covered.
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			footerV.setBackgroundDrawable(this.getResources().getDrawable(
					R.drawable.title_bar_gradient));
			footerV.setLayoutParams(rlp);

			// Set-up Sort Buttons.
			nameAzView = (TextView) footerV.findViewById(R.id.nameaz);
			cityAzView = (TextView) footerV.findViewById(R.id.cityaz);
			orgAzView = (TextView) footerV.findViewById(R.id.orgaz);
			countryAzView = (TextView) footerV.findViewById(R.id.countryaz);
			stateAzView = (TextView) footerV.findViewById(R.id.stateaz);
			specialtyView = (TextView) footerV.findViewById(R.id.specialty);

			// If they're disabled, don't show them.
			if (getConfigInfo().showAttendeeCity())
				cityAzView.setVisibility(View.VISIBLE);
			// Each sort button is made visible only when its attendee field is enabled in the
			// event config.
			if (getConfigInfo().showAttendeeCountry())
				countryAzView.setVisibility(View.VISIBLE);
			if (getConfigInfo().showAttendeeOrg())
				orgAzView.setVisibility(View.VISIBLE);
			if (getConfigInfo().showAttendeeState())
				stateAzView.setVisibility(View.VISIBLE);
			if (getConfigInfo().showAttendeeSpecialty())
				specialtyView.setVisibility(View.VISIBLE);

			// Set-up the RelativeLayout for the list so that it doesn't overlap
			// the buttons at the bottom of the screen.
			RelativeLayout holderLayout = (RelativeLayout) findViewById(R.id.holder);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holderLayout.getLayoutParams();
			lp.addRule(RelativeLayout.ABOVE, footerV.getId());
			holderLayout.setLayoutParams(lp);

			highlightNameSort();
		}

		attendeeDao = dbHelper.getAttendeeDataDao();

		if (!getAccountDetails().isAttendeesDownloaded()) {
			Toast
					.makeText(
							this,
							"Event Information is still being downloaded.  Please be patient.",
							Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasAttendeeFieldOptions()) {
			highlightNameSort();
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		// In a grouped mode, the row holds only the distinct grouped column. For example, with
		// SORT_CITY, clicking "Denver" filters on city = "Denver".
		AttendeeData a = (AttendeeData) adapter.getItem(position);

		// Set the filter properties based on context
		switch (sortMode) {
		case SORT_NAME:
			filterMode = FILTER_NONE;
			filterValue = "";
			break;

		case SORT_COMPANY:
			filterMode = FILTER_COMPANY;
			filterValue = a.getCompany();
			break;

		case SORT_CITY:
			filterMode = FILTER_CITY;
			filterValue = a.getCity();
			break;

		case SORT_COUNTRY:
			filterMode = FILTER_COUNTRY;
			filterValue = a.getCountry();
			break;

		case SORT_STATE:
			filterMode = FILTER_STATE;
			filterValue = a.getState();
			break;

		case SORT_SPECIALTY:
			filterMode = FILTER_EXPERTIZE_AREA;
			filterValue = a.getExpertizeArea();
			break;
		}

		// Clicking an entry of a grouped list shows the attendees of that
		// group sorted by last name.
		if (sortMode != SORT_NAME) {
			currentOrderBy = orderByLastName;
			sortMode = SORT_NAME;

			searchBox.setText("");
		} else {
			// Go to the AttendeeView with the data for the attendee that was
			// clicked on.
			Intent i = new Intent(this, AttendeeView.class);
			i.putExtra("attendeeData", (AttendeeData) adapter.getItem(position));
			startActivity(i);
		}
	}

	/*
	 * OnClick listeners for the footer links. Set the sortMode, then re-query
	 * the database.
	 */
	public void setOrgAZ(View v) {
		// Every sort button clears filterMode, so changing the sort always leaves a group
		// drill-down.
		resetSortButtons();
		orgAzView.setBackgroundResource(R.drawable.tools_center_selected);
		orgAzView.setTextColor(Color.rgb(204, 204, 204));
		this.sortMode = SORT_COMPANY;
		this.currentOrderBy = orderByCompany;
		this.filterMode = FILTER_NONE;

		startSearch(searchBox.getText());
	}

	public void setCountryAZ(View v) {
		resetSortButtons();
		countryAzView.setBackgroundResource(R.drawable.tools_center_selected);
		countryAzView.setTextColor(Color.rgb(204, 204, 204));
		this.sortMode = SORT_COUNTRY;
		this.currentOrderBy = orderByCountry;
		this.filterMode = FILTER_NONE;

		startSearch(searchBox.getText());
	}

	private void highlightNameSort() {
		resetSortButtons();
		nameAzView.setBackgroundResource(R.drawable.tools_center_selected);
		nameAzView.setTextColor(Color.rgb(204, 204, 204));
	}

	public void setNameAZ(View v) {
		resetSortButtons();
		nameAzView.setBackgroundResource(R.drawable.tools_center_selected);
		nameAzView.setTextColor(Color.rgb(204, 204, 204));
		this.sortMode = SORT_NAME;
		this.currentOrderBy = orderByLastName;
		this.filterMode = FILTER_NONE;

		startSearch(searchBox.getText());
	}

	public void setCityAZ(View v) {
		resetSortButtons();
		cityAzView.setBackgroundResource(R.drawable.tools_center_selected);
		cityAzView.setTextColor(Color.rgb(204, 204, 204));
		this.sortMode = SORT_CITY;
		this.currentOrderBy = orderByCity;
		this.filterMode = FILTER_NONE;

		startSearch(searchBox.getText());
	}

	public void setStateAZ(View v) {
		resetSortButtons();
		stateAzView.setBackgroundResource(R.drawable.tools_center_selected);
		stateAzView.setTextColor(Color.rgb(204, 204, 204));
		this.sortMode = SORT_STATE;
		this.currentOrderBy = orderByState;
		this.filterMode = FILTER_NONE;

		startSearch(searchBox.getText());
	}

	public void setSpecialty(View v) {
		resetSortButtons();
		specialtyView.setBackgroundResource(R.drawable.tools_center_selected);
		specialtyView.setTextColor(Color.rgb(204, 204, 204));
		this.sortMode = SORT_SPECIALTY;
		this.currentOrderBy = orderByExpertizeArea;
		this.filterMode = FILTER_NONE;

		startSearch(searchBox.getText());
	}

	/**
	 * Touches all six footer views, so it must only be called when the footer was inflated.
	 */
	private void resetSortButtons() {
		
		nameAzView.setBackgroundResource(R.drawable.tools_center);
		nameAzView.setTextColor(this.getResources().getColor(R.color.tools_selected_begin));
		cityAzView.setBackgroundResource(R.drawable.tools_center);
		cityAzView.setTextColor(this.getResources().getColor(R.color.tools_selected_begin));
		orgAzView.setBackgroundResource(R.drawable.tools_center);
		orgAzView.setTextColor(this.getResources().getColor(R.color.tools_selected_begin));
		stateAzView.setBackgroundResource(R.drawable.tools_center);
		stateAzView.setTextColor(this.getResources().getColor(R.color.tools_selected_begin));
		countryAzView.setBackgroundResource(R.drawable.tools_center);
		countryAzView.setTextColor(this.getResources().getColor(R.color.tools_selected_begin));
		specialtyView.setBackgroundResource(R.drawable.tools_center);
		specialtyView.setTextColor(this.getResources().getColor(R.color.tools_selected_begin));
	}

	@Override
	public final List search(CharSequence ch) {
		// Setup the Query
		List u = null;
		// Conditions are chained onto one Where in order. The grouped modes select one column with
		// DISTINCT, giving one row per non-empty, non-null value.
		QueryBuilder<AttendeeData, String> qb = attendeeDao.queryBuilder();
		qb.orderByRaw(currentOrderBy);
		Where<AttendeeData, String> where = qb.where();

		try {

			// Setup the specific Query selection string for each filter option
			switch (sortMode) {
			case SORT_COMPANY:
				qb.selectColumns("company").distinct();
				where.ne("company", "");
				where.and().isNotNull("company");

				// The typed text becomes a "%text%" substring pattern, so '%' and '_' in it act as
				// LIKE wildcards.
				if (ch != null) {
					// User entered a filter string (ie typed in a search box).
					// Filter by that.
					where.and().like("company", "%" + ch + "%");
				}
				break;

			case SORT_CITY:
				qb.selectColumns("city").distinct();
				where.ne("city", "");
				where.and().isNotNull("city");
				if (ch != null) {
					// User entered a filter string (ie typed in a search box).
					// Filter by that.
					where.and().like("city", "%" + ch + "%");
				}
				break;

			case SORT_COUNTRY:
				qb.selectColumns("country").distinct();
				where.ne("country", "");
				where.and().isNotNull("country");

				if (ch != null) {
					// User entered a filter string (ie typed in a search box).
					// Filter by that.
					where.and().like("country", "%" + ch + "%");
				}
				break;

			case SORT_STATE:
				qb.selectColumns("state").distinct();
				where.ne("state", "");
				where.and().isNotNull("state");
				if (ch != null) {
					// User entered a filter string (ie typed in a search box).
					// Filter by that.
					where.and().like("state", "%" + ch + "%");
				}
				break;

			case SORT_SPECIALTY:
				qb.selectColumns("expertizeArea").distinct();
				where.ne("expertizeArea", "");
				where.and().isNotNull("expertizeArea");

				if (ch != null) {
					// User entered a filter string (ie typed in a search box).
					// Filter by that.
					where.and().like("expertizeArea", "%" + ch + "%");
				}
				break;

			// Name mode lists attendees with a non-empty, non-null attendeeID and matches the text
			// against first or last name.
			default:
				where.ne("attendeeID", "");
				where.and().isNotNull("attendeeID");
				if (ch != null) {
					// User entered a filter string (ie typed in a search box).
					// Filter by that.
					where.and(where, where.or(where.like("firstName", "%" + ch + "%"),
							where.like("lastName", "%" + ch + "%")));
				}
				break;
			}

			// Only set by onListItemClick. It adds an exact match on the group value that was
			// clicked.
			switch (filterMode) {
			case FILTER_COMPANY:
				where.and().eq("company", filterValue);
				break;

			case FILTER_CITY:
				where.and().eq("city", filterValue);
				break;

			case FILTER_COUNTRY:
				where.and().eq("country", filterValue);
				break;

			case FILTER_STATE:
				where.and().eq("state", filterValue);
				break;

			case FILTER_EXPERTIZE_AREA:
				where.and().eq("expertizeArea", filterValue);
				break;
			}

			// Only bookmarked attendees
			if (bookmarkFilterOn)
				where.and().eq("bookmarked", "1");

			where.and().eq("appClientID", getAccountDetails().getAppClientID())
					.and().eq("appEventID", getAccountDetails().getAppEventID());
			
			// Don't show Deleted attendees.
			where.and().ne("status", "Deleted");
			// Every mode is limited to the account's client and event and leaves out attendees
			// whose status is "Deleted". With the bookmark filter on, only rows whose bookmarked
			// value is "1" are kept.
			u = attendeeDao.query(qb.prepare());
		} catch (SQLException ex) {
			// On failure the stack trace is printed and null is returned.
			ex.printStackTrace();
		}
		return u;
	}

	@Override
	public final void showResults(List resultsList) {

		// The adapter is rebuilt with the sortMode the rows were queried in. onListItemClick reads
		// its items from this adapter.
		adapter = new AttendeeSearchAdapter(this, this, resultsList, sortMode);
		setListAdapter(adapter);
	}

	private boolean hasAttendeeFieldOptions() {
		return getConfigInfo().showAttendeeCity()
				|| getConfigInfo().showAttendeeCountry()
				|| getConfigInfo().showAttendeeOrg()
				|| getConfigInfo().showAttendeeState()
				|| getConfigInfo().showAttendeeSpecialty();
	}

}
