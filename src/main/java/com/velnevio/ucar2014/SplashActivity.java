/*
 * Shows a full-screen sponsor splash image and starts a SplashThread when the activity is created.
 * The image URL depends on the current orientation. The image is decoded straight from the image
 * loader's disc cache when a cached file exists, and is otherwise fetched through the loader. Back
 * presses and destruction are recorded in flags rather than acted on here.
 */
package com.velnevio.ucar2014;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.util.AppUtils;

import java.io.File;

/**
 * Splash screen activity
 */
public class SplashActivity extends BaseFlaggedScreen {

	ImageView splashImage = null;
	Thread splashThread;
	AppInfo appInfo = EventScribeApplication.getAppInfo();
	/**
	 * Both flags are volatile, so a value set here on the UI thread is seen by any other thread
	 * that reads it without locking.
	 */
	volatile boolean backPressed = false;
	volatile boolean destroyed = false;

	@Override
	public final boolean hasBanner() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// full screen, no title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.splash);

		splashImage = (ImageView) findViewById(R.id.splash);
		File cachedImage = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(getSponsorSplashUrl(), imageLoader.getDiscCache());
		// A cache hit is decoded synchronously, so the image appears at once; otherwise
		// displayImage loads it asynchronously into the same view.
		if(cachedImage != null && cachedImage.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(cachedImage.getAbsolutePath());
			splashImage.setImageBitmap(myBitmap);
		} else {
			imageLoader.displayImage(getSponsorSplashUrl(), splashImage);
		}

		splashThread = new SplashThread(this);

		// Each instance starts its own thread; onDestroy stops the old one from moving on.
		splashThread.start();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backPressed = true;
	}

	private String getSponsorSplashUrl() {
		String sponsorSplashUrl;

		int orientation = getResources().getConfiguration().orientation;
		// Only landscape picks the landscape image; portrait and any other orientation value fall
		// through to the portrait image.
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			sponsorSplashUrl = appInfo.getLandSponsorSplash();
		} else {
			sponsorSplashUrl = appInfo.getPortSponsorSplash();
		}

		return sponsorSplashUrl;
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// The splash view's image is cleared when the activity is destroyed.
		AppUtils.clearImage((ImageView)findViewById(R.id.splash));
	}

}
