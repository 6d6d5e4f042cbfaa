package com.velnevio.views;

import android.content.Context;
import android.widget.Scroller;

/**
 * Scroller that SlowHackyViewPager puts into ViewPager: every page change scrolls for a fixed,
 * longer time.
 */
final class SlowScroller extends Scroller {

	private static final int DURATION = 1000;

	SlowScroller(Context context) {
		super(context);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, DURATION);
	}
}
