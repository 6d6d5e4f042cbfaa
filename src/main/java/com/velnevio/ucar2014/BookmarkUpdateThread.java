/*
 * Thread that only calls syncBookmark on the activity held by its PresentationBookmarkActions,
 * which starts it after saving a bookmark toggle.
 */
package com.velnevio.ucar2014;

/**
 * Runs syncBookmark off the UI thread.
 */
final class BookmarkUpdateThread extends Thread {
	final PresentationBookmarkActions callback;
	BookmarkUpdateThread(PresentationBookmarkActions a) {
		this.callback = a;
	}
	
	@Override
	public final void run() {
		callback.activity.syncBookmark();
	}
}
