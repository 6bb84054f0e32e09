/*
 * Decodes a local file twice: first for bounds only, then scaled by prepareDecode. Returns null
 * when the file is missing or is not a picture.
 */
package com.library.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Loads pictures from local file paths.
 */
public class SDImageFetcher extends ImageResizer {

    public SDImageFetcher(Context context, int imageWidth, int imageHeight) {
        super(context, imageWidth, imageHeight);
    }

    @Override
    protected Bitmap processBitmap(String data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Reads only the header; this returns null.
        BitmapFactory.decodeFile(data, options);
        prepareDecode(options);
        return BitmapFactory.decodeFile(data, options);
    }
}
