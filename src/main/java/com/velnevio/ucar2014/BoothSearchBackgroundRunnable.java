/*
 * Marks the booth-number ordering tab as selected. It resets all ordering tabs first, then gives
 * this tab a right-edge or a center selected background depending on whether category ordering is
 * hidden, and sets grey text.
 */
package com.velnevio.ucar2014;

import android.graphics.Color;

import com.velnevio.ucar2014.util.UiCompat;

final class BoothSearchBackgroundRunnable implements Runnable {
	
	final BoothSearchActivity activity;
	
	BoothSearchBackgroundRunnable(BoothSearchActivity parent) {
		activity = parent;
	}

	@Override
	public void run() {
		activity.resetOrderingTabs();
		if (BoothSearchActivity.hidesCategoryOrdering()) {
			UiCompat.setToolsRightBackground(activity.boothNumOrdView, activity.getResources(), true);
		} else {
			activity.boothNumOrdView.setBackgroundResource(R.drawable.tools_center_selected);
		}
		activity.boothNumOrdView.setTextColor(Color.rgb(204, 204, 204));
	}

}
