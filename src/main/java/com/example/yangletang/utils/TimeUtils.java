/*
 * Formats a millisecond timestamp as text with one of the pattern constants, such as SIM for date
 * only or COX for date and time.
 */
package com.example.yangletang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

	private final static long DEFAULT_BASE_TIME_ADD = 0L;


	
	public static final String SIM = "yyyy-MM-dd" ;
	public static final String COM = "yyyyMMddHHmmss" ;
	public static final String COX = "yyyy-MM-dd HH:mm:ss" ;
	public static final String TIP = "yyyyMM" ;
	/**
	 * @param format 日期格式,如SIM、COX
	 * @param value 毫秒时间戳
	 */
	public static String getFormattedDateTime(String format, long value) {
		// A new formatter is built per call, using the default locale and time zone.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(format);
        return sDateFormat.format(new Date(DEFAULT_BASE_TIME_ADD + value));
    }
}
