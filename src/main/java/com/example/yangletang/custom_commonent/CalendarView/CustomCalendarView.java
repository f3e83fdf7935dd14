/*
 * Pages through twelve month grids, each a CalendarFragment, and centres them on a date fetched
 * from the server. onViewCreated first builds the pages and the pager, then getSystemTime asks
 * HttpUtils for the time. The callback falls back to the device clock on -1 and reports the date
 * to OnDateGetListener. It then gives the pages the months from five before to six after that
 * date, selects the day on page 5 and shows that page. The static isRunning and isGetSystemTime
 * flags are read by CalendarFragment, which ignores taps while either is true.
 */
package com.example.yangletang.custom_commonent.CalendarView;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yangletang.R;
import com.example.yangletang.custom_commonent.others.ListenScrollDirectViewPager;
import com.example.yangletang.utils.HttpUtils;
import com.example.yangletang.utils.swipemenulistview.TsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 组件：自定义日历视图view
 * 功能：为外部提供日期监听。
 */
public class CustomCalendarView extends Fragment {
	

	public static final int DIRECTION_DEFAULT = 0, DIRECTION_LEFT = 1, DIRECTION_RIGHT = 2;
	
	private final int CALENDAR_PAGE_COUNT = 12;
	
	private ArrayList<CalendarFragment> fragments;
	
	private Calendar calendar;
	
	private int currentYear, currentMonth;
	
	private int currentPage;

	private int lastScrollDirection;
	
	private String selectDateStr = "";
	
	private boolean isNoSmooth;
	
	/**
	 * Static, so the last fetched date is shared by every instance.
	 */
	private static Date date;
	
	private ListenScrollDirectViewPager vp;
	
	private OnDateGetListener l;
	
	public void setOnDateGetListener(OnDateGetListener l) {
		this.l = l;
	}

	public static boolean isRunning;
	
	public static boolean isGetSystemTime;
	
	public int getLastScrollDirection() {
		return lastScrollDirection;
	}

	public CustomCalendarView() {
		
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.m_custom_calendar_view, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initViewPager(view);
		
		getSystemTime();
		
	}
	
	/**
	 * 获取系统时间
	 */
	private void getSystemTime() {
		// Set before the request; CalendarFragment ignores taps while this flag is true.
		isGetSystemTime = true;
		HttpUtils.getSystemTime(new HttpUtils.OnSystemTimeGetListener() {
			
			@Override
			public void onSystemTimeGet(long timestamp) {
				// A timestamp of -1 marks a failed request: the device clock is used and a network
				// error is shown.
				if(timestamp == -1){
					date = new Date();
					TsUtils.showNetworkErr();
				}
				else{
					date = new Date(timestamp);
				}

				int year, month, day;
				// Relies on calendar, fragments and vp from initViewPager, which onViewCreated
				// runs first.
				calendar.setTime(date);
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DATE);
				if(l != null && !l.isDestroyed()){
					l.onDateGet(year, month, day);
				}
				//初始化fragment
				for (int i = 0; i < CALENDAR_PAGE_COUNT; i++) {
					
					// Page i shows the month i-5 away, and since month is 0-11 one wrap is enough.
					// E.g. month 2 gives page 0 month 9 of the previous year and page 11 month 8
					// of the same year.
					int tmpMonth = month + i - 5;
					int tmpYear = year;
					
					if(tmpMonth < 0){
						tmpMonth += 12;
						tmpYear -= 1;
					}
					else if(tmpMonth >= 12){
						tmpMonth -= 12;
						tmpYear += 1;
					}
					
					CalendarFragment f = fragments.get(i);
					f.setDate(tmpYear, tmpMonth);
				}
				// Page 5 holds the fetched month, but setCurrentDaySelect reads
				// HealthCenterDataFragment.date, not the fetched date.
				fragments.get(5).setCurrentDaySelect();
				vp.setCurrentItem(5);
				vp.setNoScroll(false);
				
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				// Same yyyy-MM-dd shape as the string CalendarFragment sends on a tap.
				selectDateStr = sdf.format(date);
			}

			@Override
			public boolean isDestroyed() {
				return CustomCalendarView.this.isDestroyed;
			}
		});
	}
	
	private boolean isDestroyed = false;
	
	@Override
	public void onDestroyView() {
		isDestroyed = true;
		super.onDestroyView();
	}
	
	private boolean flag = false;
	
	private void initViewPager(View view) {
		calendar = Calendar.getInstance();
		
		Date date = new Date();
		calendar.setTime(date);
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		calendar.get(Calendar.DATE);
		//初始化viewpager
		fragments = new ArrayList<CalendarFragment>();
		for (int i = 0; i < CALENDAR_PAGE_COUNT; i++) {
			CalendarFragment fragment = CalendarFragment.newInstance(i);
			fragments.add(fragment);
		}
		vp = (ListenScrollDirectViewPager) view.findViewById(R.id.vp_calendar_view);
		// A limit of 11 with 12 pages keeps every page's view alive, so setDate and
		// setCurrentDaySelect can redraw pages that are off screen.
		vp.setOffscreenPageLimit(fragments.size()-1);
		vp.setNoScroll(false);
		vp.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
				// changeTab is an empty hook called on every scroll callback; subclasses may
				// override it.
				changeTab();
			}

			@Override
			public void onPageSelected(int position) {
				
			}

		});
	}

	protected void changeTab() {
		
	}


	private class TabPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<CalendarFragment> fragments;

		public TabPagerAdapter(FragmentManager fm,
				ArrayList<CalendarFragment> fragments) {
			super(fm);
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			// Hands out the prebuilt instances in list order, so fragments.get(i) is page i.
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
	
	public interface OnDateGetListener{
		boolean isDestroyed();
		/**
		 * month is zero-based as in Calendar.MONTH; day is the day of the month.
		 */
		void onDateGet(int year, int month, int day);
	}
}
