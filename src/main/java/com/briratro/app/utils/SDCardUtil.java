/*
 * Checks external storage state and free space, and creates the image temp and thumbnail folders.
 * readSDCard underlies the presence and free-space checks: it reports free space in KB, or -1 when
 * storage is not mounted or the query throws. The directory constants are computed when the class
 * loads, which also initializes PathUtils and creates the image folder.
 */
package com.briratro.app.utils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.widget.Toast;

import com.library.utils.debug.Debug;
import com.briratro.app.R;

import java.io.File;

/**
 * 文件管理类
 *
 */
public class SDCardUtil {

  public static final String DIR_IMAGE = PathUtils.getImagesSavePath();
  public static final String DIR_TEMP = DIR_IMAGE + "/.temp";
  public static final String DIR_THUM = DIR_IMAGE + "/.thumb/";

  /**
   * 创建文件夹
   */
  public static void makeDirs(Context mContext) {
    if (existSD()) {
      createDir(DIR_TEMP);
      createDir(DIR_THUM);
    } else {
      Toast.makeText(mContext, mContext.getString(R.string.sd_card_unable), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * 获取卡的剩余容量(KB)
   *
   * @return
   */
  @SuppressWarnings("deprecation")
  public static long readSDCard() {
    long result = -1;
    try {
      String state = Environment.getExternalStorageState();
      if (Environment.MEDIA_MOUNTED.equals(state)) {
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        long bSize = sf.getBlockSize();
        long bCount = sf.getAvailableBlocks();
        // Free blocks times block size, converted to KB: 4096-byte blocks with 1000 available give
        // 4000.
        result = bSize * bCount / 1024;// 剩余空间
      }
    } catch (Exception e) {
      Debug.e(e);
    }
    return result;
  }

  /**
   * 判断SD卡是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
   *
   * @return true : 存在; false : 不存在;
   */
  private static boolean existSD() {
    // Mounted storage with 0 KB free still counts as present; only the -1 failure value returns
    // false.
    if (readSDCard() >= 0) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * 判断SD卡是否存在 [当没有外挂SD卡时，内置ROM也被识别为存在sd卡]
   *
   * @return true : 存在; false : 不存在;
   */
  public static boolean isSDExist() {
    return existSD();
  }

  /**
   * 创建文件夹 目录创建
   */
  public static void createDir(String dirString) {
    File destDir = new File(dirString);
    if (!destDir.exists()) {
      destDir.mkdirs();
    }
  }

  /**
   * 结束当前进程
   */
  public static boolean closeSelf() {
    android.os.Process.killProcess(android.os.Process.myPid());
    return true;
  }

  /**
   * 检查SDCard剩余容量是否足够，如果传入的大小≤0，则缺省检查SDCard剩余容量是否≥50M，否则就检查SDCard剩余容量是否不小于传入的数值(M)
   *
   * @param mSize
   * @return true : 足够; false : 不足
   */
  public static boolean isSDCardFreeSpaceEnough(float mSize) {
    long size = 0;
    if (mSize <= 0) {
      // Sizes are compared in KB: the default is 50 MB = 51200 KB, and 2.5 MB becomes 2560 KB
      // after truncation. When readSDCard returns -1, any required size is larger, so the result
      // is false.
      size = 50 * 1024L;
    } else {
      size = (long) (1024L * mSize);
    }

    long freeMemory = readSDCard();
    if (size <= freeMemory) {
      return true;
    } else {
      return false;
    }
  }
}
