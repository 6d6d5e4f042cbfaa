/*
 * Asks the user how favourites should go to the calendar: not saved, saved, or saved with an
 * alert. Each of the three button handlers writes its choice to the shared settings object,
 * persists it with saveCalendarOption, then calls finishWithCalendar. finishWithCalendar starts
 * the event info service and opens the next screen. The choice and the option-set flag are already
 * on the in-memory settings when that object is passed to nextActivityIntent.
 */
package com.velnevio.ucar2014;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.UiCompat;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class CalendarFavsSelectionActivity extends BaseFlaggedScreen {

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.calendar_favs_selection);
		
		// The configured instructions replace the layout's text only when they are non-empty.
		if (AppUtils2.isNotEmpty(EventScribeApplication.getConfigInfo().getCalenderInstructions())) {
			((TextView) findViewById(R.id.calendar_desc)).setText(EventScribeApplication.getConfigInfo().getCalenderInstructions());
		}
		
		// The divider calls run only on Honeycomb or later, and the NewApi suppression on onCreate
		// covers them.
		if (UiCompat.isHoneycombOrLater()) {
			((LinearLayout) findViewById(R.id.button_holder)).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			((LinearLayout) findViewById(R.id.button_holder)).setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		}
	}
	
	@Override
	public final boolean hasBanner() {
		return false;
	}
	
	public void noFavsBtnPressed(View v) {
		getSettingsInfo().setCalendarFavsOption(SettingsInfo.CAL_NO_SAVE);
		saveCalendarOption();
		finishWithCalendar();
	}
	
	public void addFavsCalendarBtnPressed(View v) {
		getSettingsInfo().setCalendarFavsOption(SettingsInfo.CAL_SAVE);
		saveCalendarOption();
		finishWithCalendar();
	}
	
	public void addFavsCalendarAlarmBtnPressed(View v) {
		getSettingsInfo().setCalendarFavsOption(SettingsInfo.CAL_SAVE_AND_ALERT);
		saveCalendarOption();
		finishWithCalendar();
	}
	
	private void saveCalendarOption() {
		EsContainerDatabase esOptionsDb = EsContainerDatabase.getInstance(this);
		Dao sInfo = esOptionsDb.getSettingsInfoDao();
		
		try {
			// The flag is set before the update so the stored row records that an option was
			// chosen. If the update throws, the in-memory flag stays true and only a toast reports
			// the problem.
			getSettingsInfo().setCalendarOptionSet(true);
			sInfo.update(getSettingsInfo());
		} catch (SQLException e) {
			Toast.makeText(this, "There was an issue saving your option to the database.", Toast.LENGTH_LONG).show();
		}
		// The database is closed whether or not the update succeeded.
		esOptionsDb.close();
	}
	
	private void finishWithCalendar() {
		/* Start Service */
		Navigator.startEventInfoService(getApplicationContext(), -1, getConference());

		startActivity(AppUtils2.nextActivityIntent(this, getAccountDetails(), getSettingsInfo()));
		// Finishing removes this screen, so Back from the next screen does not return to the
		// choice.
		finish();
	}
}
