/*
 * An ImageView subclass that adds nothing; its one constructor takes layout attributes, so it is
 * built by inflating XML.
 */
package com.library.bitmapfun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView of the list rows that {@link com.library.bitmapfun.util.ImageWorker} fills.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
