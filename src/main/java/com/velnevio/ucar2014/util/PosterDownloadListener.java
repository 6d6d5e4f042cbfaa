package com.velnevio.ucar2014.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.velnevio.ucar2014.dataset.PosterData;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

/**
 * A ImageLoadingListener class for downloading posters.
 *
 */
final class PosterDownloadListener extends SimpleImageLoadingListener {
				
		/**
		 * The progress dialog we're going to dismiss eventually.
		 */
		final ProgressDialog dialog;
		
		/**
		 * The context to open show the poster.
		 */
		final Context context;
		
		/**
		 * The data for the poster.
		 */
		final PosterData data;
		
		/**
		 * Create this ImageLoadingListener and
		 * and give it the data and the dialog.
		 * @param d the progress dialog.
		 * @param c the context to show the poster.
		 * @param pd the data for the poster.
		 */
		PosterDownloadListener(ProgressDialog d, Context c, PosterData pd) {
			// The dialog, context and poster are kept for use when loading completes.
			dialog = d;
			context = c;
			data = pd;
		}
		
		/** 
		 * Opens the poster show 
		 * activity and closes the
		 * progress dialog.
		 */
		@Override 
		public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

			// With a null dialog the poster is not opened either, because both steps are inside
			// this check.
			if (dialog != null) {

				dialog.dismiss();
				// Opens from the cache rather than from loadedImage. context must be an Activity
				// for the unavailable-poster path.
				Navigator.showCachedPoster(context, data);
				
			}
		}
	}
