/*
 * Converts between Unix timestamps, formatted date strings and calendar fields using
 * SimpleDateFormat and Calendar in the device's default time zone and locale. Units differ between
 * methods: getStrTime, getDateIntArr and isTheSameDay(int[], String) take seconds, while
 * getMonthOfYear, getDayOfMonth, getMonthAndDayOfMonth and isTheSameDay(long, long) take
 * milliseconds. Each call builds its own formatter or Calendar, so no formatting state is shared
 * between calls.
 */
package com.briratro.app.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

  public static final String TIME_FORMAT_YMDHM = "yyyy-MM-dd HH:mm";

  public static final String TIME_FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

  public final static String TIME_FORMAT_YMD = "yyyy-MM-dd";

  public final static String TIME_FORMAT_HAODAI_YMDHMS = "yyyyMMddHHmmss";

  public static final String getTms() {

    // Gives the current local time as fourteen digits, year through second, with no separators.
    return getCurrentTime(TIME_FORMAT_HAODAI_YMDHMS);

  }

  /**
   * 将用户提交时间转换成时间戳
   *
   * @param user_time
   * @return
   */
  public static String getTimeStamp(String user_time) {
    String re_time = null;
    // The input must match yyyy-MM-dd HH:mm:ss and is read in the default time zone.
    SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT_YMDHMS);
    Date d;
    try {
      d = sdf.parse(user_time);
      long l = d.getTime();
      // Drops the milliseconds, e.g. 1500000000000 becomes "1500000000". Unparseable input
      // returns null.
      re_time = String.valueOf(l / 1000);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return re_time;
  }

  public static String getStrTime(String timeStamp) {
    if (TextUtils.isEmpty(timeStamp)) {
      return null;
    }

    return getStrTime(timeStamp, TIME_FORMAT_YMDHMS);
  }

  public static String getStrTime(String timeStamp, String timeFormat) {
    String re_StrTime = null;
    if (TextUtils.isEmpty(timeStamp) || TextUtils.isEmpty(timeFormat)) {
      return re_StrTime;
    }
    SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
    // Seconds are multiplied by 1000 for Date; non-numeric text throws NumberFormatException here
    // rather than returning null.
    long lcc_time = Long.valueOf(timeStamp);
    re_StrTime = sdf.format(new Date(lcc_time * 1000L));
    return re_StrTime;
  }

  public static String getCurrentTime(String timeFormat) {
    String currTime = null;
    SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
    Date curDate = new Date(System.currentTimeMillis());
    currTime = sdf.format(curDate);
    return currTime;
  }

  public static int getCurrentTimeStamp() {
    // Seconds since the epoch, narrowed to int.
    return (int) (System.currentTimeMillis() / 1000);
  }

  public static int getMonthOfYear(long time) {
    Date date1 = new Date(time);
    Calendar c1 = Calendar.getInstance();
    c1.setTime(date1);
    // Calendar months are zero-based here, so January is 0, unlike getDateIntArr, which returns 1
    // for January.
    int month = c1.get(Calendar.MONTH);
    return month;
  }

  public static int getDayOfMonth(long time) {
    Date date1 = new Date(time);
    Calendar c1 = Calendar.getInstance();
    c1.setTime(date1);
    int day = c1.get(Calendar.DATE);
    return day;
  }

  public static int[] getMonthAndDayOfMonth(long time) {

    Date date1 = new Date(time);
    Calendar c1 = Calendar.getInstance();
    c1.setTime(date1);
    int month = c1.get(Calendar.MONTH);
    int day = c1.get(Calendar.DATE);
    return new int[]{month, day};
  }

  public static int[] getDateIntArr(String timeStr) {
    try {
      // Returns null when the text is not a whole number.
      long time = Long.parseLong(timeStr);
      return getDateIntArr(time);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return null;
    }

  }

  // 输出int[year,month,day]
  public static int[] getDateIntArr(long time) {
    SimpleDateFormat tmpDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // The fixed-width pattern puts the year at characters 0 to 4, the month at 5 to 7 and the day
    // at 8 to 10, so the array holds year, month 1 to 12 and day.
    String d = tmpDate.format(time * 1000);
    int year = Integer.parseInt(d.substring(0, 4));
    int month = Integer.parseInt(d.substring(5, 7));
    int day = Integer.parseInt(d.substring(8, 10));
    return new int[]{year, month, day};
  }

  // 判断是否同一天
  public static boolean isTheSameDay(long time1, long time2) {
    // Times more than a day apart cannot share a date, so the calendar comparison is skipped.
    // Closer times are compared by year, month and day in the default time zone, and subtracting
    // 1900 from both years does not change the result.
    if (Math.abs(time1 - time2) > 24 * 60 * 60 * 1000) {
      return false;
    }
    Date date1 = new Date(time1);
    Calendar c1 = Calendar.getInstance();
    c1.setTime(date1);
    int year1 = c1.get(Calendar.YEAR) - 1900;
    int month1 = c1.get(Calendar.MONTH);
    int day1 = c1.get(Calendar.DATE);
    Date date2 = new Date(time2);
    Calendar c2 = Calendar.getInstance();
    c2.setTime(date2);
    int year2 = c2.get(Calendar.YEAR) - 1900;
    int month2 = c2.get(Calendar.MONTH);
    int day2 = c2.get(Calendar.DATE);
    if (day1 == day2 && month1 == month2 && year1 == year2) {
      return true;
    }
    return false;
  }

  public static boolean isTheSameDay(int[] date, String time) {
    // date must hold year, one-based month and day, as produced by getDateIntArr, and only its
    // first three entries are compared; a null or short array or a non-numeric time returns false.
    if (date != null && date.length >= 3) {
      int[] date2 = getDateIntArr(time);
      if (date2 != null && date2.length == 3) {
        for (int i = 0; i < date2.length; i++) {
          if (date[i] != date2[i]) {
            return false;
          }
        }

        return true;
      }
    }
    return false;
  }

}
