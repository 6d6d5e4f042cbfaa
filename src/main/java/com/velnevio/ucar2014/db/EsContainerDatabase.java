/*
 * Provides one shared ORMLite SQLite helper for es_container.db, which holds four tables: AppInfo,
 * ContainerInfo, SettingsInfo and BannerData. Callers get it through getInstance, which counts
 * each open, and must pair each such call with close. Only the close that brings the count to zero
 * shuts the database and drops the cached DAOs and the instance. onCreate builds every table for a
 * new file. onUpgrade brings an older file forward by adding missing columns and the banner table,
 * and each of its steps checks first so it can run again without harm.
 */
package com.velnevio.ucar2014.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.banners.BannerData;
import com.velnevio.ucar2014.container.ContainerInfo;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.dataset.SettingsInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class EsContainerDatabase extends OrmLiteSqliteOpenHelper {

	/**
	 * Counts getInstance calls not yet matched by close. For example, two callers bring it to 2;
	 * the first close takes it to 1 and does nothing, and the second takes it to 0 and really
	 * closes the file.
	 */
	private static final AtomicInteger openCount = new AtomicInteger(0);

	private static EsContainerDatabase instance = null;

	private Dao<AppInfo, String> appInfoDao;
	private Dao<ContainerInfo, String> containerInfoDao;
	private Dao<SettingsInfo, String> settingsInfoDao;
	private Dao<BannerData, String> bannerDataDao;

	private EsContainerDatabase(Context context) {
		// 10 is the schema version; raising it makes the platform call onUpgrade on files built at
		// a lower version. The raw resource is the ORMLite table config.
		super(context, "es_container.db", null, 10, R.raw.ormlite_config);
	}

	/**
	 * The count rises on every call, including the one that creates the helper, so each call needs
	 * its own close.
	 */
	public synchronized static EsContainerDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new EsContainerDatabase(context);
		}
		openCount.incrementAndGet();
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, AppInfo.class);
			TableUtils.createTable(connectionSource, ContainerInfo.class);
			TableUtils.createTable(connectionSource, SettingsInfo.class);
			TableUtils.createTable(connectionSource, BannerData.class);
		} catch (SQLException e) {
			Log.e(EsContainerDatabase.class.getName(), "Unable to create databases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		// oldVersion and newVersion are not consulted. Every upgrade replays all steps and relies
		// on each one doing nothing when its column or table already exists.
		addTextColumn(getContainerInfoDao(), "isContainerOverridden", "ContainerInfo");
		
		addBooleanColumn(getSettingsInfoDao(),"wifiDownloadSet","SettingsInfo");
		addBooleanColumn(getSettingsInfoDao(),"wifiOnly","SettingsInfo");
		
		addTextColumn(getAppInfoDao(),"loginLabels","AppInfo");
		addTextColumn(getAppInfoDao(), "eventCode", "AppInfo");
		
		try {
			// createTable throws when BannerData already exists, and the empty catch turns that
			// into a no-op on reruns.
			TableUtils.createTable(connectionSource, BannerData.class);
		} catch (Exception e) { }
		
	}

	// Adds the column as TEXT if selecting it fails
	private static void addTextColumn(Dao<?, String> dao, String columnName,
			String tableName) {
		try {

			// This select fails if either the column or the table is missing, and it needs no rows
			// to succeed, so it also works on an empty table.
			dao.executeRaw("select " + columnName + " from " + tableName + ";");
		} catch (Exception e) {
			try {

				dao.executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN "
						+ columnName + " TEXT;");

			} catch (Exception e1) {

			}
		}
	}

	// Adds the column as BOOLEAN defaulting to false if selecting it fails
	private static void addBooleanColumn(Dao<?, String> dao, String columnName,
			String tableName) {
		try {

			dao.executeRaw("select " + columnName + " from " + tableName + ";");
		} catch (Exception e) {
			try {

				// Existing rows read false through the DEFAULT clause rather than null. If the
				// ALTER fails as well, the error is dropped.
				dao.executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN "
						+ columnName + " BOOLEAN DEFAULT FALSE;");

			} catch (Exception e1) {

			}
		}
	}

	/**
	 * Fetches the DAO from ORMLite on first use and caches it, rethrowing SQLException unchecked;
	 * the other getters follow the same pattern.
	 */
	public final Dao<ContainerInfo, String> getContainerInfoDao() {
		if (containerInfoDao == null) {
			try {
				containerInfoDao = getDao(ContainerInfo.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return containerInfoDao;
	}

	public final Dao<AppInfo, String> getAppInfoDao() {
		if (appInfoDao == null) {
			try {
				appInfoDao = getDao(AppInfo.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return appInfoDao;
	}

	public final Dao<SettingsInfo, String> getSettingsInfoDao() {
		if (settingsInfoDao == null) {
			try {
				settingsInfoDao = getDao(SettingsInfo.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return settingsInfoDao;
	}
	
	public final Dao<BannerData, String> getBannerDataDao() {
		if (bannerDataDao == null) {
			try {
				bannerDataDao = getDao(BannerData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return bannerDataDao;
	}

	@Override
	public void close() {
		// Takes the same class lock as the static synchronized getInstance, so an open cannot
		// interleave with the final close.
		synchronized (EsContainerDatabase.class) {
			if (openCount.decrementAndGet() == 0) {
				super.close();
				appInfoDao = null;
				containerInfoDao = null;
				settingsInfoDao = null;
				bannerDataDao = null;
				// Clearing instance makes the next getInstance build a new helper with an empty
				// DAO cache.
				instance = null;
			}
		}
	}

}
