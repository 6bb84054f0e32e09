/*
 * Shows the web page for one item in a WebView and offers buy, collect and back buttons. The bean
 * and its DetailPageType come from the arguments set by newInstance, or from saved state after
 * recreation. The page type decides which bean class the bean is cast to, which URL and title are
 * used, and which buttons are visible. Tapped links and the buy button both open
 * OthersDetailActivity instead of navigating in place. Collecting a HOME item writes it through
 * CollectDaoImpl and posts a PostCollectActionEvent so the collect list can add it.
 */
package com.briratro.app.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.briratro.app.Constant;
import com.briratro.app.R;
import com.briratro.app.bean.CollectBean;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.bean.IBaseBean;
import com.briratro.app.bean.PPTBean;
import com.briratro.app.bean.PublishBean;
import com.briratro.app.db.CollectDaoImpl;
import com.briratro.app.eventbus.PostCollectActionEvent;
import com.briratro.app.localenum.DetailPageType;
import com.briratro.app.ui.base.BriratroBaseFragment;

import de.greenrobot.event.EventBus;

public class DetailFragment extends BriratroBaseFragment implements
		View.OnClickListener {

	/**
	 * These keys are used for both the arguments bundle and the saved-state bundle.
	 */
	private static final String KEY_BUNDLE_BEAN = "KEY_BUNDLE_BEAN";
	private static final String KEY_BUNDLE_DETAIL_PAGE_TYPE = "KEY_BUNDLE_DETAIL_PAGE_TYPE";

	protected static final String TAG = DetailFragment.class.getSimpleName();

	private ImageButton ibtnCollect;
	private ImageButton ibtnGoBuy;

	private WebView webView;
	/**
	 * Set on the first progress callback and never cleared, so the progress bar is shown at most
	 * once per fragment instance.
	 */
	private boolean isProgressBarShow = false;
	private DetailListener listener;
	
	private IBaseBean bean;
	private DetailPageType pageType;

	/**
	 * The bean and page type are stored as Serializable in the arguments; onActivityCreated reads
	 * them back when no saved state exists.
	 */
	protected static final DetailFragment newInstance(IBaseBean bean, DetailPageType pageType) {
		DetailFragment detailFragment = new DetailFragment();
		Bundle bunble = new Bundle();
		bunble.putSerializable(KEY_BUNDLE_BEAN, bean);
		bunble.putSerializable(KEY_BUNDLE_DETAIL_PAGE_TYPE, pageType);
		detailFragment.setArguments(bunble);
		
		return detailFragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// Fails fast with a clearer message when the host activity does not implement
			// DetailListener.
			listener = (DetailListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement DetailListener");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Saved so that after recreation onActivityCreated takes the bean and page type from this
		// bundle instead of from the arguments.
		outState.putSerializable(KEY_BUNDLE_BEAN, bean);
		outState.putSerializable(KEY_BUNDLE_DETAIL_PAGE_TYPE, pageType);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View detailFragmentView = inflater.inflate(R.layout.detail_frament,
				container, false);

		// initUI
		webView = (WebView) detailFragmentView.findViewById(R.id.wv_detail);
		detailFragmentView.findViewById(R.id.ibtn_back).setOnClickListener(this);
		detailFragmentView.findViewById(R.id.ibtn_go_buy).setOnClickListener(this);
		ibtnCollect = (ImageButton) detailFragmentView.findViewById(R.id.ibtn_collect);
		ibtnGoBuy = (ImageButton) detailFragmentView.findViewById(R.id.ibtn_go_buy);

		return detailFragmentView;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		if (savedInstanceState != null) {
			bean = (IBaseBean) savedInstanceState.getSerializable(KEY_BUNDLE_BEAN);
			pageType = (DetailPageType) savedInstanceState.getSerializable(KEY_BUNDLE_DETAIL_PAGE_TYPE);
		} else {
			bean = (IBaseBean) getArguments().getSerializable(KEY_BUNDLE_BEAN);
			pageType = (DetailPageType) getArguments().getSerializable(KEY_BUNDLE_DETAIL_PAGE_TYPE);
		}

		// BANNER hides the buy button and leaves the collect button as the layout defines it. HOME
		// shows both buttons and is the only case that wires the collect click. Every other type
		// hides the collect button.
		switch (pageType) {
		case BANNER:
			ibtnGoBuy.setVisibility(View.INVISIBLE);
			break;
		case HOME:
			ibtnGoBuy.setVisibility(View.VISIBLE);
			ibtnCollect.setVisibility(View.VISIBLE);
			ibtnCollect.setOnClickListener(this);
			break;
		default:
			ibtnGoBuy.setVisibility(View.VISIBLE);
			ibtnCollect.setVisibility(View.INVISIBLE);
			break;
		}

		// configure the WebView
		WebSettings webSettings = webView.getSettings();
		// Cached content is used whenever present, even if stale, and the network only otherwise;
		// the initial scale is 25 percent on a wide viewport with zoom enabled.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webView.setInitialScale(25);
		webView.setWebChromeClient(new WebViewChrome());

		// load the page of the current bean
		String url = "";
		String title = "";
		// Each case casts the bean to the class its page type implies. COLLECT expects a GoodsBean
		// because CollectFragment converts its CollectBean before launching. An unlisted type
		// leaves the URL and title empty.
		switch (pageType) {
		case BANNER:
			PPTBean pptBean = (PPTBean) bean;
			
			url = pptBean.getPPTUrl();
			title = pptBean.getPPTTitle();
			break;
		case HOME:
			GoodsBean goodsBean = (GoodsBean) bean;
			
			url = goodsBean.getCon_Url();
			title = goodsBean.getTitle();
			
			// For HOME items the collect icon shows whether this content id is already stored.
			boolean isCollected = CollectDaoImpl.getInstance().isCollected(goodsBean.getContentId());
			if (isCollected)
				ibtnCollect.setImageResource(R.drawable.ic_collect_pressed);
			else
				ibtnCollect.setImageResource(R.drawable.ic_collect_normal);
			break;
		case PUBLISH:
			PublishBean publishBean = (PublishBean) bean;
			
			url = publishBean.getCon_Url();
			title = publishBean.getVoteTitle();
			break;
		case COLLECT:
			GoodsBean collectBean = (GoodsBean) bean;
			
			url = collectBean.getCon_Url();
			title = collectBean.getTitle();
			break;
		default:
			break;
		}
		
		// The client gets the page title so that links followed from this page carry it on to the
		// next activity.
		webView.setWebViewClient(new HelloWebViewClient(title));
		webView.loadUrl(url);
	}

	/**
	 * Returns true only when it stepped back in WebView history; a false result tells callers to
	 * close the page instead.
	 */
	protected boolean onKeyBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_go_buy:
			String cps_url = "";
			String title = null;
			// BANNER appends the PPT id to Constant.CPS_URL, while the other types use the bean's
			// own CPS URL. An unlisted type passes an empty URL and a null title.
			switch (pageType) {
			case BANNER:
				PPTBean pptBean = (PPTBean) bean;
				
				cps_url = Constant.CPS_URL + pptBean.getPPTId();
				title = pptBean.getPPTTitle();
				break;
			case HOME:
				GoodsBean goodsBean = (GoodsBean) bean;
				
				cps_url = goodsBean.getCPS_Url();
				title = goodsBean.getTitle();
				break;
			case PUBLISH:
				PublishBean publishBean = (PublishBean) bean;
				
				cps_url = publishBean.getCPS_Url();
				title = publishBean.getVoteTitle();
				break;
			case COLLECT:
				GoodsBean collectBean = (GoodsBean) bean;
				
				cps_url = collectBean.getCPS_Url();
				title = collectBean.getTitle();
				break;
			default:
				break;
			}
			
			redirect2Other(cps_url, title);
			break;
		case R.id.ibtn_collect:
			if (bean != null) {
				switch (pageType) {
				case HOME:
					GoodsBean goodsBean = (GoodsBean) bean;
					if (goodsBean != null) {
						boolean isCollected = CollectDaoImpl.getInstance().isCollected(goodsBean.getContentId());
						// Nothing happens for an item that is already collected.
						if (!isCollected) {
							// Collect
							CollectBean collectBean = CollectBean.goodsBean2CollectBean(goodsBean);
							if (collectBean != null) {
								// The item is saved first, then the event lets the collect list
								// prepend it, and finally the user sees a toast and the pressed
								// icon.
								CollectDaoImpl.getInstance().saveCollect(collectBean);
								
								PostCollectActionEvent event = new PostCollectActionEvent();
								event.setBean(collectBean);
								EventBus.getDefault().post(event);
								
								toastOnUIThread(getString(R.string.collected_success));
								ibtnCollect.setImageResource(R.drawable.ic_collect_pressed);
							}
						}
						
					}
					break;
				default:
					break;
				}
			}
			break;
		case R.id.ibtn_back:
			// Tries WebView history first and asks the host to leave only when there is none.
			if (!onKeyBack() && listener != null)
				listener.onPageBack();
			break;
		default:
			break;
		}
	}

	private class WebViewChrome extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// Shows the bar on the first callback only; every callback reporting 100 dismisses it.
			if (!isProgressBarShow) {
				isProgressBarShow = true;
				showProgressbar();
			}

			if (newProgress == 100)
				dismissProgressbar();
		}
	}

	private class HelloWebViewClient extends WebViewClient {
		
		private String title;

		public HelloWebViewClient(String title) {
			super();
			
			this.title = title;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// open followed links in the other detail page
			redirect2Other(url, title);
			// Returning true stops the WebView from loading the link itself, so each followed link
			// opens a separate OthersDetailActivity.
			return true;
		}
	}
	
	/**
	 * Launches OthersDetailActivity with the URL and title as extras under that activity's keys.
	 */
	private void redirect2Other(String url, String title) {
		Intent intent = new Intent();
		intent.setClass(getSupportActivity().getApplicationContext(), OthersDetailActivity.class);
		intent.putExtra(OthersDetailActivity.KEY_BUNDLE_CPS_URL, url);
		intent.putExtra(OthersDetailActivity.KEY_BUNDLE_TITLE, title);
		startActivity(intent);
	}

	/**
	 * Implemented by the hosting activity; onPageBack is called when back has no WebView history
	 * to consume.
	 */
	protected interface DetailListener {
		void onPageBack();
	}
}
