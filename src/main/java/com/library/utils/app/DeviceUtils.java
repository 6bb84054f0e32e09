/*
 * Reports device facts (build strings, telephony and Wi-Fi identifiers, status bar height) and
 * caches screen density and portrait width and height. initDeviceValue measures the display once
 * and saves the three values in private preferences as one hyphen-joined string. The getters and
 * converters reload them lazily from there whenever a cached field is still 0, so initDeviceValue
 * must have run, in this or an earlier launch, before they become non-zero.
 */
package com.library.utils.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences.Editor;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.library.utils.debug.Debug;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

/**
 * 手机信息提供类
 * 
 */
public class DeviceUtils {
	private final static String TAG = "DeviceUtils";

	/**
	 * 0 means not loaded yet; every getter treats 0 as the signal to reload from preferences.
	 */
	private static float mDensityValue = 0;

	private static int mScreenWidth = 0;

	private static int mScreenHeight = 0;

	/**
	 * @param pxValue
	 *            pixel
	 * @return dip
	 */
	public static int px2dip(float pxValue) {
		if (mDensityValue == 0) {
			reloadDeviceValue();
		}
		// Falls back to a scale of 1.5 when no density is stored. Example with density 1.5:
		// px2dip(100) = (int)(66.67 + 0.5) = 67.
		double scale = mDensityValue == 0 ? 1.5 : mDensityValue;
		return (int) (pxValue / scale + 0.5);
	}

	/**
	 * @param dipValue
	 *            dip
	 * @return pixel
	 */
	public static int dip2px(float dipValue) {
		if (mDensityValue == 0) {
			reloadDeviceValue();
		}
		double scale = mDensityValue == 0 ? 1.5 : mDensityValue;
		// Example with density 3.0: dip2px(10) = (int)(30 + 0.5) = 30; adding 0.5 before
		// truncating rounds positive values to the nearest integer.
		return (int) (dipValue * scale + 0.5);
	}

	public static float getDensityValue() {
		if (mDensityValue == 0) {
			reloadDeviceValue();
		}
		// Can still return 0 if nothing was ever stored, unlike the converters, which substitute
		// 1.5.
		return mDensityValue;
	}

	public static int getScreenWidth() {
		if (mScreenWidth == 0) {
			reloadDeviceValue();
		}
		return mScreenWidth;
	}

	public static int getScreenHeight() {
		if (mScreenHeight == 0) {
			reloadDeviceValue();
		}
		return mScreenHeight;
	}

	/**
	 * 手机具体厂商
	 */
	public static String getDeviceBrand() {
		return android.os.Build.BRAND;
	}

	/**
	 * 手机型号
	 */
	public static String getDeviceMode() {
		return android.os.Build.MODEL;
	}

	/**
	 * 手机版本
	 */
	public static String getDeviceVersionoRelease() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 判断手机SDK版本是否大于specifiedNum
	 * 
	 * @param specifiedNum
	 */
	public static boolean isSDKVersionMoreThanSpecifiedNum(int specifiedNum) {
		// Strictly greater: on SDK level 21, passing 21 returns false.
		if (android.os.Build.VERSION.SDK_INT > specifiedNum) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 返回当前手机的Imie值
	 */
	public static String getImeiValue() {
		TelephonyManager manager = (TelephonyManager) BaseApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		String imeiValue = manager.getDeviceId();
		return imeiValue;
	}

	/**
	 * 判断卡状态
	 */
	public static int getSIMState() {
		TelephonyManager tm = (TelephonyManager) BaseApplication.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Returns one of the TelephonyManager SIM_STATE constants.
		return tm.getSimState();
	}

	/**
	 * 返回当前手机的MacValue值
	 */
	public static String getMacValue() {
		WifiManager wifi = (WifiManager) BaseApplication.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macValue = info.getMacAddress();
		if (TextUtils.isEmpty(macValue)) {
			try {
				String str = "";
				// When Wi-Fi reports no address, the interface file is read through a shell cat
				// and its first line, trimmed, is used; an IOException is swallowed and leaves the
				// empty or null value.
				Process proc = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
				InputStreamReader read = new InputStreamReader(proc.getInputStream());
				LineNumberReader input = new LineNumberReader(read);
				while (str != null) {
					str = input.readLine();
					if (str != null) {
						macValue = str.trim();// 去空格
						break;
					}
				}
				proc.destroy();
				Debug.Print(TAG, "Runtime mac=" + macValue);
			} catch (IOException ex) {
			}
		}
		return macValue;
	}

	/********************* 本地缓存信息(缓存手机的重要属性) ***************/

	private static final String SHAREPREFERENCE_DEVICE_VALUE_KEY = "device_value";
	private static final String SHAREPREFERENCE_DEVICE_KEY = "device_value_key";

	/** 初始化设备值 */
	public static void initDeviceValue(Activity activity) {
		String value = getSharepreferenceDeviceValueKey();
		// Measurement runs only when nothing is stored; if a value exists, the static fields are
		// not set here and are filled later by reloadDeviceValue.
		if (value.length() == 0) {
			Display display = activity.getWindowManager().getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			mDensityValue = dm.density;
			// Width is always the shorter side, so a 1920x1080 landscape display stores width 1080
			// and height 1920.
			if (dm.widthPixels > dm.heightPixels) {
				mScreenWidth = dm.heightPixels;
				mScreenHeight = dm.widthPixels;
			} else {
				mScreenWidth = dm.widthPixels;
				mScreenHeight = dm.heightPixels;
			}
			Debug.Print(TAG, "mScreenWidth = " + mScreenWidth + " mScreenHeight = " + mScreenHeight + " mDensityValue = "
					+ mDensityValue);
			// 将值写入到SharePrefence
			Editor sp = BaseApplication.getApplication().getSharedPreferences(SHAREPREFERENCE_DEVICE_KEY, Context.MODE_PRIVATE).edit();
			// Stored as density-width-height, for example "3.0-1080-1920", which reloadDeviceValue
			// splits back on the hyphen; apply writes to disk asynchronously.
			sp.putString(SHAREPREFERENCE_DEVICE_VALUE_KEY, mDensityValue + "-" + mScreenWidth + "-" + mScreenHeight);
			sp.apply();
		}
	}

	/** 获取设备的值 */
	private static String getSharepreferenceDeviceValueKey() {
		return BaseApplication.getApplication().getSharedPreferences(SHAREPREFERENCE_DEVICE_KEY, Context.MODE_PRIVATE)
				.getString(SHAREPREFERENCE_DEVICE_VALUE_KEY, "");
	}

	/** 从缓存中重新加载设备的值 */
	private static void reloadDeviceValue() {
		String deviceValue = getSharepreferenceDeviceValueKey();
		// An empty stored string splits into a single element, so with nothing stored the length
		// check fails and the fields stay 0.
		String[] deviceValueArray = deviceValue.split("-");
		if (deviceValue != null && deviceValueArray.length >= 3) {
			try {
				mDensityValue = Float.parseFloat(deviceValueArray[0]);
				mScreenWidth = Integer.parseInt(deviceValueArray[1]);
				mScreenHeight = Integer.parseInt(deviceValueArray[2]);
			} catch (NumberFormatException e) {
				// A parse failure is only logged; fields assigned before the bad element keep
				// their new values.
				Debug.e(e);
			}
		}
	}

	/** 获取状态栏的高度 */
	public static int getStatusHeight(Context context) {
		int statusHeight = 0;
		try {
			// Reads the status_bar_height resource id from the platform's internal dimension class
			// by reflection, then converts it to pixels; any failure is logged and 0 is returned.
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimenInstance = dimenClass.newInstance();
			int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
			statusHeight = context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e1) {
			Debug.e(e1);
		}
		return statusHeight;
	}

}
