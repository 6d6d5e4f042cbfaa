package com.velnevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

/**
 * PullToRefreshListView that also loads more rows at the end, with LoadMoreListView's footer and
 * scroll check: scrolling to the last row shows the footer's progress bar and calls the
 * LoadMoreListener once, until onLoadMoreComplete().
 */
public class PullAndLoadListView extends PullToRefreshListView {

	private LoadMoreListener loadMoreListener;
	private RelativeLayout footerView;
	private ProgressBar progressBar;
	private boolean loading = false;
	private int scrollState;

	public PullAndLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFooter(context);
	}

	public PullAndLoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFooter(context);
	}

	private void initFooter(Context context) {
		footerView = (RelativeLayout) LayoutInflater.from(context).inflate(LoadMoreResIds.loadMoreLayoutId, this, false);
		progressBar = (ProgressBar) footerView.findViewById(FooterIds.progressBarId);
		addFooterView(footerView);
	}

	public void setOnLoadMoreListener(LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void onLoadMoreComplete() {
		loading = false;
		progressBar.setVisibility(View.GONE);
	}

	public void removeLoadMoreView() {
		removeFooterView(footerView);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		if (loadMoreListener == null) {
			return;
		}
		// When every row fits on screen there is nothing more to load.
		if (visibleItemCount == totalItemCount) {
			progressBar.setVisibility(View.GONE);
			return;
		}
		// Only a scroll by the user triggers loading, not a layout pass at the bottom.
		if (!loading && firstVisibleItem + visibleItemCount >= totalItemCount && scrollState != SCROLL_STATE_IDLE) {
			progressBar.setVisibility(View.VISIBLE);
			loading = true;
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
		super.onScrollStateChanged(view, scrollState);
	}
}
