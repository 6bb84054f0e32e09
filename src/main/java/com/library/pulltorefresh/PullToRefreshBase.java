/*
 * Stacks a header label, the scrolling child and a footer label vertically, and drives them from
 * touch. onInterceptTouchEvent claims a drag once it passes the touch slop toward an end that the
 * mode allows and that the child has reached. onTouchEvent then sizes the matching label to half
 * the finger travel, and on release past the label height calls setRefreshing. onRefreshComplete
 * hides both labels and stamps the time shown on later pulls. No new drag starts while refreshing.
 */
package com.library.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.pulltorefresh.utils.TimeUtils;

/**
 * 下拉刷新 / 上拉加载的容器：顶部提示、可刷新的View、底部提示纵向排列。
 * 提示在可刷新的View之外，所以列表的位置不受影响。
 * 在开头下拉（或在末尾上拉）超过提示的高度后松开，进入刷新状态并回调OnRefreshListener。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		PULL_FROM_START, PULL_FROM_END,
		/** 两个方向都可以拉 */
		BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	/** 手指移动的距离除以它得到提示的高度 */
	private static final float FRICTION = 2f;

	private T mRefreshableView;
	private TextView mHeader;
	private TextView mFooter;
	/**
	 * Which ends may be pulled.
	 */
	private Mode mMode = Mode.BOTH;
	/**
	 * The end chosen by the last drag or by setCurMode; it picks which label shows, and the
	 * listener reads it back.
	 */
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> mOnRefreshListener;
	private boolean mRefreshing;
	private boolean mBeingDragged;
	private float mDownY;
	private int mTouchSlop;
	private int mIndicatorHeight;
	private String mLastUpdated;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60dp in pixels; it is both the label's full height and the release threshold.
		mIndicatorHeight = (int) (60 * getResources().getDisplayMetrics().density);
		mHeader = addIndicator(context);
		mRefreshableView = createRefreshableView(context);
		// Height 0 with weight 1 lets the child fill what the labels leave; the order of these
		// adds puts the header above and the footer below.
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mFooter = addIndicator(context);
	}

	protected abstract T createRefreshableView(Context context);

	/** 可刷新的View已在开头，可以下拉 */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新的View已在末尾，可以上拉 */
	protected abstract boolean isReadyForPullEnd();

	private TextView addIndicator(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setVisibility(GONE);
		// Hidden until a pull starts.
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight));
		return view;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public Mode getCurrentMode() {
		return mCurrentMode;
	}

	public void setCurMode(Mode mode) {
		mCurrentMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
	}

	/**
	 * 显示当前Mode的刷新提示，并以当前Mode回调监听
	 */
	public void setRefreshing() {
		mRefreshing = true;
		// The label shows at full height, however far the pull went.
		showIndicator(mIndicatorHeight, mCurrentMode == Mode.PULL_FROM_START ? "正在刷新…" : "正在加载…");
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		// The time is kept only for the labels on later pulls.
		mLastUpdated = TimeUtils.getCurrentTime(TimeUtils.TIME_FORMAT_YMDHM);
		hideIndicators();
	}

	private void hideIndicators() {
		mHeader.setVisibility(GONE);
		mFooter.setVisibility(GONE);
	}

	private void showIndicator(int height, String text) {
		TextView view = mCurrentMode == Mode.PULL_FROM_START ? mHeader : mFooter;
		// height is in pixels and grows with the finger during a drag: 300px of travel gives
		// 150px.
		view.getLayoutParams().height = height;
		view.setText(text);
		view.setVisibility(VISIBLE);
		view.requestLayout();
	}

	/**
	 * 移动超过touchSlop时，若方向和Mode允许且View已到开头/末尾，就接管这次拖动并记下当前Mode
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Each gesture starts undragged, measured from this y.
			mDownY = ev.getY();
			mBeingDragged = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mBeingDragged && !mRefreshing) {
			float dy = ev.getY() - mDownY;
			// A pull down needs mode PULL_FROM_START or BOTH; dy counts pixels since ACTION_DOWN.
			if (dy > mTouchSlop && mMode != Mode.PULL_FROM_END && isReadyForPullStart()) {
				mCurrentMode = Mode.PULL_FROM_START;
				mBeingDragged = true;
			} else if (dy < -mTouchSlop && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
				mCurrentMode = Mode.PULL_FROM_END;
				mBeingDragged = true;
			}
		}
		// Returning true takes the rest of the gesture away from the child.
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Called here too, so a gesture that reaches this view without being intercepted can still
		// start a drag.
		onInterceptTouchEvent(ev);
		if (mBeingDragged) {
			// FRICTION halves the travel: at density 2 the threshold is 120px, which needs 240px
			// of finger travel.
			int distance = (int) (Math.abs(ev.getY() - mDownY) / FRICTION);
			boolean start = mCurrentMode == Mode.PULL_FROM_START;
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_MOVE:
					String label = distance < mIndicatorHeight ? (start ? "下拉刷新" : "上拉加载更多")
							: (start ? "松开刷新" : "松开加载更多");
					showIndicator(distance, mLastUpdated == null ? label : label + "\n最后更新：" + mLastUpdated);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					mBeingDragged = false;
					// Cancel always hides the labels; only a release past the threshold refreshes.
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && distance >= mIndicatorHeight) {
						setRefreshing();
					} else {
						hideIndicators();
					}
					break;
			}
		}
		// Consumes every event, even when no drag is active.
		return true;
	}
}
