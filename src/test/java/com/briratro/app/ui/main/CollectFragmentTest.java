/*
 * Runs the 收藏 tab inside a real MainActivity over 25 stored collects and drives it by pulls, an
 * EventBus post, long presses, dialog buttons and a tap. The fragment pages 20 at a time from
 * CollectDaoImpl, puts a posted PostCollectActionEvent's bean at the top, deletes only after the
 * prompt is confirmed and opens DetailActivity with a GoodsBean. Scrolling, pulling and reading
 * row titles reuse helpers from HomeFragmentTest.
 */
package com.briratro.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briratro.app.R;
import com.briratro.app.TestSupport;
import com.briratro.app.bean.CollectBean;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.db.CollectDaoImpl;
import com.briratro.app.eventbus.PostCollectActionEvent;
import com.briratro.app.localenum.DetailPageType;
import com.briratro.app.widget.CommonAlertDialogFragment;
import com.library.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The 收藏 tab pages the stored collects, takes new ones on top, deletes and opens them. */
@RunWith(RobolectricTestRunner.class)
public class CollectFragmentTest {

	@Test
	public void collectListPagesTakesNewCollectsDeletesAndOpens() {
		// Started before MainActivity is built so any request made during setup gets an answer.
		TestSupport.startServer();
		// Rows from earlier tests stay in the store, so it is emptied before the 25 collects go
		// in.
		CollectDaoImpl.getInstance().deleteAllCollect();
		for (long id = 1; id <= 25; id++) {
			CollectDaoImpl.getInstance().saveCollect(collect(id));
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_main_collect).performClick();
		// The fragment is looked up by its TAG after the tab click has shown it.
		CollectFragment fragment = (CollectFragment) main.getSupportFragmentManager().findFragmentByTag(CollectFragment.TAG);
		PullToRefreshListView ptr = (PullToRefreshListView) fragment.getView().findViewById(R.id.lv_common_push2refresh);
		ListView list = ptr.getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		// The 20 newest first; pulling up at the end brings the other 5, once.
		assertEquals(20, adapter.getCount());
		assertEquals(25L, id(adapter, 0));
		assertEquals(6L, id(adapter, 19));
		assertEquals("收藏25", HomeFragmentTest.title(list, 0));
		// The second pull must add nothing: after ids 5 down to 1 there is nothing left below, so
		// the count stays 25.
		for (int pulls = 0; pulls < 2; pulls++) {
			HomeFragmentTest.scrollTo(list, adapter.getCount() - 1);
			HomeFragmentTest.pull(ptr, 350, 20);
			assertEquals(25, adapter.getCount());
			assertEquals(1L, id(adapter, 24));
		}

		// A collect made on a detail page arrives on top.
		CollectBean made = collect(30);
		CollectDaoImpl.getInstance().saveCollect(made);
		PostCollectActionEvent event = new PostCollectActionEvent();
		event.setBean(made);
		// The count is checked without idling, so the fragment handles the event before post
		// returns.
		EventBus.getDefault().post(event);
		assertEquals(26, adapter.getCount());
		assertEquals("收藏30", HomeFragmentTest.title(list, 0));

		// Long-press asks first: 取消 keeps it, 确定 deletes it from the list and the store.
		HomeFragmentTest.scrollTo(list, 0);
		// The long click only shows the prompt; the row stays until a button is pressed.
		list.getChildAt(0).performLongClick();
		deletePrompt(main).getDialog().findViewById(R.id.btn_negative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(26, adapter.getCount());
		// A long press by touch opens nothing when the finger lifts.
		View row = list.getChildAt(0);
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding for a second passes the long-press timeout, so the list shows the delete prompt
		// again and treats the lift as no tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		// 确定 on this second prompt removes collect 30 from both the adapter and CollectDaoImpl,
		// and 25 is back on top.
		deletePrompt(main).getDialog().findViewById(R.id.btn_positive).performClick();
		assertEquals(25, adapter.getCount());
		assertEquals(25L, id(adapter, 0));
		assertFalse(CollectDaoImpl.getInstance().isCollected(30));
		assertTrue(CollectDaoImpl.getInstance().isCollected(25));

		// A tap opens the detail page with the collected item.
		HomeFragmentTest.scrollTo(list, 0);
		// Position 0 is now collect 25, which reaches DetailActivity as a GoodsBean with the same
		// id and url.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
		GoodsBean bean = (GoodsBean) intent.getSerializableExtra(DetailActivity.KEY_BUNDLE_BEAN);
		assertEquals(25L, (long) bean.getContentId());
		assertEquals("http://www.app.example/detail/goods/25", bean.getCon_Url());
		assertEquals(DetailPageType.COLLECT, intent.getSerializableExtra(DetailActivity.KEY_BUNDLE_DETAIL_PAGE_TYPE));
	}

	private static CollectBean collect(long id) {
		CollectBean bean = new CollectBean();
		bean.setContentId(id);
		bean.setTitle("收藏" + id);
		bean.setMallName("京东商城");
		bean.setCon_Url("http://www.app.example/detail/goods/" + id);
		return bean;
	}

	private static long id(ListAdapter adapter, int position) {
		return ((CollectBean) adapter.getItem(position)).getContentId();
	}

	/** The shown dialog that asks to delete (the home tab may show its update dialog too). */
	private static CommonAlertDialogFragment deletePrompt(MainActivity main) {
		// Idling first lets the transaction that shows the dialog complete before the fragments
		// are searched.
		shadowOf(Looper.getMainLooper()).idle();
		String prompt = main.getString(R.string.delete_collect_promot);
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// A dialog counts only if added and showing the delete_collect_promot text; the first
			// match is returned.
			if (f instanceof CommonAlertDialogFragment && f.isAdded() && prompt.equals(
					((TextView) ((CommonAlertDialogFragment) f).getDialog().findViewById(R.id.message)).getText().toString())) {
				return (CommonAlertDialogFragment) f;
			}
		}
		throw new AssertionError("no delete prompt");
	}
}
