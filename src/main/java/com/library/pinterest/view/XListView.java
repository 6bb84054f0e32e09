/*
 * Puts a PullToRefreshListView above a footer TextView and turns their events into
 * IXListViewListener calls. A pull from the start calls onRefresh. A pull from the end, or a
 * footer click, goes through loadMore, which disables the footer until stopLoadMore.
 * setPullLoadEnable switches the pull mode and the footer's visibility together.
 */
package com.library.pinterest.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.library.pinterest.lib.internal.PLA_AdapterView;
import com.library.pulltorefresh.PullToRefreshBase;
import com.library.pulltorefresh.PullToRefreshListView;

/**
 * 下拉刷新、加载更多的列表。在开头下拉回调onRefresh；setPullLoadEnable(true)后，
 * 点击底部的“查看更多”或在末尾上拉回调onLoadMore。
 */
public class XListView extends PLA_AdapterView<ListAdapter> {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private PullToRefreshListView mPullView;
	private TextView mFooter;
	private IXListViewListener mListener;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mPullView = new PullToRefreshListView(context, null);
		mPullView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Height 0 with weight 1 lets the list take whatever space the footer leaves.
		addView(mPullView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		// 15dp converted to pixels.
		int padding = (int) (15 * getResources().getDisplayMetrics().density);
		mFooter.setPadding(0, padding, 0, padding);
		mFooter.setVisibility(GONE);
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Sets the footer's idle text and enabled state before first use.
		stopLoadMore();

		mPullView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions already match the adapter, because the inner ListView has no headers.
				performItemClick(view, position, id);
			}
		});
		mPullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// The base records which end was pulled before calling back; anything other than
				// the start counts as load-more.
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					loadMore();
				}
			}
		});
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
	}

	private void loadMore() {
		mFooter.setText("正在加载…");
		// Disabled so further clicks cannot call onLoadMore again until stopLoadMore enables it.
		mFooter.setEnabled(false);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	public void setAdapter(ListAdapter adapter) {
		mPullView.setAdapter(adapter);
	}

	@Override
	public ListAdapter getAdapter() {
		return mPullView.getRefreshableView().getAdapter();
	}

	public void setSelection(int position) {
		mPullView.getRefreshableView().setSelection(position);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mPullView.setMode(enable ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
		mFooter.setVisibility(enable ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		// The base hides both indicators, so this also ends a pull from the end.
		mPullView.onRefreshComplete();
	}

	public void stopLoadMore() {
		mFooter.setText("查看更多");
		mFooter.setEnabled(true);
		// Also ends a pull-from-end load, so one call covers both ways of loading more.
		mPullView.onRefreshComplete();
	}
}
