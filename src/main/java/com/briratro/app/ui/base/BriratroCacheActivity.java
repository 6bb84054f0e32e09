/*
 * Gives each activity one image loader that its lists share. onCreate asks the subclass for a
 * fetcher type, builds an SDImageFetcher or ImageFetcher with the thumb size fields, and attaches
 * a cache whose memory share depends on the SDK level. cacheImage then hands each path and
 * ImageView to that loader. Lifecycle callbacks drive it: resume lets tasks run; pause unpauses,
 * ends tasks early and flushes; destroy closes the cache and drops the reference. Scroll callbacks
 * pause loading while a list flings, and Back finishes the activity once the fragment back stack
 * holds at most one entry.
 */
package com.briratro.app.ui.base;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.library.bitmapfun.util.ImageCache;
import com.library.bitmapfun.util.ImageFetcher;
import com.library.bitmapfun.util.ImageResizer;
import com.library.bitmapfun.util.ImageWorker;
import com.library.bitmapfun.util.LoadImageCallBack;
import com.library.bitmapfun.util.SDImageFetcher;
import com.library.utils.app.DeviceUtils;
import com.library.utils.debug.Debug;
import com.briratro.app.utils.PathUtils;

/**
 * 默认实现图片管理工具类的 activity ， 不区分前、后台缓存
 */

public abstract class BriratroCacheActivity extends BriratroBaseActivity implements AbsListView
        .OnScrollListener {

    private static final String TAG = BriratroCacheActivity.class.getSimpleName();
    //set image cache config
    private static final String DEFAULT_IMAGE_CACHE_DIR = PathUtils.getImageCacheFolderName();

    //默认情况不设置图片大小
    private int mImageThumbWidth = -1;
    private int mImageThumbHeight = -1;

    /**
     * handle load image
     */
    private ImageWorker mImageFetcher = null;

    /**
     * Stays null until onCreateImageCacheParams fills it with the default folder name.
     */
    private String mImageCacheDir = null;

    /**
     * 该方法一般不能得到图片的真实大小。
     *
     * @return
     */
    protected int getmImageThumbWidth() {
        return mImageThumbWidth;
    }

    protected void setmImageThumbWidth(int mImageThumbWidth) {
        this.mImageThumbWidth = mImageThumbWidth;
    }

    protected int getmImageThumbHeight() {
        return mImageThumbHeight;
    }

    protected void setmImageThumbHeight(int mImageThumbHeight) {
        this.mImageThumbHeight = mImageThumbHeight;
    }

    /**
     * Returns null before onCreate and after onDestroy. BriratroCacheFragment reads it to pause
     * loading during flings.
     */
    protected ImageWorker getImageFetcher() {
        return mImageFetcher;
    }

    private ImageWorker onCreateImageFetcher() {
        ImageWorker imageFetcher = null;

        // The type is asked for once per activity instance. SD_FETCHER gives an SDImageFetcher and
        // NET_FETCHER an ImageFetcher, both built with the current thumb width and height.
        FetcherType fetcherType = getFetcherType();
        switch (fetcherType) {
            case SD_FETCHER:
                imageFetcher = new SDImageFetcher(this, mImageThumbWidth, mImageThumbHeight);
                break;

            case NET_FETCHER:
                imageFetcher = new ImageFetcher(this, mImageThumbWidth, mImageThumbHeight);
                break;
            default:
                break;
        }

        initFetcher(imageFetcher);
        return imageFetcher;
    }

    private void initFetcher(ImageWorker imageFetcher) {

        if (imageFetcher != null) {
            ((ImageResizer)imageFetcher).setImageSize(mImageThumbWidth, mImageThumbHeight);
            // Both placeholder getters return 0, which their comment documents as no placeholder.
            imageFetcher.setLoadingImage(getLoadingImagePlaceholderResource());
            imageFetcher.setLoadingBgImage(getLoadingBgImagePlaceholderResource());
            //is not set by users,the default src is null;
            imageFetcher.setLoadSuccessBgImage(null);
            imageFetcher.setImageFadeIn(true);
            // The cache params are built here, so the cache folder and memory share are fixed once
            // per fetcher.
            imageFetcher.addImageCache(getSupportFragmentManager(), onCreateImageCacheParams());
        }
    }

    /**
     * @return default is 0, no placeholder
     */
    private int getLoadingImagePlaceholderResource() {
        return 0;
    }

    private int getLoadingBgImagePlaceholderResource() {
        return 0;
    }

    /**
     * cache image to a parent view by a index;
     *
     * @param pFilePath
     * @param pImageView
     * @param params
     */
    public void cacheImage(String pFilePath, ImageView pImageView, ImageWorker.AttachParams
            params) {
        // An empty or null path, a null view, or a missing fetcher (before onCreate or after
        // onDestroy) makes the call a silent no-op.
        if (!TextUtils.isEmpty(pFilePath) && pImageView != null && mImageFetcher != null) {
            mImageFetcher.loadImage(pFilePath, pImageView, params);
        }
    }

    /**
     * cache image to a parent view by a index;
     *
     * @param pFilePath
     * @param pImageView
     * @param loadImageCallBack
     * @param params
     */
    public void cacheImage(String pFilePath, ImageView pImageView, LoadImageCallBack
            loadImageCallBack, ImageWorker.AttachParams
            params) {
        // Same guards as the overload above; the callback is only passed on when the load actually
        // starts.
        if (!TextUtils.isEmpty(pFilePath) && pImageView != null && mImageFetcher != null) {
            mImageFetcher.loadImage(pFilePath, pImageView, loadImageCallBack, params);
        }
    }


    private ImageCache.ImageCacheParams onCreateImageCacheParams() {
        // The field is private and only assigned here, so it always falls back to the folder name
        // from PathUtils.
        if (mImageCacheDir == null) {
            mImageCacheDir = DEFAULT_IMAGE_CACHE_DIR;
        }

        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams
                (this, mImageCacheDir);

        // When the helper reports an SDK newer than HONEYCOMB_MR2, the memory cache gets a quarter
        // of the max heap. Otherwise it gets 0.15 and the max heap is logged in megabytes; for
        // example, a 67108864-byte heap logs 64.
        if (DeviceUtils.isSDKVersionMoreThanSpecifiedNum(Build.VERSION_CODES.HONEYCOMB_MR2)) {
            //set the percent to 0.25 of max memory.
            cacheParams.setMemCacheSizePercent(0.25f);

        } else {
            String maxMex = "" + Runtime.getRuntime().maxMemory() / (1024 * 1024);
            Debug.d(TAG, "-maxMex:" + maxMex);
            cacheParams.setMemCacheSizePercent(0.15f);
        }
        // Bitmaps that the cache compresses are encoded as PNG.
        cacheParams.compressFormat = Bitmap.CompressFormat.PNG;

        return cacheParams;
    }

    /**
     * 子类必须告诉基类具体选择何种 图片管理工具
     */
    protected static enum FetcherType {
        SD_FETCHER,
        NET_FETCHER
    }

    /**
     * 获取该 activity 需要注册使用的 图片管理工具
     *
     * @return
     */
    protected abstract FetcherType getFetcherType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetcher is built after super.onCreate, so getFetcherType and the thumb size fields
        // must already be usable at this point. Values set afterwards do not reach this fetcher.
        mImageFetcher = onCreateImageFetcher();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the exit-early flag set in onPause so loads can run again.
        mImageFetcher.setExitTasksEarly(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unpausing first releases loads held back by a fling, so they see the exit-early flag
        // instead of waiting. The flush then writes out pending cache entries.
        mImageFetcher.setPauseWork(false);
        mImageFetcher.setExitTasksEarly(true);
        mImageFetcher.flushCache();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is closed before the reference is dropped. After this, cacheImage and the
        // scroll callbacks skip work because the fetcher is null.
        mImageFetcher.closeCache();
        mImageFetcher = null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mImageFetcher != null) {
            // Only a fling pauses loading. Idle and touch scrolling both resume it, so images load
            // while a finger drags but not during a fast fling.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                mImageFetcher.setPauseWork(true);
            } else {
                mImageFetcher.setPauseWork(false);
            }
        }
    }

    @Override
    public void onScroll(
            AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FragmentManager manager = getSupportFragmentManager();
            int count = manager.getBackStackEntryCount();
            // With zero or one back-stack entries, the activity finishes and consumes the key
            // instead of letting the default handling pop the last entry.
            if (count <= 1) {
                finish();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

}
