/*
 * Background task that waits for config info for the banner screen. Online, it posts message 1 to
 * the banner's handler after one second and cancels itself; offline, it runs to onPostExecute.
 */
package com.velnevio.ucar2014;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velnevio.ucar2014.util.AppUtils;

final class BannerConnectTask extends AsyncTask {
	final BannerActivity banner;

	BannerConnectTask(BannerActivity bannerParam) {
		banner = bannerParam;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		if (AppUtils.isOnline(banner.getApplicationContext())) {
			// The handler re-checks config; while it is still null the handler starts a new task,
			// so this repeats each second while online.
			banner.handler.sendEmptyMessageDelayed(1, 1000L);
			cancel(true);
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		// Reusing an existing dialog keeps repeated tasks from stacking dialogs.
		if (banner.getProgressDialog() == null) {
			ProgressDialog dialog = ProgressDialog.show(banner, "",
					"Loading Configuration");
			banner.setProgressDialog(dialog);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		// A cancelled AsyncTask skips onPostExecute, so this runs only on the offline path.
		if (!isCancelled()) {
			if (EventScribeApplication.getConfigInfo() != null) {
				if (banner.getProgressDialog() != null
						&& banner.getProgressDialog().isShowing()) {
					banner.getProgressDialog().dismiss();
				}

				banner.proceedToNext();
			} else {
				Toast.makeText(
						banner,
						"Internet Connection is required.  Please try again later.",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
