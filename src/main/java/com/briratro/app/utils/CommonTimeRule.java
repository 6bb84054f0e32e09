/*
 * Turns a Unix timestamp in seconds into a short relative-time label for display, measured against
 * the device clock. Both public methods take the timestamp as text and return null when it is
 * empty or fails the numeric check. They look up their wording from app string resources through
 * the application context, so the application object must already exist. getCommonTimeFormat stays
 * relative at every scale (minutes, hours, days). getGeneralTimeFormat switches to a clock time or
 * calendar date after the first hour, using TimeUtils for the date text.
 */
package com.briratro.app.utils;

import android.text.TextUtils;

import com.briratro.app.BriratroApplication;
import com.briratro.app.R;

/**
 * 通用时间规则  Official Counting method 
 */
public class CommonTimeRule {

  private static final int ONE_MIUNUTE = 60;// 分钟

  private static final int ONE_HOUR = 3600; // 小时

  private static final int ONE_DAY = 24 * ONE_HOUR; // 天

  /**
   * The int is turned into decimal text and run through the same checks and rules as the String
   * overload.
   */
  public static final String getCommonTimeFormat(int timeStamp) {
    return getCommonTimeFormat(String.valueOf(timeStamp));
  }

  /**
   * 格式化当前时间
   * 从1 分钟前到刚刚，1小时前到60分钟前，1天前到24小时前
   *
   * @param timeStamp 时间戳（秒）
   * @return
   */
  public static final String getCommonTimeFormat(String timeStamp) {
    String ret = null;
    if (TextUtils.isEmpty(timeStamp) || !RegexValidator.IsNumber(timeStamp)) {
      return ret;
    }
    long cur_time = System.currentTimeMillis() / 1000;
    // Seconds elapsed since the timestamp; a timestamp ahead of the device clock gives a negative
    // value and takes the first branch.
    long tmp = cur_time - Long.valueOf(timeStamp);
    if (tmp < ONE_MIUNUTE) {
      ret =
          BriratroApplication.getApplication().getApplicationContext()
              .getString(R.string.common_rule_time_one_minute_ago);
    } else if (tmp >= ONE_MIUNUTE && tmp < ONE_HOUR) {
      String form =
          BriratroApplication.getApplication().getApplicationContext()
              .getString(R.string.common_rule_time_some_minute_ago);
      // Integer division truncates, so 150 seconds gives 2 minutes and 3599 seconds gives 59.
      ret = String.format(form, tmp / ONE_MIUNUTE);
    } else if (tmp >= ONE_HOUR && tmp < ONE_DAY) {
      String form =
          BriratroApplication.getApplication().getApplicationContext()
              .getString(R.string.common_rule_time_some_hour_ago);
      // For example 7200 seconds gives 2 hours, and 86399 seconds still gives 23.
      ret = String.format(form, tmp / ONE_HOUR);
    } else {
      String form =
          BriratroApplication.getApplication().getApplicationContext()
              .getString(R.string.common_rule_time_some_day_ago);
      // Everything from 86400 seconds up lands here; 90000 / 86400 truncates to 1 day.
      ret = String.format(form, tmp / ONE_DAY);
    }
    return ret;
  }

  public static final String getGeneralTimeFormat(int timeStamp) {
    return getGeneralTimeFormat(String.valueOf(timeStamp));
  }

  /**
   * 通用时间格式化方法
   * 1.刚刚
   * 2.1分前
   * 3.今天 12:35
   * 4.05-05
   * 5.2007-01-21
   *
   * @param timeStamp
   * @return
   */
  public static final String getGeneralTimeFormat(String timeStamp) {
    String ret = null;
    if (TextUtils.isEmpty(timeStamp) || !RegexValidator.IsNumber(timeStamp)) {
      return ret;
    }
    long cur_time = System.currentTimeMillis() / 1000;
    long target_time = Long.valueOf(timeStamp);

    long tmp = cur_time - target_time;
    if (tmp < ONE_MIUNUTE) {
      ret =
          BriratroApplication.getApplication().getApplicationContext()
              .getString(R.string.common_rule_time_one_minute_ago);
    } else if (tmp >= ONE_MIUNUTE && tmp < ONE_HOUR) {
      String form =
          BriratroApplication.getApplication().getApplicationContext()
              .getString(R.string.common_rule_time_some_minute_ago);
      ret = String.format(form, tmp / ONE_MIUNUTE);
    } else {
      // Past the first hour, the current and target times are both rendered as year:month:day in
      // the default time zone and split into three parts, so they can be compared field by field.
      String custDay = TimeUtils.getStrTime(String.valueOf(cur_time), "yyyy:MM:dd");
      String[] custArr = custDay.split(":");

      String targetDay = TimeUtils.getStrTime(timeStamp, "yyyy:MM:dd");
      String[] targetArr = targetDay.split(":");

      // Same calendar day yields the today label filled with HH:mm, the same year otherwise yields
      // month-day such as 05-05, and a different year yields the full year-month-day. A time 30
      // minutes ago across midnight still shows minutes, because the minute branch is checked
      // first.
      if (custArr[0].equals(targetArr[0])) {
        if (custArr[1].equals(targetArr[1]) && custArr[2].equals(targetArr[2])) {
          String form =
              BriratroApplication.getApplication().getApplicationContext()
                  .getString(R.string.common_rule_time_today);

          ret = String.format(form, TimeUtils.getStrTime(timeStamp, "HH:mm"));
        } else {
          ret = TimeUtils.getStrTime(timeStamp, "MM-dd");
        }
      } else {
        ret = TimeUtils.getStrTime(timeStamp, "yyyy-MM-dd");
      }
    }

    return ret;
  }

}
