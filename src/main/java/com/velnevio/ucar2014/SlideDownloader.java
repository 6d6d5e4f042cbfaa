package com.velnevio.ucar2014;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.remote.ConnectivityChecker;
import com.velnevio.ucar2014.util.UiCompat;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * An Activity that downloads a presentation's slides and shows which slide
 * is currently being downloaded.
 *
 */
public class SlideDownloader extends BaseFlaggedScreen {
	
	DisplayImageOptions displayOptions;

	/**
	 * The ImageView used to show the slide image.
	 */
	ImageView thumbnailView = null;
	
	/**
	 * The presentation that is being downloaded.
	 */
	PresentationData presentation = null;
	/**
	 * The TextView telling the user what slide is currently being downloaded.
	 */
	TextView statusText = null;

	/**
	 * Holder for the current slide being downloaded.
	 */
	int currentSlide = 1;
	
	/**
	 * Set when the Activity is left or destroyed.
	 */
	volatile boolean stopped = false;
	
	volatile boolean connected = false;
	
	BroadcastReceiver wifiReceiver = null;
	
	boolean wifiReceiverPaused = false;
	
	/**
	 * Marks the given SlideDownloader as connected.
	 */
	static boolean markConnected(SlideDownloader downloader) {
		downloader.connected = true;
		return true;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.velnevio.ucar2014.base.BaseFlaggedScreen#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The receiver is only registered when wifi-only is set. onPause unregisters it.
		if(getSettingsInfo().isWifiOnly())
		{
			if(!ConnectivityChecker.isWifiConnected(this))
			{
				showNoWifiError();
				return;
			}
			
			wifiReceiver = new SlideDownloadReceiver(this);
			
			final IntentFilter filter = new IntentFilter();
			// This is the supplicant connection-change action, which is sent when the wifi
			// supplicant connects or disconnects.
			filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);

			registerReceiver(wifiReceiver, filter);
		}
		
		// This keeps the screen on while slides load.
		getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.thumbnail_download_popup);
		
		// The Intent must carry a Serializable "presentationData" extra. Its slide count must
		// parse as an int, or parseInt throws NumberFormatException.
		presentation = (PresentationData) getIntent().getSerializableExtra("presentationData");

		thumbnailView = (ImageView) findViewById(R.id.thumbnail);
		statusText = (TextView) findViewById(R.id.retrieving_thumbnails);
		// This has to run after presentation and statusText are set, because updateProgressText
		// reads both.
		updateProgressText();
		
		displayOptions = new DisplayImageOptions.Builder()
		.cacheOnDisc().resetViewBeforeLoading()
		.showImageForEmptyUri(R.drawable.noslides_big).build();

		imageLoader.displayImage(presentation.getThumbnailURL("1"),
				 thumbnailView, displayOptions);
		
		// This walks from the last slide down to 1, so a count of "3" gives 3, 2, 1, and a count
		// of 0 queues nothing. Only slides for which the check returns null are queued.
		for(int i = Integer.parseInt(presentation.getPresentationSlidesCount()); i > 0; i=i-1)
		{
			if(com.nostra13.universalimageloader.core.assist.DiscCacheUtil
						 .findInCache(presentation.getFilenameURL(getAccountDetails(), getSettingsInfo(), getConfigInfo().getSlideFmt(), i + ""), 
									imageLoader.getDiscCache()) == null){
				
				imageLoader.loadImage(presentation.getFilenameURL(getAccountDetails(), getSettingsInfo(), getConfigInfo().getSlideFmt(), i + ""), displayOptions, new SlideDownloadListener(this));
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		// stopped is cleared on resume and set again in onBackPressed and onDestroy. It is
		// volatile so other threads see each write at once.
		stopped = false;
		
		if(wifiReceiver != null && wifiReceiverPaused)
		{
			final IntentFilter filter = new IntentFilter();
			filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
			registerReceiver(wifiReceiver, filter);
			wifiReceiverPaused = false;
		}
	}
	
	
	/**
	 * Shows an error dialog telling the user no Wifi connection is present.
	 */
	final void showNoWifiError() {

		imageLoader.stop();
		imageLoader.resume();
		UiCompat.showLoginError(this, "No Wifi", "There is no wifi available.  Please try again later.");
		finish();
	}
	
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed()
	{
		imageLoader.cancelDisplayTask(thumbnailView);
		super.onBackPressed();
		stopped = true;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		stopped = true;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause()
	{
		super.onPause();
		
		// registerReceiver runs in onCreate and again in onResume after a pause. The catch covers
		// unregistering a receiver that is no longer registered.
		if(wifiReceiver != null){
			wifiReceiverPaused = true;
			try
			{
				unregisterReceiver(wifiReceiver);
			}catch(IllegalArgumentException e)
			{
				
			}
		}
	}

	// Same as in onPause: a receiver that is no longer registered is ignored.
	static void unregisterWifiReceiver(SlideDownloader downloader) {
		if(downloader.wifiReceiver != null){
			try
			{
				downloader.unregisterReceiver(downloader.wifiReceiver);
			}catch(IllegalArgumentException e)
			{
			}
		}
	}
	
	/**
	 * Shows the first slide that is not yet in the memory cache as the one
	 * being downloaded.
	 * 
	 * 
	 */
	private void updateProgressText()
	{
		// The loop counts up from 1 and stops at the first match. With 3 slides where only slide 3
		// matches, the text reads "Downloading slide 3/3". With no match, the text and
		// currentSlide stay unchanged.
		for(int i = 1; i <= Integer.parseInt(presentation.getPresentationSlidesCount()); i=i+1)
		{
			if(com.nostra13.universalimageloader.core.assist.DiscCacheUtil
					 	.findInCache(presentation.getFilenameURL(getAccountDetails(), getSettingsInfo(), getConfigInfo().getSlideFmt(), i + ""), 
				imageLoader.getDiscCache()) == null){
		
				currentSlide = i;
				statusText.setText("Downloading slide " + currentSlide + "/" + presentation.getPresentationSlidesCount());
				break;
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.velnevio.ucar2014.ConferenceActivity#hasBanner()
	 */
	@Override
	public final boolean hasBanner() {
		return false;
	}
	


}
