/*
 * Shows a full-screen splash image, starts the event-info service and prefetches menu and banner
 * images, then moves on to the next screen after a fixed delay. If the splash image for the
 * current orientation is in the image loader's disc cache, it is decoded straight from there;
 * otherwise the loader fetches it. A delayed handler message calls proceedToNext. That method may
 * register for push notifications, then launches either SplashActivity or the screen chosen by
 * AppUtils2.nextActivityIntent, and finishes. backPressed stops that hand-off after the user
 * leaves with Back, and onDestroy drops pending messages so a destroyed instance does not
 * navigate.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.imageloader.display.DisplayOptions;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.UiCompat;
import com.google.android.gcm.GCMRegistrar;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.File;
import java.sql.Timestamp;
import java.util.Calendar;

public class BannerActivity extends BaseFlaggedScreen{

	/**
	 * Holds the GcmRegisterTask that proceedToNext starts when a registration id exists but is
	 * not, or is no longer, marked as registered on the server.
	 */
	AsyncTask registerTask;
	ProgressDialog progressDialog = null;
	ImageView splashImage = null;
	/**
	 * Checked by proceedToNext. While true, the delayed hand-off does nothing, so no new screen
	 * opens after the user has backed out of the splash.
	 */
	volatile boolean backPressed = false;
	boolean destroyed = false;
	/**
	 * Receives the delayed message posted in onCreate and forwards it to proceedToNext.
	 */
	Handler handler = new com.velnevio.ucar2014.BannerConfigHandler(this, (byte) 0);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.splash);
		
		splashImage = (ImageView) this.findViewById(R.id.splash);
		
		// Looks up the orientation-specific splash URL in the disc cache. A cached file is decoded
		// synchronously, so the splash appears without waiting for an asynchronous load.
		File imageFile = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(getSplashUrl(), imageLoader.getDiscCache());
		if (imageFile != null && imageFile.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
			splashImage.setImageBitmap(myBitmap);
		} else {
			imageLoader.displayImage(getSplashUrl(), splashImage);
		}

		// Fires BannerConfigHandler after 3000 ms (3 s); it calls proceedToNext once the config is stored.
		// It is posted on every creation, because onDestroy removes it from the old instance.
		handler.sendEmptyMessageDelayed(1, 3000L);
		// Startup work runs only on the first creation. After a configuration change, the
		// "ThreadStarted" flag saved in onSaveInstanceState stops the service start and
		// the image requests from repeating.
		if (savedInstanceState == null || !savedInstanceState.getBoolean("ThreadStarted")) {
			// On API 14 or later with no calendar option saved, the service starts with 0; in
			// every other case it starts with -1. proceedToNext starts it again with -1 when the
			// config suppresses calendar sync.
			if(UiCompat.isIceCreamSandwichOrLater() && !getSettingsInfo().isCalendarOptionSet()){
				Navigator.startEventInfoService(this.getApplicationContext(), 0, getConference());
			} else {
				Navigator.startEventInfoService(this.getApplicationContext(), -1, getConference());
			}
			// Prefetches the portrait and landscape menu and banner images into the loader's cache
			// for later screens. The no-op listeners ignore the results.
			imageLoader.loadImage(getAppInfo().getPortMenu(), DisplayOptions.createDefaultOptions(), new SimpleImageLoadingListener());
			imageLoader.loadImage(getAppInfo().getLandMenu(), DisplayOptions.createDefaultOptions(), new SimpleImageLoadingListener());
			imageLoader.loadImage(getAppInfo().getPortBanner(), DisplayOptions.createDefaultOptions(), new SimpleImageLoadingListener());
			imageLoader.loadImage(getAppInfo().getLandBanner(), DisplayOptions.createDefaultOptions(), new SimpleImageLoadingListener());
		}
	}
	@Override
	protected void onResume (){
		super.onResume();
		// Cleared on each resume so that returning to this screen lets proceedToNext hand off
		// again.
		backPressed = false;
	}

	/**
	 * Uses the landscape splash URL only in landscape orientation. Every other orientation value,
	 * including undefined, falls back to the portrait URL.
	 */
	private String getSplashUrl(){
		String splashUrl;
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			splashUrl = getAppInfo().getLandSplash();
		} else {
			splashUrl = getAppInfo().getPortSplash();
		}
		return splashUrl;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		destroyed = true;
		// Removes every pending message, including the 3 s delayed one, so proceedToNext is not
		// called on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
						
		AppUtils.clearImage(splashImage);
		
		// Dismisses a dialog stored through setProgressDialog so it does not outlive the
		// activity's window.
		if (progressDialog != null && progressDialog.isShowing())
		{			
			progressDialog.dismiss();
		}
	}
	
	@Override
	public void onBackPressed()
	{		
		super.onBackPressed();
		
		backPressed = true;
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Records that the startup work already ran, so the recreated instance's onCreate skips
		// it.
		savedInstanceState.putBoolean("ThreadStarted", true);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Does nothing once Back was pressed. Otherwise it may restart the event-info service and,
	 * when the config enables notifications and the device qualifies, handles push registration.
	 * It then opens the next screen and finishes, so Back does not return to the splash.
	 */
	public final void proceedToNext() {
		if(!backPressed){
			ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
			
			if (configInfo.suppressCalSync()) {
				Navigator.startEventInfoService(this.getApplicationContext(), -1, getConference());
			}
			
			if(configInfo.hasNotifications() && !AppUtils.isAmazonDevice()){
				// GCM needs API level 8 and the Google Services Framework
				boolean deviceSupported = true;
				try {
					// Both unsupported cases throw UnsupportedOperationException to the outer
					// catch. That catch turns either one into deviceSupported = false, so
					// registration is skipped without an error reaching the user.
					int version = Build.VERSION.SDK_INT;
					if (version < 8) {
						throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of "
								+ version + ")");
					}
					PackageManager packageManager = getPackageManager();
					try {
						packageManager.getPackageInfo("com.google.android.gsf", 0);
					} catch (PackageManager.NameNotFoundException e) {
						throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
					}
				} catch (UnsupportedOperationException e) {
					deviceSupported = false;
				}

				if (deviceSupported) {
					GCMRegistrar.checkManifest(this);
					final String regId = GCMRegistrar.getRegistrationId(this);
					// An empty registration id means the device has no registration yet, so a new
					// one is requested. Otherwise the stored "onServer" flag and its expiry decide
					// whether the existing id must be sent again.
					if (regId.equals("")) {
						GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
					} else {
						SharedPreferences prefs = getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
						boolean registeredOnServer = prefs.getBoolean("onServer", false);
						Log.v("GCMRegistrar", "Is registered on server: " + registeredOnServer);
						if (registeredOnServer) {
							// The expiry defaults to -1 when missing, and any current time exceeds
							// -1. So a server flag saved without an expiry counts as expired, and
							// the id is re-sent.
							long expirationTime = prefs.getLong("onServerExpirationTime", -1L);
							if (System.currentTimeMillis() > expirationTime) {
								Log.v("GCMRegistrar", "flag expired on: " + new Timestamp(expirationTime));
								registeredOnServer = false;
							}
						}
						if (!registeredOnServer) {
							// Sends the existing registration id in the background and keeps the
							// task in registerTask.
							registerTask = new GcmRegisterTask(this, this, regId);
							registerTask.execute(new Void[]{null, null, null});
						}
					}
				}
			}

			
			Context appContext = this.getApplicationContext();
			getAccountDetails();
			appContext.getSystemService(Context.ALARM_SERVICE);
			Calendar.getInstance();
			
			
			// A non-empty landscape sponsor splash URL routes to SplashActivity. Otherwise
			// nextActivityIntent picks the screen from the account details and settings.
			if(AppUtils2.isNotEmpty(getAppInfo().getLandSponsorSplash())){
				Intent i = new Intent(this, SplashActivity.class);
				startActivity(i);
			} else {
				startActivity(AppUtils2.nextActivityIntent(this, getAccountDetails(), getSettingsInfo()));
			}
			
			finish();	
		}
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
	 * Calls proceedToNext on the activity it was given for every message it receives, whatever the
	 * message's what value.
	 */
	private class BannerConfigHandler extends Handler {

		private BannerActivity activ;

		public BannerConfigHandler(BannerActivity act) {
			activ = act;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activ.proceedToNext();
		}


	
	}
	
}
