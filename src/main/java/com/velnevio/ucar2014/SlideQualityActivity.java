package com.velnevio.ucar2014;

import android.annotation.SuppressLint;
import android.content.Intent;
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

/**
 * An Activity that lets a user select if they will see "High Quality" or "Normal Quality" 
 * retina slides (if this is available for the conference).
 * 
 * Once one is selected, the choice is saved in the settings information.
 *
 */
public class SlideQualityActivity extends BaseFlaggedScreen {

	/* (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseFlaggedScreen#onCreate(android.os.Bundle)
	 */
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_quality);
		
		// Labels are read by field index: 29 is the title, 30 the prompt, 31 the normal button and
		// 32 the high button.
		ScheduleRecord labels = new ScheduleRecord(getConfigInfo().getLabels());
		((TextView) findViewById(R.id.quality_txt)).setText(labels.getField(30));
		((TextView) findViewById(R.id.slide_quality_title)).setText(labels.getField(29));
		
		((TextView) findViewById(R.id.normal_btn)).setText(labels.getField(31));
		((TextView) findViewById(R.id.high_btn)).setText(labels.getField(32));

		// Dividers need Honeycomb or later, which is why there is a version check here and a
		// NewApi suppression on the method.
		if (UiCompat.isHoneycombOrLater()) {
			((LinearLayout) findViewById(R.id.button_holder)).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			((LinearLayout) findViewById(R.id.button_holder)).setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		}
	}
	
	/**
	 * Sets the RetinaSlidesWhenAvailable value to false and saves the value to the settings info.
	 * 
	 * @param view The normal quality retina pick button.
	 */
	public void normalBtnPressed(View view)
	{
		// The choice is set on the in-memory settings first, so openNextScreen sees it even if the
		// update fails.
		getSettingsInfo().setRetinaSlidesWhenAvailable(false);
		
		EsContainerDatabase cDb = EsContainerDatabase.getInstance(this);
		Dao settingsDao = cDb.getSettingsInfoDao();
		// The option-set mark is stored by the same update as the quality choice.
		try {
			getSettingsInfo().setRetinaSlidesOptionSet(true);
			settingsDao.update(getSettingsInfo());
		} catch (SQLException e) {
		}
		// cDb is closed whether or not the update succeeded, before leaving the screen.
		cDb.close();
		openNextScreen();
	}
	
	/**
	 * Sets the RetinaSlidesWhenAvailable value to true and saves the value to the settings info.
	 * 
	 * @param view The high quality retina pick button.
	 */
	public void highBtnPressed(View view)
	{
		getSettingsInfo().setRetinaSlidesWhenAvailable(true);
		
		EsContainerDatabase cDb = EsContainerDatabase.getInstance(this);
		Dao settingsDao = cDb.getSettingsInfoDao();
		try {
			getSettingsInfo().setRetinaSlidesOptionSet(true);
			settingsDao.update(getSettingsInfo());
		} catch (SQLException e) {
			
			Toast.makeText(this, "Unable to save to database.  Please try setting this in settings.", Toast.LENGTH_LONG).show();
		}
		
		cDb.close();
		openNextScreen();
	}
	
	/**
	 * Opens the next activity and finishes this one.
	 */
	private void openNextScreen() {
		// nextActivityIntent gets the settings with the choice just made.
		Intent launchNextScreen = AppUtils2.nextActivityIntent(this, getAccountDetails(), getSettingsInfo());
		startActivity(launchNextScreen);
		finish();
	}

	/* (non-Javadoc)
	 * @see com.velnevio.ucar2014.ConferenceActivity#hasBanner()
	 */
	@Override
	public final boolean hasBanner() {
		return false;
	}
	
	
	

}
