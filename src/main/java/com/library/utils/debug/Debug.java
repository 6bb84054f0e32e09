/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null"
 * instead of failing.
 */
package com.library.utils.debug;

import android.util.Log;

/**
 * 日志输出
 */
public class Debug {

	private static final String TAG = "Debug";

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, Throwable tr) {
		Log.e(tag, String.valueOf(tr.getMessage()), tr);
	}

	/**
	 * Logs under the tag "Debug".
	 */
	public static void e(Throwable tr) {
		e(TAG, tr);
	}

	public static void Print(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void PrintError(Throwable tr) {
		e(TAG, tr);
	}

}
