/*
 * Builds the pull-down header in code: a centred row with a spinner and a label whose text follows
 * setState. Sizes come from ViewUtil in 1080 x 1920 design units. AbPullToRefreshView grows and
 * shrinks the row through setVisibleHeight, while getHeaderHeight keeps the full measured height.
 */
package com.example.yangletang.library.pullview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新的控件, the counterpart of AbListViewFooter.
 */
public class AbListViewHeader extends LinearLayout {

	public final static int STATE_NORMAL = 0;// 下拉刷新
	public final static int STATE_READY = 1;// 松开刷新
	public final static int STATE_REFRESHING = 2;// 正在刷新

	private LinearLayout headerView;
	private TextView headerTextView;
	private ProgressBar headerProgressBar;
	private int headerHeight;

	public AbListViewHeader(Context context) {
		super(context);
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.HORIZONTAL);
		headerView.setGravity(Gravity.CENTER);
		// The minimum height, the spinner size and the margin are design values scaled to the
		// screen.
		headerView.setMinimumHeight(ViewUtil.scaleValue(context, 100));
		ViewUtil.setPadding(headerView, 0, 10, 0, 10);

		headerProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyle);
		int size = ViewUtil.scaleValue(context, 50);
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(size, size);
		barParams.rightMargin = ViewUtil.scaleValue(context, 10);
		headerView.addView(headerProgressBar, barParams);

		headerTextView = new TextView(context);
		headerTextView.setTextColor(Color.rgb(107, 107, 107));
		ViewUtil.setTextSize(headerTextView, ViewUtil.scaleValue(context, 37));
		headerView.addView(headerTextView);

		addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// setState runs before measuring so that the label text counts in the measured height.
		setState(STATE_NORMAL);
		ViewUtil.measureView(this);
		// Measured once here without constraints; later height changes do not update it.
		headerHeight = getMeasuredHeight();
	}

	public void setState(int state) {
		// The spinner shows only while refreshing; the other states show just the label.
		headerProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.GONE);
		headerTextView.setText(state == STATE_NORMAL ? "下拉刷新"
				: state == STATE_READY ? "松开刷新" : "正在刷新");
	}

	public ProgressBar getHeaderProgressBar() {
		return headerProgressBar;
	}

	/** The full height, the pull-down threshold. */
	public int getHeaderHeight() {
		return headerHeight;
	}

	public int getVisibleHeight() {
		// Reads the layout-params height, so it returns what setVisibleHeight set rather than a
		// laid-out size.
		return headerView.getLayoutParams().height;
	}

	public void setVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		// Negative heights are clamped to 0.
		lp.height = Math.max(height, 0);
		headerView.setLayoutParams(lp);
	}
}
