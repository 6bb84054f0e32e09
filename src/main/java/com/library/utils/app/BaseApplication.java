/*
 * Keeps a process-wide static reference to the Application, set in onCreate or by setApplication,
 * that the utility classes read through getApplication; it is null until one of these runs.
 */
package com.library.utils.app;

import android.app.Application;

public class BaseApplication extends Application {
	/*-----------------------BaseApplication-------------------------*/
	/** Application */
	private static Application baseApplcation = null;

	@Override
	public void onCreate() {
		super.onCreate();
		baseApplcation = this;
	}

	public static Application getApplication() {
		return baseApplcation;
	}

	/** 手动设置全局使用的Application */
	public static void setApplication(Application application) {
		baseApplcation = application;
	}

}
