/*
 * An ImageView whose measured height is forced to a set pixel value, while its width comes from
 * normal measuring.
 */
package com.library.pinterest.waterfall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度由布局决定，高度为setImageHeight给出的值
 */
public class ScaleImageView extends ImageView {
	private int mImageHeight;

	public ScaleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageHeight(int height) {
		mImageHeight = height;
		// Re-measures so the new height takes effect.
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// A height of 0 or less, the starting value, keeps the normal measured height.
		if (mImageHeight > 0) {
			setMeasuredDimension(getMeasuredWidth(), mImageHeight);
		}
	}
}
