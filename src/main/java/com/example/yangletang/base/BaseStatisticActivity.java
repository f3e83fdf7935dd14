/*
 * Abstract screen that shows statistics next to a 12-page month calendar pager. onCreate reads a
 * title and JSON from the intent bundle, binds views, places the subclass's fragment in rl_part2,
 * and then builds the calendar pages and asks the server for the current time. When that time
 * arrives, the pages are labelled from five months before the current month to six months after
 * it, and the pager opens on the current month. Picking a date records the page and date and
 * passes the date to the subclass's request. Every async callback reports the isDestroyed flag
 * that onDestroy sets.
 */
package com.example.yangletang.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.custom_commonent.CalendarView.CalendarFragment;
import com.example.yangletang.custom_commonent.others.NoScrollViewPager;
import com.example.yangletang.fragment.health_center.HealthCenterDataFragment;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseStatisticActivity extends BaseFragmentActivity implements View.OnClickListener {
    protected String title = "";
    protected String result;
    protected NoScrollViewPager vp;
    private RelativeLayout rlLeft;
    private RelativeLayout rlRight;
    protected TextView tvDateStr;
    protected FragmentManager fm;
    protected Fragment fragment;
    protected FragmentTransaction ft;
    protected RelativeLayout rlPart2;
    protected LinearLayout llPart3;
    protected WebView webView;
    protected  String selectDateStr;

    /**
     * Page 5 of these 12 is always the current month once the server time has arrived.
     */
    protected final int CALENDAR_PAGE_COUNT = 12;
    /**
     * True while a server-time request is pending; because it is static, it is shared by every
     * instance of every subclass.
     */
    public static boolean isGetSystemTime = false;
    protected int currentPage;
    protected Calendar calendar;
    protected ArrayList<CalendarFragment> fragments;
    protected RelativeLayout rlBack;
    protected TextView tvTitle;
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
   /**
    * Holds the server time, or the device time if the request failed.
    */
   protected Date date;
    protected boolean isDestroyed  =false;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_activity_paibian_statistics_new);
        // The order matters: initView needs title and fm from init, and initViewPager calls
        // changeTab, which writes to the tvDateStr bound in initView.
        init();
        initView();
        initViewPager();
    }

    protected void init() {
        // The bundle is optional; without it the title stays "" and result stays null.
        Bundle bundle=getIntent().getBundleExtra("bundle");
        if(bundle!=null) {
            title = bundle.getString("title");
            result = bundle.getString("json");
        }
         fm = getSupportFragmentManager();
    }

    protected void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);
        rlLeft = (RelativeLayout) findViewById(R.id.rl_left);
        rlRight = (RelativeLayout) findViewById(R.id.rl_right);
        rlLeft.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvDateStr = (TextView) findViewById(R.id.tv_date_str);
        rlPart2 = (RelativeLayout) findViewById(R.id.rl_part2);
        llPart3 = (LinearLayout) findViewById(R.id.ll_part3);
        webView = (WebView) findViewById(R.id.wv_xinlv_tieshi);
        webView.setFocusable(false);
        // A null fragment leaves rl_part2 with whatever the layout put there.
        fragment = initFragment();
        if (fragment != null) {
            ft = fm.beginTransaction();
            ft.replace(R.id.rl_part2, fragment);
            ft.commit();
        }
    }

    protected abstract Fragment initFragment();

    /**
     * On failure (timeStamp -1) only the date falls back to device time; the pages are not
     * labelled, the pager is not moved, and selectDateStr stays unset.
     */
    protected void getSystemTime() {
        isGetSystemTime = true;
        HttpUtils.getSystemTime(new HttpUtils.OnSystemTimeGetListener() {

            @Override
            public void onSystemTimeGet(long timeStamp) {
                isGetSystemTime = false;
                if (timeStamp ==-1) {
                     date = new Date();
                    TsUtils.showNetworkErr();
                } else {
                     date  = new Date(timeStamp);
                    calendar.setTime(date);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    // 以当前月为第6页，前后共12个月
                    for (int i = 0; i < CALENDAR_PAGE_COUNT; i++) {
                        // Calendar months are zero-based. Example: with February (1) as the
                        // current month, i=0 gives -4, which becomes September (8) of the previous
                        // year, and i=11 gives 7, August of the same year.
                        int monthTemp = month - 5 + i;
                        int yearTemp = year;
                        if (monthTemp < 0) {
                            yearTemp = yearTemp - 1;
                            monthTemp = monthTemp + 12;
                        } else if (monthTemp >= 12) {
                            yearTemp = yearTemp + 1;
                            monthTemp = monthTemp - 12;
                        }
                        CalendarFragment f = fragments.get(i);
                        f.setDate(yearTemp, monthTemp);
                    }
                    currentPage = 5;
                    fragments.get(currentPage).setCurrentDaySelect();
                    // The first display list goes to the current month's page and the second to
                    // the previous month's page, so at least two lists are required.
                    if(getDisplayData()!=null&&getDisplayData().size()    >=2) {
                        fragments.get(currentPage).setImage(getImage(),getDisplayData().get(0));
                        fragments.get(currentPage  -1).setImage(getImage(), getDisplayData().get(1));
                    }
                    vp.setNoScroll(false);
                    // In ViewPager, this setter fills a slot separate from the listener list used
                    // by addOnPageChangeListener, so the scroll listener from initViewPager stays
                    // active too.
                    vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            changeTab(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    vp.setCurrentItem(currentPage);
                    // selectDateStr becomes the server date as yyyy-MM-dd, even before the user
                    // picks a day.
                    selectDateStr = sdf.format(date);
                }
            }

            @Override
            public boolean isDestroyed() {
                return  isDestroyed;
            }
        });
    }

    protected abstract void request(String selectDateStr);

    protected abstract int getImage();

    protected abstract ArrayList<ArrayList<Boolean>> getDisplayData() ;
    /**
     * Builds a "year-MM" label, adding 1 to the zero-based month and zero-padding it; for example,
     * month 8 gives "-09" and month 10 gives "-11".
     */
    protected void changeTab(int position) {
        CalendarFragment f = fragments.get(position);
        String dateStr = f.getYear() + "-" +
                (f.getMonth() + 1 >= 10 ? ((f.getMonth() + 1) + "") : ("0" + (f.getMonth() + 1)));
        tvDateStr.setText(dateStr);
    }

    /**
     * Fetches the tips text and renders it as HTML with no base URL; an empty or null result
     * leaves the WebView unchanged.
     */
    public void initTips(String tips){

        HttpUtils.mgetString(tips, new HttpUtils.OnStringGetListener() {
            @Override
            public void OnStringGet(String result) {
                if(!TextUtils.isEmpty(result)){
                    webView.setWebViewClient(new WebViewClient());
                    webView.setWebChromeClient(new WebChromeClient());
                    webView.getSettings()
                            .setDefaultTextEncodingName("UTF -8");
                    webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
                }
            }

            @Override
            public boolean isDestroyed() {
                return    isDestroyed;
            }
        });

    }

    public void initViewPager() {
        calendar = Calendar.getInstance();
        final Date date =new Date();
        calendar.setTime(date);

        fragments = new ArrayList<>();
        for (int i = 0; i < CALENDAR_PAGE_COUNT; i++) {
            // Each page gets its index as the first argument; fI captures that index so the
            // listener knows which page fired.
            CalendarFragment fragment = CalendarFragment.newInstance(i, 1);
            final int fI=i;
            fragment.setOnDateSelectedListener(new CalendarFragment.OnDateSelectedListener() {
                @Override
                public boolean isDestroyed() {
                    return  isDestroyed;
                }

                @Override
                public void onDateSelected(int year, int month, int day,String selectDateStr, int p) {
                    // Resets the previously active page when a date is picked on a different page,
                    // then records this page as current and asks the subclass to load data for the
                    // picked date.
                    if (currentPage != -1 && currentPage != p) {
                        fragments.get(currentPage).resetAdapter();
                    }
                    currentPage = fI;
                    BaseStatisticActivity.this.selectDateStr=selectDateStr;
                    request(selectDateStr);
                }

                @Override
                public void onTodaySelected(boolean todaySelected) {

                }
            });
            fragments.add(fragment);
        }
        vp = (NoScrollViewPager) findViewById(R.id.vp_calendar_view);
        vp.setNoScroll(false);
        vp.setAdapter(new HealthCenterDataFragment.TabPagerAdapter(getSupportFragmentManager(), fragments));
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll callback, so the month label follows the position reported
                // during a drag.
                changeTab(position);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Called last because its callback reads fragments and vp, which must already exist.
        getSystemTime();
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so callbacks that arrive afterwards see true.
        isDestroyed  =true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_left:
                // ViewPager clamps the index, so pressing left on page 0 or right on page 11
                // leaves the pager where it is.
                vp.setCurrentItem(vp.getCurrentItem() - 1);
                break;
            case R.id.rl_right:
                vp.setCurrentItem(vp.getCurrentItem() + 1);
                break;
        }
    }
}
