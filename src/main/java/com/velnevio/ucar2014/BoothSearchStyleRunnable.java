/*
 * Marks the exhibitor-name ordering tab as selected. It resets all ordering tabs first so only
 * this one stays highlighted, then applies the left-edge selected background and grey text.
 */
package com.velnevio.ucar2014;

import android.graphics.Color;

import com.velnevio.ucar2014.util.UiCompat;

final class BoothSearchStyleRunnable implements Runnable {
	
	final BoothSearchActivity activity;
	
	BoothSearchStyleRunnable(BoothSearchActivity parent) {
		activity = parent;
	}

	@Override
	public void run() {
		activity.resetOrderingTabs();
		UiCompat.setToolsLeftBackground(activity.exhibitorNameOrdView, activity.getResources(), true);
		activity.exhibitorNameOrdView.setTextColor(Color.rgb(204, 204, 204));
	}

}
