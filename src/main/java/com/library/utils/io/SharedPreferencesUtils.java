/*
 * Reads and writes typed values in Android SharedPreferences stores, each opened in private mode
 * through the application context returned by BaseApplication.getApplication(). Every setter and
 * getter comes in two forms: one works on the store named by sName, the other takes a store name.
 * Setters pick the write call by API level, and getters hand back the caller's default when the
 * key is absent. Any call that reaches a store goes through BaseApplication, so that application
 * must already be available.
 */
package com.library.utils.io;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.library.utils.app.BaseApplication;

public class SharedPreferencesUtils {
	/**
	 * The field is private and never reassigned here, so the forms without a store name always use
	 * "default_sp".
	 */
	private static String sName = "default_sp";

	public static String getDefaultName() {
		return sName;
	}

	public static SharedPreferences getSharedPreferences() {
		return getSharedPreferences(sName);
	}

	public static SharedPreferences getSharedPreferences(String pName) {
		// Each call asks the context for the store again, and no reference is cached here. The
		// same name always maps to the same store, so mixing this and the default form with
		// "default_sp" reaches the same data.
		return BaseApplication.getApplication().getApplicationContext().getSharedPreferences(pName, Context.MODE_PRIVATE);
	}

	public static boolean clearSharedPreferences(String pName) {
		// commit() writes synchronously and returns true once the emptied store has been written.
		// Only the named store is cleared.
		return BaseApplication.getApplication().getApplicationContext().getSharedPreferences(pName, Context.MODE_PRIVATE).edit().clear().commit();
	}

	//设置默认值
	public static void setSharedPreferences(String pKey, int pValue) {
		// apply() was added at GINGERBREAD (API 9) and writes asynchronously without a result, so
		// older devices fall back to the blocking commit(). Either way the result is discarded and
		// a failed write goes unreported.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			getSharedPreferences().edit().putInt(pKey, pValue).apply();
		else
			getSharedPreferences().edit().putInt(pKey, pValue).commit();

	}
	//设置
	public static void setSharedPreferences(String spName, String pKey, int pValue) {
		// Same split as the default-store setter, applied to the store named by spName.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			getSharedPreferences(spName).edit().putInt(pKey, pValue).apply();
		else
			getSharedPreferences(spName).edit().putInt(pKey, pValue).commit();
	}
	//设置默认值
	public static void setSharedPreferences(String pKey, long pValue) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			getSharedPreferences().edit().putLong(pKey, pValue).apply();
		else
			getSharedPreferences().edit().putLong(pKey, pValue).commit();
	}
	//设置
	public static void setSharedPreferences(String spName, String pKey, long pValue){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			getSharedPreferences(spName).edit().putLong(pKey, pValue).apply();
		else
			getSharedPreferences(spName).edit().putLong(pKey, pValue).commit();
	}

	//默认值
	public static void setSharedPreferences(String pKey, String pValue) {
		// A null value makes putString remove the key, so a later read returns the caller's
		// default.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			getSharedPreferences().edit().putString(pKey, pValue).apply();
		else
			getSharedPreferences().edit().putString(pKey, pValue).commit();
	}

	public static void setSharedPreferences(String spName, String pKey, String pValue) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			getSharedPreferences(spName).edit().putString(pKey, pValue).apply();
		else
			getSharedPreferences(spName).edit().putString(pKey, pValue).commit();
	}

	//默认值
	public static void setSharedPreferences(String pKey, boolean pValue) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			getSharedPreferences().edit().putBoolean(pKey, pValue).apply();
		else
			getSharedPreferences().edit().putBoolean(pKey, pValue).commit();
	}
	public static void setSharedPreferences(String pName, String pKey, boolean pValue) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			getSharedPreferences(pName).edit().putBoolean(pKey, pValue).apply();
		else
			getSharedPreferences(pName).edit().putBoolean(pKey, pValue).commit();
	}

	//默认值
	public static void setSharedPreferences(String pKey, float pValue) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			getSharedPreferences().edit().putFloat(pKey, pValue).apply();
		else
			getSharedPreferences().edit().putFloat(pKey, pValue).commit();
	}
	public static void setSharedPreferences(String pName, String pKey, float pValue) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			getSharedPreferences(pName).edit().putFloat(pKey, pValue).apply();
		else
			getSharedPreferences(pName).edit().putFloat(pKey, pValue).commit();
	}

	/**
	 * Returns defValue when the key is absent. A key stored with another type makes the framework
	 * getter throw ClassCastException, and this applies to every getter below.
	 */
	public static long getSharedPreferencesLong(String pKey, long defValue) {
		return getSharedPreferences().getLong(pKey, defValue);
	}

	public static long getSharedPreferencesLong(String spName, String pKey, long defValue) {
		return getSharedPreferences(spName).getLong(pKey, defValue);

	}

	/**
	 * An int stored under a key cannot be read back as long, nor the reverse. The setter overload
	 * chosen at write time fixes the type.
	 */
	public static int getSharedPreferencesInt(String pKey, int defValue) {
		return getSharedPreferences().getInt(pKey, defValue);
	}

	public static int getSharedPreferencesInt(String spName, String pKey, int defValue) {
		return getSharedPreferences(spName).getInt(pKey, defValue);

	}

	public static String getSharedPreferencesString(String pKey, String defValue) {
		return getSharedPreferences().getString(pKey, defValue);
	}

	/**
	 * The result is null when the key is absent and defValue is null.
	 */
	public static String getSharedPreferencesString(String spName, String pKey, String defValue) {
		return getSharedPreferences(spName).getString(pKey, defValue);
	}

	public static boolean getSharedPreferencesBoolean(String pKey, boolean defValue) {
		return getSharedPreferences().getBoolean(pKey, defValue);
	}
	public static boolean getSharedPreferencesBoolean(String pName, String pKey, boolean defValue){
		return getSharedPreferences(pName).getBoolean(pKey, defValue);
	}

	public static float getSharedPreferencesFloat(String pKey, float defValue) {
		return getSharedPreferences().getFloat(pKey, defValue);
	}

	public static float getSharedPreferencesFloat(String pName, String pKey, float defValue){
		return getSharedPreferences(pName).getFloat(pKey, defValue);
	}

}
