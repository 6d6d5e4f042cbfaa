/*
 * Loads the container configuration for the container loading screen and picks where it goes next.
 * In the background it downloads container info when online and reads the first ContainerInfo row.
 * It gathers that row's banners and every AppInfo's images, queues them for caching, loads
 * settings and waits until they are cached. onPostExecute cancels the activity's timeout runnable,
 * closes the dialog and then either launches the next screen or shows a toast and cancels loading.
 * The timeout runnable cancels this task, which makes onPostExecute skip its work.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.ucar2014.container.ContainerInfo;
import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.remote.RemoteDataLoader;
import com.velnevio.ucar2014.util.AppUtils;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ContainerConfigLoadTask extends AsyncTask {
	final ContainerLoadActivity activity;
	
	/**
	 * Result codes: 0 is ok, 1 is no connection and 2 is error. onPostExecute treats any code
	 * other than 0 and 2 as no connection.
	 */
	private final int resultOk;
	private final int resultNoConnection;
	private final int resultError;

	ContainerConfigLoadTask(ContainerLoadActivity parent) {
		activity = parent;
		resultOk = 0;
		resultNoConnection = 1;
		resultError = 2;
	}

	@Override
	protected Object doInBackground(Object[] ignore) {
		return loadConfig();
	}

	@Override
	protected void onPreExecute() {
		if (activity.getProgressDialog() == null) {
			ProgressDialog dialog = ProgressDialog.show(activity, "",
					"Loading Configuration");
			activity.setProgressDialog(dialog);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		Integer resultCode = (Integer) result;
		if (!isCancelled()) {
			// Removing the timeout first keeps it from cancelling the task and launching the next
			// screen a second time.
			ContainerLoadActivity.handler.removeCallbacks(activity.timeoutTask);
			if (activity.getProgressDialog() != null
					&& activity.getProgressDialog().isShowing()) {
				activity.getProgressDialog().dismiss();
			}

			// resultCode unboxes here, so the comparison is by value.
			if (resultCode == resultOk) {
				activity.launchNextScreen();
			} else if (resultCode == resultError) {
				Toast
						.makeText(
								activity,
								"There was an error downloading the configuration.  Please try again later.",
								Toast.LENGTH_LONG).show();
				activity.cancelLoading();
			} else {
				Toast.makeText(activity,
						"Internet Connection is required.  Please try again later.",
						Toast.LENGTH_LONG).show();
				activity.cancelLoading();
			}
		}
	}

	private Integer loadConfig() {
		// do we have internet connection?
		if (AppUtils.isOnline(activity.getApplicationContext())) {
			// connection tests ok, retrieve app container info
			RemoteDataLoader loader = new RemoteDataLoader(activity.getApplicationContext(), null);
			loader.downloadContainerInfo();
		}

		// if we don't have internet connection, proceed anyway. Data might
		// exist in the database already.
		int result = resultError;
		// A SQLException while reading the database maps to the error code.
		try {
			result = loadAndCacheContainer();
		} catch (SQLException sqle) {
			result = resultError;
		}

		return result;
	}

	private int loadAndCacheContainer() throws SQLException {
		int result = 0;
		// now container data exists in the database. use it.
		Dao<ContainerInfo, String> containerDao = activity.containerDb.getContainerInfoDao();
		activity.containerInfo = containerDao.queryForFirst(containerDao.queryBuilder().prepare());

		// With no row, the result is error when online and no connection when offline; for
		// example, offline with an empty table gives 1.
		if (activity.containerInfo == null) {
			result = AppUtils.isOnline(activity.getApplicationContext()) ? resultError : resultNoConnection;
		} else {
			// preload images
			DisplayImageOptions imageLoadOptions = new DisplayImageOptions.Builder()
					.cacheOnDisc().imageScaleType(ImageScaleType.NONE).handler(ContainerLoadActivity.handler).build();

			// There are 2 container URLs plus 9 per app, so 3 apps give 29 entries.
			List imageUrls = new ArrayList();

			// container images

			imageUrls.add(activity.containerInfo.getLandBanner());
			imageUrls.add(activity.containerInfo.getPortBanner());

			// app images

			Dao<AppInfo, String> appInfoDao = activity.containerDb.getAppInfoDao();

			activity.appInfos = appInfoDao.queryForAll();
			for (Iterator iter = activity.appInfos.iterator(); iter
					.hasNext();) {
				AppInfo app = (AppInfo) iter.next();

				imageUrls.add(app.getEventAlbumCover());
				imageUrls.add(app.getLandBanner());
				imageUrls.add(app.getPortBanner());
				imageUrls.add(app.getLandSponsorSplash());
				imageUrls.add(app.getPortSponsorSplash());
				imageUrls.add(app.getLandMenu());
				imageUrls.add(app.getPortMenu());
				imageUrls.add(app.getLandSplash());
				imageUrls.add(app.getPortSplash());
			}

			// load images
			for (Iterator iter = imageUrls.iterator(); iter.hasNext();) {
				String url = (String) iter.next();
				// Each URL is queued for disc caching, and the options route callbacks to the
				// activity's shared handler.
				ContainerLoadActivity.cacheImage(activity, url, imageLoadOptions);			
			}
			
			activity.loadSettings();

			// Polls every 200 ms and leaves only when every image is cached or the task is
			// cancelled, for example by the timeout runnable.
			while (!activity.areImagesCached(imageUrls)) {
				// wait until all images are cached or the task is cancelled
				if (isCancelled()) {
					break;
				} else {
					try {
						Thread.sleep(200L);
					} catch (InterruptedException e1) {
						// nop
					}
				}
			}

			// A cancelled task also returns 0 here, but onPostExecute ignores it.
			result = 0;
		}

		return result;
	}
}
