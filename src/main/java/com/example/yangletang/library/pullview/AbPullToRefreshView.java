/*
 * Turns vertical drags on the first child into pull-down refresh and pull-up load gestures.
 * onInterceptTouchEvent picks a drag direction only when the child cannot scroll further that way.
 * onTouchEvent then resizes the header or the footer and, on release, either starts the refresh or
 * load or collapses both. The refreshing and loading flags block new pulls until the owner calls
 * the matching finish method.
 */
package com.example.yangletang.library.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * 下拉刷新、上拉加载的控件: wraps one scrolling child (ListView, RecyclerView, ScrollView...)
 * with a header shown when it is pulled down at its top and an AbListViewFooter shown when it is
 * pulled up at its end. Pulling past the header's or footer's full height and releasing starts
 * the refresh or the load; the owner ends it with onHeaderRefreshFinish / onFooterLoadFinish.
 */
public class AbPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(AbPullToRefreshView view);
	}

	public interface OnFooterLoadListener {
		void onFooterLoad(AbPullToRefreshView view);
	}

	/**
	 * Which gesture is being tracked; it is set in onInterceptTouchEvent and reset on touch-down
	 * and on release.
	 */
	private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;

	private AbListViewHeader header;
	private AbListViewFooter footer;
	private View target;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterLoadListener onFooterLoadListener;
	private boolean pullRefreshEnable = true, loadMoreEnable = true;
	private boolean refreshing, loading;
	private int pull = PULL_NONE;
	private float downY;
	private final int touchSlop;

	public AbPullToRefreshView(Context context) {
		this(context, null);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The platform touch slop keeps small jitters from being read as a pull.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new AbListViewHeader(context);
		// Header and footer both start collapsed to height 0.
		header.setVisibleHeight(0);
		footer = new AbListViewFooter(context);
		footer.setState(AbListViewFooter.STATE_READY);
		footer.setVisibleHeight(0);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The child must be read before the header is inserted at index 0, which would otherwise
		// make the header child 0.
		target = getChildAt(0);
		if (target != null && target.getLayoutParams().height == LayoutParams.MATCH_PARENT) {
			// The child takes the room the header and footer leave.
			target.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		}
		// The header goes first and the footer last, with the child between them.
		addView(header, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Each gesture starts with no pull chosen; downY is the origin for both the slop test
			// and the later distance.
			downY = ev.getY();
			pull = PULL_NONE;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && target != null
				&& !refreshing && !loading) {
			float dy = ev.getY() - downY;
			// canScrollVertically(-1) being false means the child is at its top;
			// canScrollVertically(1) being false means it is at its end.
			if (dy > touchSlop && pullRefreshEnable && !target.canScrollVertically(-1)) {
				pull = PULL_DOWN;
			} else if (dy < -touchSlop && loadMoreEnable && !target.canScrollVertically(1)) {
				pull = PULL_UP;
				footer.setState(AbListViewFooter.STATE_READY);
			}
		}
		// Once a direction is chosen, the rest of the gesture is intercepted and handled in
		// onTouchEvent.
		return pull != PULL_NONE;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pull == PULL_NONE) {
			return super.onTouchEvent(ev);
		}
		// The finger's travel in the pull direction is halved, and travel the other way counts as
		// 0: a 300 px drag down gives a distance of 150.
		int distance = (int) Math.max(0, pull == PULL_DOWN ? ev.getY() - downY : downY - ev.getY()) / 2;
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_MOVE:
				if (pull == PULL_DOWN) {
					header.setVisibleHeight(distance);
					// The label switches to the release text once the distance reaches the
					// header's full height.
					header.setState(distance >= header.getHeaderHeight()
							? AbListViewHeader.STATE_READY : AbListViewHeader.STATE_NORMAL);
				} else {
					footer.setVisibleHeight(distance);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Only a lift past the threshold starts the work; a cancel or a short pull
				// collapses both header and footer.
				if (pull == PULL_DOWN && distance >= header.getHeaderHeight()
						&& ev.getActionMasked() == MotionEvent.ACTION_UP) {
					headerRefreshing();
				} else if (pull == PULL_UP && distance >= footer.getFooterHeight()
						&& ev.getActionMasked() == MotionEvent.ACTION_UP) {
					footerLoading();
				} else {
					header.setVisibleHeight(0);
					footer.setVisibleHeight(0);
				}
				pull = PULL_NONE;
				break;
		}
		return true;
	}

	/** Shows the header refreshing and calls the listener, every time it is called. */
	public void headerRefreshing() {
		// Setting refreshing first makes onInterceptTouchEvent ignore new pulls while the listener
		// runs.
		refreshing = true;
		header.setState(AbListViewHeader.STATE_REFRESHING);
		header.setVisibleHeight(header.getHeaderHeight());
		if (onHeaderRefreshListener != null) {
			onHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerLoading() {
		loading = true;
		footer.setState(AbListViewFooter.STATE_LOADING);
		footer.setVisibleHeight(footer.getFooterHeight());
		if (onFooterLoadListener != null) {
			onFooterLoadListener.onFooterLoad(this);
		}
	}

	/**
	 * Clears the flag and collapses the header; until this is called, no further pulls are
	 * accepted.
	 */
	public void onHeaderRefreshFinish() {
		refreshing = false;
		header.setState(AbListViewHeader.STATE_NORMAL);
		header.setVisibleHeight(0);
	}

	public void onFooterLoadFinish() {
		loading = false;
		footer.setState(AbListViewFooter.STATE_READY);
		footer.setVisibleHeight(0);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		onFooterLoadListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setLoadMoreEnable(boolean enable) {
		loadMoreEnable = enable;
	}

	public ProgressBar getHeaderProgressBar() {
		return header.getHeaderProgressBar();
	}

	public ProgressBar getFooterProgressBar() {
		return footer.getFooterProgressBar();
	}
}
