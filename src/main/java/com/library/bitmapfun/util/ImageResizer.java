/*
 * Gives ImageWorker a target size and the sample-size choice that subclasses apply between a
 * bounds-only decode and the real one.
 */
package com.library.bitmapfun.util;

import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * An ImageWorker that decodes its pictures down to a requested size, to spare memory.
 */
public abstract class ImageResizer extends ImageWorker {
    private int mImageWidth;
    private int mImageHeight;

    /**
     * The context is not kept.
     */
    public ImageResizer(Context context, int imageWidth, int imageHeight) {
        setImageSize(imageWidth, imageHeight);
    }

    /**
     * @param width  -1 keeps the picture's own width
     * @param height -1 keeps the picture's own height
     */
    public void setImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    /**
     * Turns options holding a picture's bounds into options for decoding it: the largest power of
     * two sample size that keeps it no smaller than the requested size, 1 when both sides are -1.
     * For example, 800 x 600 for 200 x 100 decodes at 1/4, as 200 x 150.
     */
    protected void prepareDecode(BitmapFactory.Options options) {
        options.inSampleSize = 1;
        // Each side is tested only when positive, so -1 or 0 leaves that side out.
        if (mImageWidth > 0 || mImageHeight > 0) {
            // Doubles while the next halving still meets every requested side. For 1000 x 1000
            // with only width 300 set: 500 >= 300 gives 2, then 250 < 300 stops, so the sample
            // size is 2.
            while ((mImageWidth <= 0 || options.outWidth / (options.inSampleSize * 2) >= mImageWidth)
                    && (mImageHeight <= 0
                    || options.outHeight / (options.inSampleSize * 2) >= mImageHeight)) {
                options.inSampleSize *= 2;
            }
        }
        // Clears the bounds-only flag the caller set, so the next decode returns pixels.
        options.inJustDecodeBounds = false;
    }
}
