/*
 * Opens DetailActivity with each DetailPageType and checks what its WebView loads, which buttons
 * show, where go-buy and followed links lead, and how progress, back and collecting behave. open()
 * passes the bean and page type as intent extras; buy() clicks go-buy and returns the started
 * intent, which assertOther expects to target OthersDetailActivity with a url and title. The
 * collect test registers this instance on EventBus, so onEvent records each PostCollectActionEvent
 * the collect button posts.
 */
package com.briratro.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.briratro.app.R;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.bean.IBaseBean;
import com.briratro.app.bean.PPTBean;
import com.briratro.app.bean.PublishBean;
import com.briratro.app.db.CollectDaoImpl;
import com.briratro.app.eventbus.PostCollectActionEvent;
import com.briratro.app.localenum.DetailPageType;
import com.briratro.app.ui.base.CommonProgressDialogFragment;
import com.briratro.app.ui.base.FragmentAnimationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The item detail page and collecting from it. */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

	private static final String PAGE = "http://www.app.example/detail/goods/128";
	private static final String TITLE = "网购攻略：五粮液 52度 500ml 659元";

	/**
	 * Filled by onEvent only while this instance is registered, which is inside
	 * collectStoresOnceWithToastIconAndEvent.
	 */
	private final List<PostCollectActionEvent> events = new ArrayList<PostCollectActionEvent>();

	/**
	 * Public and named onEvent so EventBus finds it when the test registers itself.
	 */
	public void onEvent(PostCollectActionEvent event) {
		events.add(event);
	}

	private static GoodsBean goods() {
		GoodsBean bean = new GoodsBean();
		bean.setContentId(128L);
		bean.setTitle(TITLE);
		bean.setCon_Url(PAGE);
		bean.setCPS_Url("https://www.jd.com/");
		return bean;
	}

	private static DetailActivity open(IBaseBean bean, DetailPageType type) {
		// the extras HomeFragment, PublishFragment and CollectFragment put on the intent
		Intent intent = new Intent().putExtra("KEY_BUNDLE_BEAN", bean)
				.putExtra("KEY_BUNDLE_DETAIL_PAGE_TYPE", type);
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	private static Intent buy(DetailActivity activity) {
		activity.findViewById(R.id.ibtn_go_buy).performClick();
		// Gives null if the click started nothing, and assertOther then fails on it.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void assertOther(Intent intent, String url, String title) {
		assertEquals(OthersDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The url and title travel as KEY_BUNDLE_CPS_URL and KEY_BUNDLE_TITLE, so both the buy
		// link and a followed link are checked through these two extras.
		assertEquals(url, intent.getStringExtra("KEY_BUNDLE_CPS_URL"));
		assertEquals(title, intent.getStringExtra("KEY_BUNDLE_TITLE"));
	}

	@Test
	public void eachKindOfItemShowsItsPageAndBuyLink() {
		// A HOME item loads its Con_Url page, shows the collect button, and its buy button opens
		// the CPS url under the item's title.
		DetailActivity home = open(goods(), DetailPageType.HOME);
		assertEquals(PAGE, shadowOf((WebView) home.findViewById(R.id.wv_detail)).getLastLoadedUrl());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ibtn_collect).getVisibility());
		assertOther(buy(home), "https://www.jd.com/", TITLE);

		PPTBean ppt = new PPTBean();
		ppt.setPPTTitle("年货节 家电低至5折");
		ppt.setPPTUrl("http://www.app.example/detail/goods/122");
		// A banner loads its PPTUrl and hides both buy and collect as INVISIBLE, which keeps their
		// space in the layout.
		DetailActivity banner = open(ppt, DetailPageType.BANNER);
		assertEquals("http://www.app.example/detail/goods/122",
				shadowOf((WebView) banner.findViewById(R.id.wv_detail)).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, banner.findViewById(R.id.ibtn_go_buy).getVisibility());
		assertEquals(View.INVISIBLE, banner.findViewById(R.id.ibtn_collect).getVisibility());

		PublishBean publish = new PublishBean();
		publish.setVoteTitle("吉列 剃须刀片 第二件半价");
		publish.setCon_Url("http://www.app.example/detail/publish/227");
		publish.setCPS_Url("https://www.jd.com/");
		// A PUBLISH item passes its vote title in place of a goods title and has no collect
		// button.
		DetailActivity vote = open(publish, DetailPageType.PUBLISH);
		assertEquals("http://www.app.example/detail/publish/227",
				shadowOf((WebView) vote.findViewById(R.id.wv_detail)).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, vote.findViewById(R.id.ibtn_collect).getVisibility());
		assertOther(buy(vote), "https://www.jd.com/", "吉列 剃须刀片 第二件半价");

		// a collected item comes back as a GoodsBean (CollectFragment converts it)
		DetailActivity collected = open(goods(), DetailPageType.COLLECT);
		assertEquals(PAGE, shadowOf((WebView) collected.findViewById(R.id.wv_detail)).getLastLoadedUrl());
		assertEquals(View.INVISIBLE, collected.findViewById(R.id.ibtn_collect).getVisibility());
		assertOther(buy(collected), "https://www.jd.com/", TITLE);
	}

	@Test
	public void linksProgressAndBackOnTheDetailPage() {
		DetailActivity activity = open(goods(), DetailPageType.HOME);
		WebView webView = (WebView) activity.findViewById(R.id.wv_detail);

		// a followed link does not load here but opens the other page under the item's title
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"http://www.app.example/detail/goods/127"));
		assertOther(shadowOf(activity).getNextStartedActivity(),
				"http://www.app.example/detail/goods/127", TITLE);
		assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

		// At 30 percent the progress bar shows once the main looper has run.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 30);
		View bar = activity.findViewById(R.id.progressbar_bar);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, bar.getVisibility());
		// At 100 the bar is GONE after a second of idling, so any delayed hide has run by the
		// check.
		shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, bar.getVisibility());

		// back steps back in the page while it can, by the button and by the key, then closes
		shadowOf(webView).pushEntryToHistory(PAGE);
		shadowOf(webView).pushEntryToHistory("http://www.app.example/detail/goods/126");
		shadowOf(webView).pushEntryToHistory("http://www.app.example/detail/goods/125");
		activity.findViewById(R.id.ibtn_back).performClick();
		// onKeyDown returns true when the Back key was used for page history.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK)));
		assertEquals(2, shadowOf(webView).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.ibtn_back).performClick();
		assertTrue(activity.isFinishing());
	}

	/** The page's base activity: add() stacks a fragment, and a dialog made not cancelable stays on Back. */
	@Test
	public void addStacksFragmentAndUncancelableDialogStays() {
		DetailActivity activity = open(goods(), DetailPageType.HOME);
		FragmentManager fm = activity.getSupportFragmentManager();
		// add() puts the new fragment in R.id.container while DetailFragment stays added;
		// executePendingTransactions runs the commit at once.
		activity.add(new Fragment(), "second", R.id.container, FragmentAnimationType.NONE);
		fm.executePendingTransactions();
		assertTrue(fm.findFragmentByTag(DetailFragment.TAG).isAdded());
		assertTrue(fm.findFragmentByTag("second").isAdded());

		// newInstance(false) makes the dialog not cancelable, so its onBackPressed leaves it
		// showing.
		CommonProgressDialogFragment dialog = CommonProgressDialogFragment.newInstance(false);
		dialog.show(fm);
		fm.executePendingTransactions();
		dialog.getDialog().onBackPressed();
		assertTrue(dialog.getDialog().isShowing());
	}

	@Test
	public void collectStoresOnceWithToastIconAndEvent() {
		// Cleared so the icon starts unpressed and queryCollects(0) sees only this item.
		CollectDaoImpl.getInstance().deleteAllCollect();
		// Registered before opening so the click's event is caught, and unregistered in finally so
		// later tests deliver nothing to this instance.
		EventBus.getDefault().register(this);
		try {
			DetailActivity activity = open(goods(), DetailPageType.HOME);
			ImageButton collect = (ImageButton) activity.findViewById(R.id.ibtn_collect);
			assertEquals(R.drawable.ic_collect_normal, shadowOf(collect.getDrawable()).getCreatedFromResId());

			// Two clicks must store one row, show one toast and post one event; the second click
			// adds nothing.
			collect.performClick();
			collect.performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, CollectDaoImpl.getInstance().queryCollects(0).size());
			assertEquals(TITLE, CollectDaoImpl.getInstance().queryCollects(0).get(0).getTitle());
			assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
			assertEquals(1, ShadowToast.shownToastCount());
			// The icon switches from ic_collect_normal to ic_collect_pressed after the save.
			assertEquals(R.drawable.ic_collect_pressed, shadowOf(collect.getDrawable()).getCreatedFromResId());
			assertEquals(1, events.size());
			assertEquals(Long.valueOf(128), events.get(0).getBean().getContentId());

			// opened again, the stored item shows the pressed icon at once
			ImageButton again = (ImageButton) open(goods(), DetailPageType.HOME).findViewById(R.id.ibtn_collect);
			assertEquals(R.drawable.ic_collect_pressed, shadowOf(again.getDrawable()).getCreatedFromResId());
		} finally {
			EventBus.getDefault().unregister(this);
		}
	}
}
