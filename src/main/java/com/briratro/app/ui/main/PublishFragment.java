/*
 * Shows a pull-to-refresh staggered list of publish entries for one filter (all, by type or by
 * mall), first from the local cache and then from the network. loadLocalPublish fills the shared
 * list from PublishDaoImpl, then onLoadOnlineDataAction picks one of three request methods by
 * curParamType. Each request captures pageIndex and hands its answer to onLoadOnlineComplete,
 * which drops stale answers, replaces the list and cache on page 1, and appends on later pages.
 * toRefresh and onRefresh go back to page 1, and onLoadMore moves to the next one. Tapping a row
 * opens DetailActivity with that entry.
 */
package com.briratro.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.library.bitmapfun.util.ImageWorker;
import com.library.pinterest.lib.internal.PLA_AdapterView;
import com.library.pinterest.view.XListView;
import com.library.pinterest.waterfall.widget.ScaleImageView;
import com.library.utils.bitmap.BitmapUtils;
import com.library.utils.ui.TextViewUtil;
import com.briratro.app.R;
import com.briratro.app.api.PublishAPI;
import com.briratro.app.api.impl.APIFactory;
import com.briratro.app.api.impl.RequestListener;
import com.briratro.app.bean.PublishBean;
import com.briratro.app.bean.PublishListBean;
import com.briratro.app.db.PublishDaoImpl;
import com.briratro.app.localenum.DetailPageType;
import com.briratro.app.localenum.PublishMall;
import com.briratro.app.localenum.PublishParamType;
import com.briratro.app.localenum.PublishType;
import com.briratro.app.ui.base.BriratroCacheFragment;
import com.briratro.app.utils.CommonTimeRule;

import java.util.ArrayList;
import java.util.List;

public class PublishFragment extends BriratroCacheFragment implements XListView.IXListViewListener {
	protected static final String TAG = PublishFragment.class.getSimpleName();
	/**
	 * The same list object is held by the adapter, so changes made here appear once
	 * notifyDataSetChanged runs.
	 */
	private List<PublishBean> list;
	private StaggeredAdapter adapter;
	/**
	 * Current filter. Answers tagged with another type or value are ignored in
	 * onLoadOnlineComplete.
	 */
	private PublishParamType curParamType = PublishParamType.QUAN_BU_BAO_LIAO;
	private int curParamValue = 0;
	private XListView listView;
	/**
	 * One-based page of the current filter. Page 1 means a refresh that replaces both the list and
	 * the cached rows.
	 */
	private int pageIndex = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The list must exist before the adapter, which keeps this reference. The adapter
		// constructor also reads getCacheActivity and resources.
		list = new ArrayList<PublishBean>();
		adapter = new StaggeredAdapter(list);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView, so listView exists when loadLocalPublish calls
		// setSelection. Nothing is loaded if the list already has rows.
		if (list == null || list.size() == 0) {
			loadLocalPublish();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.publish_fragment, container, false);
		listView = (XListView) view.findViewById(R.id.list);
		// With pull-load enabled, XListView calls onRefresh and onLoadMore through the listener
		// set below.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				// The item is read from the adapter the view actually holds, so position is
				// resolved there.
				PublishBean bean = (PublishBean) parent.getAdapter().getItem(position);
				Intent intent = new Intent();
				intent.setClass(getCacheActivity().getApplicationContext(), DetailActivity.class);
				intent.putExtra(DetailActivity.KEY_BUNDLE_BEAN, bean);
				intent.putExtra(DetailActivity.KEY_BUNDLE_DETAIL_PAGE_TYPE, DetailPageType.PUBLISH);
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * Shows the cached rows for the current filter and scrolls to the top. It then asks for page
	 * pageIndex online as a refresh, so onFinish stops the refresh indicator rather than the
	 * load-more one.
	 */
	private void loadLocalPublish() {
		list.clear();
		list.addAll(PublishDaoImpl.getInstance().queryPublishsByTypeAndValue(curParamType, curParamValue));
		updateListView();
		listView.setSelection(0);
		onLoadOnlineDataAction(false);
	}

	/**
	 * Updates can come from request callbacks, so the adapter is only notified while an activity
	 * is attached.
	 */
	private void updateListView() {
		if (getCacheActivity() != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void getPublishsByMall(final boolean isLoadMore, final int paramValue) {
		// The page is captured now and compared with pageIndex when the answer arrives. For
		// example, a load-more for page 3 followed by a refresh (pageIndex back to 1) makes the
		// page-3 answer be dropped.
		final int page = pageIndex;
		PublishAPI api = APIFactory.getPublishAPI();
		api.getPublishByMall(page, PublishMall.getPublishMall(paramValue),
				new RequestListener<PublishListBean>() {
					@Override
					protected void onComplete(PublishListBean bean) {
						super.onComplete(bean);
						onLoadOnlineComplete(bean, PublishParamType.SHANG_CHEN_SHAI_XUAN, paramValue, page);
					}

					// Stops whichever indicator this request started, whether or not its answer
					// was used.
					public void onFinish() {
						super.onFinish();
						if (isLoadMore) {
							listView.stopLoadMore();
						} else {
							listView.stopRefresh();
						}
					}
				});
	}

	private void getMainPublish(final boolean isLoadMore) {
		final int page = pageIndex;
		PublishAPI api = APIFactory.getPublishAPI();
		api.getPublishMain(page, new RequestListener<PublishListBean>() {
			@Override
			protected void onComplete(PublishListBean bean) {
				super.onComplete(bean);
				// Answers are tagged with value 0, so they are accepted only while curParamValue
				// is 0.
				onLoadOnlineComplete(bean, PublishParamType.QUAN_BU_BAO_LIAO, 0, page);
			}

			public void onFinish() {
				super.onFinish();
				if (isLoadMore) {
					listView.stopLoadMore();
				} else {
					listView.stopRefresh();
				}
			}
		});
	}

	private void getPublishsByType(final boolean isLoadMore, final int paramValue) {
		final int page = pageIndex;
		PublishAPI api = APIFactory.getPublishAPI();
		api.getPublishByType(page, PublishType.getPublishType(paramValue),
				new RequestListener<PublishListBean>() {
					@Override
					protected void onComplete(PublishListBean bean) {
						super.onComplete(bean);
						onLoadOnlineComplete(bean, PublishParamType.FEN_LEI_LIU_LANG, paramValue, page);
					}

					public void onFinish() {
						super.onFinish();
						if (isLoadMore) {
							listView.stopLoadMore();
						} else {
							listView.stopRefresh();
						}
					}
				});
	}

	/**
	 * A null bean, result or list changes nothing, and so does an answer for another page or filter
	 * than the one now asked for. The list and the cache stay as they were.
	 */
	private void onLoadOnlineComplete(PublishListBean bean, PublishParamType type, int paramValue, int page) {
		if (bean == null || bean.getResult() == null || page != pageIndex || type != curParamType
				|| paramValue != curParamValue) {
			return;
		}
		List<PublishBean> tmp = bean.getResult().getList();
		// A null list changes nothing here. The indicator is still stopped by the request's
		// onFinish.
		if (tmp != null) {
			// Each row is tagged with its filter so that queryPublishsByTypeAndValue finds it on
			// the next local load.
			for (PublishBean publishBean : tmp) {
				publishBean.setParamType(type.getValue());
				publishBean.setParamValue(paramValue);
			}
			// On page 1 the cached rows for this filter are deleted before the new ones are saved,
			// so the cache keeps only the newest first page. Later pages are appended to the list
			// but not saved.
			if (pageIndex == 1) {
				list.clear();
				switch (type) {
				case SHANG_CHEN_SHAI_XUAN:
					PublishDaoImpl.getInstance().deletePublishsByTypeAndValue(type, paramValue);
					break;
				case FEN_LEI_LIU_LANG:
					PublishDaoImpl.getInstance().deletePublishsByTypeAndValue(type, paramValue);
					break;
				case QUAN_BU_BAO_LIAO:
					// The all-entries filter clears every cached row, whatever its filter, before
					// saving.
					PublishDaoImpl.getInstance().deleteAllPublishs();
					break;
				default:
					break;
				}
				PublishDaoImpl.getInstance().savePublishLists(tmp);
			}
			list.addAll(tmp);
			updateListView();
		}
	}

	/**
	 * Switches to another filter, shows its cached rows and requests its page 1.
	 */
	public void toRefresh(PublishParamType type, int paramValue) {
		pageIndex = 1;
		curParamType = type;
		curParamValue = paramValue;
		loadLocalPublish();
	}

	private void onLoadOnlineDataAction(boolean isLoadMore) {
		switch (curParamType) {
		case QUAN_BU_BAO_LIAO:
			getMainPublish(isLoadMore);
			break;
		case FEN_LEI_LIU_LANG:
			getPublishsByType(isLoadMore, curParamValue);
			break;
		case SHANG_CHEN_SHAI_XUAN:
			getPublishsByMall(isLoadMore, curParamValue);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		pageIndex = 1;
		loadLocalPublish();
	}

	@Override
	public void onLoadMore() {
		// The next page number is captured by the request method that onLoadOnlineDataAction
		// picks.
		pageIndex++;
		onLoadOnlineDataAction(true);
	}

	private class StaggeredAdapter extends BaseAdapter {
		private List<PublishBean> list;
		private LayoutInflater inflater;
		private ImageWorker.AttachParams params;

		public StaggeredAdapter(List<PublishBean> data) {
			list = data;
			// The constructor needs an attached activity and resources, so the adapter can only be
			// built once the fragment is attached.
			inflater = LayoutInflater.from(getCacheActivity().getApplicationContext());
			params = new ImageWorker.AttachParams();
			// One loading bitmap is shared by every row while its image is fetched.
			params.loadingBitmap = BitmapUtils.drawable2Bitmap(getResources().getDrawable(
					R.drawable.ic_loading_defalut));
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.publish_fragment_list_item, null);
				holder = new ViewHolder();
				holder.imageView = (ScaleImageView) convertView.findViewById(R.id.iv_icon);
				holder.tvMall = (TextView) convertView.findViewById(R.id.tv_mall);
				holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			PublishBean bean = (PublishBean) getItem(position);
			// A fixed height is set before the image loads, so rows keep their size while loading.
			holder.imageView.setImageHeight(getResources().getDimensionPixelOffset(R.dimen.pinterest_height));
			// Images are requested through the activity's cache only while an activity is
			// attached.
			if (getCacheActivity() != null) {
				getCacheActivity().cacheImage(bean.getImgUrl(), holder.imageView, params);
			}
			TextViewUtil.setForeColorSpan(holder.tvContent, getResources().getColor(R.color.list_content_red),
					bean.getVoteTitle(), new String[] { bean.getVoteTitle1() });
			setText(holder.tvMall, bean.getMallName());
			setText(holder.tvTime, CommonTimeRule.getGeneralTimeFormat(bean.getCreateTime()));
			return convertView;
		}

		class ViewHolder {
			ScaleImageView imageView;
			TextView tvMall;
			TextView tvContent;
			TextView tvTime;
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null && list.size() > position ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the id.
			return position;
		}
	}
}
