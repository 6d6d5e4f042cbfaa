/*
 * Keeps process-wide, lazily loaded copies of the configuration, app info, account details and
 * settings for the event chosen in UserPrefs, and sets up the shared image loader when the process
 * starts. onCreate stores the Application in instance, and the database getters pass instance
 * along, so they must not run before onCreate. ConfigInfo and AccountDetails come from
 * EventScribeDatabase, and AppInfo comes from EsContainerDatabase. Each getter uses double-checked
 * locking on the class: a volatile read returns a cached value, and otherwise one thread loads it
 * under the lock. Setters replace the cached value without locking, and setting null makes the
 * next get reload it.
 */
package com.velnevio.ucar2014;

import android.app.ActivityManager;
import android.app.Application;
import android.os.Build;

import com.velnevio.ucar2014.db.EsContainerDatabase;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.velnevio.ucar2014.imageloader.display.ExtensionFileNameGenerator;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UserPrefs;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.sql.SQLException;

public class EventScribeApplication extends Application {

	/** Instance of class */
	private static EventScribeApplication instance = null;
	private static volatile ConfigInfo configInfo = null;
	private static volatile AppInfo appInfo = null;
	private static volatile AccountDetails accountDetails = null;
	private static volatile SettingsInfo settingsInfo = null;
	private static volatile Conference conference = null;
	private static Object lock = new Object();
	
	/**
	 * Gets the instance of the EventScribeApplication
	 */
	public static EventScribeApplication getInstance() {
		return instance;
	}
	
	public static ConfigInfo getConfigInfo() {
		// This fast path skips the lock; because the field is volatile, a value published by
		// another thread is seen fully.
		if (configInfo != null) {
			return configInfo;
		}
		synchronized (EventScribeApplication.class) {
			// The value is checked again under the lock, so two threads that both missed the fast
			// path run the query only once.
			if (configInfo == null) {
				
				try {
					EventScribeDatabase db = EventScribeDatabase.getInstance(instance);
					Dao<ConfigInfo, String> dao= db.getConfigInfoDao();
					QueryBuilder<ConfigInfo, String> qb = dao.queryBuilder();
					
					qb.where()
						.eq("appClientID", UserPrefs.getPreference("loadedClientID"))
						.and()
						.eq("appEventID", UserPrefs.getPreference("loadedEventID"));
					
					// queryForFirst returns null when no row matches the loaded IDs, so the field
					// stays null and the next call queries again; the same happens after a logged
					// SQLException.
					configInfo = dao.queryForFirst(qb.prepare());				
					db.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return configInfo;
	}

	public static void setConfigInfo(ConfigInfo configInfo) {
		EventScribeApplication.configInfo = configInfo;
	}
	
	public static AppInfo getAppInfo() {
		if (appInfo != null) {
			return appInfo;
		}
		synchronized (EventScribeApplication.class) {
			if (appInfo == null) {
				try {
					EsContainerDatabase db = EsContainerDatabase.getInstance(instance);
					Dao<AppInfo, String> dao = db.getAppInfoDao();
					QueryBuilder<AppInfo,String> qb =  dao.queryBuilder();
					qb.where()
						.eq("clientID", UserPrefs.getPreference("loadedClientID"))
						.and()
						.eq("eventID", UserPrefs.getPreference("loadedEventID"));
					// This follows the same pattern, but the columns here are clientID and eventID
					// rather than appClientID and appEventID.
					appInfo = dao.queryForFirst(qb.prepare());
					db.close();	
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return appInfo;
	}

	public static void setAppInfo(AppInfo appInfo) {
		EventScribeApplication.appInfo = appInfo;
	}
	
	public static AccountDetails getAccountDetails() {
		if (accountDetails != null) {
			return accountDetails;
		}
		synchronized (EventScribeApplication.class) {
			if (accountDetails == null) {
				
				try {
					EventScribeDatabase db = EventScribeDatabase.getInstance(instance);
					Dao<AccountDetails, String> dao = db.getAccountDetailsDao();
					
					QueryBuilder<AccountDetails, String> qb = dao.queryBuilder();
					qb.where()
						.eq("appClientID", UserPrefs.getPreference("loadedClientID"))
						.and()
						.eq("appEventID", UserPrefs.getPreference("loadedEventID"));
					accountDetails = dao.queryForFirst(qb.prepare());
					
					db.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return accountDetails;
	}

	public static void setAccountDetails(AccountDetails accountDetails) {
		EventScribeApplication.accountDetails = accountDetails;
	}
	
	public static SettingsInfo getSettingsInfo() {
		if (settingsInfo != null) {
			return settingsInfo;
		}
		
		synchronized (EventScribeApplication.class) {
			if (settingsInfo == null) {
				 // Settings are built by AppUtils2 instead of being queried here; a null result is
				 // retried on the next call.
				 settingsInfo = AppUtils2.getSettingsInfo(instance);
			}
		}
		return settingsInfo;
	}

	public static void setSettingsInfo(SettingsInfo settingsInfo) {
		EventScribeApplication.settingsInfo = settingsInfo;
	}
	
	@Override
	public void onCreate() {
		//force early class resolution for async tasks
		try {
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
		}
		
		super.onCreate();
		instance = this;
		
		// getMemoryClass is in megabytes. Dividing by 8 before multiplying by 4 gives roughly half
		// of it in bytes: 48 gives 6 * 1048576 * 4 = 25165824 (24 MB), while 36 rounds down to 16
		// MB. Below API level 5 a fixed 2 MiB is used.
		int memClass = (Build.VERSION.SDK_INT >= 5) ? ((ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE)).getMemoryClass() / 8 * 1024 * 1024 * 4 : 2097152;
		// The loader uses three threads at below-normal priority, and LIFO makes the most recently
		// requested image load first. Only one decoded size per image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.memoryCacheSize(memClass)
		.denyCacheImageMultipleSizesInMemory()
		.threadPoolSize(3)
		.discCacheFileNameGenerator(new ExtensionFileNameGenerator())
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.build();
		// ImageLoader is a singleton, so this configuration applies to every screen that calls
		// getInstance.
		ImageLoader.getInstance().init(config);
	}

}
