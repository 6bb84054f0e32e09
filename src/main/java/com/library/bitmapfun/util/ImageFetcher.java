/*
 * Downloads the whole response of a URL into memory, then decodes the bytes twice. The first
 * decode reads bounds only; the second uses the sample size that prepareDecode derives from them.
 */
package com.library.bitmapfun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.library.utils.debug.Debug;
import com.library.utils.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads pictures from http URLs.
 */
public class ImageFetcher extends ImageResizer {
    private static final String TAG = "ImageFetcher";

    public ImageFetcher(Context context, int imageWidth, int imageHeight) {
        super(context, imageWidth, imageHeight);
    }

    @Override
    protected Bitmap processBitmap(String data) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(data).openConnection();
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The body is buffered because it is decoded twice and a network stream cannot be
            // rewound.
            IOUtils.copy(in, out);
            byte[] bytes = out.toByteArray();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this returns null and only fills outWidth and
            // outHeight.
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            prepareDecode(options);
            // null if the bytes are not a picture.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (IOException e) {
            Debug.e(TAG, e);
            // Network failures end as null, so ImageWorker keeps the loading image on the view.
            return null;
        } finally {
            IOUtils.closeStream(in);
            if (connection != null) {
                // Runs after the stream is closed, on success and failure alike.
                connection.disconnect();
            }
        }
    }
}
