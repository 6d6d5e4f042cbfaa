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
		BoothSearchActivity.access$300(activity);
		UiCompat.setToolsLeftBackground(activity.leftTool, activity.getResources(), true);
		activity.leftTool.setTextColor(Color.rgb(204, 204, 204));
	}

}
