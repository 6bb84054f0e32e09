/*
 * Resolves and creates the app's storage directories: a save folder on external storage with
 * database and image subfolders, plus an external cache folder with an upload subfolder. It also
 * registers an image file with the media store and tests URLs for the app scheme. The save path is
 * computed once during class initialization and kept in a static field, while the cache path is
 * computed lazily on first request. Both fall back to fixed paths when the platform returns
 * nothing. The directory getters other than getWeixinTempPath create their folder with mkdirs when
 * it is missing.
 */
package com.briratro.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.library.utils.debug.Debug;
import com.briratro.app.BriratroApplication;

import java.io.File;

/**
 * #文件路径工具类
 *
 */
public class PathUtils {

  private static final String TAG = PathUtils.class.getSimpleName();

  private static final String DEFAULT_CACHE_PATH = "/sdcard/Android/data/com.briratro.app/cache";

  /**
   * 定义保存liuzhuni私有数据的路径
   */
  private static final String DEFAULT_SAVE_PATH = "/sdcard/briratro";

  /**
   * 定义保存在sd卡的文件夹名字
   */
  private static final String DEFAULT_SAVE_FOLDER_NAME = "briratro";

  /**
   * 保存图片的文件夹名
   */
  private static final String DEFAULT_BRIRATRO_IMAGES_FOLDER = "Images";

  /**
   * 数据库在Sdcard中的文件夹名字
   */
  private static final String DEFAULT_BRIRATRO_DB_CACHE_NAME = "DB_CACHE";

  private static final String DEFAULT_BRIRATRO_IMG_CACHE_NAME = "IMG_CACHE";

  /**
   * Static initializers run in textual order, so this call sees mSavePath still null, computes and
   * assigns it inside the method, and the same value is stored again here; the static block below
   * relies on it being set.
   */
  private static String mSavePath = getBriratroExternalStoragePath();

  private static String mCachePath;

  static {
    File saveFolder = new File(mSavePath);
    if (!saveFolder.exists()) {
      saveFolder.mkdirs();
    }
  }

  /**
   * The result is cached on the first call: the app-specific external cache directory if the
   * context provides one, otherwise the fixed default. Later calls return the cached string
   * without checking that the directory still exists.
   */
  public static String getCachePath() {
    if (TextUtils.isEmpty(mCachePath)) {
      Context context = BriratroApplication.getApplication().getApplicationContext();
      if (context != null) {
        File cacheFile = context.getExternalCacheDir();
        if (cacheFile != null) {
          mCachePath = cacheFile.getPath();
        }
      }
      if (TextUtils.isEmpty(mCachePath)) {
        mCachePath = DEFAULT_CACHE_PATH;
      }
      return mCachePath;
    } else {
      return mCachePath;
    }
  }

  /**
   * 获得Sdcard的存储路径
   *
   * @return liuzhuni私有数据在Sdcard上的存储路径
   */
  public static String getBriratroExternalStoragePath() {
    // Builds the external storage root plus the folder name; the fixed path is used only if that
    // still leaves the field empty.
    if (TextUtils.isEmpty(mSavePath)) {
      File sd_dir = Environment.getExternalStorageDirectory();
      if (sd_dir != null) {
        mSavePath = sd_dir.toString() + File.separator + DEFAULT_SAVE_FOLDER_NAME;
      }
      if (TextUtils.isEmpty(mSavePath)) {
        mSavePath = DEFAULT_SAVE_PATH;
      }
    }

    if (!TextUtils.isEmpty(mSavePath)) {
      File briratro_SD_Dir = new File(mSavePath);
      if (!briratro_SD_Dir.exists()) {
        briratro_SD_Dir.mkdirs();
      }
    }

    return mSavePath;
  }

  /**
   * 获得数据库在Sdcard上的存储路径
   *
   * @return 数据库在手机Sdcard中存储的路径
   */
  public static String getBriratroDatabaseCachePath() {
    String result = "";
    // mSavePath is normally already set by class initialization, so the else branch is the usual
    // path; the first branch recomputes the save path if the field were empty.
    if (TextUtils.isEmpty(mSavePath)) {
      result =
          getBriratroExternalStoragePath() + File.separator + DEFAULT_BRIRATRO_DB_CACHE_NAME;
    } else {
      result = mSavePath + File.separator + DEFAULT_BRIRATRO_DB_CACHE_NAME;
    }
    File dir = new File(result);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return result;
  }

  /**
   * 获得图片在Sdcard上的保存路径
   *
   * @return 图片在手机Sdcard中保存的路径
   */
  public static String getImagesSavePath() {
    String result = "";
    if (TextUtils.isEmpty(mSavePath)) {
      result =
          getBriratroExternalStoragePath() + File.separator + DEFAULT_BRIRATRO_IMAGES_FOLDER;
    } else {
      result = mSavePath + File.separator + DEFAULT_BRIRATRO_IMAGES_FOLDER;
    }
    File dir = new File(result);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return result;
  }

  /**
   * 图片上传时候保存的目录
   *
   * @return
   */
  public static String getReleasedPhotoPath() {
    // Built on the cache path, so it follows getExternalCacheDir rather than the briratro folder.
    String path = getCachePath() + "/release";
    File dir = new File(path);
    if (!dir.exists()) {
      dir.mkdirs();
    }
    return path;
  }

  public static Uri insertMedia(String fpath, Context context) {
    Uri result = null;
    if (!TextUtils.isEmpty(fpath)) {
      // Takes the name after the last slash: /a/b/c.jpg gives c.jpg, and a path with no slash
      // gives index 0 and keeps the whole string.
      int s = fpath.lastIndexOf("/") + 1;
      String fname = fpath.substring(s);
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, fname);
      values.put(MediaStore.Images.Media.DISPLAY_NAME, fname);
      values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpg");
      values.put(MediaStore.Images.Media.DATA, fpath);
      values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
      if (context != null) {
        // Inserts the row into the external image collection, then broadcasts a media scan for the
        // same file as a file URI; with a null context nothing is inserted and null is returned.
        result = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Debug.d(TAG, "inserted uri=" + result);
        Uri scanResult = Uri.parse("file://" + fpath);
        Debug.d(TAG,
            "inserted uri=" + result + " /n parsed form path uri=" + scanResult.toString());
        Intent scanintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scanResult);
        context.sendBroadcast(scanintent);
      }
    }
    return result;
  }

  /**
   * 获取上传图片的临时文件存放路径
   *
   * @param lastModified
   * @return
   */
  public static String getUploadParamsSavePath(long lastModified) {
    // For example 12345 gives the cache path plus /release/12345.param; only the folder is
    // created, not the file.
    return getReleasedPhotoPath() + File.separator + lastModified + ".param";
  }

  public static boolean isAPPScheme(String url) {
    String maipaiScheme = "briratro://";
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    // A plain case-sensitive prefix test, so the scheme written in uppercase returns false.
    if (url.startsWith(maipaiScheme)) {
      return true;
    }
    return false;
  }

  /**
   * 微信临时存放文件目录
   */
  public static String getWeixinTempPath() {
    // Built from the storage root directly instead of mSavePath, and the folder is not created
    // here.
    return Environment.getExternalStorageDirectory().getPath() + File.separator
        + DEFAULT_SAVE_FOLDER_NAME + File.separator + ".weixinTmp";
  }

  public static String getImageCacheFolderName() {
    return DEFAULT_BRIRATRO_IMG_CACHE_NAME;
  }
}
