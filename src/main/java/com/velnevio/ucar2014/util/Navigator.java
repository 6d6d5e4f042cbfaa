package com.velnevio.ucar2014.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import com.velnevio.ucar2014.AboutAppActivity;
import com.velnevio.ucar2014.AttendeeProfileActivity;
import com.velnevio.ucar2014.AttendeeSearchActivity;
import com.velnevio.ucar2014.BoothDisplayActivity;
import com.velnevio.ucar2014.BoothSearchActivity;
import com.velnevio.ucar2014.BrowsePosterSpeakers;
import com.velnevio.ucar2014.BrowseSpeakers;
import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.HomeActivity;
import com.velnevio.ucar2014.ImageDownloaderActivity;
import com.velnevio.ucar2014.MapActivity;
import com.velnevio.ucar2014.MenuActivity;
import com.velnevio.ucar2014.PosterDisplayActivity;
import com.velnevio.ucar2014.PosterSearchActivity;
import com.velnevio.ucar2014.PosterShowActivity;
import com.velnevio.ucar2014.PresentationDisplayActivity;
import com.velnevio.ucar2014.PresentationSearchActivity;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.SettingsActivity;
import com.velnevio.ucar2014.SlideDownloader;
import com.velnevio.ucar2014.SlideShowActivity;
import com.velnevio.ucar2014.SpeakerBio;
import com.velnevio.ucar2014.WebviewActivity;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.interfaces.IPresenter;
import com.velnevio.ucar2014.remote.ConnectivityChecker;
import com.velnevio.ucar2014.service.DownloadAll;
import com.velnevio.ucar2014.service.QueueService;
import com.velnevio.ucar2014.service.RetrieveEventInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;

import java.util.HashMap;

/*
 * A class to manage most navigation/intent creation/etc.
 * from within the app.  This class should be the main 
 * place to look if you're changing app navigation.
 */
public final class Navigator {
	
	/**
	 * Static helpers only; the private constructor keeps the class from being instantiated.
	 */
	private Navigator() {}
	
	/**
	 * Open Home Screen.
	 */
	public static void startHome(Context context) {
		
		Intent intent = new Intent(context, HomeActivity.class);
        // CLEAR_TOP finishes any activities above an existing HomeActivity instead of stacking a
        // second one. NEW_TASK lets this be called with a non-Activity context, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | 
        				Intent.FLAG_ACTIVITY_NEW_TASK);
		
		context.startActivity(intent);
		
	}
	
	/**
	 * Start {@link RetrieveEventInfo}
	 * @param onlyOption What function to perform in the service
	 * @param con the currently loaded conference
	 */
	public static void startEventInfoService(Context context, int onlyOption, Conference con) {
		
		// Extras are matched by key string, so "onlyOption" and "conferenceExtra" must stay the
		// same as the names the service reads.
		Intent intent = new Intent(context, RetrieveEventInfo.class);
		
		// option for RetrieveEventInfo
		intent.putExtra("onlyOption", onlyOption);
		
		// put the conference object in the intent
		intent.putExtra("conferenceExtra", con);
		
		context.startService(intent);
		
	}
	
	/**
	 * Start slide image downloader with a download option of 1.
	 */
	public static void startImageDownload(Context context) {

    	Intent intent = new Intent(context, ImageDownloaderActivity.class);
    	// This differs from startImageDownloadAll only in the option value: 1 here, 2 there.
    	intent.putExtra("downloadOption", 1);
		context.startActivity(intent);
		
	}

	/**
	 * Start slide image downloader with a download option of 2.
	 */
	public static void startImageDownloadAll(Context context) {

    	Intent intent = new Intent(context, ImageDownloaderActivity.class);
    	intent.putExtra("downloadOption", 2);
		context.startActivity(intent);
		
	}

	/**
	 * Start {@link DownloadAll}
	 * @param con the currently loaded conference
	 */
	public static void startDownloadAllService(Context context, Conference con) {
		
		// This uses the same "conferenceExtra" key as startEventInfoService.
		Intent intent = new Intent(context, DownloadAll.class);
		
		// put the conference object in the intent
		intent.putExtra("conferenceExtra", con);
		
		context.startService(intent);
		
	}
	
	/**
	 * Launch external web urls
	 */
	public static void gotoWebsite(Context context, Uri uri) {
		// NEW_TASK is needed because the caller may pass a non-Activity context. If no installed
		// app can view the URI, the exception is caught and the call returns with nothing shown.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e1) {
			
		}
	}

	/**
	 * Open Attendee Profile.
	 */
	public static void openAttendeeProfile(Context context) {
		Intent intent = new Intent(context, AttendeeProfileActivity.class);
		// This helper always sets justFinish to true.
		intent.putExtra("justFinish", true);
		context.startActivity(intent);
	}
	
	/**
	 * Open Presentation Display.
	 * 
	 * @param pdata
	 */
	public static void showPresentation(Context context, PresentationData pdata) {
		
		Intent intent = new Intent(context, PresentationDisplayActivity.class);
		intent.putExtra("presentationData", pdata);
		context.startActivity(intent);
		
	}
	
	/**
	 * Open Poster Display.
	 * 
	 * @param pdata
	 */
	public static void showPoster(Context context, PosterData pdata) {
		
		Intent intent = new Intent(context, PosterDisplayActivity.class);
		intent.putExtra("posterData", pdata);
		context.startActivity(intent);
		
	}
	
	/**
	 * Open Booth Display.
	 * 
	 * @param context the application context in which to start the activity
	 * @param bdata the booth data
	 */
	public static void showBooth(Context context, BoothData bdata) {
		
		Intent intent = new Intent(context, BoothDisplayActivity.class);
		intent.putExtra("boothData", bdata);
		context.startActivity(intent);
		
	}
	

	/**
	 * Open A Speaker Bio.
	 * 
	 * @param context the application context in which to start the activity
	 * @param p the IPresenter speaker data
	 * @param poster whether the speaker belongs to a poster
	 */
	public static void showSpeakerBio(Context context, IPresenter p, boolean poster) {
		
		Intent intent = new Intent(context, SpeakerBio.class);
		intent.putExtra("presenterData", p);
		intent.putExtra("isPoster", poster);
		context.startActivity(intent);
		
	}
	
	/**
	 * Search all presentation types (including audio).
	 * @param context the current application context in which to start the activity
	 * @param searchOption the search option
	 */
	public static void searchPresentations(Context context, int searchOption, boolean setTab) {
		// No field filter is applied here. setTab is forwarded and sent as the "isAudio" extra.
		searchPresentationsByKey(context, searchOption, null, null, setTab);
	}
	
	/**
	 * Search all presentations by field name.
	 * @param c the current application context in which to start the activity
	 * @param searchOption the search option
	 * @param field the field name, passed as the extra key
	 * @param data the search value
	 */
	public static void searchPresentationsByField(Context c, int searchOption, String field, String data) {
		// Field searches always pass false for setTab.
		searchPresentationsByKey(c, searchOption, field, data, false);
		
	}
	
	/**
	 * Search Presentations by a particular field name.
	 * @param c the current context
	 * @param searchOption the search option
	 * @param field
	 * @param data
	 */
	private static void searchPresentationsByKey(Context c, int searchOption, String field, String data, boolean setTab) {
    	
		// The map always holds exactly one entry: field mapped to data.
		HashMap<String, String> hm = new HashMap<String, String>();
		hm.put(field, data);
		launchPresentationSearch(c, searchOption, hm, setTab);
		
	}

	/**
	 * Launch the Presentation Search Screen.  This passes extras
	 * based on the provided hash map as well as the provided searchOption
	 * @param c
	 * @param searchOption
	 * @param hm
	 */
	public static void launchPresentationSearch(Context c, int searchOption, HashMap<String, String> hm, boolean setTab) {
		
		Intent intent = new Intent(c, PresentationSearchActivity.class);
		intent.putExtra("searchOption", searchOption);
		
		// Each map entry becomes a String extra under its own key. Extras are written in order, so
		// a map key "searchOption" would replace the int set above, and "isAudio" below is written
		// last and always wins.
		for (String key : hm.keySet()) {

			intent.putExtra(key, hm.get(key));

		}

		intent.putExtra("isAudio", setTab);
		c.startActivity(intent);
	}
	
	/**
	 * Search posters by field name.
	 * 
	 * @param c the current application context in which to start the activity
	 * @param searchOption the search option
	 * @param pkey the extra key to search by
	 * @param data the search value
	 */
	public static void searchPosters(Context c, int searchOption, String pkey, String data) {

		Intent intent = new Intent(c, PosterSearchActivity.class);
		// The key comes from PosterSearchActivity, so sender and reader share one constant.
		intent.putExtra(PosterSearchActivity.searchOptionKey, searchOption);

		// With a null key only the search option is sent, and data is ignored.
		if (pkey != null) {
			intent.putExtra(pkey, data);
		}

		c.startActivity(intent);
		
	}
	
	/**
	 * Open a map.
	 * @param context the current application context in which to start the activity
	 */
	public static void openMap(Context context) {
		
		context.startActivity(new Intent(context, MapActivity.class));
		
	}
	
	/**
	 * Open the (Google/Amazon) Play Store.
	 * @param c the current application context in which to start the activity
	 * @param appId the current application ID
	 */
	public static void openAppStore(Context c, String appId) {
    	// Amazon devices get a web store link, and all other devices get a market: URI. Any
    	// exception, including having no app to handle the link, opens the LoginError screen with
    	// the market_error text.
    	try {
    		Intent intent = new Intent(Intent.ACTION_VIEW);

    		if (AppUtils.isAmazonDevice())
    			intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p="+ appId));
    		else
    			intent.setData(Uri.parse("market://details?id="+ appId));

    		c.startActivity(intent);
    	} catch (Exception e) {
    		UiCompat.showLoginError(
    				c,
    				"Error",
    				EventScribeApplication.getInstance()
    				.getResources().getString(
    						R.string.market_error));
    	}
	}
	
	/**
	 * Open a menu.
	 * 
	 * @param context
	 * @param menuId The menu id
	 * @param isAudio whether this is an audio menu
	 */
	public static void openMenu(Context context, int menuId, boolean isAudio) {
		
		Intent intent = new Intent(context, MenuActivity.class);
		intent.putExtra("menuId", menuId);
		intent.putExtra("isAudio", isAudio);
		
		context.startActivity(intent);
		
	}
	
	/**
	 * Open a Speaker Browse screen.
	 * @param context the current application context in which to start the activity
	 */
	public static void openBrowseSpeakers(Context context) {
		
		context.startActivity(new Intent(context, BrowseSpeakers.class));
		
	}
	
	/**
	 * Open a Poster Speaker Browse screen.
	 * @param context the current application context in which to start the activity
	 */
	public static void openBrowsePosterSpeakers(Context context) {
		
		context.startActivity(new Intent(context, BrowsePosterSpeakers.class));
		
	}

	/**
	 * Open the Attendee Search.
	 * 
	 * @param context
	 */
	public static void openAttendeeSearch(Context context) {

		context.startActivity(new Intent(context, AttendeeSearchActivity.class));
		
	}

	/**
	 * Open Settings.
	 * 
	 * @param context
	 * @param settingsOption which settings screen to show
	 */
	public static void openSettings(Context context, int settingsOption) {
		
		Intent intent = new Intent(context, SettingsActivity.class);
		intent.putExtra("settingsOption", settingsOption);
		
		context.startActivity(intent);
		
	}

	/**
	 * Open Webview.
	 * @param url the url to open.
	 * 
	 * @param context
	 */
	public static void openWebview(Context context, String url) {
		
		Intent intent = new Intent(context, WebviewActivity.class);
		intent.putExtra("webview_url", url);
		
		context.startActivity(intent);
		
	}

	/**
	 * Search all booths as exhibitors.
	 * 
	 * @param context
	 * @param isSponsors passed as the ordering extra
	 * @param category the category to search upon
	 */
	public static void searchBooths(Context context, int isSponsors, String category) {
		
		Intent intent = new Intent(context, BoothSearchActivity.class);
    	
		// isExhibitor is always true here. The int argument is sent as "ordering", not as the
		// boolean "isSponsors" that openSponsors sets.
		intent.putExtra("isExhibitor", true);
		
		intent.putExtra("ordering", isSponsors);
		
		// A null category adds no category extra.
		if (category != null) {
			intent.putExtra(BoothSearchActivity.categoryKey, category);
		}
		
		context.startActivity(intent);
    	
	}

	/**
	 * Open Sponsors.
	 * 
	 * @param context
	 */
	public static void openSponsors(Context context) {
		
		Intent intent = new Intent(context, BoothSearchActivity.class);
		// Only isSponsors is set here, with no isExhibitor or ordering extras.
		intent.putExtra("isSponsors", true);
		
		context.startActivity(intent);
		
	}
	
	/**
	 * Perform a QR Code Scan.
	 * 
	 * @param current the current activity
	 * @param title the title prompt, may be null
	 */
	public static void scanQR(Activity current, String title) {
		
		Intent intent = new Intent(current.getString(R.string.qr_scan_action));
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        
        if (title != null) {
        	intent.putExtra("titleExtra", title);
        }
        
        // Request code 1 is what ScanResultHandler.handleActivityResult treats as a scan result.
        // Code 2 there means a taken photo.
        current.startActivityForResult(intent, 1);
		
	}
	
	/**
	 * Perform a QR Code Scan.
	 * 
	 * @param current the current activity
	 */
	public static void scanQR(Activity current) {
		// A null title means no titleExtra is added.
		scanQR(current, null);
		
	}

	/**
	 * Open the about application activity
	 * 
	 * @param context
	 */
	public static void openAboutApp(Context context) {
		context.startActivity(new Intent(context, AboutAppActivity.class));
	}
	
	/**
	 * Open Slide Show.
	 * 
	 * @param context
	 * @param pdata The presentation to show the slides for
	 * @param archive the option passed on to the slide screens
	 */
	public static void showSlides(Context context, PresentationData pdata, AccountDetails accountDetails, ConfigInfo configInfo, int archive, Conference con) {
		
		// Access is checked first. Without access only the toast appears, with no audio queued and
		// no screen opened.
		if (!AppUtils2.meetsAccessLevel(accountDetails, configInfo)) {
					
			Toast
			.makeText(
					  context,
					  "You do not have access to slides.",
					  Toast.LENGTH_LONG)
					  .show();
		
		} else {
	    	
	    	/*
	    	 * If this presentation has audio and audio files are
	    	 * saved, queue the audio for download.
	    	 */
	    	if (pdata.hasAudio(accountDetails)) {
	    		
	    		// Audio is queued only when the presentation has audio for this account and saving
	    		// audio files is on. This is independent of whether the slides are already
	    		// downloaded.
	    		if (accountDetails.isSaveAudioFiles()) {
	    			
    				// The queue service is started from the application instance, not from the
    				// passed context.
    				Intent intent = new Intent(EventScribeApplication.getInstance(), QueueService.class);
    				intent.putExtra("idExtra", pdata.getPresentationID());
    				intent.putExtra("serviceableExtra", 2);
    				intent.putExtra("conferenceExtra", con);
    				EventScribeApplication.getInstance().startService(intent);
    				
	    		}
	    	}
	    	
	    	/*
	    	 * If the slides are already downloaded, open the slide show.
	    	 * If not, begin download process. 
	    	 */
	    	if (pdata.slidesDownloaded(EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo(), 
	    				ImageLoader.getInstance(), EventScribeApplication.getConfigInfo().getSlideFmt())) {
	    		
	    		// The downloaded check above reads the application's own account, settings and
	    		// config, not the accountDetails and configInfo arguments.
	    		Intent intent = new Intent(context,
	    				SlideShowActivity.class);
	        	
	        	intent.putExtra("presentationData", pdata);
	        	
	        	// archive is forwarded as "optionExtra" to both the slide show and
	        	// SlideDownloader.
	        	intent.putExtra("optionExtra", archive);
	        	context.startActivity(intent);
	        	
	    	} else {
	    		
	    		Intent intent = new Intent(context, SlideDownloader.class);
	        	intent.putExtra("presentationData", pdata);
	        	intent.putExtra("optionExtra", archive);
	        	context.startActivity(intent);
	        	
	    	}
		}
	}

	/**
	 * Open Poster Image.
	 * 
	 * @param context
	 * @param pdata The poster to show
	 */
	public static void openPoster(Context context, PosterData pdata) {
		
		// Without a poster bitmap no download is attempted, and only the toast is shown.
		if (!pdata.bmpExists()) {
			
	    	Toast.makeText(context,
	    			"No poster is available.", 
	    			Toast.LENGTH_LONG).show();
	    	
		} else {
			
			// The same URL is built for the cache check, the download and again in
			// showCachedPoster: account details, settings, null, poster_size. All three must
			// match, or a downloaded poster will not be found afterwards.
			ImageLoader imageLoader = ImageLoader.getInstance();
			
			// if the cached image is there, open it.
			if (DiscCacheUtil.findInCache(pdata.getFilenameURL(
					EventScribeApplication.getAccountDetails(),
					EventScribeApplication.getSettingsInfo(), 
					null, 
					context.getResources().getString(R.string.poster_size)), imageLoader.getDiscCache()) != null) {
				
				// context must be an Activity: if the lookup in showCachedPoster fails, it casts
				// context to call runOnUiThread.
				showCachedPoster(context, pdata);
				
			} else {
				
				// With the wifi-only setting on and no wifi connection, the error screen is shown
				// and nothing is downloaded.
				if (EventScribeApplication.getSettingsInfo().isWifiOnly() && !ConnectivityChecker.isWifiConnected(context)) {
					
					UiCompat.showLoginError(context, "No Wifi", "There is no wifi available.  Please try again later.");
					
				} else {
					
			    	DisplayImageOptions options = new DisplayImageOptions.Builder()
			        .cacheOnDisc()
			        .handler(new Handler())
			        .build();

					// Dialog
					final ProgressDialog dialog = ProgressDialog.show(context, "",
							context.getString(R.string.downloading_poster));
					
					// The dialog is shown before the load starts. PosterDownloadListener dismisses
					// it on completion and reopens through showCachedPoster, which checks the
					// cache again.
					imageLoader.loadImage(pdata.getFilenameURL(
							EventScribeApplication.getAccountDetails(),
							EventScribeApplication.getSettingsInfo(), 
							null, 
							context.getResources().getString(R.string.poster_size)), 
							options,
							new PosterDownloadListener(dialog, context, pdata));					

				}
			}
		}
	}
	
	/**
	 * Open the Poster Image Show. Should only be called after determining that 
	 * the image is actually available.
	 * @param context the application context for the activity
	 * @param data the poster data to open
	 */
	static void showCachedPoster(Context context, PosterData data) {
		
		// If the image is unavailable for some reason.
		if (DiscCacheUtil.findInCache(data.getFilenameURL(
				EventScribeApplication.getAccountDetails(),
				EventScribeApplication.getSettingsInfo(), 
				null, 
				context.getResources().getString(R.string.poster_size)), ImageLoader.getInstance().getDiscCache()) == null) {
			
			((Activity) context).runOnUiThread(new UnavailablePosterToast(context));
			
		} else {
			
			// This is reached only when the cache lookup for the poster URL returned non-null.
			Intent intent = new Intent(context,
					PosterShowActivity.class);
	    	
	    	intent.putExtra("posterData", data);
	    	context.startActivity(intent);
	    	
		}
	}
	
}
