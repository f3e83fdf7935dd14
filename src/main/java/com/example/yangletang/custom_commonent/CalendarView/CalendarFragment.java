/*
 * Shows one month as a seven-column, six-row day grid inside a fragment and reports taps on days
 * of that month. A parent calls setDate with a year and a zero-based month. setDate stores them
 * and works out which weekday column day one falls in. The inner adapter then maps each of its 42
 * cells to a day number and greys the spillover days from the neighbouring months. A tap clears
 * the isSelect table and marks the tapped cell. It then tells the listener whether that day is the
 * one held in c, and sends the date with this fragment's index; setImage adds an optional per-day
 * marker.
 */
package com.example.yangletang.custom_commonent.CalendarView;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.yangletang.R;
import com.example.yangletang.fragment.health_center.HealthCenterDataFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CalendarFragment extends Fragment{
	
	/**
	 * Drawable drawn behind the selected day when hasSelectedBg is true.
	 */
	public static final int BG_SELECT = R.drawable.m_circle_green;

	private GridView gv;

	/**
	 * Page index read from the arguments in onCreate and handed back in every onDateSelected call;
	 * it stays -1 until then.
	 */
	private int index = -1;
	
	/**
	 * Reference date for the today check: the shared HealthCenterDataFragment.date if set, else
	 * the clock at construction; setCurrentDaySelect reloads it.
	 */
	private Calendar c;
	
	/**
	 * Grid position of day one, 0 for Sunday through 6 for Saturday, as returned by
	 * getTheFirstDay.
	 */
	private int theFirstDay = 1;
	
	private int year, month;
	
	private MyGVAdapter gvAdapter;
	
	private OnDateSelectedListener l;
	
	/**
	 * Selection flags keyed by (position % 7, row code) as computed in getView; each tap clears
	 * all flags before setting its own.
	 */
	private boolean[][] isSelect = new boolean[7][7];

	private boolean hasSelectedBg;
	
	public CalendarFragment() {
		
		c = Calendar.getInstance();
		year = -1;
		
		month = -1;
		hasSelectedBg = true;
		if(HealthCenterDataFragment.date != null){
			c.setTime(HealthCenterDataFragment.date);
		}
		else{
			c.setTime(new Date());
		}
	}
	
	private int ivTypeResource = 0;
	
	private ArrayList<Boolean> displayData = new ArrayList<Boolean>();
	
	/**
	 * ivTypeResource below 0 hides the marker and 0 keeps its space empty. Above 0 it is the
	 * drawable shown on days whose displayData entry (index day-1) is TRUE. Before the grid exists
	 * the values are only stored.
	 */
	public void setImage(int ivTypeResource, ArrayList<Boolean> displayData){
		this.ivTypeResource = ivTypeResource;
		this.displayData = displayData;
		if(gvAdapter != null){
			gvAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Stores only the index; the missing hasSelectedBg argument reads as 0 in onCreate, so the
	 * selection background stays on.
	 */
	public static CalendarFragment newInstance(int index){
		CalendarFragment f = new CalendarFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		f.setArguments(bundle);
		return f;
	}
	
	/**
	 * A hasSelectedBg of 0 keeps the green selection background and any other value turns it off,
	 * as decided in onCreate.
	 */
	public static CalendarFragment newInstance(int index, int hasSelectedBg){
		CalendarFragment f = new CalendarFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putInt("hasSelectedBg", hasSelectedBg);
		f.setArguments(bundle);
		return f;
	}
	
	public void setEnabled(boolean enabled){
		if(gv != null){
			gv.setEnabled(enabled);
		}
	}
 	
	public interface OnDateSelectedListener{
		void onDateSelected(int year, int month, int day, String desc, int index);
		void onTodaySelected(boolean isSelected);
		boolean isDestroyed();
	}
	
	public void setOnDateSelectedListener(OnDateSelectedListener l){
		this.l = l;
	}
	
	/**
	 * month is zero-based as in Calendar.MONTH, e.g. 0 for January; the adapter adds 1 before
	 * calling getCountOfDayInMonth.
	 */
	public void setDate(int year, int month){
		this.year = year;
		this.month = month;
		
		theFirstDay = getTheFirstDay(year, month);
		
		if(gvAdapter != null){
			gvAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		
		if(bundle != null){
			index = bundle.getInt("index");
			// getInt returns 0 when the key is absent, so only a nonzero value passed to the
			// two-argument newInstance disables the background.
			hasSelectedBg = bundle.getInt("hasSelectedBg") == 0 ? true : false;
		}
	}

	public int getIndex() {
		return index;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.m_fragment_calendar, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		super.onViewCreated(view, savedInstanceState);
		initView(view);
	}
	
	private void initView(View view){
		gv = (GridView) view.findViewById(R.id.gv);
		gv.setNumColumns(7);
		
		gvAdapter = new MyGVAdapter();
		gv.setAdapter(gvAdapter);
	}
	
	/**
	 * Calendar.DAY_OF_WEEK is 1 for Sunday, so subtracting 1 gives 0 (Sunday) to 6 (Saturday);
	 * month is zero-based here.
	 */
	public int getTheFirstDay(int year, int month){
		Calendar c = Calendar.getInstance();
		c.set(year, month, 1);
		int day_of_week = c.get(Calendar.DAY_OF_WEEK);//返回day_of_week在一星期7天中是第几天，周日放在第一天？
		return day_of_week-1;
	}
		
	/**
	 * Takes a one-based month; values outside 1 to 12 fall through the switch and give 0.
	 */
	public static int getCountOfDayInMonth(int month, int year) {  
        int count = 0;  
        switch (month) {  
        case 1:  
        case 3:  
        case 5:  
        case 7:  
        case 8:  
        case 10:  
        case 12:  
            count = 31;  
            break;  
        case 4:  
        case 6:  
        case 9:  
        case 11:  
            count = 30;  
            break;  
        case 2:  
            if (isLeaf(year)) {  
                count = 29;  
            } else {  
                count = 28;  
            }  
            break;  
        }  
        return count;  
    }  
	
	/**
	 * True when the year is divisible by 400, or by 4 but not by 100; e.g. 1900 gives false and
	 * 2000 gives true.
	 */
	private static boolean isLeaf(int year) {  
        if (year % 100 == 0) {  
            return year % 400 == 0;  
        } else {  
            return year % 4 == 0;  
        }  
    }  
	
	/**
	 * Maps a zero-based month to its string resource, and any other value returns the empty
	 * string; getResources needs the fragment to be attached.
	 */
	public String getMonthString(int month){
		String monthStr = "";
		switch(month){
		case 0:
			monthStr = getResources().getString(R.string.Jan);
			break;
		case 1:
			monthStr = getResources().getString(R.string.Feb);
			break;
		case 2:
			monthStr = getResources().getString(R.string.Mar);
			break;
		case 3:
			monthStr = getResources().getString(R.string.Apr);
			break;
		case 4:
			monthStr = getResources().getString(R.string.May);
			break;
		case 5:
			monthStr = getResources().getString(R.string.Jun);
			break;
		case 6:
			monthStr = getResources().getString(R.string.Jul);
			break;
		case 7:
			monthStr = getResources().getString(R.string.Aug);
			break;
		case 8:
			monthStr = getResources().getString(R.string.Sep);
			break;
		case 9:
			monthStr = getResources().getString(R.string.Oct);
			break;
		case 10:
			monthStr = getResources().getString(R.string.Nov);
			break;
		case 11:
			monthStr = getResources().getString(R.string.Dec);
			break;
		}
		
		return monthStr;
	}

	class MyGVAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Always six rows of seven cells, enough for any first-day offset plus a 31-day month.
			return 42;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final int x = position%7;
			// Row code: position 0 gives 0, positions 1-7 give 1, 8-14 give 2, and so on up to
			// 36-41 giving 6. Together with x, each of the 42 positions gets its own slot in the
			// 7x7 isSelect table.
			final int y = position%7==0 ? position/7 : position/7+1;
			
			int dayCountCurrentMonth = getCountOfDayInMonth(month+1, year);  
	    	// Previous month length for the grey leading days; January (month 0) looks up December
	    	// with the same year, which has 31 days either way.
	    	int dayCountLastMonth = getCountOfDayInMonth((month == 0 ? 12 : month), year);  
	        // Example: theFirstDay 3 makes position 0 day -2, shown below as 31-2=29 when the
	        // previous month has 31 days, and makes position 3 day 1.
	        final int day = position - theFirstDay + 1;
	       
			ViewHolder holder;
			if(convertView!=null){
				holder = (ViewHolder) convertView.getTag();
			}
			else{
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.m_griditem_calendar, null);
				
				holder = new ViewHolder(convertView);
			}
			
			// Only cells holding a day of this month get a click listener.
			if(day > 0 && day <= getCountOfDayInMonth(month+1, year)){
				holder.rlBg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Taps are ignored while either static flag on CustomCalendarView is set;
						// CustomCalendarView sets isGetSystemTime when it asks for the server
						// time.
						if(CustomCalendarView.isRunning || CustomCalendarView.isGetSystemTime){
							return;
						}
						for(int i=0; i<isSelect.length; i++){
							for(int j=0; j<isSelect[i].length; j++){
								isSelect[i][j] = false;
							}
						}
						isSelect[x][y] = true;
						// Compares against c rather than the device clock, so today means the
						// reference date.
						if(year == c.get(Calendar.YEAR) && month == c.get(Calendar.MONTH) && day == c.get(Calendar.DAY_OF_MONTH)){
							if(l != null && !l.isDestroyed()){
								l.onTodaySelected(true);
							}
						}
						else{
							if(l != null && !l.isDestroyed()){
								l.onTodaySelected(false);
							}
						}
						// Redraws so the cleared flags remove the previous highlight.
						if(gvAdapter != null){
							gvAdapter.notifyDataSetChanged();
						}
						// One-based, zero-padded month and day after the year; month index 2 and
						// day 5 give -03-05.
						String selectDateStr = year + "-" + (month+1>=10 ? (month+1)+"" : "0"+(month+1)) + "-" + (day>=10 ? day+"" : "0"+day);
						if(l != null && !l.isDestroyed()){
							l.onDateSelected(year, month, day, selectDateStr, index);
						}
						
						
					}
				});
			}
			
			// A selected cell shows its raw day number in dark text and, when hasSelectedBg is
			// set, the green circle.
			if(isSelect[x][y]){
				holder.tvDay.setText(day+"");
				holder.tvDay.setTextColor(Color.rgb(68, 68, 68));
				
				if(hasSelectedBg){
					holder.ivBg.setImageResource(BG_SELECT);
				}
				else{
					holder.ivBg.setImageDrawable(null);
				}
			}
			else{
				holder.ivBg.setImageDrawable(null);
				
				// Leading cells count back from the previous month's end, and trailing cells
				// restart at 1.
				if (day <= 0) {  
					holder.tvDay.setText((dayCountLastMonth + day)+"");
					holder.tvDay.setTextColor(Color.rgb(196, 196, 196));
	        	}
	        	else if(day > dayCountCurrentMonth){
	        		holder.tvDay.setText((day - dayCountCurrentMonth)+"");
	        		
	        		holder.tvDay.setTextColor(Color.rgb(196, 196, 196));
	        	}
	        	else{
	        		holder.tvDay.setText(day+"");
	        		
	        		holder.tvDay.setTextColor(Color.rgb(68, 68, 68));
	        	}
			}
			
			if(ivTypeResource < 0){
				holder.ivType.setVisibility(View.GONE);
			}
			else if(ivTypeResource == 0){
				holder.ivType.setVisibility(View.INVISIBLE);
			}
			else{
				holder.ivType.setVisibility(View.VISIBLE);
				// This local index shadows the field. displayData is read from 0 for day 1, so
				// days outside the list, including spillover cells, get no marker.
				int index = day - 1;
				if(displayData != null && index >= 0 && index < displayData.size() && displayData.get(index) == Boolean.TRUE){
					holder.ivType.setImageResource(ivTypeResource);
				}
				else{
					holder.ivType.setImageDrawable(null);
				}
				
			}
			
			
			return convertView;
		}
	}
	
	/**
	 * Clears every selection flag; the redraw only happens once the grid exists.
	 */
	public void resetAdapter(){
		
		for(int i=0; i<isSelect.length; i++){
			for(int j=0; j<isSelect[i].length; j++){
				isSelect[i][j] = false;
			}
		}
		
		if(gvAdapter != null){
			gvAdapter.notifyDataSetChanged();
		}
	}
	
	public void setCurrentDaySelect(){
		c.setTime(HealthCenterDataFragment.date);
		int day = c.get(Calendar.DAY_OF_MONTH);
		// Same cell mapping as getView, using position theFirstDay+day-1; e.g. theFirstDay 3 and
		// day 10 give position 12, so x 5 and row 2. Flags set earlier stay set.
		int x = (theFirstDay+day-1)%7;
		
		int y = (theFirstDay+day-1)%7==0 ? (theFirstDay+day-1)/7 : (theFirstDay+day-1)/7+1;
		isSelect[x][y] = true;
		
		if(gvAdapter != null){
			gvAdapter.notifyDataSetChanged();
		}
	}
	
	class ViewHolder{
		ImageView ivBg, ivType;
		TextView tvDay;
		RelativeLayout rlBg;

		public ViewHolder(View convertView) {
			// The tag lets getView recover this holder from a recycled view.
			convertView.setTag(this);
			
			init(convertView);
		}
		
		private void init(View convertView){
			rlBg = (RelativeLayout) convertView.findViewById(R.id.rl_bg);
			tvDay = (TextView) convertView.findViewById(R.id.tv_day);
			ivBg = (ImageView) convertView.findViewById(R.id.iv_bg);
			ivType = (ImageView) convertView.findViewById(R.id.iv_type);
		}
		
	}

	private boolean isDestroyed = false;
	
	@Override
	public void onDestroyView() {
		isDestroyed = true;
		super.onDestroyView();
	}

	public int getYear() {
		return year;
	}

	/**
	 * Unlike setDate, setYear and setMonth leave theFirstDay and the grid untouched.
	 */
	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}
	
}
