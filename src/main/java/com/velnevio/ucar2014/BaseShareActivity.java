/*
 * Abstract base for detail screens with a banner and a share popup. onCreate takes the shared
 * image loader and the database helper. onResume starts the timing span, loads the banner for the
 * current orientation and makes a banner tap go through BannerClickListener. onPause hands the
 * span to TimeSaverTask on a new thread, and onDestroy clears the banner image and closes the
 * helper. sharePopup shows a reusable popup whose tweet, Facebook and email buttons call listeners
 * that read this activity's share texts and dismiss sharePopupWindow.
 */
package com.velnevio.ucar2014;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.tasks.TimeSaverTask;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.ScanResultHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class BaseShareActivity
		 extends FragmentActivity {

	public BaseShareActivity() {
		this.imageLoader = null;
		this.dbHelper = null;
		this.sharePopupWindow = null;
		this.popupLayout = null;
		this.progressDialog = null;
		this.className = this.getClass().getSimpleName();
		this.appInfo = null;
		this.accountDetails = null;
		this.configInfo = null;
		this.settingsInfo = null;
		this.conference = null;
	} // end default constructor

	/**
	 * These fields are package-visible because the share listeners in this package read
	 * sharePopupWindow and the share texts directly.
	 */
	ImageLoader imageLoader;
	EventScribeDatabase dbHelper;
	PopupWindow sharePopupWindow;
	LinearLayout popupLayout;
	ProgressDialog progressDialog;
	/**
	 * Set on each resume and used by onPause as the start of the reported span.
	 */
	long startTimeMillis;
	public final String className;
	private AppInfo appInfo;
	private AccountDetails accountDetails;
	private ConfigInfo configInfo;
	private SettingsInfo settingsInfo;
	private Conference conference;

	/**
	 * The share texts; subclasses override them.
	 */
	protected String getFacebookText() {
		return null;
	}

	protected String getTweetText() {
		return null;
	}

	protected String getEmailBody() {
		return null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. Any cached part still missing is fetched from the
		// application, the conference is built once and cached, and later results reuse it.
		if(resultCode == Activity.RESULT_OK) { // -1
			Conference conference = null;
			if(this.conference != null) {
				conference = this.conference;
			} else {
				AccountDetails ac = (this.accountDetails != null) ? this.accountDetails : EventScribeApplication.getAccountDetails();
				if(this.accountDetails == null) this.accountDetails = ac;
				ConfigInfo ci = (this.configInfo != null) ? this.configInfo : EventScribeApplication.getConfigInfo();
				if(this.configInfo == null) this.configInfo = ci;
				AppInfo ai = (this.appInfo != null) ? this.appInfo : EventScribeApplication.getAppInfo();
				if(this.appInfo == null) this.appInfo = ai;
				SettingsInfo si = (this.settingsInfo != null) ? this.settingsInfo : EventScribeApplication.getSettingsInfo();
				if(this.settingsInfo == null) this.settingsInfo = si;
				this.conference = new Conference(this.accountDetails, this.configInfo, this.appInfo, this.settingsInfo);
				conference = this.conference;
			}
			ScanResultHandler.handleActivityResult(this, data, this.dbHelper, requestCode, conference);
		}
	} // end onActivityResult()

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.imageLoader = ImageLoader.getInstance();
		this.dbHelper = EventScribeDatabase.getInstance(this);
	} // end onCreate()

	protected void onDestroy() {
		super.onDestroy();
		// The banner is cleared on every destroy, unlike the search base, which does it only when
		// a banner is shown.
		AppUtils.clearImage((ImageView)this.findViewById(R.id.banner));
		this.dbHelper.close();
	} // end onDestroy()

	protected void onPause() {
		super.onPause();
			// There is no tracking switch here: every pause starts a report thread, reading the
			// event and client ids straight from the application.
			new Thread(new TimeSaverTask(this.getClass().getSimpleName(), this.startTimeMillis, SystemClock.elapsedRealtime(), this, EventScribeApplication.getAppInfo().getEventID(), EventScribeApplication.getAppInfo().getClientID())).start();
		} // end onPause()

		protected void onResume() {
			super.onResume();
			this.startTimeMillis = SystemClock.elapsedRealtime();
			ImageView banner = (ImageView) this.findViewById(R.id.banner);
			int orientation = this.getResources().getConfiguration().orientation;
			AppUtils.loadBanner(banner, orientation, this.imageLoader);
			// The banner listener is replaced on every resume.
			this.findViewById(R.id.banner).setOnClickListener(new BannerClickListener(this));
		} // end onResume()

	/**
	 * Called with the tapped view, which becomes the anchor; the popup drops down below it.
	 */
	public void sharePopup(View v) {
		if (this.popupLayout == null) {
			// The layout is inflated once and reused, so the button lookups below always search
			// the same views.
			this.popupLayout = (LinearLayout)this.getLayoutInflater().inflate(R.layout.share_popup, null);
		} // end if
		// The window is created once. WRAP_CONTENT sizes it to its content, and the
		// background drawable together with outside-touchable lets a touch outside close it.
		if (this.sharePopupWindow == null) {
			this.sharePopupWindow = new PopupWindow(this.popupLayout);
			this.sharePopupWindow.setOutsideTouchable(true);
			this.sharePopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			this.sharePopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			this.sharePopupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.background_bmp));
		} // end if
		this.sharePopupWindow.showAsDropDown(v);
		// Fresh listeners are set on each open. Each listener dismisses the popup before opening
		// its chooser.
		View tweetView = this.popupLayout.findViewById(R.id.tweet);
		tweetView.setOnClickListener(new TweetShareClickListener(this));
		View facebookView = this.popupLayout.findViewById(R.id.facebook);
		facebookView.setOnClickListener(new FacebookShareClickListener(this));
		View emailView = this.popupLayout.findViewById(R.id.email);
		emailView.setOnClickListener(new EmailShareClickListener(this));
	}
	
} // end class BaseShareActivity
