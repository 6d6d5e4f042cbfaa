package com.velnevio.ucar2014;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.velnevio.ucar2014.util.AppUtils2;

/**
 * Saves the fetched bitly string onto the booth and warns when it is empty or zero.
 */
final class BoothBitlyHandler extends Handler {
	final BoothDisplayActivity activity;

	BoothBitlyHandler(BoothDisplayActivity boothDisplayActivity) {
		activity = boothDisplayActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String bitlyString = (String) msg.obj;
		try {
			activity.boothDao.refresh(activity.booth);
			activity.booth.setBitly(bitlyString);
			activity.boothDao.update(activity.booth);
		} catch (Exception e) {
		}

		if (AppUtils2.isEmptyOrZero(bitlyString)) {
			Toast.makeText(activity, "Could not retrieve bitly URL", Toast.LENGTH_LONG).show();
		}
	}
}
