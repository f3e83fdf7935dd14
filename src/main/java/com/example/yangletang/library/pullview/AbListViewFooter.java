/*
 * Builds a list footer entirely in code: a centred horizontal row holding a spinner and a text
 * label, wrapped in this outer LinearLayout. setState picks one of four display states by toggling
 * the row, label and spinner and setting the label text, and records the choice for getState.
 * hide, show and setVisibleHeight change the row's layout height, so a pull gesture can grow or
 * collapse it, while getFooterHeight reports the height measured once at construction.
 */
package com.example.yangletang.library.pullview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.yangletang.application.MyApplication;

/**
 * 上拉刷新的控件
 * 
 */
public class AbListViewFooter extends LinearLayout {


	public final static int STATE_READY = 1;// 显示载入更多状态
	public final static int STATE_LOADING = 2;// 显示正在载入状态
	public final static int STATE_NO = 3;// 显示没有更多状态
	public final static int STATE_EMPTY = 4;// 显示没有数据状态

	/**
	 * -1 means no state has been set; the one-argument constructor leaves it there, while the
	 * AttributeSet constructor starts in STATE_READY.
	 */
	private int mState = -1;

	private LinearLayout footerView; // 底部View
	private TextView footerTextView; // 底部提示文字
	private ProgressBar footerProgressBar; // 底部进度条
	private int footerHeight; // 底部的高度

	private Context mContext;

	public AbListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public AbListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		setState(STATE_READY);
	}

	/**
	 * 通过代码来制作View，这样就不需要了xml文件。
	 * 
	 * @param context
	 */
	private void initView(Context context) {
		this.mContext = context;
		// 底部Layout
		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.HORIZONTAL);
		footerView.setGravity(Gravity.CENTER);
		footerView.setMinimumHeight(ViewUtil.scaleValue(mContext, 100));

		// 提示信息
		footerTextView = new TextView(context);
		footerTextView.setGravity(Gravity.CENTER_VERTICAL);// 垂直居中
		// Must come after footerTextView is created, since setTextColor writes to it.
		setTextColor(Color.rgb(107, 107, 107));
		// Scales with screen height in integer math: 1920 pixels gives 1920*37/1920 = 37, and 1280
		// gives 47360/1920 = 24 after truncation.
		ViewUtil.setTextSize(footerTextView, MyApplication.getInstance().getScreenHeight()*37/1920);
        ViewUtil.setPadding(footerView,0,10,0,10);
		// 进度progress
		footerProgressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyle);
		footerProgressBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams footerProgressBarLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		footerProgressBarLayoutParams.gravity = Gravity.CENTER;
		footerProgressBarLayoutParams.width = ViewUtil.scaleValue(mContext, 50);
		footerProgressBarLayoutParams.height = ViewUtil.scaleValue(mContext, 50);
		footerProgressBarLayoutParams.rightMargin = ViewUtil.scaleValue(mContext, 10);
		footerView.addView(footerProgressBar, footerProgressBarLayoutParams);

		LinearLayout.LayoutParams footerTextViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		footerView.addView(footerTextView, footerTextViewLayoutParams);

		LinearLayout.LayoutParams footerViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The row carries LinearLayout.LayoutParams with height WRAP_CONTENT; the height methods
		// below cast getLayoutParams to that type.
		addView(footerView, footerViewLayoutParams);
		ViewUtil.measureView(this);
		// Measured once, at full wrapped height. Later hide() or setVisibleHeight calls do not
		// update footerHeight.
		footerHeight = this.getMeasuredHeight();
	}

	public void setState(int state) {
		if (state == STATE_READY) {
			footerView.setVisibility(View.VISIBLE);
			footerTextView.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.GONE);
			footerTextView.setText("载入更多");
		} else if (state == STATE_LOADING) {
			footerView.setVisibility(View.VISIBLE);
			footerTextView.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.VISIBLE);
			footerTextView.setText("正在刷新");
		} else if (state == STATE_NO) {
			footerView.setVisibility(View.GONE);
			footerTextView.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.GONE);
			footerTextView.setText("没有了！");
		} else if (state == STATE_EMPTY) {
			footerView.setVisibility(View.GONE);
			footerTextView.setVisibility(View.GONE);
			footerProgressBar.setVisibility(View.GONE);
			footerTextView.setText("没有数据");
		}
		mState = state;
	}

	/**
	 * Returns the raw layout height, not a measured size: WRAP_CONTENT (-2) at first and after
	 * show(), 0 after hide(), otherwise the last value given to setVisibleHeight.
	 */
	public int getVisibleHeight() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView
				.getLayoutParams();
		return lp.height;
	}

	/**
	 * Zeroes the height and hides the row together; show() undoes both, but setVisibleHeight alone
	 * leaves the row GONE.
	 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView
				.getLayoutParams();
		lp.height = 0;
		footerView.setLayoutParams(lp);
		footerView.setVisibility(View.GONE);
	}

	public void show() {
		footerView.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView
				.getLayoutParams();
		lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		footerView.setLayoutParams(lp);
	}

	/**
	 * 设置文字颜色
	 * 
	 * @param color
	 */
	public void setTextColor(int color) {
		footerTextView.setTextColor(color);
	}

	/**
	 * 设置文字大小
	 * 
	 * @param size
	 */
	public void setTextSize(int size) {
		footerTextView.setTextSize(size);
	}

	/**
	 * 设置进度框背景
	 * 
	 * @param color
	 */
	@Override
	public void setBackgroundColor(int color) {
		// Only the inner row is coloured; the outer layout's own background is left unchanged.
		footerView.setBackgroundColor(color);
	}

	/**
	 * 进度框
	 * 
	 * @return
	 */
	public ProgressBar getFooterProgressBar() {
		return footerProgressBar;
	}

	/**
	 * 进度框图片
	 * 
	 * @param drawable
	 */
	public void setFooterProgressBarDrawable(Drawable drawable) {
		footerProgressBar.setIndeterminateDrawable(drawable);
	}

	/**
	 * 进度框高度
	 * 
	 * @return
	 */
	public int getFooterHeight() {
		return footerHeight;
	}

	/**
	 * 设置当前高度
	 * 
	 * @param height
	 *            the height to set
	 */
	public void setVisibleHeight(int height) {
		// Negative drag heights are clamped, so -15 becomes 0; this also means WRAP_CONTENT cannot
		// be set here, only through show(), and visibility is untouched.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) footerView
				.getLayoutParams();
		lp.height = height;
		footerView.setLayoutParams(lp);
	}

	/**
	 * 获取当前状态
	 * 
	 * @return
	 */
	public int getState() {
		return mState;
	}
}
