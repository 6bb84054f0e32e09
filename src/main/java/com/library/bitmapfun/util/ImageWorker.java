/*
 * Loads pictures into views. mPendingViews records the data each view last asked for, and both a
 * LoadTask and its UI-thread post check that entry, so a recycled row never shows a stale picture.
 * loadImage answers memory hits at once; otherwise it sets a placeholder and queues a task on a
 * shared pool. Tasks wait while work is paused and give up on exit. They then read the disk cache,
 * fall back to processBitmap, and store what they make.
 */
package com.library.bitmapfun.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads pictures into ImageViews: from the memory cache at once, else on a background thread
 * from the disk cache or {@link #processBitmap(String)}, then on the UI thread onto the view,
 * unless the view was bound to another picture meanwhile.
 */
public abstract class ImageWorker {
    private static final int FADE_IN_TIME = 200;

    /**
     * Static, so every ImageWorker shares these three threads and their queue, and flushCache work
     * queues behind loads.
     */
    private static final Executor EXECUTOR = Executors.newFixedThreadPool(3);

    /**
     * Results are posted to the main thread, the only place views are touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The picture each view waits for; a later loadImage on the view replaces it.
     */
    private final Map<ImageView, String> mPendingViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    private ImageCache mImageCache;
    private int mLoadingImageResId;
    private int mLoadingBgResId;
    private Drawable mLoadSuccessBg;
    private boolean mFadeInBitmap = true;

    /**
     * volatile because tasks read it outside the lock after waking.
     */
    private volatile boolean mExitTasksEarly = false;
    /**
     * Read and written only under mPauseWorkLock.
     */
    private boolean mPauseWork = false;
    private final Object mPauseWorkLock = new Object();

    /**
     * Makes the picture of data, a URL or a path; null when it cannot. Runs off the UI thread.
     */
    protected abstract Bitmap processBitmap(String data);

    public void loadImage(String data, ImageView imageView, AttachParams params) {
        loadImage(data, imageView, null, params);
    }

    /**
     * Puts the picture of data on imageView. Until it arrives the view shows the params'
     * loadingBitmap, else the loading image.
     */
    public void loadImage(String data, ImageView imageView, LoadImageCallBack callBack,
            AttachParams params) {
        // Without a cache, every call goes to the background.
        Bitmap bitmap = mImageCache == null ? null : mImageCache.getBitmapFromMemCache(data);
        if (bitmap != null) {
            // Drops any pending load, so a late result for an older picture cannot overwrite this
            // one.
            mPendingViews.remove(imageView);
            // Memory hits never fade in, and the callback runs before loadImage returns.
            setImageBitmap(data, imageView, bitmap, callBack, false);
            return;
        }
        // put returns the view's previous data. When that equals the new data, a task is already
        // queued, so neither the placeholder nor a second task is set.
        if (data.equals(mPendingViews.put(imageView, data))) {
            // Already on its way to this view.
            return;
        }
        if (params != null && params.loadingBitmap != null) {
            imageView.setImageBitmap(params.loadingBitmap);
        } else {
            imageView.setImageResource(mLoadingImageResId);
        }
        if (mLoadingBgResId != 0) {
            imageView.setBackgroundResource(mLoadingBgResId);
        }
        // Any older task for this view stays queued, but later finds the map changed and skips its
        // work.
        EXECUTOR.execute(new LoadTask(data, imageView, callBack));
    }

    /**
     * @param resId shown while a picture loads; 0 shows nothing
     */
    public void setLoadingImage(int resId) {
        mLoadingImageResId = resId;
    }

    /**
     * @param resId background of the view while a picture loads; 0 leaves the background alone
     */
    public void setLoadingBgImage(int resId) {
        mLoadingBgResId = resId;
    }

    /**
     * @param background replaces the loading background once the picture is there
     */
    public void setLoadSuccessBgImage(Drawable background) {
        mLoadSuccessBg = background;
    }

    public void setImageFadeIn(boolean fadeIn) {
        mFadeInBitmap = fadeIn;
    }

    public void addImageCache(FragmentManager fragmentManager,
            ImageCache.ImageCacheParams cacheParams) {
        // All workers on the same FragmentManager share one cache.
        mImageCache = ImageCache.getInstance(fragmentManager, cacheParams);
    }

    /**
     * While paused, queued loads wait (a fling); they go on when resumed.
     */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseWorkLock) {
            mPauseWork = pauseWork;
            // Wakes waiting tasks so they re-check the flag.
            mPauseWorkLock.notifyAll();
        }
    }

    /**
     * While set, queued loads end without loading (the activity is paused).
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        synchronized (mPauseWorkLock) {
            mExitTasksEarly = exitTasksEarly;
            // Also wakes paused tasks, so they can leave without waiting for a resume.
            mPauseWorkLock.notifyAll();
        }
    }

    public void flushCache() {
        // Copied so the queued flush uses this cache even if closeCache clears the field first.
        final ImageCache cache = mImageCache;
        if (cache != null) {
            EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    cache.flush();
                }
            });
        }
    }

    /**
     * Flushes the cache and lets it go; later loads go without it.
     */
    public void closeCache() {
        flushCache();
        // A flush already queued still runs on the old cache, and tasks that read the field before
        // this keep using it.
        mImageCache = null;
    }

    private void setImageBitmap(String data, ImageView imageView, Bitmap bitmap,
            LoadImageCallBack callBack, boolean fadeIn) {
        imageView.setImageBitmap(bitmap);
        // The success background replaces the loading one only when a loading background was set;
        // a null success background removes it.
        if (mLoadingBgResId != 0) {
            imageView.setBackgroundDrawable(mLoadSuccessBg);
        }
        if (fadeIn) {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(FADE_IN_TIME);
            imageView.startAnimation(animation);
        }
        if (callBack != null) {
            callBack.onLoadCompleted(data, imageView, bitmap);
        }
    }

    private class LoadTask implements Runnable {
        private final String mData;
        private final WeakReference<ImageView> mImageViewReference;
        private final LoadImageCallBack mCallBack;

        LoadTask(String data, ImageView imageView, LoadImageCallBack callBack) {
            mData = data;
            mImageViewReference = new WeakReference<ImageView>(imageView);
            mCallBack = callBack;
        }

        @Override
        public void run() {
            synchronized (mPauseWorkLock) {
                // Re-checks after every wake, so either a resume or an exit releases the task.
                while (mPauseWork && !mExitTasksEarly) {
                    try {
                        mPauseWorkLock.wait();
                    } catch (InterruptedException e) {
                        // Interrupted while waiting: the task ends with nothing loaded.
                        return;
                    }
                }
            }
            ImageView imageView = mImageViewReference.get();
            if (imageView == null || !mData.equals(mPendingViews.get(imageView))) {
                // Gone, or rebound to another picture.
                return;
            }
            if (mExitTasksEarly) {
                // Not loaded, so a later loadImage of the same picture starts again.
                mPendingViews.remove(imageView, mData);
                return;
            }
            // Read once, so a concurrent closeCache cannot null it between the disk read and the
            // store.
            ImageCache cache = mImageCache;
            Bitmap bitmap = cache == null ? null : cache.getBitmapFromDiskCache(mData);
            if (bitmap == null) {
                // Only a disk miss, or a missing cache, reaches processBitmap.
                bitmap = processBitmap(mData);
            }
            if (bitmap != null && cache != null) {
                // Disk hits are stored too, which refills the memory level; their disk file
                // already exists and is left alone.
                cache.addBitmapToCache(mData, bitmap);
            }
            final Bitmap result = bitmap;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = mImageViewReference.get();
                    // remove(key, value) succeeds only while the view still waits for this data,
                    // and it clears the entry. A null result clears it as well and leaves the
                    // placeholder showing.
                    if (imageView != null && mPendingViews.remove(imageView, mData)
                            && result != null) {
                        setImageBitmap(mData, imageView, result, mCallBack, mFadeInBitmap);
                    }
                }
            });
        }
    }

    public static class AttachParams {
        /**
         * Shown on the view while its picture loads.
         */
        public Bitmap loadingBitmap;
    }
}
