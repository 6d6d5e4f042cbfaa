/*
 * A ListView with a progress footer that asks a LoadMoreListener for more rows when the user
 * scrolls to the end. It registers itself as its own scroll listener and forwards both scroll
 * callbacks to any listener set by callers, so outside listeners still work. The loading flag
 * blocks repeat requests until onLoadMoreComplete clears it and hides the footer's progress bar.
 */
package com.velnevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	private LoadMoreListener loadMoreListener;
	
	private LayoutInflater inflater;
	private RelativeLayout footerView;
	private ProgressBar progressBar;
	
	private boolean loading = false;
	private int scrollState;
	
	private AbsListView.OnScrollListener scrollListener;
	
	public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}
	
	private void initFooter(Context context) {
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		footerView = (RelativeLayout) inflater.inflate(LoadMoreResIds.loadMoreLayoutId, this, false);
		progressBar = (ProgressBar) footerView.findViewById(FooterIds.progressBarId);
		
		addFooterView(footerView);
		super.setOnScrollListener(this);

	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}
	
	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}
	
	public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
	
	public void onLoadMoreComplete() {
		loading = false;
		progressBar.setVisibility(View.GONE);
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		
		if (loadMoreListener == null) {
			return;
		}
		
		// When every item already fits on screen there is nothing to page in, so no load is
		// started.
		if (visibleItemCount == totalItemCount) {
			progressBar.setVisibility(View.GONE);
			return;
		}
		
		// With first 10, visible 5 and total 15, 10 + 5 reaches 15, so the end is in view.
		boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
		// Requiring a non-idle scroll state means a load starts only while the list is being
		// scrolled.
		if (!loading && loadMore && scrollState != SCROLL_STATE_IDLE) {
			progressBar.setVisibility(View.VISIBLE);
			loading = true;
			Log.d("LoadMoreListView", "onLoadMore");
			if (loadMoreListener != null) {
				loadMoreListener.onLoadMore();
			}
			
		}
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Saved for onScroll, which uses it to decide whether a load may start.
		this.scrollState = scrollState;
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
	
}
