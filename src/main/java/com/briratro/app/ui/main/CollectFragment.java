/*
 * Shows the user's collected items as a pull-to-refresh list backed by CollectDaoImpl. Items are
 * read from the database in pages keyed by the content id of the last loaded item and appended to
 * one LinkedList that the fragment and its adapter share, so every change to that list is followed
 * by notifyDataSetChanged. Items collected elsewhere arrive as a PostCollectActionEvent on
 * EventBus and go to the head of the list, while a long click deletes an item from both database
 * and list after a confirm dialog. A plain click opens DetailActivity in COLLECT mode. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.briratro.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.library.bitmapfun.ui.RecyclingImageView;
import com.library.pulltorefresh.PullToRefreshBase;
import com.library.utils.ui.TextViewUtil;
import com.briratro.app.R;
import com.briratro.app.bean.CollectBean;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.db.CollectDaoImpl;
import com.briratro.app.eventbus.PostCollectActionEvent;
import com.briratro.app.localenum.DetailPageType;
import com.briratro.app.ui.base.Pull2RefreshListFragment;
import com.briratro.app.utils.CommonTimeRule;
import com.briratro.app.widget.CommonAlertDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.List;

public class CollectFragment extends Pull2RefreshListFragment {
	
	protected static final String TAG = CollectFragment.class.getSimpleName();
	
	/**
	 * Created at construction, so it posts to the looper of the thread that built the fragment; it
	 * is used only to defer onRefreshComplete.
	 */
	private Handler handler = new Handler();
	private GoodsAdapter adapter;
	/**
	 * The same list instance the adapter reads; it is created in onCreate and never replaced.
	 */
	private LinkedList<CollectBean> collectBeans;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		EventBus.getDefault().register(CollectFragment.this);
		
		collectBeans = new LinkedList<CollectBean>();
		// Built here because the adapter constructor takes its inflater from getCacheActivity,
		// which needs the fragment to be attached.
		adapter = new GoodsAdapter(collectBeans);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Any exception thrown by unregister is swallowed, so destroying the fragment does not
		// fail on EventBus state.
		try {
			EventBus.getDefault().unregister(CollectFragment.this);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Called by EventBus on the main thread when an item is collected, for example from the detail
	 * page's collect button. The bean is prepended so the newest collect shows first, and the
	 * paging cursor, which reads the tail of the list, is not affected.
	 */
	public void onEventMainThread(PostCollectActionEvent event) {
		if (event != null) {
			CollectBean collectBean = event.getBean();
			if (collectBean != null) {
				collectBeans.addFirst(collectBean);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		getListView().getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the item through the adapter the list view reports; a position at or past
				// the end of the data yields null, and then no dialog is shown.
				Adapter listAdapter = parent.getAdapter();
				final CollectBean bean = (CollectBean) listAdapter.getItem(position);
				if (bean != null) {
					CommonAlertDialogFragment.Builder builder = new CommonAlertDialogFragment.Builder(getSupportActivity().getApplicationContext());
					builder.setMessage(R.string.delete_collect_promot);
					builder.setNegativeButtonText(R.string.cancel, null);
					builder.setPositiveButtonText(R.string.confirm, new CommonAlertDialogFragment.OnAlertDialogFragmentClick() {

						@Override
						public void onClick(int which) {
							// The confirm action removes the row from the database by content id
							// first, then drops the same object from the in-memory list.
							CollectDaoImpl.getInstance().deleteCollect(bean.getContentId());
							collectBeans.remove(bean);
							adapter.notifyDataSetChanged();
						}
					});
					
					builder.create().show(getSupportActivity().getSupportFragmentManager());
				}
				
				// Returning true consumes the long press, so the ordinary item click does not fire
				// as well.
				return true;
			}
		});
		getListView().setCurMode(PullToRefreshBase.Mode.PULL_FROM_END);
		getListView().setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// Loads the first page only when nothing is held yet, so a fragment instance that already
		// has rows does not append a duplicate page.
		if (collectBeans == null || collectBeans.isEmpty())
			onLoadDataAction();
	}
	
	@Override
	protected void onListItemClick(AdapterView<?> parent, int position) {
		super.onListItemClick(parent, position);
		
		Adapter listAdapter = parent.getAdapter();
		CollectBean bean = (CollectBean) listAdapter.getItem(position);
		// A null conversion result skips navigation to the detail page.
		GoodsBean goodsBean = GoodsBean.collectBean2GoodsBean(bean);
		if (goodsBean != null) {
			Intent intent = new Intent();
			intent.setClass(getSupportActivity().getApplicationContext(), DetailActivity.class);
			intent.putExtra(DetailActivity.KEY_BUNDLE_BEAN, goodsBean);
			intent.putExtra(DetailActivity.KEY_BUNDLE_DETAIL_PAGE_TYPE, DetailPageType.COLLECT);
			startActivity(intent);
		}
	}

	@Override
	protected void onLoadDataAction() {
		// page on from the content id of the last loaded item
		long lastContentId = 0;
		if (collectBeans != null) {
			final int size = collectBeans.size(); 
			// Example: with three loaded items whose last has content id 42, lastContentId becomes
			// 42 and is passed to queryCollects; with an empty list it stays 0.
			if (size > 0)
				lastContentId = collectBeans.get(size-1).getContentId();
		}
		
		List<CollectBean> tmp = CollectDaoImpl.getInstance().queryCollects(lastContentId);
		// A null result leaves the list untouched, but the refresh below is still completed.
		if (tmp != null) {
			collectBeans.addAll(tmp);
			adapter.notifyDataSetChanged();
		}
		
		// Completion is posted 100 ms later on the handler instead of being called inline, so it
		// runs as a separate message after this method returns.
		handler.postDelayed(new Runnable() { public void run() { onRefreshComplete(); } }, 100);
	}

	@Override
	protected BaseAdapter getAdapter() {
		return adapter;
	}
	
	/**
	 * Adapter over the shared list. getItemId returns the position itself, so ids shift whenever
	 * an item is inserted at the head.
	 */
	private class GoodsAdapter extends BaseAdapter {
		
		private List<CollectBean> goodsBeans;
		private LayoutInflater inflater;
		
		GoodsAdapter(List<CollectBean> goodsBeans) {
			this.goodsBeans = goodsBeans;
			inflater = LayoutInflater.from(getCacheActivity().getApplicationContext());
		}

		@Override
		public int getCount() {
			return goodsBeans != null ? goodsBeans.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for positions at or past the end of the list, which every caller checks
			// for.
			return goodsBeans != null && goodsBeans.size() > position ? goodsBeans.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Holder pattern: child views are looked up once when a row is inflated and cached in
			// its tag; recycled rows reuse them.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.home_list_item, null);
				holder.ivIcon = (RecyclingImageView) convertView.findViewById(R.id.iv_icon);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder) convertView.getTag();
			
			final CollectBean goods = (CollectBean) getItem(position);
			if (goods != null) {
				// The image is loaded only when a cache activity is available; the text fields are
				// filled either way.
				if (getCacheActivity() != null)
					getCacheActivity().cacheImage(goods.getPicUrl(), holder.ivIcon, null);
				// The title view shows the mall name, and the time view shows the creation time
				// formatted by CommonTimeRule.
				setText(holder.tvTitle, goods.getMallName());
				setText(holder.tvTime, CommonTimeRule.getGeneralTimeFormat(goods.getCreateTime()));
				TextViewUtil.setForeColorSpan(holder.tvContent, 
						getResources().getColor(R.color.list_content_red), 
						goods.getTitle(), 
						new String[] { goods.getTitle1() });
			}
			
			return convertView;
		}
		
		private class ViewHolder {
			RecyclingImageView ivIcon;
			TextView tvContent;
			TextView tvTime;
			TextView tvTitle;
		}
	}
}
