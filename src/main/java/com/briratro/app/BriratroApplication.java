/*
 * Keeps one DaoSession for the whole process. The first call to getDaoSession opens the named
 * database through DaoMaster.DevOpenHelper and wraps the writable database in a new session, and
 * every later call returns that same session.
 */
package com.briratro.app;

import android.content.Context;

import com.briratro.app.dao.generator.DaoMaster;
import com.briratro.app.dao.generator.DaoSession;
import com.briratro.app.db.DatabaseConstants;
import com.library.utils.app.BaseApplication;

/**
 * 应用程序入口，持有全局的数据库会话
 */
public class BriratroApplication extends BaseApplication {

	private static DaoSession daoSession;

	/**
	 * 取得数据库会话，第一次调用时打开数据库
	 */
	public static DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context,
					DatabaseConstants.DB_NAME, null);
			daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
		}
		return daoSession;
	}

}
