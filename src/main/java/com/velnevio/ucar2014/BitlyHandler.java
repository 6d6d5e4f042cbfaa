/*
 * Receives a string on the handler's thread and saves it as the presentation's bitly value after
 * refreshing the row. It shows a toast when AppUtils2.isEmptyOrZero flags the string.
 */
package com.velnevio.ucar2014;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velnevio.ucar2014.util.AppUtils2;

final class BitlyHandler extends Handler {
	
	final PresentationDisplayActivity activity;
	
	BitlyHandler(PresentationDisplayActivity a) {
		this.activity = a;
	}

	@Override
	public final void handleMessage(Message msg) {
		String s = (String) msg.obj;

		try {
			// A failed refresh or update is ignored, and the toast check still runs.
			activity.presentationDao.refresh(activity.presentationData);
			activity.presentationData.setBitly(s);
			activity.presentationDao.update(activity.presentationData);
		} catch(Exception e) {
			
		}

		if (AppUtils2.isEmptyOrZero(s))
			Toast.makeText(activity, "Could not retrieve bitly URL", Toast.LENGTH_LONG).show();
	}
}
