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
		BoothSearchActivity.access$300(activity);
		if (BoothSearchActivity.access$400()) {
			UiCompat.setToolsRightBackground(activity.centerTool, activity.getResources(), true);
		} else {
			activity.centerTool.setBackgroundResource(R.drawable.tools_center_selected);
		}
		activity.centerTool.setTextColor(Color.rgb(204, 204, 204));
	}

}
