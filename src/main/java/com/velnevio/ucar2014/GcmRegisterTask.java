/*
 * Registers the device for push messages in the background. It passes GcmRegistrar a device-info
 * URL built from the registration id and the account's event, client and account IDs, and on
 * completion clears the activity's registerTask reference.
 */
package com.velnevio.ucar2014;

import android.content.Context;
import android.os.AsyncTask;

import com.velnevio.ucar2014.util.AppUtils;

final class GcmRegisterTask extends AsyncTask {
	final BannerActivity activity;
	final Context context;
	final String regId;
	
	GcmRegisterTask(BannerActivity banner, Context app, String regId) {
		this.activity = banner;
		this.context = app;
		this.regId = regId;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		com.velnevio.ucar2014.gcm.GcmRegistrar.register(this.context, AppUtils.buildDeviceInfoUrl(regId, activity.getAccountDetails().getAccountEventID(), activity.getAccountDetails().getAccountClientID(), activity.getAccountDetails().getAccountID()));
		return null;
	}
	
	@Override
    protected void onPostExecute(Object res) {
		activity.registerTask = null;
	}

}
