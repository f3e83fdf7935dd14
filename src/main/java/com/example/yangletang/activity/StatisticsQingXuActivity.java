/*
 * Shows the mood statistics screen: a twelve-page month calendar, a round progress ring and a
 * thirty-row list. onCreate binds the header, ring and list in initView, then initViewPager builds
 * the calendar pages, ties the date label to page movement and starts getSystemTime. The time
 * callback gives each page its month, from five before the fetched date to six after, selects
 * today on page 5, moves the pager there and calls request with that day. The callback and the
 * per-page date listeners share currentPage and selectDateStr, and both read isDestroyed to tell
 * whether the screen has been torn down.
 */
package com.example.yangletang.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.base.BaseFragmentActivity;
import com.example.yangletang.custom_commonent.CalendarView.CalendarFragment;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.custom_commonent.others.RoundProgressBar;
import com.example.yangletang.fragment.health_center.HealthCenterDataFragment;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class StatisticsQingXuActivity extends BaseFragmentActivity implements View.OnClickListener{

    private RelativeLayout rlBack;
    /**
     * Fixed title; this screen reads nothing from its intent.
     */
    private String title = "情绪统计";
    private TextView tvTitle;

    private TextView tvDateStr;

    private ArrayList<CalendarFragment> fragments;
    private NoScrollViewPager vp;
    /**
     * Page 5 is the fetched month; pages 0 to 4 hold the five before it and pages 6 to 11 the six
     * after.
     */
    private final int CALENDAR_PAGE_COUNT = 12;
    private Calendar calendar;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    private String selectDateStr ;

    private Date date;

    /**
     * Set only in onDestroy and returned by the isDestroyed methods of the time and date
     * listeners.
     */
    private boolean isDestroyed = false;

    /**
     * Starts at 0, becomes 5 in the time callback, then the page that last reported a picked date.
     */
    private int currentPage;

    /**
     * Static, so shared across instances; true from the start of getSystemTime until its callback
     * runs.
     */
    public static boolean isGetSystemTime = false;

    private ListView lvPaiBianStatistic;
    private RoundProgressBar progressBar;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_qingxu_statistics);
        // initView has to run first, since initViewPager's listeners write to tvDateStr.
        initView();

        initViewPager();
    }

    @SuppressLint("ViewHolder")
    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);

        tvDateStr = (TextView) findViewById(R.id.tv_date_str);

        progressBar = (RoundProgressBar) findViewById(R.id.progress_bar);
        // Seeds the ring with six fixed values and null as the second argument.
        progressBar.reset(new int[]{10,15,9,7,30,23},null);

        lvPaiBianStatistic = (ListView) findViewById(R.id.lv_paibian_statistics);

        // Fixed at 30 rows with no item data: getItem returns null and every id is 0.
        adapter = new BaseAdapter() {

            @Override
            public int getCount() {
                return 30;
            }

            @Override
            public Object getItem(int arg0) {
                return null;
            }

            @Override
            public long getItemId(int arg0) {
                return 0;
            }

            @Override
            public View getView(int arg0, View arg1, ViewGroup arg2) {
                // Each row inflates a new copy of the same layout and ignores the recycled view in
                // arg1; the ViewHolder lint warning this raises is suppressed on initView.
                View view = LayoutInflater.from(StatisticsQingXuActivity.this).inflate(R.layout.m_list_item_paibian_statistics, null);
                return view;
            }
        };

        lvPaiBianStatistic.setAdapter(adapter);
        // A null divider removes the separator lines between rows.
        lvPaiBianStatistic.setDivider(null);
    }

    private void getSystemTime() {

        Log.e("lmd","getSystemTime---------------------------------------------");
        isGetSystemTime = true;
        HttpUtils.getSystemTime(new HttpUtils.OnSystemTimeGetListener() {

            @Override
            public void onSystemTimeGet(long systemTime) {
                // Cleared before branching, so the flag resets on both the -1 path and the normal
                // path.
                isGetSystemTime = false;
                if(systemTime == -1){
                    // On -1 the date falls back to the device clock, and the pages and request
                    // below use it.
                    date = new Date();
                    TsUtils.showNetworkErr();
                }else{
                    date = new Date(systemTime);
                }
                    // The shared calendar moves from the device time set in initViewPager to the
                    // fetched date.
                    calendar.setTime(date);
                    int currentYear = calendar.get(Calendar.YEAR);
                    int currentMonth = calendar.get(Calendar.MONTH);

                    for (int i = 0; i < CALENDAR_PAGE_COUNT; i++) {
                        CalendarFragment f = fragments.get(i);

                        int tempYear = currentYear;
                        // i - 5 runs from -5 to +6, so tempMonth lies in -5..17 and a single wrap
                        // of 12 suffices. With current month index 9 (October), page 0 gets 4 (May
                        // of the same year) and page 11 gets 15 - 12 = 3 (April of the next year).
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
                    // Called before the pager moves there; this works because no page is ever
                    // destroyed.
                    fragments.get(currentPage).setCurrentDaySelect();//设置当前日期被点中

                    vp.setNoScroll(false);
                    // Replaces the listener from initViewPager, so from now on the label changes
                    // once per selected page rather than during scrolling.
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
     * Writes the year, a dash and the 1-based month padded to two digits: month index 0 shows
     * "-01", index 11 shows "-12".
     */
    private void changeTab(int position){
        CalendarFragment f = fragments.get(position);
        String dateStr = f.getYear()+"-"+(f.getMonth()+1>=10?""+(f.getMonth()+1):"0"+(f.getMonth()+1));
        tvDateStr.setText(dateStr);
    }

    public void initViewPager() {

        // The device time is only a starting value; the time callback overwrites it with the
        // fetched date.
        calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);

        fragments = new ArrayList<>();

        for (int i = 0; i < CALENDAR_PAGE_COUNT; i++) {
            // A final copy of i, so each listener keeps the number of its own page.
            final int pageIndex = i;
            CalendarFragment fragment = CalendarFragment.newInstance(i);
            fragment.setOnDateSelectedListener(new CalendarFragment.OnDateSelectedListener() {

                @Override
                public void onTodaySelected(boolean isSelected) {
                }

                @Override
                public void onDateSelected(int year, int month, int day, String dateStr, int index) {

                    // The guard uses the index the fragment reports, while currentPage below comes
                    // from the captured pageIndex. A pick on another page first resets the
                    // previously selected page's adapter.
                    if(currentPage!=-1 && currentPage!=index)
                        fragments.get(currentPage).resetAdapter();

                    currentPage = pageIndex;
                    selectDateStr = dateStr;
                    StatisticsQingXuActivity.this.request(dateStr);
                }

                @Override
                public boolean isDestroyed() {
                    return isDestroyed;
                }
            });
            fragments.add(fragment);
        }
        vp = (NoScrollViewPager) findViewById(R.id.vp_calendar_view);
        // A limit of 11 with 12 pages keeps every page alive, so the fragments list always refers
        // to live pages.
        vp.setOffscreenPageLimit(fragments.size()-1);
        vp.setNoScroll(false);
        // The adapter serves the fragments list in order, so pager positions and list indexes
        // match.
        vp.setAdapter(new HealthCenterDataFragment.TabPagerAdapter(getSupportFragmentManager(), fragments));
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
                // Until the time callback swaps listeners, every scroll step sets the label from
                // the leftmost visible position.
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
        // Set before super.onDestroy so pending listeners see the screen as finished once teardown
        // begins.
        isDestroyed = true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // The back area closes the screen; other clicks are ignored.
                finish();
                break;

            default:
                break;
        }

    }

}
