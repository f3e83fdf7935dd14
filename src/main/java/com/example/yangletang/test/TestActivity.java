/*
 * Loads the test layout in onCreate, then places a newly created CustomCalendarView fragment into
 * the RelativeLayout container through one fragment transaction.
 */
package com.example.yangletang.test;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RelativeLayout;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.CalendarView.CustomCalendarView;

public class TestActivity
        extends BaseFragmentActivity
{
    private FragmentTransaction ft;
    private FragmentManager fm;

    private RelativeLayout rl;
    private CustomCalendarView calendarView;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_test);

        rl = (RelativeLayout) findViewById(R.id.rl);

        calendarView = new CustomCalendarView();

        //将日历fragment放入容器中
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // replace removes any fragment already in the container first, so rerunning onCreate after
        // the activity is recreated leaves only the new calendar.
        ft.replace(R.id.rl,calendarView);
        ft.commit();
    }
}
