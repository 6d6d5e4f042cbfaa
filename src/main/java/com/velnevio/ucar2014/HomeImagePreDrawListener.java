package com.velnevio.ucar2014;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Shows the sponsor image again (hidden while it loaded) on the next draw of the home screen, then
 * removes itself.
 */
final class HomeImagePreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final HomeImageLoadListener listener;
	final View view;

	HomeImagePreDrawListener(HomeImageLoadListener homeImageLoadListener, View loadedView) {
		listener = homeImageLoadListener;
		view = loadedView;
	}

	@Override
	public final boolean onPreDraw() {
		listener.activity.backgroundImage.getViewTreeObserver().removeOnPreDrawListener(this);
		view.setVisibility(View.VISIBLE);
		return true;
	}
}
