package com.velnevio.ucar2014;

import android.content.Context;
import android.os.AsyncTask;

import com.velnevio.ucar2014.util.AppUtils;

final class GcmRegisterTask extends AsyncTask {
	final BannerActivity activity;
	final Context context;
	final String baseUrl;
	
	GcmRegisterTask(BannerActivity banner, Context app, String url) {
		this.activity = banner;
		this.context = app;
		this.baseUrl = url;
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		com.velnevio.ucar2014.gcm.GcmRegistrar.register(this.context, AppUtils.buildDeviceInfoUrl(baseUrl, activity.getAccountDetails().getAccountEventID(), activity.getAccountDetails().getAccountClientID(), activity.getAccountDetails().getAccountID()));
		return null;
	}
	
	@Override
    protected void onPostExecute(Object res) {
		activity.registerTask = null;
	}

}
