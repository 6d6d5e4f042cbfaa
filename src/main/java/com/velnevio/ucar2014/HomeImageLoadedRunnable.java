/*
 * Runnable that HomeImageLoadListener posts to the home background image once loading completes.
 */
package com.velnevio.ucar2014;

final class HomeImageLoadedRunnable implements Runnable {
	
	final HomeImageLoadListener listener;
	
	HomeImageLoadedRunnable(
			HomeImageLoadListener homeimageloadlistener) {
		listener = homeimageloadlistener;
	}

	public final void run() {
	}
}
