/*
 * Downloads every presentation slide image or poster image that is missing from the image loader's
 * disk cache, keeping the screen on meanwhile. Each onResume applies the wifi-only setting,
 * registers a receiver for wifi connection changes and starts a fresh ImageDownloadTask,
 * cancelling the previous one. collectMissingUrls builds the list of uncached URLs; downloadImages
 * filters pendingUrls against the cache again and queues one load per remaining URL. The batch
 * counter, the stopped flag and pendingUrls are kept in fields so they persist across these steps.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.ucar2014.base.BaseFlaggedScreen;
import com.velnevio.ucar2014.query.PosterQueries;
import com.velnevio.ucar2014.query.PresentationQueries;
import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.remote.ConnectivityChecker;
import com.velnevio.ucar2014.util.UiCompat;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageDownloaderActivity extends BaseFlaggedScreen {

	ImageView imageDisplay = null;
	PresentationData presentation = null;
	TextView retrievingLabel = null;
	/**
	 * Reset to 1 whenever a new batch starts in onResume; atomic so updates from more than one
	 * thread do not lose counts.
	 */
	final AtomicInteger counter = new AtomicInteger(1);
	/**
	 * Volatile so that setting it on the UI thread in onBackPressed or onDestroy is visible to
	 * other threads that read it.
	 */
	volatile boolean stopped = false;
	/**
	 * URL strings to fetch; downloadImages iterates it without a null check, so it must be set
	 * first.
	 */
	List pendingUrls = null;
	BroadcastReceiver wifiReceiver = null;
	ProgressDialog downloadDialog = null;
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	int savedOrientation;
	ImageDownloadTask downloadTask = null;

	/**
	 * Collects the image URLs that are not in the disk cache yet.
	 * 
	 * @param type
	 *            1 for presentation slides, anything else for posters
	 */
	List collectMissingUrls(int type) throws SQLException {
		HashMap map = new HashMap<>();
		map.put("appClientID", getAccountDetails().getAppClientID());
		map.put("appEventID", getAccountDetails().getAppEventID());
		List<String> urls = new ArrayList<>();
		if (type == 1) {
			for (PresentationData data : (List<PresentationData>) PresentationQueries.listSlidePresentations(dbHelper, map)) {
				// Slide numbers run from 1 to the stored count inclusive, e.g. a count of "3"
				// yields slides 1, 2 and 3; a non-numeric count makes parseInt throw
				// NumberFormatException.
				for (int slide = 1; slide <= Integer.parseInt(data.getPresentationSlidesCount()); slide++) {
					String filenameURL = data.getFilenameURL(getAccountDetails(), getSettingsInfo(),
							getConfigInfo().getSlideFmt(), "" + slide);
					File file = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(filenameURL, imageLoader.getDiscCache());
					if (file == null || !file.exists()) {
						urls.add(filenameURL);
					}
				}
			}
		} else {
			for (PosterData data : (List<PosterData>) PosterQueries.listExistingPosters(dbHelper, map)) {
				// Each poster yields one URL at the size named by the poster_size string resource.
				String filenameURL = data.getFilenameURL(getAccountDetails(), getSettingsInfo(), null,
						getResources().getString(R.string.poster_size));
				File file = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(filenameURL, imageLoader.getDiscCache());
				if (file != null && file.exists()) {
					continue;
				}
				urls.add(filenameURL);
			}
		}
		return urls;
	}

	void stopForNoWifi() {
		imageLoader.stop();
		imageLoader.resume();
		UiCompat.showLoginError(this, "No Wifi", "There is no wifi available.  Please try again later.");
		finish();
	}

	void restoreOrientation() {
		setRequestedOrientation(savedOrientation);
	}

	void lockOrientation() {
		// The requested orientation is saved before locking it to NOSENSOR, so restoreOrientation
		// can put it back; calling restore before any lock would apply the initial value 0.
		savedOrientation = getRequestedOrientation();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
	}

	void showProgress() {
		// The dialog is built once and reused on later calls; cancelling it runs
		// DownloadCancelListener.
		if (downloadDialog == null) {
			downloadDialog = new ProgressDialog(this);
			downloadDialog.setMessage(getString(R.string.loading));
			downloadDialog.setIndeterminate(true);
			downloadDialog.setCancelable(true);
			downloadDialog.setOnCancelListener(new DownloadCancelListener(this));
		}
		downloadDialog.show();
	}

	void downloadImages() {
		// The cache is checked again per URL, since files may have arrived after collection. Every
		// listener gets the number of URLs still to load.
		List<String> toLoad = new ArrayList<>();
		for (String url : (List<String>) pendingUrls) {
			File file = com.nostra13.universalimageloader.core.assist.DiscCacheUtil.findInCache(url, imageLoader.getDiscCache());
			if (file != null && file.exists()) {
				continue;
			}
			toLoad.add(url);
		}
		int size = toLoad.size();
		// With nothing left, the screen finishes; the loop below then has nothing to queue.
		if (size == 0) {
			Toast.makeText(this, "All images have been downloaded.", Toast.LENGTH_LONG).show();
			finish();
		}
		for (String url : toLoad) {
			// Every listener gets the same batch size, e.g. 5 uncached URLs queue 5 loads, each
			// told 5.
			imageLoader.loadImage(url, displayOptions, new ImageDownloadListener(this, size));
		}
	}

	void hideProgress() {
		if (downloadDialog != null && downloadDialog.isShowing()) {
			// hide keeps the dialog for reuse; onDestroy dismisses it.
			downloadDialog.hide();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.image_downloader);

		imageDisplay = (ImageView) findViewById(R.id.image_display);
		retrievingLabel = (TextView) findViewById(R.id.retrieving_thumbnails);
		// Disk caching in these options is what makes loaded images appear in the cache that
		// findInCache checks.
		displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
				.cacheOnDisc().resetViewBeforeLoading().build();
	}

	@Override
	protected void onResume() {
		super.onResume();

		stopped = false;

		if (getSettingsInfo().isWifiOnly()) {

			// Without wifi the screen finishes and returns before starting any task.
			if (!ConnectivityChecker.isWifiConnected(this)) {
				Toast.makeText(this, "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
				finish();
				return;
			}

			// watch for wifi connection changes while downloading
			wifiReceiver = new DownloadNetworkReceiver(this);
			IntentFilter netstate = new IntentFilter();
			netstate.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
			// Registered on every wifi-only resume and unregistered in onPause, whose catch
			// absorbs the case where it was never registered.
			registerReceiver(wifiReceiver, netstate);
		}

		// A new task is created on every resume; the one of an earlier resume is cancelled, and the
		// count starts again for the new batch.
		if (downloadTask != null) {
			downloadTask.cancel(true);
		}
		counter.set(1);
		downloadTask = new ImageDownloadTask(this);
		downloadTask.execute();

	}

	@Override
	public void onBackPressed() {
		imageLoader.cancelDisplayTask(imageDisplay);
		super.onBackPressed();
		stopped = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		// The loader is stopped and then resumed, the same pair stopForNoWifi uses.
		imageLoader.stop();
		imageLoader.resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopped = true;
		if (downloadDialog != null) {
			downloadDialog.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wifiReceiver != null)
			try {
				unregisterReceiver(wifiReceiver);
			} catch (IllegalArgumentException iax) {
				// means the receiver was never registered.
			}
	}

	@Override
	public final boolean hasBanner() {
		return true;
	}

}
