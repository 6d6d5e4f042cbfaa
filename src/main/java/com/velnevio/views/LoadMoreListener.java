package com.velnevio.views;

/**
 * Called when a load-more list is scrolled to its end.
 */
public interface LoadMoreListener {
	void onLoadMore();
}
