/*
 * Shared base for activity delegates. It holds the host activity and lazily loads, then caches,
 * the app info, account details, config info and settings for the event named by the
 * loadedClientID and loadedEventID preferences, and combines them into a Conference. onResume can
 * show a banner chosen by orientation and starts a screen timer. onPause sends the elapsed time
 * and screen name to a service. onDestroy closes whichever databases were opened and drops the
 * activity reference.
 */
package com.velnevio.ucar2014.activities.delegates;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ImageView;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.intent.IntentFactory;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UserPrefs;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.SQLException;

public abstract class BaseActivityDelegate implements ActivityDelegate {

	protected Activity activity = null;
	
    /**
     * Set by onResume from the elapsed realtime clock; onPause subtracts it from the clock to get
     * the time spent on screen.
     */
    protected long lastResumeTime;
	
	private AppInfo appInfo = null;	
	private Conference conference = null;
	private SettingsInfo settingsInfo = null;
	private EsContainerDatabase eventDatabase = null;
	private AccountDetails accountDetails = null;
	private EventScribeDatabase accountDatabase = null;
	private ConfigInfo configInfo = null;
	
	/**
	 * Subclasses set this in their constructor so that onResume loads the banner image into
	 * R.id.banner.
	 */
	protected boolean bannerEnabled = false;
	
	/**
	 * Simple name of the concrete delegate, for example CreateAccountDelegate, sent with each
	 * timing record.
	 */
	protected final String screenName = this.getClass().getSimpleName();
	
	
	/**
	 * Constructor
	 * @param activity The containing Activity for this delegate.
	 */
	public BaseActivityDelegate(Activity activity) {
		this.activity = activity;
	}
	
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
    }
    
    /**
     * bannerEnabled must be set in the constructor, before onResume runs. Landscape orientation picks
     * the landscape banner. lastResumeTime starts the timer that onPause reads.
     */
    @Override
    public void onResume() {
        if (bannerEnabled) {
            if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ImageLoader.getInstance().displayImage(EventScribeApplication.getAppInfo().getLandBanner(), (ImageView) activity.findViewById(R.id.banner), (new DisplayImageOptions.Builder()).cacheInMemory(true).build());       
            } else {
                ImageLoader.getInstance().displayImage(EventScribeApplication.getAppInfo().getPortBanner(), (ImageView) activity.findViewById(R.id.banner), (new DisplayImageOptions.Builder()).cacheInMemory(true).build());
            }
        }
        lastResumeTime = SystemClock.elapsedRealtime();
    }
	
	@Override
	public final void onPause() {
		// Queue activity timer
		if (getConference() != null) {
    		// Example: a screen resumed at 10000 ms on the realtime clock and paused at 25500 ms
    		// queues 15500 ms. The clock keeps counting during deep sleep, so time the device
    		// spends asleep is included.
    		activity.startService(IntentFactory.getInstance().createQueueIntent(activity, getConference(), screenName, SystemClock.elapsedRealtime()-lastResumeTime));
		}
	}
	
	@Override
	public void onStop() {		
	}
	
	@Override
	public final void onDestroy() {
		// Only databases that were opened through the getters are closed here.
		if (eventDatabase != null) {
			eventDatabase.close();
		}
		if (accountDatabase != null) {
			accountDatabase.close();
		}
		// After this the delegate must not be used, because every getter and showDatabaseError go
		// through the activity.
		activity = null;
	}
		
	/**
	 * The result is cached only when it is non-null, so a query that found no row runs again on
	 * the next call.
	 */
	protected final AppInfo getAppInfo() {
		if (appInfo == null) {
			appInfo = loadAppInfo();
		}		
		return appInfo;
	}
	
	/**
	 * Returns the first AppInfo row whose clientID and eventID equal the stored preferences, or
	 * null if no row matches. A SQLException posts the database error, which finishes the
	 * activity, and also returns null.
	 */
	protected final AppInfo loadAppInfo() {
		AppInfo appInfo = null;
		try {
            Dao appInfoDao = getEventDatabase().getAppInfoDao();
            QueryBuilder appInfoStatement = appInfoDao.queryBuilder();
            appInfoStatement.where()
                .eq("clientID", UserPrefs.getPreference("loadedClientID"))
                .and().eq("eventID", UserPrefs.getPreference("loadedEventID"));
            appInfo = (AppInfo) appInfoDao.queryForFirst(appInfoStatement.prepare());
		} catch (SQLException e) {
			showDatabaseError();
		}
		return appInfo;
	}
	
	/**
	 * Posts to the UI thread, so background work such as LoginTask can call it.
	 */
	public final void showDatabaseError() {
		activity.runOnUiThread(new DatabaseErrorHandler(this));
	}
	
	/**
	 * Builds the Conference once from account details, config info, app info and settings, then
	 * keeps it. Account, config or app info can be null when their query finds no row or fails,
	 * and the Conference is cached even then.
	 */
	protected final Conference getConference() {
		if (conference == null) {
			AccountDetails accountDetails = loadAccountDetails();
			ConfigInfo configInfo = loadConfigInfo();
			AppInfo appInfo = getAppInfo();
			if (settingsInfo == null) {
				settingsInfo = AppUtils2.getSettingsInfo(activity);
			}
			SettingsInfo settingsInfo = this.settingsInfo;
			conference = new Conference(accountDetails, configInfo, appInfo, settingsInfo);
		}
		return conference;
	}
		
	/**
	 * Opened on first use and kept until onDestroy closes it; account lookups use a separate
	 * database with the same lifetime.
	 */
	protected final EsContainerDatabase getEventDatabase() {
		if (eventDatabase == null) {
			eventDatabase = EsContainerDatabase.getInstance(activity);
		}
		return eventDatabase;
	}
	
    private EventScribeDatabase getAccountDatabase() {
        if (accountDatabase == null) {
            accountDatabase = EventScribeDatabase.getInstance(activity);
        }
        return accountDatabase;
    }	
	
    /**
     * Unlike loadAppInfo, a SQLException here is only printed and null is returned. The account
     * tables filter on appClientID and appEventID rather than clientID and eventID.
     */
    private AccountDetails loadAccountDetails() {
        if(accountDetails == null) {
            try {
                Dao accountDeatilsDao = getAccountDatabase().getAccountDetailsDao();
                QueryBuilder accountDetailsStatement = accountDeatilsDao.queryBuilder();
                accountDetailsStatement.where()
                   .eq("appClientID", UserPrefs.getPreference("loadedClientID"))
                   .and().eq("appEventID", UserPrefs.getPreference("loadedEventID"));
                accountDetails = (AccountDetails) accountDeatilsDao.queryForFirst(accountDetailsStatement.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return accountDetails;
    }

    /**
     * Uses the same lookup pattern as account details against the config table; a null result is
     * not cached, so a miss is queried again on the next call.
     */
    private ConfigInfo loadConfigInfo() {
        if (configInfo == null) {
            try {
                Dao accountConfigDao = getAccountDatabase().getConfigInfoDao();
                QueryBuilder accountConfigStatement = accountConfigDao.queryBuilder();
                accountConfigStatement.where()
                    .eq("appClientID", UserPrefs.getPreference("loadedClientID"))
                    .and().eq("appEventID", UserPrefs.getPreference("loadedEventID"));
                configInfo = (ConfigInfo) accountConfigDao.queryForFirst(accountConfigStatement.prepare());
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return configInfo;
    }
    
}
