/*
 * Formats the current system time as text using a caller-supplied SimpleDateFormat pattern, such
 * as one of the two constants below.
 */
package com.library.pulltorefresh.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式的工具类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtils {
	public static final String TIME_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";
	public static final String TIME_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

	/**
	 * 获取当前的时间根据提供的模式
	 * 
	 * @param timeFormat 时间格式
	 * @return 格式化后的当前时间
	 */
	public static String getCurrentTime(String timeFormat) {
		// A new formatter is built on every call, so no instance is shared between threads; an
		// invalid pattern makes this constructor throw.
		SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
		Date curDate = new Date(System.currentTimeMillis());
		return sdf.format(curDate);
	}
}
