/*
 * Updates the map screen title when the pager settles on a page; the scroll callbacks do nothing.
 */
package com.velnevio.ucar2014;

import android.support.v4.view.ViewPager;

import com.velnevio.ucar2014.dataset.MapData;
import com.velnevio.ucar2014.util.AppUtils2;

final class MapPageChangeListener implements ViewPager.OnPageChangeListener {

	final MapActivity activity;
	
	MapPageChangeListener(MapActivity mapActivity) {
		activity = mapActivity;
	}
	
	@Override
	public final void onPageSelected(int position) {
		// Cleared first so that a page with a null map entry or an empty label shows no leftover
		// title from the previous page.
		activity.titleView.setText("");
		if (activity.maps.get(position) != null) {
			String title = activity.maps.get(position).getLabel();
			// The label is shown only when isNotEmpty accepts it, so the title stays blank for
			// such labels.
			if (AppUtils2.isNotEmpty(title)) {
				activity.titleView.setText(title);
			}
		}
	}
	
	@Override
	public final void onPageScrolled(int currentPage, float positionOffset,
			int positionOffsetPixels) {
		// No op		
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// No op		
	}

}
