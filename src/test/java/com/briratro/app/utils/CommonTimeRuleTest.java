/*
 * Checks the two time texts of CommonTimeRule against a fixed clock. getCommonTimeFormat gives
 * elapsed-time buckets, and getGeneralTimeFormat gives calendar forms for older times. Both take
 * Unix seconds as a string or an int, and both give null for text that is not a number.
 */
package com.briratro.app.utils;

import static com.briratro.app.utils.CommonTimeRule.getCommonTimeFormat;
import static com.briratro.app.utils.CommonTimeRule.getGeneralTimeFormat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/**
 * The list rows' time texts. This package is instrumented so that its System.currentTimeMillis
 * follows Robolectric's clock, which the test sets to 2025-06-15 12:00 in Beijing time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.briratro.app.utils")
public class CommonTimeRuleTest {

	@Test
	public void elapsedAndCalendarFormats() {
		TimeZone zone = TimeZone.getDefault();
		// Calendar texts depend on the default zone, so the test pins the zone here and restores
		// it in the finally block.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			// The value is in seconds, while SystemClock takes milliseconds, hence the times 1000.
			long now = 1749960000; // 2025-06-15 12:00
			SystemClock.setCurrentTimeMillis(now * 1000);
			assertEquals("刚刚", getCommonTimeFormat(String.valueOf(now - 59)));
			// A time 600 seconds in the future is still expected as "刚刚", the same as anything
			// under a minute old.
			assertEquals("刚刚", getCommonTimeFormat(String.valueOf(now + 600)));
			// 59 seconds gives "刚刚" and 60 gives one minute, so the bucket starts exactly at 60.
			assertEquals("1分钟前", getCommonTimeFormat(String.valueOf(now - 60)));
			// 3599 seconds is 59.98 minutes, which is expected to round down to 59.
			assertEquals("59分钟前", getCommonTimeFormat(String.valueOf(now - 3599)));
			assertEquals("2小时前", getCommonTimeFormat(String.valueOf(now - 7200)));
			assertEquals("23小时前", getCommonTimeFormat(String.valueOf(now - 86399)));
			// 90000 seconds is 25 hours, so the int overload is expected to give one day.
			assertEquals("1天前", getCommonTimeFormat((int) (now - 90000)));
			assertNull(getCommonTimeFormat("12ab"));
			assertNull(getCommonTimeFormat(""));

			assertEquals("刚刚", getGeneralTimeFormat(String.valueOf(now - 30)));
			assertEquals("2分钟前", getGeneralTimeFormat(String.valueOf(now - 150)));
			assertEquals("今天 09:59", getGeneralTimeFormat(String.valueOf(now - 7260)));
			assertEquals("06-14", getGeneralTimeFormat(String.valueOf(now - 90000)));
			assertEquals("05-15", getGeneralTimeFormat((int) (now - 31 * 86400)));
			assertEquals("2024-11-27", getGeneralTimeFormat(String.valueOf(now - 200 * 86400)));
			assertNull(getGeneralTimeFormat("abc"));

			// calendar days, not elapsed time: at 01:00 two hours ago is yesterday
			SystemClock.setCurrentTimeMillis((now + 13 * 3600) * 1000);
			// The clock now reads 01:00, and the item is two hours older at 23:00 of the previous
			// day. It is under a day old, but because it is on another calendar day it gets
			// month-day rather than "今天".
			assertEquals("06-15", getGeneralTimeFormat(String.valueOf(now + 11 * 3600)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}
