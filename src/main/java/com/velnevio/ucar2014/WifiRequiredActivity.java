/*
 * Asks whether downloads may use any network or only wifi, and every text comes from configured
 * labels. Each button stores its choice in the settings object, marks the wifi choice as made and
 * writes the settings through the container database's DAO. It then starts the activity picked by
 * AppUtils2.nextActivityIntent and finishes this one.
 */
package com.velnevio.ucar2014;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.records.ScheduleRecord;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class WifiRequiredActivity extends BaseFlaggedScreen {
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wifi_required);
		// Label fields 25 to 28 fill the title, the prompt and the two buttons.
		ScheduleRecord scheduleRecord = new ScheduleRecord(getConfigInfo().getLabels());
		TextView wifiTxt = (TextView) findViewById(R.id.wifi_request_txt);
		wifiTxt.setText(scheduleRecord.getField(26));
		
		
		TextView wifiTitle = (TextView) findViewById(R.id.wifi_required_title);
		wifiTitle.setText(scheduleRecord.getField(25));
		
		TextView normalBtn = (TextView) findViewById(R.id.normal_btn);
		normalBtn.setText(scheduleRecord.getField(27));
		
		TextView highBtn = (TextView) findViewById(R.id.high_btn);
		highBtn.setText(scheduleRecord.getField(28));
		
		// Show Dividers
		if (UiCompat.isHoneycombOrLater()) {
			((LinearLayout) findViewById(R.id.button_holder)).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			((LinearLayout) findViewById(R.id.button_holder)).setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		}
	}
	
	/**
	 * Allows downloads on any network and continues to next screen.
	 */
	public void normalBtnPressed(final View v) {
		getSettingsInfo().setWifiOnly(false);
		
		// Update in db
		EsContainerDatabase db = EsContainerDatabase.getInstance(this);
		Dao settingsDao = db.getSettingsInfoDao();
		
		try {
			// Set before the update so the saved row includes it; if the update throws, a toast is
			// shown, but the in-memory settings keep the choice and the screen still moves on.
			getSettingsInfo().setWifiDownloadSet(true);
			settingsDao.update(getSettingsInfo());
		} catch (SQLException e) {
			Toast.makeText(this, "Unable to save to database.  Please try setting this in settings.", Toast.LENGTH_LONG).show();
			
		}
		
		// Closed after the attempt whether or not the update succeeded.
		db.close();
		
		openNextScreen();
	}
	
	/**
	 * Restricts downloads to wifi and continues to next screen.
	 */
	public void highBtnPressed(final View v) {
		getSettingsInfo().setWifiOnly(true);
		
		// Update in db
		EsContainerDatabase db = EsContainerDatabase.getInstance(this);
		Dao settingsDao = db.getSettingsInfoDao();
		
		try {
			// Same order as the normal button: the flag is set first, then the row is written, and
			// a failure only shows the toast.
			getSettingsInfo().setWifiDownloadSet(true);
			settingsDao.update(getSettingsInfo());
		} catch (SQLException e) {
			Toast.makeText(this, "Unable to save to database.  Please try setting this in settings.", Toast.LENGTH_LONG).show();
		}
		db.close();
		
		openNextScreen();
	}
	/**
	 * Advance to next screen in the chain.
	 */
	private void openNextScreen() {
		startActivity(AppUtils2.nextActivityIntent(this, getAccountDetails(), getSettingsInfo()));
		// finish removes this screen so Back does not return to the question.
		finish();
	}
	
	@Override
	public final boolean hasBanner() {
		// This screen shows no banner, so the base class skips banner setup and cleanup.
		return false;
	}

}
