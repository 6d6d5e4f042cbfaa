package com.velnevio.ucar2014;

import com.velnevio.ucar2014.dataset.PageData;

final class EventInfoPageEntry {
	
	final EventInfoActivity activity;
	
	PageData page;
	int position;
	
	public EventInfoPageEntry(EventInfoActivity parent, PageData pageParam, int positionParam) {
		activity = parent;
		page = pageParam;
		position = positionParam;
	}
}
