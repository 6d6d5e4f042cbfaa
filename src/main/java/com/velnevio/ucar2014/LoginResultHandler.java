/*
 * Handles the login outcome on the handler's thread, and only the string "SUCCESS" in msg.obj
 * triggers any work; any other string is ignored. On success it marks the stored app info as
 * logged in, records its event and client ids in the user prefs, saves it, closes dialog 0 and
 * replaces the login screen with the banner screen.
 */
package com.velnevio.ucar2014;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velnevio.ucar2014.dataset.AppInfo;
import com.velnevio.ucar2014.util.UserPrefs;

import java.sql.SQLException;

final class LoginResultHandler extends Handler {

	final LoginActivity activity;
	
	LoginResultHandler(LoginActivity loginActivity) {
		activity = loginActivity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		// The sender must put a non-null String in obj, since the next line calls equals on it.
		String result = (String)msg.obj;
		
		if (result.equals("SUCCESS")) {
			AppInfo appInfo = activity.getAppInfo();
			appInfo.setLoggedIn(true);
			UserPrefs.setLoadedIds(appInfo.getEventID(), appInfo.getClientID());
			try {
				activity.database.getAppInfoDao().update(appInfo);
			} catch (SQLException e) {
				// A failed save only refreshes the UI; the dialog is still removed and navigation
				// to the banner screen still happens.
				activity.refreshUi();
			}
			activity.removeDialog(0);
			Intent i = new Intent(activity, BannerActivity.class);
			activity.startActivity(i);
			activity.finish();
		}
	}
}
