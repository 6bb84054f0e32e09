/*
 * Looks up strings through the application object, so callers need no Context of their own.
 */
package com.library.utils.app;

/**
 * 资源工具类
 */
public class ResourcesUtils {

	/** 根据资源id获取字符串 */
	public static String getString(int resId) {
		return BaseApplication.getApplication().getString(resId);
	}

}
