/*
 * Stores a bitly URL, received as a String in msg.obj, on the displayed poster. It reloads the
 * poster from the database, sets the URL and writes the poster back; any failure is logged and not
 * shown to the user.
 */
package com.velnevio.ucar2014;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.velnevio.ucar2014.dataset.PosterData;
import com.velnevio.ucar2014.util.AppUtils2;
import com.j256.ormlite.dao.Dao;

final class PosterBitlyHandler extends Handler {
	final PosterDisplayActivity activity;

	PosterBitlyHandler(PosterDisplayActivity posterDisplayActivity) {
		super();
		activity = posterDisplayActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String bitlyString = (String) msg.obj;
		try {
			Dao<PosterData, ?> posterDao = activity.dbHelper
					.getPosterDataDao();
			posterDao.refresh(activity.poster);
			activity.poster.setBitly(bitlyString);
			posterDao.update(activity.poster);
		} catch (Exception e) {
			Log.e("PosterBitlyHandler", "Could not save bitly URL on poster", e);
		}

		// The warning depends only on the value received, so an empty or zero result is still
		// saved before the user is told.
		if (AppUtils2.isEmptyOrZero(bitlyString)) {
			Toast.makeText(activity,
				"Could not retrieve bitly URL",
				Toast.LENGTH_LONG).show();
		}
	}
}
