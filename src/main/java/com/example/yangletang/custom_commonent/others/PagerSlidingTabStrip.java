/*
 * setViewPager builds one TextView per page inside tabsContainer and registers a page listener.
 * The pager's scroll callbacks store currentPosition and currentPositionOffset, scroll the strip
 * and invalidate. onDraw reads those two fields to place the indicator. Text colours change only
 * in onPageSelected and setViewPager, and styling attributes are read once in the constructor.
 */
package com.example.yangletang.custom_commonent.others;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yangletang.R;

/**
 * A row of tab titles over a ViewPager: one tab per page, titled by the adapter's getPageTitle.
 * Tapping a tab shows its page; a bar under the tabs follows the pager as it scrolls, and the
 * selected tab's text takes selectedTabTextColor. The row scrolls sideways when the tabs are wider
 * than the strip, keeping the current tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * The scroll view's only child; its children are the tabs in page order, so child index equals
     * page index.
     */
    private final LinearLayout tabsContainer;
    private ViewPager pager;
    private int currentPosition;// the page the pager is scrolled from
    private float currentPositionOffset;// how far towards the next page, 0..1
    /**
     * The last value passed to scrollTo, kept so repeated callbacks with the same target do
     * nothing.
     */
    private int lastScrollX;

    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int indicatorColor = 0xFF3FB5A0;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private int tabTextColor = 0xFF666666;
    /**
     * Falls back to indicatorColor, as read from the attributes.
     */
    private int selectedTabTextColor;
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPadding;
    /**
     * How far from the left edge the current tab is kept when the strip scrolls.
     */
    private int scrollOffset;
    private int tabBackgroundResId;
    /**
     * When true, every tab gets weight 1 and they share the strip's width equally; otherwise each
     * wraps its text.
     */
    private boolean shouldExpand = false;
    private boolean textAllCaps = true;
    /**
     * Always 14sp converted to pixels; no attribute changes it.
     */
    private final int tabTextSize;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport lets tabsContainer stretch to the strip's full width, and
        // setWillNotDraw(false) makes sure onDraw runs for the indicator, underline and dividers.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Defaults in dp, converted to pixels before the attributes can override them.
        indicatorHeight = dp(3);
        underlineHeight = dp(1);
        dividerPadding = dp(12);
        tabPadding = dp(24);
        scrollOffset = dp(52);
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip, defStyle, 0);
        indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, indicatorColor);
        underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, underlineColor);
        dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, dividerColor);
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, indicatorHeight);
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, underlineHeight);
        dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dividerPadding);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, tabPadding);
        scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, scrollOffset);
        tabBackgroundResId = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, shouldExpand);
        textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, textAllCaps);
        // Read after indicatorColor, so the fallback is the attribute's indicator colour if one
        // was given.
        selectedTabTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_selectedTabTextColor, indicatorColor);
        a.recycle();

        dividerPaint.setStrokeWidth(dp(1));
    }

    /**
     * The cast drops the fraction: 3dp at density 1.5 is 4.5, which becomes 4 pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds one tab per page of the pager's adapter (set the adapter first) and follows the
     * pager from now on. The pager's own page listeners stay.
     */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The scroll offset is that fraction of the current tab's width: halfway past a
                // 120-pixel tab scrolls 60 pixels beyond its left edge.
                currentPosition = position;
                currentPositionOffset = positionOffset;
                View tab = tabsContainer.getChildAt(position);
                scrollToChild(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                updateTabTextColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once the pager settles, the strip snaps to the current tab with no offset.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    scrollToChild(PagerSlidingTabStrip.this.pager.getCurrentItem(), 0);
                }
            }
        });

        // Clearing first lets a second call rebuild the tabs from the adapter; the adapter must
        // already be set or getAdapter returns null here.
        tabsContainer.removeAllViews();
        int tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0;
        updateTabTextColors(currentPosition);
        // Posted so it runs after layout; right after the tabs are added, their getLeft values are
        // not yet known.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToChild(currentPosition, 0);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setAllCaps(textAllCaps);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        tab.setFocusable(true);
        if (tabBackgroundResId != 0) {
            tab.setBackgroundResource(tabBackgroundResId);
        }
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pager's scroll callbacks then move the indicator and the strip, so the tab
                // itself does nothing else.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabTextColors(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? selectedTabTextColor : tabTextColor);
        }
    }

    private void scrollToChild(int position, int offset) {
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // A tab at left 300 with no offset scrolls to 300 minus scrollOffset; only the first tab
        // at offset 0 keeps its plain left edge, and HorizontalScrollView clamps targets outside
        // its range.
        int newScrollX = tab.getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int tabCount = tabsContainer.getChildCount();
        // Nothing is drawn in the layout editor or before setViewPager has added tabs.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        int height = getHeight();

        // the indicator: under the current tab, sliding towards the next one as the pager scrolls
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float left = currentTab.getLeft();
        float right = currentTab.getRight();
        // Moves both edges toward the next tab in proportion to the offset: with tabs at 0–100 and
        // 100–250 and an offset of 0.4, the bar spans 40–160. The last tab has no next tab, so its
        // bar never slides.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (nextTab.getLeft() - left);
            right += currentPositionOffset * (nextTab.getRight() - right);
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);

        // the underline, across all tabs
        rectPaint.setColor(underlineColor);
        // Drawn after the indicator, so it covers the indicator's bottom underlineHeight pixels;
        // both use content coordinates and scroll with the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // the dividers between tabs
        dividerPaint.setColor(dividerColor);
        // Draws tabCount minus one dividers, one at the right edge of each tab except the last,
        // inset by dividerPadding top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }
}
