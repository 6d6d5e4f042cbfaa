/*
 * Static helpers shared across screens: server URL templates and builders that fill them with
 * String.format, an online check that pairs the Android network state with a remote service probe,
 * banner loading by orientation, release of view drawables, and share intents aimed at listed
 * apps. The builders encode only the values noted on each. isOnline keeps its failure flag and
 * time in static fields shared by all callers.
 */
package com.velnevio.ucar2014.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URLEncoder;
import java.util.List;

public final class AppUtils {
	private static Handler workerHandler = null;
	private static Handler uiHandler = null;

	/**
	 * Set when a service probe fails and cleared by the next success after a failure;
	 * lastFailureTime holds the latest failure time in epoch milliseconds.
	 */
	private static boolean checkFailed = false;
	private static long lastFailureTime=0;
	private static long backoffMillis=0;

	public static boolean isTestMode = false;
	
	public static void setBackoffMillis(long backoffMillis) {
		AppUtils.backoffMillis = backoffMillis;
	}
	
	/**
	 * String.format fills the %s slots strictly in order, so arguments must follow the placeholder
	 * order; e.g. schedulesUrl takes the event ID, then the client ID.
	 */
	public static String posterNotesUrl = "http://www.appportal.example/app/posters/PosterNotesDocking2013-01.asp?EventID=%s&AccountID=%s&TimeStamp=0";
	public static String schedulesUrl = "http://www.appportal.example/app/schedules/docking3.asp?EventID=%s&ClientID=%s";
	public static String connectionCheckUrl = "http://www.appportal.example/app/connectioncheck.asp";
	public static String connectionCheckFallbackUrl = "http://www.speakerhub.example/app/connectioncheck.asp";
	public static String notesPushUrl = "http://www.appportal.example/app/notes/NotesPushWithImage2014-01.asp";
	public static String presentationNotesUrl = "http://www.appportal.example/app/notes/PresentationNotesDocking2013-01.asp?EventID=%s&AccountID=%s&TimeStamp=%s&AccountKey=%s";
	public static String accountCreateUrl = "http://www.appportal.example/app/accounts/AccountCreate2014-01.asp?FirstName=%s&LastName=%s&Email=%s&ClientID=%s&EventID=%s";
	public static String accountCreateLimitedUrl = "http://www.appportal.example/app/accounts/AccountCreateLimited2014-01.asp?FirstName=%s&LastName=%s&Email=%s&ClientID=%s&EventID=%s&EventCode=%s";
	


    /**
     * buildLaunchpadUrl fills these slots as password, event ID, client ID, username, which
     * differs from its own parameter order.
     */
    private static String launchpadUrl = "https://www.appportal.example/app/accounts/Launchpad2014-01.asp?Password=%s&eventID=%s&clientID=%s&Username=%s";
    private static String launchpadTemplateUrl = "http://www.appportal.example/app/accounts/%s/launchpad3.asp?Password=%s&eventID=%s&clientID=%s&Username=%s";
    
	public static String summaryLauncherUrl = "http://www.appportal.example/app/notes/summarylauncher.asp?AccountKey=%s&AccountEventID=%s&AccountClientID=%s";
	public static String summaryLauncherEmailUrl = "http://www.appportal.example/app/notes/SummaryLauncherEmail.asp?AccountKey=%s&AccountEventID=%s&AccountClientID=%s";
	
	/**
	 * Email comes first here although buildAccountQueryUrl takes the event ID first; the builder
	 * swaps them.
	 */
	private static String accountQueryUrl = "http://www.appportal.example/app/accounts/AccountQuery.asp?Email=%s&EventID=%s";
	private static String accountQueryTemplateUrl = "http://www.appportal.example/app/accounts/%s/AccountQuery2.asp?Email=%s&EventID=%s";

    public static String attendeesUrl = "http://www.appportal.example/app/attendees/attendeeDocking2013-04.asp?EventID=%s&unixStamp=0";
    public static String harvesterPhotoUrl = "http://www.speakerhub.example/uploads/harvester/photos/%s";

    
    public static String exhibitorsMessageUrl = "http://www.appportal.example/app/exhibitors/ExhibitorsSendMessage.asp";
    public static String statsPushUrl = "http://www.appportal.example/app/stats/StatsPush.asp";

    public static String photoPushUrl="http://www.appportal.example/app/photos/PhotoPush.asp";


    public static String landSlideImageFormat = "%s-%spx.png";
    public static String portSlideImageFormat = "%s-%spx.png";

    /**
     * Returns false without probing when no active network is connected; otherwise it calls
     * RemoteDataLoader.isServiceAvailable and returns its answer. Both branches give the same
     * result and differ only in flag handling: each failure records the current time, and a
     * success after a failure clears checkFailed.
     */
    public static boolean isOnline(Context context) {

		final ConnectivityManager connMgr = (ConnectivityManager)
		context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		final NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();		

		if (activeNetwork != null && activeNetwork.isConnected()) {				

			// There is Conn. Lets do more
			if (checkFailed) {

				boolean available = RemoteDataLoader.isServiceAvailable();
				if (!available) {  

					checkFailed = true;
					lastFailureTime = System.currentTimeMillis();
					return false;  

				} else {

					checkFailed = false;
					return true;
				}

			} else {

				boolean available = RemoteDataLoader.isServiceAvailable();
				if (available) {  

					return true;

				} else {

					checkFailed = true;
					lastFailureTime = System.currentTimeMillis();
					return false;
				}
			}
		}
		return false;
		
	}
    
    public static void placeholder() {}

    /**
     * The access key is the account's secret, so the login form hides it like a password.
     */
    public static boolean shouldMaskAccessKey() {
        return true;
    }
    
	/**
	 * Landscape shows the app info's landscape banner; every other orientation value, including
	 * undefined, shows the portrait one. Images are kept in the loader's memory cache.
	 */
	public static void loadBanner(ImageView bannerIv, int orientation, ImageLoader imageLoader)
	{
		if (orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			
			imageLoader.displayImage(EventScribeApplication.getAppInfo().getLandBanner(), bannerIv, new DisplayImageOptions.Builder().cacheInMemory(true).build());
		
		}
		else
		{
			imageLoader.displayImage(EventScribeApplication.getAppInfo().getPortBanner(), bannerIv, new DisplayImageOptions.Builder().cacheInMemory(true).build());
		}
			
	}
	
	@SuppressLint("NewApi")
	public static void clearImage(ImageView bannerIv)
	{
		if (bannerIv != null)
		{
			unbindDrawables(bannerIv);
			bannerIv.setImageBitmap(null);
			bannerIv.setImageDrawable(null);
			if (UiCompat.isJellyBeanOrLater())
			{
				bannerIv.setBackground(null);
			}
			else
			{
				bannerIv.setBackgroundDrawable(null);
			}
		}	
	}
	
	/**
	 * Depth-first: each child is unbound before its parent removes all children. AdapterView is
	 * skipped because its removeAllViews throws UnsupportedOperationException. The view must not
	 * be null.
	 */
	public static void unbindDrawables(View view)
	{
		if (view.getBackground() != null)
		{
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup && !(view instanceof AdapterView))
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				unbindDrawables(((ViewGroup) view)
						.getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}
	
	public static String buildAccountQueryUrl(String eventID, String email) {
		return String.format(accountQueryUrl, URLEncoder.encode(email), eventID);
	}
	
	public static String buildLaunchpadUrl(String password, String username, String eventID, String clientID) {
		// Password and username are URL-encoded, so "&" or "=" in them (e.g. "p&w" becomes
		// "p%26w") cannot split the query; event and client IDs are not encoded.
		return String.format(launchpadUrl, URLEncoder.encode(password), eventID, clientID, URLEncoder.encode(username));
	}
	
	/**
	 * Exact, case-sensitive comparison of the manufacturer string with the literal; a null
	 * manufacturer gives false.
	 */
	public static boolean isAmazonDevice() {
		
		final String manufacturer = Build.MANUFACTURER;
		
        if ("Amazon".equals(manufacturer)) {
        	return true;
        }
        
		return false;
		
	}
	
	public static Intent twitterShareIntent(PackageManager packageManager, boolean allowAnyType) {

		// Attempt to load the twitter client
		String[] validThirdPartyTwitterApps = { "com.twitter.android", "com.twidroid", "com.handmark.tweetcaster", "com.thedeck.android"};

		Intent share = new Intent(android.content.Intent.ACTION_SEND);

		if (allowAnyType) {
			share.setType("*/*");
		} else {
			share.setType("text/plain");
		}

		// Find an app to use and run it
		List<ResolveInfo> resolved = packageManager.queryIntentActivities(
				share, PackageManager.MATCH_DEFAULT_ONLY);
		for (String app : validThirdPartyTwitterApps) {
			for (ResolveInfo info : resolved){
				String tweetClientID = info.activityInfo.packageName;
				if (tweetClientID != null && tweetClientID.startsWith(app)) {
					share.setPackage(tweetClientID);
					return share;
				}
			}
		}

		// No known Twitter client is installed
		return null;
	}

	/**
	 * Same search as twitterShareIntent, with a one-entry list and the plain-text type only;
	 * returns null if no matching package resolves.
	 */
	public static Intent facebookShareIntent(PackageManager packageManager) {

		// Use a simple share intent.
		String[] validThirdPartyFacebookApps = {"com.facebook.katana"};

		Intent share = new Intent(android.content.Intent.ACTION_SEND);
		share.setType("text/plain");

		// Find a valid FB App to run
		List<ResolveInfo> resolved = packageManager.queryIntentActivities(
				share, PackageManager.MATCH_DEFAULT_ONLY);
		for (String app : validThirdPartyFacebookApps) {
			for (ResolveInfo info : resolved){
				String faceClientID = info.activityInfo.packageName;
				if (faceClientID != null && faceClientID.startsWith(app)) {
					share.setPackage(faceClientID);
					return share;
				}
			}
		}

		// No Facebook app is installed
		return null;

	}

	public static String buildTweetsUrl(String accountID, String accountEventID, String accountClientID, String presentationID, String boothID, String presenterID, String posterID) {
		// All seven values are inserted unencoded, so callers must pass URL-safe IDs.
		return String.format("http://www.appportal.example/2013/app/tweets.asp?AccountID=%s&EventID=%s&ClientID=%s&PresentationID=%s&BoothID=%s&PresenterID=%s&PosterID=%s", accountID, accountEventID, accountClientID, presentationID, boothID, presenterID, posterID);
	}

	public static String buildDeviceInfoUrl(String deviceID, String eventID, String clientID, String accountID) {
		final String url = "http://www.appportal.example/app/notifications/DeviceInfoAndroid2013-02.asp?deviceId=%s&EventID=%s&ClientID=%s&AccountID=%s";
		return String.format(url, deviceID, eventID, clientID, accountID);
	}
	
	public static String buildSummaryUrl(AccountDetails accountDetails) {
		// Fills summaryLauncherUrl with account key, event ID and client ID, in that order,
		// without encoding.
		return String.format(AppUtils.summaryLauncherUrl, accountDetails.getAccountKey(), accountDetails.getAccountEventID(), accountDetails.getAccountClientID());
	}
	
}
