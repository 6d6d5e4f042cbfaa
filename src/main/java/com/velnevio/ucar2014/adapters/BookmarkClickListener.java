/*
 * Handles a tap on a presentation's bookmark icon. It swaps the icon, records the new bookmark
 * state, saves it through the adapter's DAO and then starts a BookmarkSyncThread, which reads this
 * listener's adapter and presentation fields.
 */
package com.velnevio.ucar2014.adapters;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.ucar2014.EventScribeApplication;
import com.velnevio.ucar2014.R;
import com.velnevio.ucar2014.dataset.PresentationData;
import com.velnevio.ucar2014.util.AppUtils2;

import java.sql.SQLException;

final class BookmarkClickListener implements View.OnClickListener {
	final PresentationAdapter adapter;
	PresentationData presentation = null;
	
	public BookmarkClickListener(PresentationAdapter a, PresentationData d) {
		this.adapter = a;
		this.presentation = d;
	}

	@Override
	public void onClick(View v) {
		// The icon and the value passed to toggleBookmark are the opposite of the current state,
		// so a bookmarked presentation shows the inactive image and gets false.
		if (AppUtils2.isOne(presentation.getBookmarked())) {
			adapter.imageLoader.displayImage("drawable://"+R.drawable.planner_button_inactive, (ImageView) v,	adapter.imageOptions);

			presentation.toggleBookmark(adapter.account, EventScribeApplication.getSettingsInfo(), adapter.appInfo.getEventName(),adapter.config, false);
		} else {
			adapter.imageLoader.displayImage("drawable://"+R.drawable.planner_button_active, (ImageView) v,adapter.imageOptions);

			presentation.toggleBookmark(adapter.account, EventScribeApplication.getSettingsInfo(), adapter.appInfo.getEventName(),adapter.config, true);
		}

		// A failed save is only printed, and the sync thread still starts.
		try {
			adapter.dao.update(presentation);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		new BookmarkSyncThread(this).start();
	}
	
	
}
