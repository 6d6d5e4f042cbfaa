/*
 * Click listener for one search filter button. It clears every filter style, highlights the
 * clicked view, sets the search mode from its id, hides the filters and reruns the current query.
 */
package com.velnevio.ucar2014;

import android.view.View;
import android.widget.TextView;

final class ContainerSearchFilterListener implements View.OnClickListener {
	final ContainerSearchActivity activity;
	final String filterId;
	
	ContainerSearchFilterListener(ContainerSearchActivity parent, String id) {
		activity = parent;
		filterId = id;
	}

	@Override
	public void onClick(View v) {
		activity.resetFilterStyles();
		ContainerSearchActivity.highlightFilterButton((TextView) v);
		// filterId must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException.
		activity.searchMode = Integer.valueOf(filterId);
		activity.filtersShown = false;
		activity.startSearch(activity.currentQuery);
	}

}
