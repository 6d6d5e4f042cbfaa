package com.velnevio.ucar2014;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Activity that asks the user whether to share their account
 * information.
 * 
 * 
 */
public class ShareInfoActivity extends BaseFlaggedScreen {

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseFlaggedScreen#onCreate(android.os.Bundle)
	 */
	@Override
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.share_info);
		
		// setShowDividers and setDividerDrawable only exist from Honeycomb on. That is why there
		// is a version check here and a NewApi suppression on the method.
		if (UiCompat.isHoneycombOrLater()) {
			((LinearLayout) findViewById(R.id.button_holder)).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
			((LinearLayout) findViewById(R.id.button_holder)).setDividerDrawable(getResources().getDrawable(R.drawable.separator));
		}
	}

	/*
	 * When the "Share" button is selected on the app, sets the account's
	 * share flag to "1".
	 */
	public void shareBtnPressed(View v) {
		// The flag is set before saving, so the stored row and the account passed to
		// nextActivityIntent agree.
		getAccountDetails().setAccountShareFlag("1");
		saveSharePreference();
		openNextScreen();
	}

	/*
	 * When the "Don't Share" button is selected on the app, sets the account's
	 * share flag to "0".
	 */
	public void noShareBtnPressed(View v) {
		getAccountDetails().setAccountShareFlag("0");
		saveSharePreference();
		openNextScreen();
	}


	/**
	 * Marks the share option as set and saves the account to the database.
	 */
	private void saveSharePreference() {
		Dao attendeeDao = dbHelper.getAccountDetailsDao();
		// The option-set mark is written with the same update as the flag. If the update fails,
		// only a toast is shown, and the in-memory account keeps both changes as the user moves
		// on.
		try {
			getAccountDetails().setAccountShareOptionSet(true);
			attendeeDao.update(getAccountDetails());
		} catch (SQLException e1) {
			Toast.makeText(this, "There was an issue saving your preference to the database.", Toast.LENGTH_LONG).show();
		}
	}

	
	/**
	 * Opens the next activity and finishes this one.
	 */
	private void openNextScreen() {
		// nextActivityIntent gets the account as just changed, whether or not the save succeeded.
		Intent launchNextScreen = AppUtils2.nextActivityIntent(this, getAccountDetails(), getSettingsInfo());
		startActivity(launchNextScreen);
		finish();
	}

	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.ConferenceActivity#hasBanner()
	 */
	@Override
	public final boolean hasBanner() {
		return false;
	}

}
