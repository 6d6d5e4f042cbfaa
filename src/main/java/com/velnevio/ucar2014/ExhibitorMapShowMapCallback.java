/*
 * Refresh callback that switches the exhibitor map screen back to the map by hiding the exhibitor
 * details panel and showing the map view.
 */
package com.velnevio.ucar2014;

import android.view.View;

import com.velnevio.ucar2014.menu.RefreshListener;

final class ExhibitorMapShowMapCallback implements RefreshListener {
	final ExhibitorMapActivity activity;
	
	ExhibitorMapShowMapCallback(ExhibitorMapActivity parent) {
		activity = parent;
	}
	

	@Override
	public void onRefresh() {
		activity.exhibitorDataHolder.setVisibility(View.GONE);
		activity.mapView.setVisibility(View.VISIBLE);
	}

}
