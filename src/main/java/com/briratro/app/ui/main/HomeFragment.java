/*
 * Shows a pull-to-refresh list of goods, with a banner carousel as the first row when banners are
 * held, for one of three query modes: main recommendations, hot channel by value, or category by
 * value. A page-1 refresh first fills the list from the local database and then asks the network.
 * In main mode the banner request goes first, and the goods request is started from its onFinish.
 * An online answer is used only while its mode, value and page still match the current ones; page
 * 1 replaces the stored goods for that mode, and later pages only append in memory. A Timer task
 * asks LoopPollingService for newer main goods and passes the answer to MainActivity, and
 * toRefresh switches the mode and starts a new refresh.
 */
package com.briratro.app.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.library.bitmapfun.ui.RecyclingImageView;
import com.library.bitmapfun.util.ImageWorker;
import com.library.utils.bitmap.BitmapUtils;
import com.library.utils.debug.Debug;
import com.library.utils.ui.TextViewUtil;
import com.briratro.app.R;
import com.briratro.app.api.BannerAPI;
import com.briratro.app.api.MainAPI;
import com.briratro.app.api.impl.APIFactory;
import com.briratro.app.api.impl.RequestListener;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.bean.GoodsListBean;
import com.briratro.app.bean.PPTBean;
import com.briratro.app.bean.PPTListBean;
import com.briratro.app.db.GoodsDaoImpl;
import com.briratro.app.db.PPTDaoImpl;
import com.briratro.app.localenum.DetailPageType;
import com.briratro.app.localenum.GoodsCategory;
import com.briratro.app.localenum.GoodsType;
import com.briratro.app.localenum.HomeParamType;
import com.briratro.app.manager.AppUpdateManager;
import com.briratro.app.ui.base.Pull2RefreshListFragment;
import com.briratro.app.utils.CommonTimeRule;
import com.briratro.app.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页Fragment
 */
public class HomeFragment extends Pull2RefreshListFragment {
	protected static final String TAG = HomeFragment.class.getSimpleName();

	/*
	 * 主bean集合
	 */
	private List<GoodsBean> goodsBeans;
	/**
	 * Both lists are created once in onCreate, and the same instances are handed to GoodsAdapter
	 * and read by ViewPagerAdapter, so they are only cleared and refilled, never reassigned.
	 */
	private List<PPTBean> pptBeans;

	/*
	 * ViewPager实现的图片轮播
	 */
	private ViewPagerAdapter viewPagerAdapter;

	/**
	 * Built in onCreate and returned to the base list fragment through getAdapter.
	 */
	private GoodsAdapter adapter;

	/*
	 * 当前ViewPager位置
	 */
	private int mPagerPosition = -1;
	/**
	 * mPagerPosition stays -1 until the banner pager first reports a scroll; while it is -1,
	 * getItem(0) yields null. mPagerOffsetPixels holds the pixel offset from the latest scroll
	 * callback.
	 */
	private int mPagerOffsetPixels;

	/*
	 * 轮询滴答器
	 */
	private Timer timer;

	/*
	 * 轮询服务
	 */
	private LoopPollingService service;

	/*
	 * 请求接口传入的 type 和 value
	 */
	private HomeParamType curParamType = HomeParamType.QUAN_BU_TUI_JIAN;
	/**
	 * Main mode always uses 0, and onLoadOnlineComplete compares each answer's value against this
	 * field.
	 */
	private int curParamValue = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		goodsBeans = new ArrayList<GoodsBean>();
		pptBeans = new ArrayList<PPTBean>();
		// GoodsAdapter's constructor reads getCacheActivity() and getResources(), so it must be
		// built while the fragment is attached.
		adapter = new GoodsAdapter(goodsBeans, pptBeans);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Polls every 20 s after a first 20 s delay. The task runs on the Timer thread, not the UI
		// thread, and only checks while the main recommendation list is shown. It is scheduled once
		// per fragment and cancelled in onDestroy.
		if (timer == null) {
			timer = new Timer();
			timer.schedule(task, 20 * 1000, 20 * 1000);
		}
		// A refresh starts only while no banners are held; hot-channel and category modes clear
		// the banners, so in those modes every call here starts a refresh.
		if (pptBeans == null || pptBeans.size() == 0) {
			onRefreshStart();
		}

		// Runs on every onActivityCreated, with a new AppUpdateManager each time.
		checkUpdate();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The banner row goes with the view; the next banner row starts its autoplay again.
		if (adapter.handler != null) {
			adapter.handler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null) {
			// Stops the polling task for good; the field keeps the cancelled Timer, so it is not
			// rescheduled.
			timer.cancel();
		}
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		AppUpdateManager manager = new AppUpdateManager();
		manager.update(getSupportActivity());
	}

	/*
	 * ListItem点击事件
	 */
	@Override
	protected void onListItemClick(AdapterView<?> parent, int position) {
		super.onListItemClick(parent, position);

		// When banners exist, position 0 is the banner row, which handles its own clicks.
		if (position != 0 || pptBeans.isEmpty()) {
			// The raw list position goes to the adapter, which shifts by one when banners exist:
			// with 3 banners, position 1 gives goodsBeans[0]. A position past the data gives null.
			GoodsBean bean = (GoodsBean) parent.getAdapter().getItem(position);
			if (bean != null) {
				Intent intent = new Intent();
				intent.setClass(getSupportActivity().getApplicationContext(),
						DetailActivity.class);
				intent.putExtra(DetailActivity.KEY_BUNDLE_BEAN, bean);
				// HOME marks a goods row, as opposed to BANNER, which the banner click listener
				// sends.
				intent.putExtra(DetailActivity.KEY_BUNDLE_DETAIL_PAGE_TYPE,
						DetailPageType.HOME);
				startActivity(intent);
			}
		}
	}

	/*
	 * 从本地DB加载所有PPTbean
	 */
	private void loadLocalPPT() {
		// First step of the main-mode page-1 chain: stored banners, then stored main goods, then
		// online banners, then online main goods from getOnlinePPT's onFinish.
		pptBeans.clear();
		pptBeans.addAll(PPTDaoImpl.getInstance().loadAllPPTs());

		loadLocalGoods();
	}

	/*
	 * 从本地DB加载全部推荐<br/>
	 * 主goods
	 */
	private void loadLocalGoods() {
		goodsBeans.clear();
		goodsBeans.addAll(GoodsDaoImpl.getInstance()
				.queryMainGoods());
		// The cached rows show before any network answer arrives.
		updateListView();

		getOnlinePPT();
	}

	/*
	 * 从本地DB加载标签和热门频道
	 */
	private void loadLocalGoodsByType(int value) {
		goodsBeans.clear();
		// Queries with curParamType, which onLoadDataAction has already matched to this mode.
		goodsBeans.addAll(GoodsDaoImpl.getInstance()
				.queryGoodsByTypeAndValue(curParamType, value));
		updateListView();

		getGoodsByType(value);
	}

	/*
	 * 从本地DB加载分类浏览
	 */
	private void loadLocalGoodsByCategory(int value) {
		goodsBeans.clear();
		goodsBeans.addAll(GoodsDaoImpl.getInstance()
				.queryGoodsByTypeAndValue(curParamType, value));
		updateListView();

		getGoodsByCategory(value);
	}

	/*
	 * 从网络获取 根据type请求 的标签和热门频道
	 */
	private void getGoodsByType(final int paramValue) {
		// The page is read before sending and handed back with the answer. For example, if page 2
		// is asked for and the user then pulls to refresh, the current page is 1, so the page-2
		// answer is dropped.
		final int page = getCurrentRequestPage();
		MainAPI api = APIFactory.getMainAPI();
		api.getGoodsByType(page,
				GoodsType.getGoodType(paramValue),
				new RequestListener<GoodsListBean>() {

					@Override
					protected void onComplete(GoodsListBean bean) {
						super.onComplete(bean);

						// The mode is fixed to RE_MEN_PIN_DAO, so the answer is dropped if
						// toRefresh has since switched modes.
						HomeFragment.this.onLoadOnlineComplete(bean,
								HomeParamType.RE_MEN_PIN_DAO, paramValue, page);
					}

					@Override
					public void onFinish() {
						super.onFinish();

						HomeFragment.this.onRefreshComplete();
					}

				});
	}

	/*
	 * 从网络获取 根据category请求 的分类浏览
	 */
	private void getGoodsByCategory(final int paramValue) {
		// Same page capture as getGoodsByType, with the category mode as the answer's tag.
		final int page = getCurrentRequestPage();
		MainAPI api = APIFactory.getMainAPI();
		api.getGoodsByCategory(page,
				GoodsCategory.getGoodsCategory(paramValue),
				new RequestListener<GoodsListBean>() {

					@Override
					protected void onComplete(GoodsListBean bean) {
						super.onComplete(bean);

						HomeFragment.this.onLoadOnlineComplete(bean,
								HomeParamType.FEN_LEI_LIU_LANG, paramValue, page);
					}

					@Override
					public void onFinish() {
						super.onFinish();

						HomeFragment.this.onRefreshComplete();
					}

				});
	}

	/*
	 * 从网络获取主页面数据
	 */
	private void getGoodsMain() {
		// Main mode always tags its answers with value 0.
		final int page = getCurrentRequestPage();
		MainAPI api = APIFactory.getMainAPI();
		api.getGoodsMain(page,
				new RequestListener<GoodsListBean>() {

					@Override
					protected void onComplete(GoodsListBean bean) {
						super.onComplete(bean);

						HomeFragment.this.onLoadOnlineComplete(bean,
								HomeParamType.QUAN_BU_TUI_JIAN, 0, page);
					}

					@Override
					public void onFinish() {
						super.onFinish();

						HomeFragment.this.onRefreshComplete();
					}

				});
	}

	/*
	 * 从网络获取PPT数据
	 */
	private void getOnlinePPT() {
		BannerAPI api = APIFactory.getBannerAPI();
		api.getPPT(new RequestListener<PPTListBean>() {

			@Override
			protected void onComplete(PPTListBean bean) {
				super.onComplete(bean);

				// Stored banners are replaced only when the response has a result; otherwise the
				// in-memory list and the store keep their previous entries.
				if (getSupportActivity() != null && bean != null
						&& bean.getResult() != null) {
					// Replaces rather than merges: the stored banners are deleted, the list is
					// refilled from the answer, and the new list is saved.
					PPTDaoImpl.getInstance().deleteAllPPTs();
					pptBeans.clear();
					pptBeans.addAll(bean.getResult().getList());
					// Stays null until a banner row has been bound at least once.
					if (viewPagerAdapter != null) {
						viewPagerAdapter.notifyDataSetChanged();
					}

					PPTDaoImpl.getInstance().savePPTLists(pptBeans);
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				
				// Chaining the goods request here means the goods answer is always requested after
				// the banner answer has been handled.
				if (getCacheActivity() != null) {
					getGoodsMain();
				}
			}

		});
	}

	/*
	 * 网络请求完成<br/>
	 * 更新数据<br/>
	 * 更新数据库数据<br/>
	 * An answer for another type, value or page than the one now asked for is dropped.
	 */
	private void onLoadOnlineComplete(GoodsListBean bean, HomeParamType type,
			int paramValue, int page) {
		if (bean != null && bean.getResult() != null && type == curParamType
				&& paramValue == curParamValue && page == getCurrentRequestPage()) {
			List<GoodsBean> tmp = bean.getResult().getList();
			if (tmp != null) {
				for (GoodsBean goodsBean : tmp) {
					// Tagging each item with the mode value and parameter value is what lets
					// queryGoodsByTypeAndValue find it in the store later.
					goodsBean.setParamType(type.getValue());
					goodsBean.setParamValue(paramValue);
				}

				// On page 1, the list and the stored rows for this mode are replaced; later pages
				// append in memory only. For example, page 1 with 20 items gives 20 in the list
				// and 20 stored; page 2 with 20 more gives 40 in the list, still 20 stored.
				if (getCurrentRequestPage() == 1) {
					goodsBeans.clear();
					// Hot-channel and category rows are deleted per mode and value; main mode
					// deletes all main goods.
					switch (type) {
						case RE_MEN_PIN_DAO:
							GoodsDaoImpl.getInstance().deleteGoodsByTypeAndValue(
									type, paramValue);
							break;
						case FEN_LEI_LIU_LANG:
							GoodsDaoImpl.getInstance().deleteGoodsByTypeAndValue(
									type, paramValue);
							break;
						case QUAN_BU_TUI_JIAN:
							GoodsDaoImpl.getInstance().deleteMainGoods();
							break;
						default:
							break;
					}

					GoodsDaoImpl.getInstance().saveGoodsLists(tmp);
				}

				goodsBeans.addAll(tmp);
				updateListView();
			}
		}
	}

	/*
	 * 更新ListView
	 */
	private void updateListView() {
		// The list is notified only while attached; the data lists change either way.
		if (getCacheActivity() != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/*
	 * PullToRefresh监听回调
	 */
	@Override
	protected void onLoadDataAction() {
		// Page 1 shows stored data and then goes to the network. Hot-channel and category modes
		// clear the banners, so their list has no banner row and no position shift.
		if (getCurrentRequestPage() == 1) {
			switch (curParamType) {
				case RE_MEN_PIN_DAO:
					pptBeans.clear();
					loadLocalGoodsByType(curParamValue);
					break;
				case FEN_LEI_LIU_LANG:
					pptBeans.clear();
					loadLocalGoodsByCategory(curParamValue);
					break;
				case QUAN_BU_TUI_JIAN:
					loadLocalPPT();
					break;

				default:
					break;
			}
		} else {
			// 下一页只请求网络数据
			switch (curParamType) {
				case RE_MEN_PIN_DAO:
					getGoodsByType(curParamValue);
					break;
				case FEN_LEI_LIU_LANG:
					getGoodsByCategory(curParamValue);
					break;
				case QUAN_BU_TUI_JIAN:
					getGoodsMain();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * ListView 适配器
	 */
	private class GoodsAdapter extends BaseAdapter {
		private static final int VIEW_TYPE_PPT = 0;
		/**
		 * The banner row type is used only at position 0, and only while banners exist.
		 */
		private static final int VIEW_TYPE_NORMAL = 1;

		private List<GoodsBean> goodsBeans;
		private List<PPTBean> pptBeans;

		private LayoutInflater inflater;

		/**
		 * Carries the loading placeholder bitmap shown while a goods image is fetched.
		 */
		private ImageWorker.AttachParams params;

		/**
		 * Created when a banner row is first bound; onDestroyView clears its pending autoplay
		 * posts.
		 */
		private Handler handler;

		GoodsAdapter(List<GoodsBean> goodsBeans, List<PPTBean> pptBeans) {
			this.goodsBeans = goodsBeans;
			this.pptBeans = pptBeans;

			// Inflates from the application context.
			inflater = LayoutInflater.from(HomeFragment.this.getCacheActivity()
					.getApplicationContext());

			params = new ImageWorker.AttachParams();
			params.loadingBitmap = BitmapUtils.drawable2Bitmap(getResources()
					.getDrawable(R.drawable.ic_loading_defalut));
		}

		@Override
		public int getCount() {
			// The banner row counts as one row. For example, 3 banners and 10 goods give 11; no
			// banners and 10 goods give 10; 3 banners and no goods give 1.
			int count = 0;
			if (pptBeans != null && pptBeans.size() > 0) {
				count++;
				if (goodsBeans != null && goodsBeans.size() > 0) {
					count += goodsBeans.size();
				}
			} else {
				if (goodsBeans != null && goodsBeans.size() > 0) {
					count += goodsBeans.size();
				}
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Position 0 maps to the banner now shown in the pager, and other positions shift down
			// by one. Any position outside the lists yields null.
			Object item = null;
			if (pptBeans != null && pptBeans.size() > 0) {
				if (position == 0) {
					if (mPagerPosition >= 0) {
						item = pptBeans.get(mPagerPosition);
					}
				} else {
					int tempPos = position - 1;
					if (goodsBeans != null && goodsBeans.size() > tempPos) {
						item = goodsBeans.get(tempPos);
					}
				}
			} else {
				if (goodsBeans != null && goodsBeans.size() > position) {
					item = goodsBeans.get(position);
				}
			}

			return item;
		}

		@Override
		public long getItemId(int position) {
			// Ids are plain positions, so they are not stable across data changes.
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			if (pptBeans != null && pptBeans.size() > 0 && position == 0) {
				return VIEW_TYPE_PPT;
			}
			return VIEW_TYPE_NORMAL;
		}

		@Override
		public int getViewTypeCount() {
			// Two types let the ListView recycle banner rows and goods rows separately.
			return 2;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			int viewType = getItemViewType(position);
			switch (viewType) {
				case VIEW_TYPE_PPT:
					ViewPagerHolder vpHolder;
					if (convertView == null) {
						vpHolder = new ViewPagerHolder();

						convertView = inflater.inflate(
								R.layout.home_list_item_viewpager, null);
						vpHolder.viewPager = (ViewPager) convertView
								.findViewById(R.id.vp_ppt);
						vpHolder.indicator = (IndicatorView) convertView
								.findViewById(R.id.indicator);

						convertView.setTag(vpHolder);
					} else {
						vpHolder = (ViewPagerHolder) convertView.getTag();
					}

					// The pager adapter, page listener and autoplay are set up when a banner row
					// is first bound.
					if (vpHolder.viewPager.getAdapter() == null) {
						// The field is pointed at the newest pager's adapter, which getOnlinePPT
						// notifies when banners change.
						viewPagerAdapter = new ViewPagerAdapter(inflater);
						vpHolder.viewPager.setAdapter(viewPagerAdapter);
						vpHolder.viewPager.setCurrentItem(0);
						vpHolder.viewPager
								.setOnPageChangeListener(new ViewPagerChangerListener(
										vpHolder.indicator));

						// A single autoplay loop runs, on the newest banner row.
						if (handler == null) {
							handler = new Handler();
						}
						handler.removeCallbacksAndMessages(null);
						loopPlay(vpHolder);
					}

					break;
				case VIEW_TYPE_NORMAL:
					ViewHolder holder;
					if (convertView == null) {
						holder = new ViewHolder();

						convertView = inflater.inflate(R.layout.home_list_item,
								null);

						holder.ivIcon = (RecyclingImageView) convertView
								.findViewById(R.id.iv_icon);
						holder.tvContent = (TextView) convertView
								.findViewById(R.id.tv_content);
						holder.tvTime = (TextView) convertView
								.findViewById(R.id.tv_time);
						holder.tvTitle = (TextView) convertView
								.findViewById(R.id.tv_title);

						convertView.setTag(holder);
					} else {
						holder = (ViewHolder) convertView.getTag();
					}

					// getItem applies the banner shift, and the null check covers positions past
					// the goods list.
					GoodsBean goods = (GoodsBean) getItem(position);
					if (goods != null) {
						if (HomeFragment.this.getCacheActivity() != null) {
							HomeFragment.this.getCacheActivity().cacheImage(
									goods.getPicUrl(), holder.ivIcon, params);
						}
						HomeFragment.this.setText(holder.tvTitle,
								goods.getMallName());

						HomeFragment.this.setText(holder.tvTime,
								CommonTimeRule.getGeneralTimeFormat(goods
										.getCreateTime()));

						TextViewUtil.setForeColorSpan(holder.tvContent,
								getResources()
										.getColor(R.color.list_content_red),
								goods.getTitle(),
								new String[]{goods.getTitle1()});
					}

					break;

				default:
					break;
			}

			return convertView;
		}

		/*
		 * 隔五秒循环动画播放
		 */
		private void loopPlay(final ViewPagerHolder vpHolder) {
			// Reposts itself every 5 s until the view is destroyed. It wraps after the last page, so
			// with 3 pages it goes 0, 1, 2, 0. With 0 pages it stays at 0.
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					int index = vpHolder.viewPager.getCurrentItem();
					int count = vpHolder.viewPager.getAdapter().getCount();
					vpHolder.viewPager.setAnimationCacheEnabled(true);
					if (++index >= count) {
						index = 0;
					}
					vpHolder.viewPager.setCurrentItem(index);
					loopPlay(vpHolder);
				}
			}, 5 * 1000);
		}

		private class ViewHolder {
			/**
			 * Holds a goods row's child views so recycled rows skip findViewById.
			 */
			RecyclingImageView ivIcon;
			TextView tvTitle;
			TextView tvContent;
			TextView tvTime;
		}

		private class ViewPagerHolder {
			ViewPager viewPager;
			IndicatorView indicator;
		}

		/**
		 * Keeps the page indicator and mPagerPosition in step with the banner pager.
		 */
		private class ViewPagerChangerListener implements ViewPager.OnPageChangeListener {

			private IndicatorView indicatorView;

			ViewPagerChangerListener(IndicatorView view) {
				indicatorView = view;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
				// Only the first scroll callback, while mPagerPosition is still -1, updates the
				// indicator; after that, onPageSelected does.
				if (mPagerPosition < 0) {
					indicatorView
							.onPageChange(pptBeans.size(), position);
				}
				// Read by getItem(0) to pick the banner behind the list row.
				mPagerPosition = position;
				mPagerOffsetPixels = positionOffsetPixels;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				Debug.d(TAG, "onPageScrollStateChanged");
			}

			@Override
			public void onPageSelected(int position) {
				indicatorView
						.onPageChange(pptBeans.size(), position);
				Debug.d(TAG, "onPageSelected");
			}

		}
	}

	/**
	 * PPT轮播图片适配器
	 */
	private class ViewPagerAdapter extends PagerAdapter {
		private LayoutInflater inflater;

		/**
		 * Page views are cached by position while attached. destroyItem drops them, so a page is
		 * rebuilt when it comes back or the banners change.
		 */
		private SparseArray<View> views = new SparseArray<View>();

		ViewPagerAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		/**
		 * Returns null past the end of the banner list.
		 */
		private Object getItem(int position) {
			if (pptBeans != null && pptBeans.size() > position) {
				return pptBeans.get(position);
			}
			return null;
		}

		/**
		 * instantiateItem calls this only with null, so each page gets a freshly inflated view.
		 */
		private View getView(final int position, View convertView) {
			VPViewHolder holder;
			if (convertView == null) {
				holder = new VPViewHolder();
				convertView = inflater.inflate(
						R.layout.home_list_item_viewpager_item, null);

				holder.ivIcon = (RecyclingImageView) convertView
						.findViewById(R.id.iv_home_list_item_vp_pic);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_home_list_item_vp_text);

				convertView.setTag(holder);
			} else {
				holder = (VPViewHolder) convertView.getTag();
			}

			PPTBean bean = (PPTBean) getItem(position);
			if (bean != null) {
				// The listener keeps the position and reads the banner at that position when
				// clicked.
				holder.ivIcon.setOnClickListener(new OnViewClickListener(position));
				if (getCacheActivity() != null) {
					getCacheActivity()
							.cacheImage(bean.getPPTImg(), holder.ivIcon, null);
				}
				setText(holder.tvTitle, bean.getPPTTitle());
			}

			return convertView;
		}

		@Override
		public int getCount() {
			return pptBeans != null ? pptBeans.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Every page is rebuilt on notifyDataSetChanged, so new banners replace the shown ones.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Debug.d(TAG, "instantiateItem");
			// A page still cached is returned without being added to the container again.
			View childView = views.get(position);
			if (childView == null) {
				childView = getView(position, childView);
				views.put(position, childView);
				((ViewPager) container).addView(childView);
			}
			return childView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View childView = views.get(position);
			// The page is removed from the cache before leaving the container, so a later
			// instantiateItem builds a new one.
			views.remove(position);
			if (childView != null) {
				((ViewPager) container).removeView(childView);
			}
		}

		private class VPViewHolder {
			RecyclingImageView ivIcon;
			TextView tvTitle;
		}

		private class OnViewClickListener implements View.OnClickListener{
			private int position;
			private OnViewClickListener(int position){
				this.position = position;
			}
			@Override
			public void onClick(View v) {
				// The listener is set only on the banner image, so this case is the one that runs.
				switch (v.getId()){
				case R.id.iv_home_list_item_vp_pic:
					PPTBean pptBean = (PPTBean) getItem(position);
					if (pptBean != null){
						Intent intent = new Intent();
						intent.setClass(getCacheActivity().getApplicationContext(), DetailActivity.class);
						intent.putExtra(DetailActivity.KEY_BUNDLE_BEAN, pptBean);
						intent.putExtra(DetailActivity.KEY_BUNDLE_DETAIL_PAGE_TYPE,
								DetailPageType.BANNER);
						startActivity(intent);
					}
					break;
				}
			}
		}
	}

	/**
	 * The two getters expose the banner pager's latest scroll state.
	 */
	public int getmPagerOffsetPixels() {
		return mPagerOffsetPixels;
	}

	public int getmPagerPosition() {
		return mPagerPosition;
	}

	/**
	 * The mode and value are set before the refresh starts. For example, after switching from main
	 * to category 3, a late main answer tagged QUAN_BU_TUI_JIAN no longer matches and is dropped.
	 */
	public void toRefresh(HomeParamType type, int value) {
		curParamType = type;
		curParamValue = value;
		onRefreshStart();
	}

	/**
	 * A TimerTask can be scheduled only once, which the timer == null check in onActivityCreated
	 * keeps to.
	 */
	private TimerTask task = new TimerTask() {

		@Override
		public void run() {
			if (curParamType != null
					&& curParamType == HomeParamType.QUAN_BU_TUI_JIAN) {
				// Created on the first poll in main mode and reused afterwards.
				if (service == null) {
					service = new LoopPollingService();
				}
				service.isThereHaveUpdate(new LoopPollingService.UpdateListener() {

					@Override
					public void onCheckUpdateComplete(boolean hasUpdate) {
						// Reaches the host only while attached, and the cast requires the host to
						// be MainActivity.
						if (getSupportActivity() != null) {
							MainActivity activity = (MainActivity) getSupportActivity();
							activity.homeHasUpdate(hasUpdate);
						}
					}
				});
			}
		}
	};

	@Override
	protected BaseAdapter getAdapter() {
		return adapter;
	}
}
