package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;

/**
 * An Activity for the privacy popup.
 *
 */
public class PrivacyActivity extends BaseFlaggedScreen {

	/**
	 * The agree Button.
	 */
	Button agreeButton = null;

	/**
	 * The ProgressDialog shown by this screen.
	 */
	ProgressDialog loadingDialog = null;

	/*
	 * The Handler that updates this screen while loading.
	 */
	
	Handler handler = new PrivacyLoadHandler(this);
	
	/**
	 * Opens the HomeActivity and finishes the given PrivacyActivity.
	 */
	static void openHomeScreen(PrivacyActivity activity) {
		// HomeActivity is started before this screen finishes, so the privacy popup leaves the
		// back stack and Back from home does not return to it.
		activity.startActivity(new Intent(activity, HomeActivity.class));
		activity.finish();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseFlaggedScreen#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.privacy);
		
		// findViewById only finds privacy_agree after setContentView has inflated
		// R.layout.privacy, so the order of these steps matters.
		agreeButton = (Button) findViewById(R.id.privacy_agree);
		agreeButton.setOnClickListener(new PrivacyAcceptClickListener(this));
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
