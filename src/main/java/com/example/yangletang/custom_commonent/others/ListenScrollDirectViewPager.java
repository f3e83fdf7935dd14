/*
 * Only passes its constructors through, so it behaves exactly like NoScrollViewPager, including
 * setNoScroll.
 */
package com.example.yangletang.custom_commonent.others;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 日历视图（CustomCalendarView）的月份翻页：可关闭滑动的 ViewPager
 */
public class ListenScrollDirectViewPager extends NoScrollViewPager {

    public ListenScrollDirectViewPager(Context context) {
        super(context);
    }

    public ListenScrollDirectViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
