/*
 * Builds app-scheme action strings from a fixed scheme prefix and an action name.
 */
package com.briratro.app;

import com.library.utils.debug.Debug;

/**
 * @description briratro action工具类
 * 
 */
public class BriratroActionConfig {

    private static final String BASE_ACTION = "briratro://";

    public static final String ACTION_DOWNLOAD_APK = "download";

    private static final String TAG = BriratroActionConfig.class
            .getSimpleName();

    public static final String getActionDownloadApk(String url) {
        Debug.e(TAG, "getActionDownloadApk");
        return BASE_ACTION + ACTION_DOWNLOAD_APK + "?url=" + url;
    }

}
