package com.velnevio.ucar2014;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.AttendeeData;
import com.velnevio.ucar2014.util.AddressFormatter;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.view.helpers.TextViewHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Shows one attendee passed in as the serialized "attendeeData" extra and lets the user toggle its
 * bookmark.
 */
public class AttendeeView extends BaseFlaggedScreen {
	@Override
	public final boolean hasBanner() {
		return true;
	}

	ImageView bookmarkIcon = null;
	AttendeeData attendee = null;
	
	Dao attendeeDao = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.setContentView(R.layout.attendee_view);
		
		// The extra must be present; a null attendee fails on the next line.
		attendee = (AttendeeData) getIntent().getSerializableExtra("attendeeData");

		((TextView) findViewById(R.id.name_txt)).setText(attendee.getLastName() + ", " + attendee.getFirstName());

		// set the bio, hide if empty
		TextView bio_txt = (TextView) findViewById(R.id.bio_txt);
		String bioString = attendee.getBiography();
		TextViewHelper.setTextOrVisibility(bio_txt, bioString, bioString, View.GONE);
		
		// set the org, hide if empty
		TextView org = (TextView) findViewById(R.id.org_txt);
		String orgString = attendee.getCompany();
		TextViewHelper.setTextOrVisibility(org, orgString, orgString, View.GONE);
		
		// set the city + state, hide if empty
		TextView cityStateTV = (TextView) findViewById(R.id.city_state_txt);
		String cityState = AddressFormatter.joinAddress(attendee.getCity(), attendee.getState());
		TextViewHelper.setTextOrVisibility(cityStateTV, cityState, cityState, View.GONE);
		
		// set the country, hide if empty
		TextView countryTV = (TextView) findViewById(R.id.country_txt);
		String countryString = attendee.getCountry();
		TextViewHelper.setTextOrVisibility(countryTV, countryString, countryString, View.GONE);
		
		// set the expertize, hide if empty
		TextView expertize_txt = (TextView) findViewById(R.id.expertize_txt);
		String expertizeString = attendee.getExpertizeArea();
		// Expertise area is rendered as HTML, but the emptiness check uses the raw string.
		Spanned expertizeArea = AppUtils2.isNotEmpty(expertizeString) ? Html.fromHtml(expertizeString) : null;
		if (AppUtils2.isNotEmpty(expertizeString)) {
			expertize_txt.setText(expertizeArea);
			expertize_txt.setVisibility(View.VISIBLE);
		} else {
			expertize_txt.setVisibility(View.GONE);
		}
		
		attendeeDao = dbHelper.getAttendeeDataDao();
		bookmarkIcon = (ImageView) findViewById(R.id.bookmark_iv);
		// Bookmarks are stored as the strings "1" and "0", the same values the search screen
		// filters on.
		if (AppUtils2.isOne(attendee.getBookmarked())) {
			showBookmarkedIcon();
		} else {
			showUnbookmarkedIcon();
		}
	}
	
	public void toggleBookmark(View v) {	
		
		// The icon is switched before the database write, and both the value and the icon are
		// switched back if the update fails.
		switchBookmark();
		
		try {
			attendeeDao.update(attendee);
		} catch (SQLException sqle) {
			// a failed bookmark update is reverted
			switchBookmark();
		}
	}
	
	/** Flips the "1"/"0" bookmark flag and shows the matching icon. */
	private void switchBookmark() {
		if (AppUtils2.isOne(attendee.getBookmarked())) {
			attendee.setBookmarked("0");
			showUnbookmarkedIcon();
		} else {
			attendee.setBookmarked("1");
			showBookmarkedIcon();
		}
	}
	
	private void showBookmarkedIcon() {
		imageLoader.displayImage("drawable://2130837657", bookmarkIcon);
	}
	private void showUnbookmarkedIcon() {
		imageLoader.displayImage("drawable://2130837655", bookmarkIcon);
	}
}
