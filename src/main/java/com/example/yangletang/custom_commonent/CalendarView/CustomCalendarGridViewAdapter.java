/*
 * Fills a seven-column month grid for a year and a one-based month, with optional per-cell
 * background and marker images. The constructor and reset pass the month minus one to
 * CalendarUtil.getTheFirstDay to get day one's column. getView turns each position into a day
 * number and greys the days of the neighbouring months. When a data list is given, entry i styles
 * cell i.
 */
package com.example.yangletang.custom_commonent.CalendarView;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yangletang.R;

import java.util.ArrayList;
import java.util.Map;

public class CustomCalendarGridViewAdapter extends BaseAdapter {

	/**
	 * Map keys for each cell's background and marker drawable ids; a negative value means none.
	 */
	public static final String BG_IMG = "background";
	public static final String TYPE_IMG = "type";
	
	private final int COUNT_OF_GRID = 35;
	
	private Context context;
	private int year, month;
	private int theFirstDay;
	private ArrayList<Map<String, Integer>> data;

	/**
	 * 创建适配器
	 * @param context
	 * @param year
	 * @param month
	 * @param data 表示每一天图片的集合
	 */
	public CustomCalendarGridViewAdapter(Context context, int year, int month, ArrayList<Map<String, Integer>> data) {
		this.data = data;
		this.year = year;
		this.month = month;
		this.context = context;
		// month - 1 because getTheFirstDay expects the zero-based Calendar month.
		this.theFirstDay = CalendarUtil.getTheFirstDay(year, month - 1);
	}

	@Override
	public int getCount() {
		//判断情况
		return theFirstDay <= 3 ? COUNT_OF_GRID : COUNT_OF_GRID + 7;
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
	public View getView(final int position, View convertView, ViewGroup viewGroup) {

		final int x = position % 7;
		final int y = position % 7 == 0 ? position / 7 : position / 7 + 1;
		
		ViewHolder holder;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.m_griditem_calendar, null);

			holder = new ViewHolder(convertView);
		}
		
		int dayCountCurrentMonth = CalendarUtil.getCountOfDayInMonth(month, year);  
    	// January looks up December with the same year; both have 31 days.
    	int dayCountLastMonth = CalendarUtil.getCountOfDayInMonth(month == 1 ? 12 : (month - 1), year);  
        // Example: day one on Tuesday (2) makes position 0 day -1, shown as the previous month's
        // length minus 1.
        final int day = position - theFirstDay + 1;
		
		//判断是否为本月
		if(day <= 0){
			holder.tvDay.setText(String.valueOf(dayCountLastMonth + day));
			holder.tvDay.setTextColor(Color.rgb(196, 196, 196));
    	}
    	else if(day > dayCountCurrentMonth){
    		holder.tvDay.setText(String.valueOf(day -  dayCountCurrentMonth));
    		holder.tvDay.setTextColor(Color.rgb(196, 196, 196));
    	}
    	else{
    		holder.tvDay.setText(String.valueOf(day));
    		holder.tvDay.setTextColor(Color.rgb(102, 102, 102));
    	}
		//通过数据集合改变背景和类型
		if(data != null){
			// data needs an entry for every grid position and each map needs both keys, since
			// unboxing a missing value throws NullPointerException. These colors replace the grey
			// chosen above, also on spillover cells.
			Map<String, Integer> map = data.get(position);
			int bgImage = map.get(BG_IMG);
			int typeImage = map.get(TYPE_IMG);
			if(bgImage >= 0){
				holder.tvDay.setTextColor(Color.rgb(255, 255, 255));
				holder.ivBg.setImageResource(bgImage);
			}
			else{
				holder.tvDay.setTextColor(Color.rgb(102, 102, 102));
				holder.ivBg.setImageDrawable(null);
			}
			if(typeImage >= 0){
				holder.ivType.setImageResource(typeImage);
				holder.ivType.setVisibility(View.VISIBLE);
			}
			else{
				holder.ivType.setVisibility(View.GONE);
			}
			
			
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		
		ImageView ivBg, ivType;
		TextView tvDay;
		
		ViewHolder(View convertView) {
			convertView.setTag(this);
			initView(convertView);
		}
		
		private void initView(View convertView) {
			ivBg = (ImageView) convertView.findViewById(R.id.iv_bg);
			tvDay = (TextView) convertView.findViewById(R.id.tv_day);
			ivType = (ImageView) convertView.findViewById(R.id.iv_type);
		}
		
	}
	
	/**
	 * Recomputes the first-day offset and redraws; the grid size can change with it.
	 */
	public void reset(int year, int month, ArrayList<Map<String, Integer>> data) {
		this.year = year;
		this.month = month;
		this.theFirstDay = CalendarUtil.getTheFirstDay(year, month - 1);
		this.data = data;
		notifyDataSetChanged();
	}
}
