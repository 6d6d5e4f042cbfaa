package com.velnevio.ucar2014;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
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
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.ScanResultHandler;
import com.velnevio.ucar2014.util.UiCompat;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Base for screens: it provides the image loader, the database helper, cached config objects, the
 * banner, the share popup and time-in-screen tracking.
 */
public abstract class ConferenceActivity extends Activity {

	/**
	 * The instance ImageLoader.
	 */
	public ImageLoader imageLoader = null;
	/**
	 * The helper to manage db connections.
	 */
	protected EventScribeDatabase dbHelper = null;
	/**
	 * The popup window used to share the conference.
	 */
	protected PopupWindow sharePopup = null;
	/**
	 * The layout for the share popup.
	 */
	protected LinearLayout shareLayout = null;
	/**
	 * A progress view shown during sharing.
	 */
	protected ProgressDialog progressDialog = null;
	/**
	 * The name of the class for debugging.
	 */
	public final String className = this.getClass().getSimpleName();
	/**
	 * The time we started working on the activity for tracking the time spent in it
	 */
	protected long resumeTime;
	
	private AppInfo appInfo = null;

	private AccountDetails accountDetails = null;

	private ConfigInfo configInfo = null;

	private SettingsInfo settingsInfo = null;

	private Conference conference = null;
	
	/**
	 * Closes the share popup and opens a chooser to share the text, attaching the
	 * share file where there is one.
	 */
	static void share(final ConferenceActivity activity, final String text, final Intent intent, final String chooserTitle, final boolean textAsSubject) {
		// Read before the popup is dismissed. sharePopup must already exist, so this runs only
		// after sharePopup(View) has shown it.
		File file = activity.getShareFile();
		activity.sharePopup.dismiss();
		if (intent == null) {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.setType("*/*");
			sendIntent.putExtra(Intent.EXTRA_TEXT, text);
			if (file != null) {
				sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			}
			activity.startActivity(Intent.createChooser(sendIntent, chooserTitle));
		} else {
			if (text != null) {
				intent.putExtra(Intent.EXTRA_TEXT, text);
			}
			// With textAsSubject, the text also becomes title and subject, and no file is
			// attached.
			if (textAsSubject) {
				intent.putExtra(Intent.EXTRA_TITLE, text);
				intent.putExtra(Intent.EXTRA_SUBJECT, text);
			} else if (file != null) {
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			}
			activity.startActivity(Intent.createChooser(intent, chooserTitle));
		}
	}
	
	/**
	 * Setup the image loader and database helper.
	 * If the class {@link Conference} is required, {@link #getConference()}.
	 * 
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		dbHelper = EventScribeDatabase.getInstance(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Marks the start of the visit; onPause records from here to the pause.
		this.resumeTime = SystemClock.elapsedRealtime();
		setupBanner();
	}
	
	@Override
	public void setContentView(final int layoutResId) {
		// Routes through setContentView(View) so contentView is recorded for recycling in
		// onDestroy.
		setContentView(LayoutInflater.from(this).inflate(layoutResId, null));
	}
	
	/**
	 * The current content view
	 */
	private View contentView;
	
	@Override
	public void setContentView(final View view) {
		super.setContentView(view);
		contentView = view;
	}
	
	@Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		contentView = view;
	}
	
	protected void setupBanner() {
		if (hasBanner()) {
			ImageView banner = (ImageView) findViewById(R.id.banner);
			int orientation = getResources().getConfiguration().orientation;
			
			AppUtils.loadBanner(banner, orientation, imageLoader);
			
			banner.setOnClickListener(new ShareClickListener(this));
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (getAppInfo() != null) {
			// The time is saved on its own thread so pausing does not wait on it. It is skipped
			// when there is no app info.
			new Thread(new TimeSaverTask(getClass().getSimpleName(), resumeTime, SystemClock.elapsedRealtime(), this, getAppInfo().getEventID(), getAppInfo().getClientID())).start(); 
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (hasBanner()) {
			ImageView banner = (ImageView) findViewById(R.id.banner);
			AppUtils.clearImage(banner);
		}
		dbHelper.close();
		// Runs after the banner image is cleared. contentView is then dropped so the tree is not
		// held.
		recycleViews(contentView);
		contentView = null;
	}
	
	/**
	 * 
	 * @return the app info.
	 */
	protected final AppInfo getAppInfo() {
		// Cached on first call; a later replacement of the application-wide object is not seen by
		// this activity.
		if (appInfo == null) {
			appInfo = EventScribeApplication.getAppInfo();
		}
		return appInfo;
	}
	
	/**
	 * 
	 * @return the config info
	 */
	protected final ConfigInfo getConfigInfo() {
		if (configInfo == null) {
			configInfo = EventScribeApplication.getConfigInfo();
		}
		return configInfo;
	}
	
	/**
	 * 
	 * @return the account details.
	 */
	protected final AccountDetails getAccountDetails() {
		if (accountDetails == null) {
			accountDetails = EventScribeApplication.getAccountDetails();
		}
		return accountDetails;
	}
	
	/**
	 * 
	 * @return the settings info
	 */
	protected final SettingsInfo getSettingsInfo() {
		if (settingsInfo == null) {
			settingsInfo = EventScribeApplication.getSettingsInfo();
		}
		return settingsInfo;
	}
	
	/**
	 * Lazy loading of conference.
	 * 
	 * @return the conference
	 */
	public final Conference getConference() {
		if (conference == null) {
			conference = new Conference(getAccountDetails(), getConfigInfo(), getAppInfo(), getSettingsInfo());
		}
		return conference;
	}
	
	/**
	 * Always creates a new conference.
	 * 
	 * @return the conference.
	 */
	protected final Conference createConference() {
		// Unlike getConference, this result is not cached.
		return new Conference(getAccountDetails(), getConfigInfo(), getAppInfo(), getSettingsInfo());
	}
	
	/**
	 * Clean up any dependencies after setting null to remove any reference to
	 * keep the GC from being able to clean up/recylce view items.
	 */
	@SuppressWarnings("deprecation")
	private void recycleViews(final View view) {
		// Recursion depth equals view-tree depth. Each step has its own try, so one failure does
		// not skip the others.
		if (view != null) {
			try {
				ViewGroup layoutContainer = (ViewGroup) view;
				int nChildCount = layoutContainer.getChildCount();
				for (int nChildIndex = 0; nChildIndex < nChildCount; nChildIndex++) {
					recycleViews(layoutContainer.getChildAt(nChildIndex));
				}
			} catch (Exception e) {
				// If cast fails, it isn't a ViewGroup
			}
			
			try {
				if (UiCompat.isJellyBeanOrLater()) {
					view.setBackground(null);
				}
				// Runs on every version; on Jelly Bean and later both calls clear the background.
				view.setBackgroundDrawable(null);
			} catch (Exception e) {
				//Not a view
			}
			
			try {
				ImageView iv = (ImageView) view;
				AppUtils.clearImage(iv);
			} catch (Exception e) {
				//Not an image view
			}
			
		}
	}
	
	public void onSetupComplete() {
		// over ride in ext class.
	}
	
	/**
	 * Show a popup for sharing various information about the app.
	 * 
	 * @param view - the view that was touched to trigger the popup
	 */
	public void sharePopup(final View view) {
		if (shareLayout == null) {
			shareLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.share_popup, null);
		}
		
		// The progress dialog is shown only while no share URL exists yet.
		if (AppUtils2.isEmptyOrZero(getShareUrl())) {
			progressDialog = ProgressDialog.show(this, "", "Retrieving bitly URL for sharing...");
		}

		// The popup is built once and reused; click listeners are reattached on every show.
		if(sharePopup == null) {
			sharePopup = new PopupWindow(shareLayout);
			sharePopup.setOutsideTouchable(true);
			sharePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			sharePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			//noinspection deprecation
			sharePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_bmp));
		}
		sharePopup.showAsDropDown(view);
		
		shareLayout.findViewById(R.id.tweet).setOnClickListener(new TweetClickListener(this));
		shareLayout.findViewById(R.id.facebook).setOnClickListener(new ShareFacebookClickListener(this));
		shareLayout.findViewById(R.id.email).setOnClickListener(new ShareEmailClickListener(this));
		
	}
		
	/**
	 * Create a Handler object.
	 */
	protected Handler createHandler() {
		return new EmptyMessageHandler(this);
	}
	
	/**
	 * The share hooks return null here; subclasses override the ones they use.
	 */
	protected String getShareUrl() {
		return null;
	}

	protected File getShareFile() {
		return null;
	}
	
	protected String getShareText() {
		return null;
	}
	
	protected String getShareSubject() {
		return null;
	}
	
	protected String getShareChooserTitle() {
		return null;
	}
	
	/**
	 * Handle the result of scanning a QR Code from the scanner app
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results reach the handler; cancelled scans are ignored.
		if (resultCode == RESULT_OK) {
			ScanResultHandler.handleActivityResult(this, data, dbHelper, requestCode, getConference());
		}
	}
	
	/**
	 * Scan a QR code
	 */
	public void scanQR(@SuppressWarnings("unused") final View view) {
		Navigator.scanQR(this);
	}

	/**
	 * Used to decide if the banner should be shown or not.
	 * 
	 * @return - True if the banner should be shown.
	 */
	public abstract boolean hasBanner();
	
	/**
	 * Runs a task on the UI thread.
	 */
	public final void refreshUi() {
		// May be called from any thread; the runnable is posted to the UI thread.
		runOnUiThread(new DatabaseErrorRunnable(this));
	}

}
