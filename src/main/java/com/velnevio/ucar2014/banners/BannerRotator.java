/*
 * Shows one banner at a time for the configured client, event and banner type. Each call cycles
 * through the matching rows using a counter held by the instance. It picks the landscape or
 * portrait image URL from the orientation. The URL is loaded into the activity's banner view with
 * in-memory caching.
 */
package com.velnevio.ucar2014.banners;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.ImageView;

import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.Conference;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

public final class BannerRotator {
	/**
	 * Kept across calls, so successive calls step through the banners in query order.
	 */
	private int index = 0;

	public final void showBanner(Context context, Conference config,
			String bType, int orientation) throws SQLException {
		HashMap<String, String> fields = new HashMap<String, String>();
		fields.put("appClientID", config.getClientId());
		fields.put("appEventID", config.getEventId());
		fields.put("bType", bType);
		
		BannerRepository repository = new BannerRepository(context);
		
		try {
			List bannerSet = repository.queryByFields(fields);
			
			// Wraps the counter into range, for example with 3 banners and index 4 the banner at 1
			// is shown; an empty result divides by zero, and that error is rethrown as
			// SQLException.
			int k = index % bannerSet.size();
			
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				ImageLoader.getInstance().displayImage(((BannerData) bannerSet.get(k)).getLandURL(), (ImageView) ((Activity) context).findViewById(R.id.banner),new DisplayImageOptions.Builder().cacheInMemory(true).build());
				
			} else {
				// The context must be an Activity, because it is cast to one to find the view.
				ImageLoader.getInstance().displayImage(((BannerData) bannerSet.get(k)).getPortURL(), (ImageView) ((Activity) context).findViewById(R.id.banner),new DisplayImageOptions.Builder().cacheInMemory(true).build());
			}
			// Advanced only after the image request is made, so a failed call shows the same
			// banner next time.
			index++;
		} catch (Exception e) {
			throw new SQLException(e);
		} finally {
			// Runs on success and failure, so each call opens and closes its own repository.
			repository.close();
		}
	}	
}
