/*
 * Marks the categories ordering tab as selected. It resets all ordering tabs first so only this
 * one stays highlighted, then applies the right-edge selected background and grey text.
 */
package com.velnevio.ucar2014;

import android.graphics.Color;

import com.velnevio.ucar2014.util.UiCompat;

final class BoothSearchSecondaryStyleRunnable implements Runnable {
	
	final BoothSearchActivity activity;
	
	BoothSearchSecondaryStyleRunnable(BoothSearchActivity parent) {
		activity = parent;
	}

	@Override
	public void run() {
		activity.resetOrderingTabs();
		UiCompat.setToolsRightBackground(activity.categoriesOrdView, activity.getResources(), true);
		activity.categoriesOrdView.setTextColor(Color.rgb(204, 204, 204));
	}

}
