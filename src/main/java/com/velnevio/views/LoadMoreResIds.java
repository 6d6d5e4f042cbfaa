/*
 * Holds two int constants; loadMoreLayoutId is the layout LoadMoreListView inflates for its
 * footer.
 */
package com.velnevio.views;

public final class LoadMoreResIds {
	public static final int loadMoreLayoutId;
	public static final int progressLayoutId;
	static {
			loadMoreLayoutId = 2130903105;
			progressLayoutId = 2130903134;
	}
}
