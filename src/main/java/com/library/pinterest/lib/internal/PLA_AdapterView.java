/*
 * Base for LinearLayout containers that wrap an adapter-backed view. Subclasses supply getAdapter
 * and call performItemClick, which forwards to the one registered listener.
 */
package com.library.pinterest.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * 显示Adapter数据的View的基类，点击某一行时回调OnItemClickListener
 */
public abstract class PLA_AdapterView<T extends Adapter> extends LinearLayout {

	public interface OnItemClickListener {
		/**
		 * @param position 该行在getAdapter()中的位置
		 */
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * Only one listener is kept; setting another replaces it.
	 */
	private OnItemClickListener mOnItemClickListener;

	public PLA_AdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract T getAdapter();

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	/**
	 * Does nothing without a listener, and passes the position on unchanged.
	 */
	protected void performItemClick(View view, int position, long id) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(this, view, position, id);
		}
	}
}
