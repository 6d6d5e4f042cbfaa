/*
 * Provides one shared ORMLite SQLite helper for eventscribe.db, covering the twenty-two tables
 * created in onCreate, from attendees and sessions to tasks, achievements and news. getInstance
 * hands out the single instance and counts opens, and each caller's close lowers that count. Only
 * when the count reaches zero is the file closed and every cached DAO and the instance cleared, so
 * a later getInstance starts fresh. Each table has a getter that creates its DAO on first use and
 * caches it. onCreate builds the full schema for a new file, while onUpgrade patches older files
 * by adding tables and columns only where they are missing.
 */
package com.velnevio.ucar2014.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.AccountDetails;
import com.velnevio.ucar2014.dataset.AppUser;
import com.velnevio.ucar2014.dataset.AttendeeData;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.CoordsData;
import com.velnevio.ucar2014.dataset.CourseData;
import com.velnevio.ucar2014.dataset.MapData;
import com.velnevio.ucar2014.dataset.MessageData;
import com.velnevio.ucar2014.dataset.NotesData;
import com.velnevio.ucar2014.dataset.PageData;
import com.velnevio.ucar2014.dataset.PhotoData;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.dataset.PresenterData;
import com.velnevio.ucar2014.dataset.ScheduleData;
import com.velnevio.ucar2014.dataset.SessionData;
import com.velnevio.ucar2014.dataset.TimeSaver;
import com.velnevio.ucar2014.dataset.TrackData;
import com.velnevio.ucar2014.news.NewsData;
import com.velnevio.ucar2014.tasks2.TaskData;
import com.velnevio.ucar2014.tasks.achievements.AchievementData;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class EventScribeDatabase extends OrmLiteSqliteOpenHelper {

	/**
	 * Shared open count: each getInstance adds one and each close removes one. With three holders,
	 * the file stays open until the third close takes the count from 1 to 0.
	 */
	private static final AtomicInteger openCount = new AtomicInteger(0);

	/**
	 * Volatile so that any read of instance sees a helper fully built by another thread.
	 */
	private static volatile EventScribeDatabase instance = null;

	private Dao<AttendeeData, String> attendeeDataDao;
	private Dao<BoothData, String> boothDataDao;
	private Dao<CourseData, String> courseDataDao;
	private Dao<PosterData, String> posterDataDao;
	private Dao<PresentationData, String> presentationDataDao;
	private Dao<PresenterData, String> presenterDataDao;
	private Dao<ScheduleData, String> scheduleDataDao;
	private Dao<SessionData, String> sessionDataDao;
	private Dao<TimeSaver, String> timeSaverDao;
	private Dao<MapData, String> mapDataDao;
	private Dao<PageData, String> pageDataDao;
	private Dao<ConfigInfo, String> configInfoDao;
	private Dao<AppUser, String> appUserDao;
	private Dao<MessageData, String> messageDataDao;
	private Dao<PhotoData, String> photoDataDao;
	private Dao<AccountDetails, String> accountDetailsDao;
	private Dao<NotesData, String> notesDataDao;
	private Dao<CoordsData, String> coordsDataDao;
	private Dao<TrackData, String> trackDataDao;
	
	private Dao<TaskData, String> taskDataDao;
	private Dao<AchievementData, String> achievementDataDao;
	
	private Dao<NewsData, String> newsDataDao;


	public EventScribeDatabase(Context ctx) {
		// The helper is kept in a static field, so it holds the application context rather than
		// the caller's, which would otherwise be kept alive with it. 24 is the schema version;
		// raising it triggers onUpgrade for files built at a lower version.
		super(ctx.getApplicationContext(), "eventscribe.db", null, 24, R.raw.ormlite_config);
	}

	/**
	 * The count rises on every call, including the one that builds the helper, so every call must
	 * be matched by one close.
	 */
	public static synchronized EventScribeDatabase getInstance(Context context) {
		// Multiple threads can ask for the single EventScribe database
	    // at the same time, ensure only one instance is created
	    if (instance == null) {
	        instance = new EventScribeDatabase(context);
	    }
	    openCount.incrementAndGet();
	    return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		// All tables share one try, so if one createTable throws, the tables after it are skipped.
		// The failure is only logged and not rethrown, and the file is left with whatever tables
		// were built.
		try {
			TableUtils.createTable(connectionSource, AttendeeData.class);
			TableUtils.createTable(connectionSource, BoothData.class);
			TableUtils.createTable(connectionSource, CourseData.class);
			TableUtils.createTable(connectionSource, PosterData.class);
			TableUtils.createTable(connectionSource, PresentationData.class);
			TableUtils.createTable(connectionSource, PresenterData.class);
			TableUtils.createTable(connectionSource, ScheduleData.class);
			TableUtils.createTable(connectionSource, SessionData.class);
			TableUtils.createTable(connectionSource, TimeSaver.class);
			TableUtils.createTable(connectionSource, MapData.class);
			TableUtils.createTable(connectionSource, PageData.class);
			TableUtils.createTable(connectionSource, ConfigInfo.class);
			TableUtils.createTable(connectionSource, CoordsData.class);
			TableUtils.createTable(connectionSource, AppUser.class);
			TableUtils.createTable(connectionSource, MessageData.class);
			TableUtils.createTable(connectionSource, PhotoData.class);
			TableUtils.createTable(connectionSource, AccountDetails.class);
			TableUtils.createTable(connectionSource, NotesData.class);
			TableUtils.createTable(connectionSource, TrackData.class);
			TableUtils.createTable(connectionSource, TaskData.class);
			TableUtils.createTable(connectionSource, AchievementData.class);
			TableUtils.createTable(connectionSource, NewsData.class);
		} catch (SQLException e) {
			Log.e(EventScribeDatabase.class.getName(), "Unable to create databases", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
		
		// oldVersion and newVersion are never read. Every upgrade replays this whole list, from
		// the oldest additions to the newest, and relies on each step doing nothing when its table
		// or column is already there. As a result, a file from any older version ends with the
		// same set of columns.
		addTextColumn(getAttendeeDataDao(), "status", "AttendeeData");
		addTextColumn(getConfigInfoDao(), "hideAppUserEmail", "ConfigInfo");
		addTextColumn(getConfigInfoDao(), "incLearningObj", "ConfigInfo");
		addTextColumn(getConfigInfoDao(), "incDisclo", "ConfigInfo");
		
		addTextColumn(getConfigInfoDao(), "incAuthorList", "ConfigInfo");
		addTextColumn(getConfigInfoDao(), "bcfo", "ConfigInfo");
		addTextColumn(getConfigInfoDao(), "noSlideAccessMessage", "ConfigInfo");
		addTextColumn(getConfigInfoDao(), "audioIntro", "ConfigInfo");
		
		addTextColumn(getPresenterDataDao(), "city", "PresenterData");
		addTextColumn(getPresenterDataDao(), "state", "PresenterData");
		addTextColumn(getPresenterDataDao(), "country", "PresenterData");
		
		addTextColumn(getScheduleDataDao(), "pscus", "ScheduleData");
		addTextColumn(getScheduleDataDao(), "psct", "ScheduleData");
		addTextColumn(getScheduleDataDao(), "p2x", "ScheduleData");
		addTextColumn(getScheduleDataDao(), "pams", "ScheduleData");
		addTextColumn(getScheduleDataDao(), "ppdf", "ScheduleData");
		addTextColumn(getScheduleDataDao(), "pct", "ScheduleData");
		addTextColumn(getScheduleDataDao(), "psc", "ScheduleData");
		
		// If TrackData already exists, createTable throws; the empty catch turns that into a no-op
		// so the steps after it still run.
		try {
			TableUtils.createTable(connectionSource, TrackData.class);
		} catch (SQLException e) { }
		
		addTextColumn(getAttendeeDataDao(), "unixStamp", "AttendeeData");
		addTextColumn(getAttendeeDataDao(), "credentials", "AttendeeData");
		addTextColumn(getConfigInfoDao(), "instagramURL", "ConfigInfo");
		addTextColumn(getAccountDetailsDao(), "AccountUCodesPDF", "AccountDetails");
		
		addTextColumn(getBoothDataDao(), "boothColor", "BoothData");
		addTextColumn(getBoothDataDao(), "boothAction", "BoothData");
		addTextColumn(getBoothDataDao(), "boothURL", "BoothData");
		addTextColumn(getConfigInfoDao(), "showPosterHN", "ConfigInfo");
		addTextColumn(getConfigInfoDao(), "showBrowsebyTopic", "ConfigInfo");
		addTextColumn(getConfigInfoDao(), "showBrowsebyDateTime", "ConfigInfo");
		addTextColumn(getPosterDataDao(), "endUNIX", "PosterData");
		addTextColumn(getPosterDataDao(), "topic", "PosterData");
		addTextColumn(getPosterDataDao(), "country", "PosterData");
		addTextColumn(getConfigInfoDao(), "posterSort", "ConfigInfo");
		
		// TaskData is ensured here, before its columns are probed below. A freshly created table
		// is built from its current definition, so those probes only alter it if that definition
		// lacks the column.
		try {
			TableUtils.createTable(connectionSource, TaskData.class);
		} catch (SQLException e) { }
		addTextColumn(getConfigInfoDao(), "tasks", "ConfigInfo");
		addTextColumn(getConfigInfoDao(), "tasksText", "ConfigInfo");
		addTextColumn(getConfigInfoDao(), "expoMenu", "ConfigInfo");
		addTextColumn(getConfigInfoDao(), "expoText", "ConfigInfo");
		
		// Same create-or-ignore step for the achievements table.
		try {
			TableUtils.createTable(connectionSource, AchievementData.class);
		} catch (SQLException e) { }
		
		addTextColumn(getAccountDetailsDao(), "tasksDownloaded", "AccountDetails");
		
		addTextColumn(getTaskDataDao(), "scanned", "TaskData");
		addTextColumn(getTaskDataDao(), "failedTime", "TaskData");
		
		addTextColumn(getPresentationDataDao(), "urlVideo", "PresentationData");
		addTextColumn(getPresentationDataDao(), "urlEval", "PresentationData");
		addTextColumn(getPresentationDataDao(), "urlOther", "PresentationData");
		
		// NewsData must exist before exURL, intURL and iType are probed below. Otherwise both the
		// probe and the ALTER would fail, and those columns would never be added.
		try {
			TableUtils.createTable(connectionSource, NewsData.class);
		} catch (SQLException e) { }
		
		addTextColumn(getAccountDetailsDao(), "tasksDownloaded", "AccountDetails");
		addTextColumn(getAccountDetailsDao(), "newsDownloaded", "AccountDetails");
		addTextColumn(getTaskDataDao(), "hideTitle", "TaskData");
		addTextColumn(getNewsDataDao(), "exURL", "NewsData");
		addTextColumn(getNewsDataDao(), "intURL", "NewsData");
		addTextColumn(getNewsDataDao(), "iType", "NewsData");
		addTextColumn(getBoothDataDao(),"exLogo1","BoothData");
		addTextColumn(getBoothDataDao(),"exLogo2","BoothData");
		addTextColumn(getPresentationDataDao(),"aal","PresentationData");
	}

	// Adds the column as TEXT if selecting it fails
	private static void addTextColumn(Dao<?, String> dao, String columnName,
			String tableName) {
		try {

			// This select fails if either the column or the table is missing, and it needs no rows
			// to succeed. Column and table names go into the SQL exactly as given, so they must be
			// plain identifiers.
			dao.executeRaw("select " + columnName + " from " + tableName + ";");
		} catch (Exception e) {
			try {

				// The column is added as TEXT with no default, so existing rows read null for it.
				// If the ALTER also fails, for example because the table does not exist, the error
				// is dropped and the upgrade carries on.
				dao.executeRaw("ALTER TABLE `" + tableName + "` ADD COLUMN "
						+ columnName + " TEXT;");

			} catch (Exception e1) {

			}
		}
	}

	/**
	 * Returns the cached DAO, asking ORMLite for it only on first use, and rethrows SQLException
	 * unchecked so callers need no checked handling. Every getter below follows this pattern.
	 * close clears the cache, so a reopened helper fetches new DAOs.
	 */
	public final Dao<AttendeeData, String> getAttendeeDataDao() {
		if (attendeeDataDao == null) {
			try {
				attendeeDataDao = getDao(AttendeeData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return attendeeDataDao;
	}

	public final Dao<BoothData, String> getBoothDataDao() {
		if (boothDataDao == null) {
			try {
				boothDataDao = getDao(BoothData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return boothDataDao;
	}

	public final Dao<CourseData, String> getCourseDataDao() {
		if (courseDataDao == null) {
			try {
				courseDataDao = getDao(CourseData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return courseDataDao;
	}

	public final Dao<PosterData, String> getPosterDataDao() {
		if (posterDataDao == null) {
			try {
				posterDataDao = getDao(PosterData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return posterDataDao;
	}

	public final Dao<PresentationData, String> getPresentationDataDao() {
		if (presentationDataDao == null) {
			try {
				presentationDataDao = getDao(PresentationData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return presentationDataDao;
	}

	public final Dao<PresenterData, String> getPresenterDataDao() {
		if (presenterDataDao == null) {
			try {
				presenterDataDao = getDao(PresenterData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return presenterDataDao;
	}

	public final Dao<ScheduleData, String> getScheduleDataDao() {
		if (scheduleDataDao == null) {
			try {
				scheduleDataDao = getDao(ScheduleData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return scheduleDataDao;
	}

	public final Dao<SessionData, String> getSessionDataDao() {
		if (sessionDataDao == null) {
			try {
				sessionDataDao = getDao(SessionData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return sessionDataDao;
	}

	public final Dao<TimeSaver, String> getTimeSaverDao() {
		if (timeSaverDao == null) {
			try {
				timeSaverDao = getDao(TimeSaver.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return timeSaverDao;
	}

	public final Dao<PageData, String> getPageDataDao() {
		if (pageDataDao == null) {
			try {
				pageDataDao = getDao(PageData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return pageDataDao;
	}

	public final Dao<MapData, String> getMapDataDao() {
		if (mapDataDao == null) {
			try {
				mapDataDao = getDao(MapData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return mapDataDao;
	}

	/**
	 * onUpgrade calls this many times. Only the first call fetches the DAO, and later ones return
	 * the cached one.
	 */
	public final Dao<ConfigInfo, String> getConfigInfoDao() {
		if (configInfoDao == null) {
			try {
				configInfoDao = getDao(ConfigInfo.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return configInfoDao;
	}

	public final Dao<AppUser, String> getAppUserDao() {
		if (appUserDao == null) {
			try {
				appUserDao = getDao(AppUser.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return appUserDao;
	}

	public final Dao<MessageData, String> getMessageDataDao() {
		if (messageDataDao == null) {
			try {
				messageDataDao = getDao(MessageData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return messageDataDao;
	}

	public final Dao<PhotoData, String> getPhotoDataDao() {
		if (photoDataDao == null) {
			try {
				photoDataDao = getDao(PhotoData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return photoDataDao;
	}

	public final Dao<AccountDetails, String> getAccountDetailsDao() {
		if (accountDetailsDao == null) {
			try {
				accountDetailsDao = getDao(AccountDetails.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return accountDetailsDao;
	}
	
	public final Dao<CoordsData, String> getCoordsDataDao() {
		if (coordsDataDao == null) {
			try {
				coordsDataDao = getDao(CoordsData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return coordsDataDao;
	}
	
	public final Dao<TrackData, String> getTrackDataDao() {
		if (trackDataDao == null) {
			try {
				trackDataDao = getDao(TrackData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return trackDataDao;
	}
	
	public final Dao<NotesData, String> getNotesDataDao() {
		if (notesDataDao == null) {
			try {
				notesDataDao = getDao(NotesData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return notesDataDao;
	}
	
	/**
	 * In onUpgrade this is first called after the TaskData table step, so the DAO is fetched for a
	 * table that has just been ensured.
	 */
	public final Dao<TaskData, String> getTaskDataDao() {
		if (taskDataDao == null) {
			try {
				taskDataDao = getDao(TaskData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return taskDataDao;
	}
	
	public final Dao<AchievementData, String> getAchievementDataDao() {
		if (achievementDataDao == null) {
			try {
				achievementDataDao = getDao(AchievementData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return achievementDataDao;
	}
	
	/**
	 * In onUpgrade this is fetched only after the NewsData create step above it.
	 */
	public final Dao<NewsData, String> getNewsDataDao() {
		if (newsDataDao == null) {
			try {
				newsDataDao = getDao(NewsData.class);
			} catch (SQLException e) {
				throw new RuntimeException(e);
			}
		}
		return newsDataDao;
	}

	@Override
	public void close() {
		// Takes the class lock that the static synchronized getInstance also holds, so a new open
		// cannot slip in between the count reaching zero and instance being cleared.
		synchronized (EventScribeDatabase.class) {
		if (openCount.decrementAndGet() == 0) {
			// The connection is shut first. The DAO fields are then cleared because they were
			// obtained from this closed helper.
			super.close();
			attendeeDataDao = null;
			boothDataDao = null;
			courseDataDao = null;
			posterDataDao = null;
			presentationDataDao = null;
			presenterDataDao = null;
			scheduleDataDao = null;
			sessionDataDao = null;
			timeSaverDao = null;
			pageDataDao = null;
			mapDataDao = null;
			configInfoDao = null;
			appUserDao = null;
			messageDataDao = null;
			photoDataDao = null;
			accountDetailsDao = null;
			coordsDataDao = null;
			notesDataDao = null;
			trackDataDao = null;
			
			taskDataDao = null;
			achievementDataDao = null;
			newsDataDao = null;
			// Clearing instance makes the next getInstance build a new helper whose DAO cache
			// starts empty.
			instance = null;
		}
		}
	}

}
