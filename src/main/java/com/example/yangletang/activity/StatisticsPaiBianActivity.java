/*
 * Shows a twelve-page month calendar whose label follows the visible page, and sends any picked
 * date to request. onCreate reads the title, binds the header views, then initViewPager builds the
 * pages and starts getSystemTime. Months are given to the pages only in the time callback. It
 * assigns them from five before the fetched date to six after, selects today on page 5, moves the
 * pager there and requests that day. The time callback and the per-page date listeners share
 * currentPage and selectDateStr, and both get isDestroyed so they can tell the screen is gone.
 */
package com.example.yangletang.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.CalendarView.CalendarFragment;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.fragment.health_center.HealthCenterDataFragment;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StatisticsPaiBianActivity extends BaseFragmentActivity implements View.OnClickListener{

    private RelativeLayout rlBack;
    /**
     * Replaced in init by the "title" string of the intent's "bundle" extra; stays empty when that
     * extra is absent.
     */
    private String title = "";
    private TextView tvTitle;

    private TextView tvDateStr;

    private ArrayList<CalendarFragment> fragments;
    private NoScrollViewPager vp;
    /**
     * Page 5 holds the fetched month, pages 0 to 4 the five months before it and pages 6 to 11 the
     * six after.
     */
    private final int CALENDAR_PAGE_COUNT = 12;
    private Calendar calendar;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private String selectDateStr ;

    private Date date;

    /**
     * Set only in onDestroy and handed to the time and date listeners through their isDestroyed
     * methods.
     */
    private boolean isDestroyed = false;

    /**
     * Starts at 0, becomes 5 in the time callback, then the page that last reported a picked date.
     */
    private int currentPage;

    /**
     * Static, so shared by all instances; true from the start of getSystemTime until its callback
     * runs.
     */
    public static boolean isGetSystemTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_paibian_statistics_new);
        init();
        initView();

        // Runs after the views are bound because its listeners write to tvDateStr, and it ends by
        // starting the time request.
        initViewPager();
    }

    private void init() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle!=null){
            title = bundle.getString("title");
        }
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);

        tvDateStr = (TextView) findViewById(R.id.tv_date_str);
    }

    private void getSystemTime() {

        Log.e("lmd","getSystemTime---------------------------------------------");
        isGetSystemTime = true;
        HttpUtils.getSystemTime(new HttpUtils.OnSystemTimeGetListener() {


            @Override
            public void onSystemTimeGet(long systemTime) {
                isGetSystemTime = false;
                // -1 means the time could not be fetched. The date falls back to the device clock,
                // and the pages and request below use it.
                if(systemTime == -1){
                    date = new Date();
                    TsUtils.showNetworkErr();
                }else{
                    date = new Date(systemTime);
                }

                    // The shared calendar moves here from the device time set in initViewPager to
                    // the fetched date.
                    calendar.setTime(date);
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentMonth = calendar.get(Calendar.MONTH);

                    for (int i = 0; i < CALENDAR_PAGE_COUNT; i++) {
                        CalendarFragment f = fragments.get(i);

                        int tempYear = currentYear;
                        // Offsets run from -5 to +6, so tempMonth lies in -5..17 and one wrap of
                        // 12 always brings it into 0..11. With current month index 2 (March), page
                        // 0 gets -3 + 12 = 9 (October of the previous year) and page 11 gets 13 -
                        // 12 = 1 (February of the next year).
                        int tempMonth = currentMonth-5+i;
                        if(tempMonth<0){
                            tempMonth += 12;
                            tempYear -=1;
                        }else if(tempMonth>=12){
                            tempMonth -= 12;
                            tempYear +=1;
                        }

                        f.setDate(tempYear,tempMonth);
                    }

                    currentPage = 5;//前12个月代表当前，往回退六个月,所以选中第6个
                    fragments.get(currentPage).setCurrentDaySelect();//设置当前日期被点中

                    vp.setNoScroll(false);
                    // Replaces the listener set in initViewPager, so from here the label changes
                    // once per selected page instead of on every scroll step.
                    vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageSelected(int position) {

                            changeTab(position);

                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1, int arg2) {


                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {


                        }
                    });
                    // The pager starts at 0, so moving to page 5 fires onPageSelected and sets the
                    // label to the fetched month.
                    vp.setCurrentItem(currentPage);
                    selectDateStr = sdf.format(date);
                    Log.e("lmd","getSystemTime.selectDateStr------------------------------------"+selectDateStr);

                    request(selectDateStr);//日期确认，发出请求

            }

            @Override
            public boolean isDestroyed() {

                return isDestroyed;
            }
        });
    }

    private void request(String selectDateStr) {
    }


    /**
     * Pads the 1-based month to two digits: month index 2 gives "-03", index 9 gives "-10".
     */
    private void changeTab(int position){
        CalendarFragment f = fragments.get(position);
        String dateStr = f.getYear()+"-"+(f.getMonth()+1>=10?""+(f.getMonth()+1):"0"+(f.getMonth()+1));
        tvDateStr.setText(dateStr);
    }

    public void initViewPager() {

        calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);

        fragments = new ArrayList<>();

        for (int i = 0; i < CALENDAR_PAGE_COUNT; i++) {
            // Each listener keeps its own page number; the guard below compares the index the
            // fragment reports, while currentPage is set from this copy.
            final int pageIndex = i;
            CalendarFragment fragment = CalendarFragment.newInstance(i);
            fragment.setOnDateSelectedListener(new CalendarFragment.OnDateSelectedListener() {

                @Override
                public void onTodaySelected(boolean isSelected) {
                }

                @Override
                public void onDateSelected(int year, int month, int day, String dateStr, int index) {

                    // A pick on another page first resets the previously selected page's adapter.
                    if(currentPage!=-1 && currentPage!=index)
                        fragments.get(currentPage).resetAdapter();

                    currentPage = pageIndex;
                    selectDateStr = dateStr;
                    StatisticsPaiBianActivity.this.request(dateStr);
                }

                @Override
                public boolean isDestroyed() {
                    return isDestroyed;
                }
            });
            fragments.add(fragment);
        }
        vp = (NoScrollViewPager) findViewById(R.id.vp_calendar_view);
        // A limit of 11 with 12 pages keeps every page alive, so the callback can call setDate and
        // setCurrentDaySelect on any of them.
        vp.setOffscreenPageLimit(fragments.size()-1);
        vp.setNoScroll(false);
        vp.setAdapter(new HealthCenterDataFragment.TabPagerAdapter(getSupportFragmentManager(), fragments));
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                // Until the time callback swaps listeners, the label follows the leftmost visible
                // position during scrolling.
                changeTab(position);

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        // Started last because its callback indexes into fragments and uses vp, which must already
        // exist.
        getSystemTime();
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;

            default:
                break;
        }

    }

}
