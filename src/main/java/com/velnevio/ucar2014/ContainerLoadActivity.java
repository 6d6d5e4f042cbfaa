package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.container.ContainerInfo;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.intent.IntentFactory;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.UserPrefs;
import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

/**
 * Splash screen that loads the container config in the background. When loading finishes, or after
 * a 20 second timeout, it routes to the event search, home, or login screen.
 */
public class ContainerLoadActivity extends BaseFlaggedScreen {
	ProgressDialog progressDialog = null;
	ImageView splashView = null;
	
	EsContainerDatabase containerDb = null;
	
	Runnable timeoutTask = null;
	
	ContainerConfigLoadTask loadTask = null;
	
	static Handler handler;
	
	volatile boolean finished = false;
	
	List appInfos = null;
	ContainerInfo containerInfo = null;
	
	/** Loads the image into the cache unless it is already cached on disk. **/
	static void cacheImage(ContainerLoadActivity activity, String url, com.nostra13.universalimageloader.core.DisplayImageOptions options) {
		// A null or missing file means the image is not on disk yet, so only then is it fetched.
		File cachedImage = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(url, activity.imageLoader.getDiscCache());
		if (cachedImage == null || !cachedImage.exists()) {
			activity.imageLoader.loadImage(url, options, new ContainerImageLoadListener(activity));
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Crashlytics.start(this);
		containerDb = EsContainerDatabase.getInstance(this);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.splash);
		
		splashView = (ImageView) findViewById(R.id.splash);
		// A failed splash decode is logged and reported but does not stop loading.
		try {splashView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.container_splash));
		} catch (NullPointerException npe) {
			Crashlytics.log("Null pointer loading splash: " + npe.getMessage());
			Crashlytics.logException(npe);
		}
		
		
		// Each instance starts its own load and timeout; onDestroy cancels them, so a recreated
		// instance does not wait on the load of the one before it.

		// Handler for time-out
		handler = new Handler();
		
		// Launch task
		loadTask = new ContainerConfigLoadTask(this);
		loadTask.execute();
		
		// We are compelled to terminate after 20 seconds if no response has been retrieved.
		timeoutTask = new ContainerLoadTimeoutRunnable(this);

		// Set a 20-second delay for the handler.
		handler.postDelayed(timeoutTask, 20000);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.clearImage(splashView);
		splashView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.container_splash));
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finished = true;
		loadTask.cancel(true);
		handler.removeCallbacks(timeoutTask);
		AppUtils.clearImage(splashView);
		containerDb.close();
	}
	
	public final ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public final void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	
	@Override
	public final boolean hasBanner() {
		return false;
	}
	
	/**
	 * This may be reached more than once. Together with synchronized, the finished flag lets only
	 * the first call do anything.
	 */
	synchronized final void launchNextScreen() {
		
		// Prevent from happening more than once
		if (finished == false) {
			finished = true;
			// No events or no container info shows an error and just finishes.
			if (appInfos == null || appInfos.size() == 0 || containerInfo == null) {
				Toast.makeText(this, "Error loading app", Toast.LENGTH_LONG).show();
			} else {

				// An overridden container or more than one event goes to the search list. Exactly
				// one event is opened directly.
				if (containerInfo.isContainerOverridden() || appInfos.size() > 1) {
					startActivity(new Intent(this, ContainerSearchActivity.class));
				} else {
					
					// Set the loaded Event ID and Client ID
					UserPrefs.setLoadedIds(((AppInfo) appInfos.get(0)).getEventID(), ((AppInfo) appInfos.get(0)).getClientID());
					
					// Check the login status
					if (((AppInfo) appInfos.get(0)).isLoggedIn()) {
						
						// User is already logged in.  Find them.
						String eventID = ((AppInfo) appInfos.get(0)).getEventID();
						String clientID = ((AppInfo) appInfos.get(0)).getClientID();
						
						EventScribeDatabase dbHelper = EventScribeDatabase.getInstance(this);
						Dao detailDao = dbHelper.getAccountDetailsDao();
						
						try {
							// Assumes at least one stored account row. The first row is used.
							List details = detailDao.queryForAll();
							AccountDetails detail = (AccountDetails) details.get(0);
							
							// Missing IDs are filled from the loaded event and saved. Existing IDs
							// are kept.
							if (detail.getAccountEventID() == null || detail.getAccountClientID() == null) {
								
								detail.setAccountEventID(eventID);
								detail.setAccountClientID(clientID);
								detailDao.update(detail);
								
							}
							
							EventScribeApplication.setAccountDetails(detail);
						} catch (SQLException sqle) {
							sqle.printStackTrace();
						}
						dbHelper.close();
						
						// Settings are loaded before the next screen starts so it can read them
						// from the application.
						loadSettings();
						startActivity(new Intent(this, BannerActivity.class));
						
					} else {
						loadSettings();
						IntentFactory.getInstance();
						startActivity(IntentFactory.createLoginIntent(this));
					}
				}
			}

			// End this activity.
			finish();
		}
	}

	/**
	 * Marks finished so a later launchNextScreen does nothing. Expects loadTask, handler and
	 * timeoutTask to have been set in onCreate.
	 */
	synchronized final void cancelLoading() {
		
		// Prevent from happening more than once
		finished = true;
		
		// If the ConfigLoadTask is still doing work, kill it.
		loadTask.cancel(true);
		// And the timeout timer
		handler.removeCallbacks(timeoutTask);

		// End this activity.
		finish();
	}
	
	/** Load settings into the application **/
	final void loadSettings() {
		// settings
		SettingsInfo sett = null;
		// An IndexOutOfBoundsException here is treated as no stored settings.
		try {
			sett = AppUtils2.getSettingsInfo(this);
	    } catch (IndexOutOfBoundsException iobe) {
	    	
	    }
		Dao sInfo = containerDb.getSettingsInfoDao();
		try {
			// Creates and stores a default settings row when none exists. The object is still set
			// on the application if the insert fails.
			if(sett == null){
				sett = new SettingsInfo();
				sInfo.create(sett);
			}
		} catch (SQLException e) {
			refreshUi();
		}
		
		EventScribeApplication.setSettingsInfo(sett);
	}
	
	/** Speeds up loading subsequent images since they are already cached.**/
	public final boolean areImagesCached(List imageUrls) {
		// Blank URLs are skipped, and an empty list returns true. Returns false at the first URL
		// with no cached file.
		for (Object o : imageUrls) {
			String url = (String) o;
			if (AppUtils2.isNotEmpty(url)) {
				File cachedImage = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(url, imageLoader.getDiscCache());
				if (cachedImage == null || !cachedImage.exists()) {
					return false;
				}
			}
		}
		
		return true;
	}
}
