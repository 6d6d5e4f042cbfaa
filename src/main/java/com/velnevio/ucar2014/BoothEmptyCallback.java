/*
 * Refresh callback tied to a booth display screen whose onRefresh does nothing, for places that
 * need a listener but no action.
 */
package com.velnevio.ucar2014;

import com.velnevio.ucar2014.menu.RefreshListener;

/**
 * Simple no-op refresh callback.
 */
final class BoothEmptyCallback implements RefreshListener {
	
	final BoothDisplayActivity activity;
	
	BoothEmptyCallback(BoothDisplayActivity parent) {
		activity = parent;
	}

	@Override
	public void onRefresh() {
		// nop
	}

}
