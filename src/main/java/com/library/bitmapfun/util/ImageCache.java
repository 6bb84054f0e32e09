/*
 * Caches decoded bitmaps at two levels, both keyed by the caller's data string. The first is a
 * size-limited in-memory LruCache, which handles its own locking. The second is a disk folder of
 * compressed files named by the key's MD5. Every disk read, write and trim holds mDiskLock, so
 * they never overlap. File modification times record disk recency: reads touch a file, and flush
 * deletes from the oldest end. One instance lives in a retained fragment per FragmentManager, so
 * the memory level outlives activity re-creation.
 */
package com.library.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

import com.library.utils.debug.Debug;
import com.library.utils.io.FileUtils;
import com.library.utils.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Two levels of picture cache: bitmaps in memory, up to a share of the heap, and compressed
 * files in a disk folder, trimmed to {@link #DISK_CACHE_SIZE} on {@link #flush()}.
 */
public class ImageCache {
    private static final String TAG = "ImageCache";

    /**
     * Byte total that flush keeps on disk.
     */
    private static final long DISK_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * Quality passed to Bitmap.compress; lossless formats such as PNG ignore it.
     */
    private static final int COMPRESS_QUALITY = 70;

    private final LruCache<String, Bitmap> mMemoryCache;

    private final File mDiskCacheDir;

    private final Bitmap.CompressFormat mCompressFormat;

    private final Object mDiskLock = new Object();

    private ImageCache(ImageCacheParams params) {
        // The limit is in KB to match sizeOf below, so ImageCacheParams.memCacheSize must be in KB
        // too.
        mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // In KB, at least 1 so that every entry counts.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
        mDiskCacheDir = params.diskCacheDir;
        // Creates the folder and its parents if missing; an existing folder is left as it is.
        mDiskCacheDir.mkdirs();
        mCompressFormat = params.compressFormat;
    }

    /**
     * The cache kept by a retained fragment of this FragmentManager, so a re-created activity
     * finds its pictures still in memory. Made from params the first time.
     */
    static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
        // The lookup uses the class tag, so every caller on the same FragmentManager shares one
        // cache, whatever params it passes later.
        RetainFragment fragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RetainFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        // A fragment without a cache, whether new or re-created after its process ended, gets one
        // built from params.
        if (fragment.mImageCache == null) {
            fragment.mImageCache = new ImageCache(params);
        }
        return fragment.mImageCache;
    }

    /**
     * Memory only and no I/O, so loadImage calls it on the UI thread; a hit moves the entry to the
     * most recent end.
     */
    Bitmap getBitmapFromMemCache(String data) {
        return mMemoryCache.get(data);
    }

    /**
     * Reads the disk entry of data and marks it as just used. Runs off the UI thread.
     */
    Bitmap getBitmapFromDiskCache(String data) {
        synchronized (mDiskLock) {
            File file = getDiskFile(data);
            if (!file.exists()) {
                return null;
            }
            // Touching the file makes it the newest, and flush decides which files survive by that
            // time.
            file.setLastModified(System.currentTimeMillis());
            // null when the file does not decode as a picture.
            return BitmapFactory.decodeFile(file.getPath());
        }
    }

    /**
     * Puts the bitmap in memory, and on disk when it is not there yet. Runs off the UI thread.
     */
    void addBitmapToCache(String data, Bitmap bitmap) {
        // The memory put always happens, even when a disk file already exists.
        mMemoryCache.put(data, bitmap);
        synchronized (mDiskLock) {
            File file = getDiskFile(data);
            // An existing file is neither rewritten nor touched, so only reads change its recency.
            if (file.exists()) {
                return;
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // The file is written in the format that also sets its extension, at
                // COMPRESS_QUALITY.
                bitmap.compress(mCompressFormat, COMPRESS_QUALITY, out);
            } catch (IOException e) {
                // The error is logged and dropped; the memory entry added above stays.
                Debug.e(TAG, e);
            } finally {
                IOUtils.closeStream(out);
            }
        }
    }

    /**
     * Deletes the least recently used disk entries beyond {@link #DISK_CACHE_SIZE}.
     */
    void flush() {
        synchronized (mDiskLock) {
            // null when the folder is missing or cannot be listed.
            File[] files = mDiskCacheDir.listFiles();
            if (files == null) {
                return;
            }
            // Sorts newest first, by modification time.
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    return Long.compare(rhs.lastModified(), lhs.lastModified());
                }
            });
            // Running total from the newest file. For files of 4, 4 and 3 MB, the first two are
            // kept (8 MB) and the third is deleted as the total reaches 11 MB. A deleted file's
            // size stays in the total, so every older file is deleted too.
            long size = 0;
            for (File file : files) {
                size += file.length();
                if (size > DISK_CACHE_SIZE) {
                    file.delete();
                }
            }
        }
    }

    private File getDiskFile(String data) {
        // The extension is the format name in lower case, e.g. .jpeg for JPEG, so each format has
        // its own set of files.
        return new File(mDiskCacheDir, hashKey(data) + "."
                + mCompressFormat.name().toLowerCase());
    }

    /**
     * The MD5 of the key in hex, a safe file name for any URL or path.
     */
    private static String hashKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes());
            // The 16 digest bytes are read as a positive BigInteger and zero-padded to 32 hex
            // digits, so leading zero bytes are kept.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Without MD5 the key falls back to String.hashCode, which may be negative and may
            // collide.
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * Read once, when the cache is built; later changes to these params do not reach an existing
     * cache.
     */
    public static class ImageCacheParams {
        private int memCacheSize;
        private final File diskCacheDir;
        public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;

        public ImageCacheParams(Context context, String uniqueName) {
            diskCacheDir = FileUtils.getDiskCacheDir(context, uniqueName);
            setMemCacheSizePercent(0.25f);
        }

        /**
         * Sizes the memory cache (in KB) as this share of the heap: 0.25 of 64 MB gives 16 MB.
         */
        public void setMemCacheSizePercent(float percent) {
            // percent is a fraction, not a percentage. maxMemory is in bytes, so dividing by 1024
            // gives KB to match sizeOf. The constructor calls this with a quarter of the heap.
            memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    /**
     * Holds the cache across activity re-creation.
     */
    public static class RetainFragment extends Fragment {
        private ImageCache mImageCache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Makes the FragmentManager keep this same instance, and so its mImageCache, when the
            // activity is re-created; it does not survive the process ending.
            setRetainInstance(true);
        }
    }
}
