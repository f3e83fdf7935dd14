/*
 * Static month arithmetic for the calendar views: the weekday of a month's first day, month
 * lengths, and the previous or next year-month pair.
 */
package com.example.yangletang.custom_commonent.CalendarView;

import java.util.Calendar;

public class CalendarUtil {
	/**
	 * Month here is zero-based; returns 0 for Sunday through 6 for Saturday.
	 */
	public static int getTheFirstDay(int year, int month){
		Calendar c = Calendar.getInstance();
		c.set(year, month, 1);
		int day_of_week = c.get(Calendar.DAY_OF_WEEK);// 返回day_of_week在一星期7天中是第几天，周日放在第一天？
		return day_of_week - 1;
	}

	/**
	 * One-based month; out-of-range months give 0.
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

	private static boolean isLeaf(int year) {
		if (year % 100 == 0) {
			return year % 400 == 0;
		} else {
			return year % 4 == 0;
		}
	}
	
	/**
	 * 根据月份获取数字数组
	 * date[0]年份 date[1]月份
	 * @param month
	 * @return
	 */
	public static int[] getLastMonth(int year, int month){
		int[] date = new int[2];
		// One-based months: month 1 or less wraps to December of the previous year, so (y, 1)
		// gives (y-1, 12).
		if(month <= 1){
			date[0] = year-1;
			date[1] = 12;
		}
		else{
			date[0] = year;
			date[1] = month-1;
		}
		return date;
	}
	
	/**
	 * 根据月份获取数字数组
	 * date[0]年份 date[1]月份
	 * @param month
	 * @return
	 */
	public static int[] getNextMonth(int year, int month){
		int[] date = new int[2];
		// Month 12 or more wraps to January of the next year.
		if(month >= 12){
			date[0] = year+1;
			date[1] = 1;
		}
		else{
			date[0] = year;
			date[1] = month+1;
		}
		return date;
	}
}
