/*
 * Keeps the header's top padding and its arrow, spinner and label in step with a four-state
 * machine. Touch moves drive the states from IDLE through PULL to RELEASE, and lifting the finger
 * either starts REFRESHING or falls back to IDLE. The list registers itself as its own scroll
 * listener and forwards each callback to the listener set from outside, so subclasses such as
 * PullAndLoadListView can override onScroll and call super.
 */
package com.velnevio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnevio.ucar2014.menu.RefreshListener;

/**
 * ListView with a pull-to-refresh header as row 0: layout LoadMoreResIds.progressLayoutId holding
 * the arrow ImageView ViewIds.headerId, the ProgressBar ViewIds.footerId and the TextView
 * ViewIds.titleId. Pulling the top of the list down past the header's height and letting go calls
 * the RefreshListener; onRefreshComplete() hides the header again.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	private static final int IDLE = 0;
	private static final int PULL = 1;
	private static final int RELEASE = 2;
	private static final int REFRESHING = 3;

	private RefreshListener refreshListener;
	private AbsListView.OnScrollListener scrollListener;
	private View header;
	private ImageView arrow;
	private ProgressBar progress;
	private TextView title;
	private RotateAnimation flip;
	private int headerHeight;
	/**
	 * Starts at -1, not IDLE, so the first setState(IDLE, ...) from initHeader does not return
	 * early and sets up the arrow, spinner and label.
	 */
	private int state = -1;
	private float downY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeader(context);
	}

	private void initHeader(Context context) {
		header = LayoutInflater.from(context).inflate(LoadMoreResIds.progressLayoutId, this, false);
		arrow = (ImageView) header.findViewById(ViewIds.headerId);
		arrow.setImageResource(ImageResIds.imageResId);
		progress = (ProgressBar) header.findViewById(ViewIds.footerId);
		title = (TextView) header.findViewById(ViewIds.titleId);
		// Turns the arrow half around its centre for RELEASE; fill-after keeps it turned until
		// clearAnimation() on any other state.
		flip = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		flip.setDuration(250);
		flip.setFillAfter(true);
		// Measured before the header is attached, so its natural height is known; a top padding of
		// -headerHeight then pushes the header fully above the list.
		header.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		headerHeight = header.getMeasuredHeight();
		addHeaderView(header);
		// This goes through super because the override below only stores an outside listener;
		// without this call no scroll events would reach this class.
		setState(IDLE, -headerHeight);
		super.setOnScrollListener(this);
	}

	public void setOnRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		setState(IDLE, -headerHeight);
	}

	private void setState(int newState, int topPadding) {
		// The padding is applied before the same-state check because a pull changes the padding on
		// every move while the state stays PULL or RELEASE.
		header.setPadding(header.getPaddingLeft(), topPadding, header.getPaddingRight(), header.getPaddingBottom());
		if (newState == state) {
			return;
		}
		state = newState;
		if (state == RELEASE) {
			arrow.startAnimation(flip);
		} else {
			arrow.clearAnimation();
		}
		arrow.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
		progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
		title.setText(state == REFRESHING ? "Loading..." : state == RELEASE ? "Release to refresh..." : "Pull to refresh...");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (state != REFRESHING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_MOVE:
				// The pull is measured from where the finger was when the list reached its top.
				if (downY < 0 && getFirstVisiblePosition() == 0 && header.getTop() >= 0) {
					downY = event.getY();
				}
				// The pull is half the finger travel. For example, with headerHeight 60, a move of
				// 150 px gives pull 75 > 60, so the state is RELEASE with padding 15; a move of 80
				// px gives pull 40, so the state is PULL with padding -20.
				int pull = downY < 0 ? 0 : (int) (event.getY() - downY) / 2;
				if (pull > 0) {
					setState(pull > headerHeight ? RELEASE : PULL, pull - headerHeight);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				downY = -1;
				// With no listener set, a release only hides the header again; while the list is
				// REFRESHING it ignores touches until onRefreshComplete().
				if (state == RELEASE && refreshListener != null) {
					setState(REFRESHING, 0);
					refreshListener.onRefresh();
				} else {
					setState(IDLE, -headerHeight);
				}
				break;
			default:
				break;
			}
		}
		// Every event still goes to ListView, so normal scrolling keeps working during a pull.
		return super.onTouchEvent(event);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}
}
