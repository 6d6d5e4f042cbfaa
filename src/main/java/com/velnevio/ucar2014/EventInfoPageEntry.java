/*
 * Pairs a page's data with a drawable resource id for its icon, to serve as a row of the event
 * info list adapter.
 */
package com.velnevio.ucar2014;

import com.velnevio.ucar2014.dataset.PageData;

final class EventInfoPageEntry {
	
	final EventInfoActivity activity;
	
	PageData page;
	int iconRes;
	
	public EventInfoPageEntry(EventInfoActivity parent, PageData pageParam, int iconResParam) {
		activity = parent;
		page = pageParam;
		iconRes = iconResParam;
	}
}
