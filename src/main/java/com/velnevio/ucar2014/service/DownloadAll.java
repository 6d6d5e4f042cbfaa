/*
 * Pre-fetches an event's images into the image loader's disc cache on the IntentService worker
 * thread, given a Conference in the "conferenceExtra" extra. onHandleIntent fills the shared
 * fields (database helper, config, image loader, display options) that downloadAssets and its
 * helpers downloadThumbnails, downloadBooths and downloadMaps read, so it has to run before them.
 * The helpers query a table filtered on the config's client and event IDs, look up each image URL
 * in the disc cache and queue loadImage only on a miss, each with its own listener. When the
 * device is offline, it waits two seconds and asks Navigator to start the service again.
 */
package com.velnevio.ucar2014.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.db.EventScribeDatabase;
import com.velnevio.ucar2014.dataset.AppUser;
import com.velnevio.ucar2014.dataset.BoothData;
import com.velnevio.ucar2014.dataset.Conference;
import com.velnevio.ucar2014.dataset.ConfigInfo;
import com.velnevio.ucar2014.dataset.MapData;
import com.velnevio.ucar2014.dataset.PresenterData;
import com.velnevio.ucar2014.interfaces.IThumbnailSource;
import com.velnevio.ucar2014.news.NewsData;
import com.velnevio.ucar2014.news.NewsDataManager;
import com.velnevio.ucar2014.tasks2.TaskData;
import com.velnevio.ucar2014.tasks2.TaskRepository;
import com.velnevio.ucar2014.util.AppUtils;
import com.velnevio.ucar2014.util.Navigator;
import com.velnevio.ucar2014.util.AppUtils2;
import com.velnevio.ucar2014.util.UiCompat;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public class DownloadAll extends IntentService {
	
	// Database
	EventScribeDatabase dbHelper = null;

	// Image downloading
	com.nostra13.universalimageloader.core.ImageLoader imageLoader = null;
	/**
	 * Built in onHandleIntent and passed to every loadImage call here; it caches to disc and posts
	 * the loader's callbacks through a Handler on the main Looper.
	 */
	DisplayImageOptions displayOptions = null;	
	
	//Data
	Conference conference = null;
	/**
	 * Taken from the conference extra; it supplies the client and event IDs that the queries
	 * filter on and the hasAppUsers, hasPosters, hasExhibitors and hasTasks flags that gate those
	 * sections.
	 */
	private ConfigInfo config = null;
	
	/* Constructor, services must pass a name for their worker thread */
	public DownloadAll() { super("DownloadAll"); }

	/* We don't need to bind, so always return null */
	@Override
	public IBinder onBind(Intent arg0) { return null; }

	/**
	 * Closes the database helper that onHandleIntent obtained, once the service has finished its
	 * queued intents.
	 */
	public void onDestroy(){
		super.onDestroy();
		dbHelper.close();
	}
	
	/*
	 * Runs on the worker thread: sets up the database and image loader
	 * and then queues the downloads of the event's images
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		
		dbHelper = EventScribeDatabase.getInstance(this);
		
		// Kept in a field because the offline branch of downloadAssets passes it back to Navigator
		// to start this service again.
		conference = (Conference) intent.getSerializableExtra("conferenceExtra");

		config = conference.getConfig();
		
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		if (UiCompat.isHoneycombOrLater()) {
			// The Handler is bound to the main Looper, which outlives the worker thread.
			// Only the Honeycomb-or-later branch sets ImageScaleType.NONE.
			displayOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc()
				.imageScaleType(ImageScaleType.NONE)
				.handler(new Handler(Looper.getMainLooper()))
				.build();
		} else {
			// Older platforms get the same disc caching and main-Looper handler but no scale type
			// is set.
			displayOptions = new DisplayImageOptions.Builder()
				.cacheOnDisc()
				.handler(new Handler(Looper.getMainLooper()))
				.build();
		}
		
		/*
		 * Download the images for app users, presenters, presentations,
		 * posters, exhibitors, maps, tasks and news
		 */
		downloadAssets();
	}

	/**
	 * Runs the sections in a fixed order after a single online check: app users, presentation
	 * thumbnails, presenter photos, posters, exhibitors, maps, tasks, then news. Each section
	 * catches its own exception and prints it, so a failing query skips only that section and the
	 * later ones still run.
	 */
	private void downloadAssets() {
		/*
		 * AppUser images
		 */
		if (AppUtils.isOnline(this)) {
			if (config.hasAppUsers()) {
				try {
					// Get the app users of this event
					Dao dao = dbHelper.getAppUserDao();
					QueryBuilder queryBuilder = dao.queryBuilder();
					queryBuilder.where()
							.eq("appClientID", config.getAppClientID())
							.and()
							.eq("appEventID", config.getAppEventID());
					
					PreparedQuery<AppUser> preparedQuery = queryBuilder.prepare();
					// An empty result just queues nothing for this section.
					List<AppUser> appUsers = dao.query(preparedQuery);
		
					// Users with an empty photo value are skipped. A download is queued only when
					// DiscCacheUtil.findInCache returns null for the photo URL.
					for (AppUser user : appUsers) {
						if (AppUtils2.isNotEmpty(user.getPhoto())) {
							if (com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(
									user.getPhoto(),
									imageLoader
											.getDiscCache()) == null) {
								imageLoader.loadImage(
											user.getPhoto(),
											displayOptions,
											new DownloadAllImageListener1(DownloadAll.this));
							}
						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			/*
			 * Presentation thumbnails
			 */
			downloadThumbnails(false);
			
			/*
			 * Presenter photos
			 */
			try {
				/*
				 * Get the list of presenters
				 */
				Dao dao = dbHelper.getPresenterDataDao();
				QueryBuilder queryBuilder = dao.queryBuilder();
				queryBuilder.where()
						.eq("appClientID", config.getAppClientID())
						.and()
						.eq("appEventID", config.getAppEventID());
				PreparedQuery<PresenterData> preparedQuery = queryBuilder.prepare();
				List<PresenterData> allPresenters = dao.query(preparedQuery);
	
				/*
				 * Loop through and download the images we want
				 */
				for (PresenterData presenter : allPresenters) {				
					
					// If there's an image...	
					if (!AppUtils2.isEmptyOrZero(presenter.getPresenterPhotoFileName())) {
						// The photo URL is the fixed photos prefix plus the stored file name, and
						// the identical string is used for both the cache lookup and the load, so
						// a photo already on disc is not fetched again.
						if (com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(
									"http://www.speakerphotos.example/Uploads/photos/"
											+ presenter.getPresenterPhotoFileName(),
									imageLoader.getDiscCache()) == null) {
	
							imageLoader.loadImage("http://www.speakerphotos.example/Uploads/photos/" + presenter.getPresenterPhotoFileName(), displayOptions,
												new DownloadAllImageListener2(DownloadAll.this));
							}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
	
			
			if (config.hasPosters()) {
				// Poster thumbnails go through the same method as presentation thumbnails and
				// differ only in the table queried and the size passed to getThumbnailURL.
				downloadThumbnails(true);
			}
			
			if (config.hasExhibitors()) {
				
				downloadBooths();
				
				// The exhibitor map is queued with no cache check, and its URL comes from the
				// application-wide ConfigInfo, not from the config field.
				if (getResources().getBoolean(R.bool.showExhibitorMap)){
					imageLoader.loadImage(
							EventScribeApplication.getConfigInfo().getExMapImage(),
							displayOptions,
							new DownloadAllImageListener3(DownloadAll.this));
				}
			}
	
			downloadMaps();
			
			if (config.hasTasks()) {
				// The task list comes from a repository built from the application context and the
				// conference; findTasksByFields gets an empty map, so no field constraints are
				// passed.
				TaskRepository repo = new TaskRepository(getApplicationContext(), conference);
				
				try {
					List<TaskData> tasks = repo.findTasksByFields(new HashMap<String, String>());

					for (TaskData data : tasks) {

						File cached = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(data.getLogo(), imageLoader.getDiscCache());
						
						// Unlike the app user, presenter, map, booth and thumbnail checks, tasks
						// and news also treat a cache entry whose file no longer exists as a miss
						// and download again.
						if (cached == null || !cached.exists()){
							imageLoader.loadImage(
									data.getLogo(),
									displayOptions,
									new DownloadAllImageListener4(DownloadAll.this));

						}
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
			
			// News follows the same pattern as tasks: a manager built from the application context
			// and conference, searched with an empty criteria map.
			NewsDataManager manager = new NewsDataManager(getApplicationContext(), conference);
			
			try {
				List<NewsData> news = manager.search(new HashMap<String, String>());
				
				for (NewsData data : news) {

					// Items with no icon string are skipped; otherwise the string is split on
					// "@@@" and each piece is appended to the item's image URL. For example, icons
					// "a.png@@@b.png" with image URL "u/" lead to checks and loads of "u/a.png"
					// and "u/b.png".
					if (data.getIcons() == null) continue;
				
					String[] icons = data.getIcons().split("@@@");
					
					for (String icon : icons) {
						File cached = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(data.getImageUrl() + icon, imageLoader.getDiscCache());
						if (cached == null || !cached.exists()){
							imageLoader.loadImage(data.getImageUrl() + icon, displayOptions, new DownloadAllImageListener5(DownloadAll.this));
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
		
		} else {
			// Offline: wait a moment and restart the download
			try {
				// The sleep blocks only the worker thread. The start is made in the interrupt
				// handler too, so an interrupt only shortens the wait.
				Thread.sleep(2000);
				Navigator.startDownloadAllService(this, conference);
			} catch (InterruptedException e) {
				Navigator.startDownloadAllService(this, conference);
			}
		}
	}

	/**
	 * Queues every map image of this event whose URL has no disc cache entry; a query failure is
	 * printed and ends only this section.
	 */
	private void downloadMaps() {
		
		/*
		 * Download maps
		 */
		try {
			Dao dao = dbHelper.getMapDataDao();
			QueryBuilder queryBuilder = dao.queryBuilder();
			queryBuilder.where()
					.eq("appClientID", config.getAppClientID())
					.and()
					.eq("appEventID", config.getAppEventID());
			PreparedQuery<MapData> preparedQuery = queryBuilder.prepare();
			List<MapData> allMaps = dao.query(preparedQuery);
	
			for (MapData map : allMaps) {
				/*
				 * Download each map image that isn't cached yet
				 */
				if (com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(map.getUrl(), imageLoader.getDiscCache()) == null) {
					imageLoader.loadImage(map.getUrl(), displayOptions, new DownloadAllImageListener6(DownloadAll.this));
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only booths with a non-null, non-empty raster logo are processed; for each, the bitmap and
	 * both logos are looked up and queued independently. Exception is caught rather than only
	 * SQLException, so a failure partway stops the remaining booths, while downloadAssets
	 * continues with the exhibitor map and later sections.
	 */
	private void downloadBooths() {
		
		/*
		 * Download all the booths
		 */
		try {
			Dao dao = dbHelper.getBoothDataDao();
			QueryBuilder queryBuilder = dao.queryBuilder();
			queryBuilder.where()
					.eq("appClientID", config.getAppClientID())
					.and()
					.eq("appEventID", config.getAppEventID());
			PreparedQuery<BoothData> preparedQuery = queryBuilder.prepare();
			List<BoothData> allBooths = dao.query(preparedQuery);
	
			for (BoothData booth : allBooths) {
				/*
				 * Download the bitmap and logos of each booth
				 * that has a raster logo
				 */
				if (booth.getCompanyLogoRastor() != null
						&& !"".equals(booth
								.getCompanyLogoRastor())) {
					// The bitmap and logo URLs are not checked for emptiness; only the raster logo
					// field decides whether a booth is processed.
					if (com.nostra13.universalimageloader.core.assist.DiscCacheUtil
							.findInCache(booth.getBitmapURL(),
									imageLoader.getDiscCache()) == null) {
						imageLoader.loadImage(
								booth.getBitmapURL(),
								displayOptions,
								new DownloadAllImageListener7(DownloadAll.this));
					}

					if (com.nostra13.universalimageloader.core.assist.DiscCacheUtil
							.findInCache(booth.getExLogo1(),
									imageLoader.getDiscCache()) == null) {
						imageLoader.loadImage(
								booth.getExLogo1(),
								displayOptions,
								new DownloadAllImageListener8(DownloadAll.this));
					}

					if (com.nostra13.universalimageloader.core.assist.DiscCacheUtil
							.findInCache(booth.getExLogo2(),
									imageLoader.getDiscCache()) == null) {
						imageLoader.loadImage(
								booth.getExLogo2(),
								displayOptions,
								new DownloadAllImageListener9(DownloadAll.this));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads either the poster or the presentation rows of this event, both read through
	 * IThumbnailSource, and queues the thumbnail of each row whose bmpExists is true. If the query
	 * fails, dataObj stays null and the method returns without queuing anything.
	 */
	private void downloadThumbnails(boolean posters) {
		List<? extends IThumbnailSource> dataObj = null;
		
		if (posters) {
			try {
				Dao dao = dbHelper.getPosterDataDao();
				QueryBuilder queryBuilder = dao.queryBuilder();
				queryBuilder.where()
						.eq("appClientID", config.getAppClientID())
						.and()
						.eq("appEventID", config.getAppEventID());
				dataObj = dao.query(queryBuilder.prepare());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			try {
				Dao dao = dbHelper.getPresentationDataDao();
				QueryBuilder queryBuilder = dao.queryBuilder();
				queryBuilder.where()
						.eq("appClientID", config.getAppClientID())
						.and()
						.eq("appEventID", config.getAppEventID());
				dataObj = dao.query(queryBuilder.prepare());
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
		if (dataObj == null) {
			return;
		}
		
		for (IThumbnailSource data : dataObj) {
			/*
			 * Only download the thumbnail if the original image
			 * exists
			 */
			if (data.bmpExists()) {				
				
				String thumbURL = ""; 
				
				if (posters){
					// Posters take the thumbnail size from the thumbnail_poster_size string
					// resource.
					thumbURL = data.getThumbnailURL(getResources().getString(R.string.thumbnail_poster_size));
				} else {
					thumbURL = data.getThumbnailURL("");
				}	
				
				// Skip thumbnails that are already in the disc cache
				File cached = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(thumbURL, imageLoader.getDiscCache());
				if (cached == null) {
					imageLoader.loadImage(thumbURL, displayOptions, new DownloadAllImageListener10(DownloadAll.this));
				}
			}
		}
		
	}
	
}
