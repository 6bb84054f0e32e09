/*
 * Static helpers that query the package manager about this or another installed package, read
 * manifest meta-data, build install and launcher-shortcut intents, track installs and upgrades
 * across launches in private preferences, and report memory use. Most methods reach the system
 * through BaseApplication.getApplication(), so that holder must be set before they are called.
 * Package manager failures are mostly caught and turned into defaults such as null, 0, false or an
 * empty string instead of being thrown.
 */
package com.library.utils.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.library.utils.debug.Debug;
import com.library.utils.io.FileUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 与APP的工具类
 */
public class AppUtils {
	private final static String TAG = AppUtils.class.getSimpleName();
	/** 不是第一次运行 */
	public final static int NOT_FIRST_RUN = 0;
	/** 安装或者重新安装程序 */
	public final static int INSTALL = 1;
	/** 更新程序 */
	public final static int UPDATE = 2;
	/** 记录应用程序信息的文件名key */
	private static final String PREFS_NAME = "software_information";

	/** 获取与APP的Pakcage PackageName是否存在 */
	public static boolean isExistApkPackage(String packageName) {
		// Stays null when the package is not installed, because NameNotFoundException is
		// swallowed; the null check below turns that into false.
		PackageInfo packageInfo = null;
		try {
			packageInfo = BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
		}
		return packageInfo != null;
	}

	/** 获取APP的Pakcage的信息 */
	public static PackageInfo getApkPackageInfo() {
		// Looks up the running app's own package; the version and name getters below treat a null
		// result as missing and return 0 or an empty string.
		PackageInfo packageInfo = null;
		try {
			packageInfo = BaseApplication.getApplication().getPackageManager()
					.getPackageInfo(BaseApplication.getApplication().getPackageName(), 0);
		} catch (NameNotFoundException e) {
		}
		return packageInfo;
	}

	/** 获取APP的Pakcage的信息 */
	public static PackageInfo getApkPackageInfo(String packageName) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = BaseApplication.getApplication().getPackageManager().getPackageInfo(packageName, 0);
		} catch (NameNotFoundException e) {
		}
		return packageInfo;
	}

	/** 根据包名获取App的Name(程序的名称) */
	public static String getAppName(Context context, String pkName) {
		String appName = null;
		try {
			Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
			resolveIntent.setPackage(pkName);
			PackageManager pm = context.getPackageManager();
			List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);
			// Takes the first activity that answers ACTION_MAIN in that package; if none matches,
			// next() throws NoSuchElementException, which the catch logs, and appName stays null.
			ResolveInfo ri = apps.iterator().next();
			appName = ri.loadLabel(pm).toString();
		} catch (Exception e) {
			Debug.e(e);
		}
		return appName;
	}

	/** 获取APP的版本号Code */
	public static int getApkVersionCode() {
		PackageInfo packageInfo = getApkPackageInfo();
		return packageInfo == null ? 0 : packageInfo.versionCode;
	}

	/** 获取APP的版本Name */
	public static String getApkVersionName() {
		PackageInfo packageInfo = getApkPackageInfo();
		return packageInfo == null ? "" : packageInfo.versionName;
	}

	/** 获取APP的包名 */
	public static String getApkPackageName() {
		PackageInfo packageInfo = getApkPackageInfo();
		return packageInfo == null ? "" : packageInfo.packageName;
	}

	/** 获取Manifest.xml中meta-data的值(Boolean型的,如果不存在, 默认false) */
	public static boolean getMetaBooleanValue(String applicationKey) {
		// Returned when the value cannot be read: Bundle.getBoolean yields false for a missing
		// key, and a package with no meta-data leaves metaData null, so the resulting exception is
		// caught by the general handler.
		boolean keyValue = false;
		try {
			ApplicationInfo appInfo = BaseApplication.getApplication().getPackageManager().getApplicationInfo(
					BaseApplication.getApplication().getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			keyValue = bundle.getBoolean(applicationKey);
		} catch (NameNotFoundException e) {
			Debug.PrintError(e);
		} catch (Exception e) {
			Debug.PrintError(e);
		}
		return keyValue;
	}

	/** 获取Manifest.xml中meta-data的值(String型的) */
	public static String getMetaStringValue(String applicationKey) {
		String keyValue = null;
		try {
			ApplicationInfo appInfo = BaseApplication.getApplication().getPackageManager().getApplicationInfo(
					BaseApplication.getApplication().getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			// Gives null for a missing key or a key whose value is not a string; an unreadable
			// meta-data block also leaves null.
			keyValue = bundle.getString(applicationKey);
		} catch (NameNotFoundException e) {
			Debug.PrintError(e);
		} catch (Exception e) {
			Debug.PrintError(e);
		}
		return keyValue;
	}

	/** 获取版本号信息 */
	public static String getVersionName(boolean isForTester) {
		PackageManager packageManager = BaseApplication.getApplication().getPackageManager();

		String versionName = null;
		StringBuilder versionValue = new StringBuilder();
		try {
			versionName = packageManager
					.getPackageInfo(BaseApplication.getApplication().getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			Debug.PrintError(e);
		}
		// For version name 1.2 the tester form is "V1.2 测试版" and the normal form is "V1.2".
		if (isForTester) {
			versionValue.append("V").append(versionName).append(" ").append("测试版");
		} else {
			versionValue.append("V").append(versionName);
		}
		return versionValue.toString();
	}

	/** 安装程序或更新程序 */
	public static void installOrUpdateApk(String filePath) {
		try {
			String extension = FileUtils.getFileSuffix(filePath);
			String mime = "";
			// With no file suffix the MIME type stays empty; otherwise it comes from the system
			// extension map.
			if (!TextUtils.isEmpty(extension)) {
				mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(filePath)), mime);
			// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
			// application context, not from an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			BaseApplication.getApplication().startActivity(intent);
		} catch (Exception e) {
			Debug.PrintError(e);
		}
	}

	/** 移除桌面的快捷方式 */
	public static void removeDeskShortCut(String CLS_NAME, int APP_NAME_RES_ID) {
		// 移除快捷方式的Action
		Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
		// 获取当前应用名称
		String title = ResourcesUtils.getString(APP_NAME_RES_ID);
		// 快捷方式启动的Intent
		Intent intent = new Intent();
		// The launch intent repeats the component, MAIN action and LAUNCHER category, mirroring
		// the intent createDeskShortCut builds, so the broadcast describes that same shortcut.
		ComponentName comp = new ComponentName(BaseApplication.getApplication().getPackageName(), CLS_NAME);
		intent.setComponent(comp);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		BaseApplication.getApplication().sendBroadcast(shortcut);
	}

	/** 创建Desk快捷方式：可实现该功能的Activity */
	@SuppressWarnings("deprecation")
	public static void createDeskShortCut(Context context, Class<?> cls, int APP_NAME_RES_ID, int APP_ICON_RES_ID) {
		Debug.Print(TAG, " createDeskShortCut !!!");
		// 创建快捷方式的Intent
		Intent shortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		// 快捷方式启动的Intent
		Intent intent = new Intent();
		intent.setClass(context, cls);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The icon travels as a resource reference resolved against the given context's package,
		// not as a bitmap.
		Parcelable icon = Intent.ShortcutIconResource.fromContext(context, APP_ICON_RES_ID);
		// 获取当前应用名称
		String title = BaseApplication.getApplication().getResources().getString(APP_NAME_RES_ID);
		// 设置快捷方式的标题
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		// 设置快捷方式的意图
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 不允许重复创建
		shortcutIntent.putExtra("duplicate", false);
		// 设置快捷方式的图标
		shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		// 发送广播，快捷方式创建完成
		context.sendBroadcast(shortcutIntent);
	}

	/** 判断是否进入安装或者重新安装程序 */
	@SuppressWarnings("deprecation")
	public static int judgeFirstRun(Context context) {
		int result = NOT_FIRST_RUN;
		try {
			SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
					Context.MODE_PRIVATE);
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int versionCode = packInfo.versionCode;
			// A fresh preferences file reads isFirstRun as true and yields INSTALL; later runs
			// compare the stored versioncode with the installed one. Example: stored 5 and
			// installed 6 gives UPDATE and stores 6; stored 6 gives NOT_FIRST_RUN. Clearing app
			// data deletes the file, so the next run reports INSTALL again.
			if (settings.getBoolean("isFirstRun", true)) {
				settings.edit().putBoolean("isFirstRun", false).commit();
				// The flag and the version go through two separate synchronous commits, so both
				// are on disk before INSTALL is returned; any exception in this method reports
				// NOT_FIRST_RUN.
				settings.edit().putInt("versioncode", versionCode).commit();
				result = INSTALL;
			} else {
				if (settings.getInt("versioncode", 0) != versionCode) {
					settings.edit().putInt("versioncode", versionCode).commit();
					result = UPDATE;
				} else {
					result = NOT_FIRST_RUN;
				}
			}
		} catch (Exception e) {
			Debug.PrintError(e);
			result = NOT_FIRST_RUN;
		}
		return result;
	}

	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for only one running task and reads its top activity; the app counts as foreground
		// only when that activity's package equals this app's own package name.
		ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
		String currentPackageName = cn.getPackageName();
		if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(getApkPackageName())) {
			return true;
		}
		return false;
	}

	/**
	 * 获取当前的内存使用状态
	 * 
	 * @return 内存状态描述(单位MB)
	 */
	public static String getMemState() {
		// Runtime values are bytes, divided by 1024*1024 to get MB; used Java heap is total minus
		// free, so 32 MB total with 8 MB free reports 24.000.
		double total = Runtime.getRuntime().totalMemory() / (1024.0 * 1024.0);
		double freeMem = Runtime.getRuntime().freeMemory() / (1024.0 * 1024.0);
		double maxMem = Runtime.getRuntime().maxMemory() / (1024.0 * 1024.0);

		// Native heap allocation is added to the Java heap figure to form totalUsed; the "0.000"
		// pattern prints each figure with three decimals.
		double exernalMem = android.os.Debug.getNativeHeapAllocatedSize() / 1024.0 / 1024.0;
		DecimalFormat df = new DecimalFormat("0.000");
		return "[Memery State] [used]=" + df.format(total - freeMem) + "[exernalMem]="
				+ df.format(exernalMem) + " [totalUsed]=" + df.format((total - freeMem) + exernalMem) + " [maxMem]="
				+ df.format(maxMem);
	}

}
