/*
 * Listener that ImageWorker calls on the UI thread once a picture is set, including during
 * loadImage itself on memory hits.
 */
package com.library.bitmapfun.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Told on the UI thread when {@link ImageWorker} has put a picture on its view.
 */
public interface LoadImageCallBack {

    void onLoadCompleted(String url, ImageView imageView, Bitmap bitmap);
}
