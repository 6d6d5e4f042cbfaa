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
		BoothSearchActivity.access$300(activity);
		UiCompat.setToolsRightBackground(activity.rightTool, activity.getResources(), true);
		activity.rightTool.setTextColor(Color.rgb(204, 204, 204));
	}

}
