package com.velnevio.ucar2014.util;

import android.content.Context;
import android.widget.Toast;

import com.velnevio.ucar2014.R;

/**
 * Holds the toast for unavailable posters.
 *
 */
	final class UnavailablePosterToast implements Runnable {
		/**
		 * The application context in which to make the toast.
		 */
		final Context context;
		/**
		 * Create the UnavailablePosterToast for later use.
		 * @param c the application context in which to make the toast.
		 */
		UnavailablePosterToast(Context c) {
			context = c;
		}
		@Override
		public final void run() {
			// This runs through runOnUiThread from showCachedPoster, so the toast is created on
			// the UI thread even when called from a load callback.
			Toast.makeText(context,
					context.getString(R.string.poster_unavailable), 
					Toast.LENGTH_LONG).show();
		}
	}
