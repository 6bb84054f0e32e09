/*
 * Drives the home tab end to end under Robolectric against the local server from TestSupport. It
 * seeds one stored banner and one stored goods row, follows StartupActivity's intent into
 * MainActivity, and checks that the list shows the stored rows first and then the server's page 1.
 * A DataSetObserver registered before start() records every adapter change, so its first entry
 * captures the stored state before any answer arrives. Later steps append page 2, reload page 1,
 * detach and reattach the fragment to move the banner auto-scroll onto the new view, and destroy
 * the activity to check the poll Timer is cancelled.
 */
package com.briratro.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briratro.app.R;
import com.briratro.app.TestSupport;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.bean.PPTBean;
import com.briratro.app.db.GoodsDaoImpl;
import com.briratro.app.db.PPTDaoImpl;
import com.briratro.app.localenum.HomeParamType;
import com.briratro.app.ui.StartupActivity;
import com.library.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/** The home list, from the stored rows to the server's pages, as MainActivity shows it. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	@Test
	public void homeListShowsStoredRowsThenServerPagesAndPulls() throws Exception {
		// The stores are emptied after the server starts, so the only stored rows are the banner
		// and goods row saved below.
		TestSupport.startServer();
		PPTDaoImpl.getInstance().deleteAllPPTs();
		GoodsDaoImpl.getInstance().deleteAllGoods();
		PPTBean ppt = new PPTBean();
		ppt.setPPTTitle("旧横幅");
		PPTDaoImpl.getInstance().savePPT(ppt);
		GoodsBean old = new GoodsBean();
		old.setContentId(50L);
		old.setTitle("旧优惠");
		// Saved under 全部推荐 with value 0, the filter the home list uses on launch, so this is the
		// row it reads from the store first.
		old.setParamType(HomeParamType.QUAN_BU_TUI_JIAN.getValue());
		old.setParamValue(0);
		GoodsDaoImpl.getInstance().saveGoods(old);

		// From the launcher: the splash records the screen size and passes on to MainActivity.
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		// Advances the main looper one second so the splash's delayed hand-off runs;
		// getNextStartedActivity then returns the intent it fired.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent intent = shadowOf(startup).getNextStartedActivity();
		// Only create() runs here, so the observer below is in place before the later lifecycle
		// steps change the adapter.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).create();
		MainActivity main = controller.get();
		HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
		final BaseAdapter adapter = home.getAdapter();
		final List<String> shown = new ArrayList<String>();
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// Position 1 because position 0 is the banner row; with the stored data the count
				// is 2 (banner plus one goods row), which gives the recorded entry "2 旧优惠".
				GoodsBean first = (GoodsBean) adapter.getItem(1);
				shown.add(adapter.getCount() + " " + (first == null ? null : first.getTitle()));
			}
		});
		controller.start().postCreate(null).resume().visible();

		PullToRefreshListView ptr = (PullToRefreshListView) home.getView().findViewById(R.id.lv_common_push2refresh);
		ListView list = ptr.getRefreshableView();
		String first = "网购攻略：五粮液 52度 500ml 659元";
		// 11 is one banner row plus a server page of ten goods; the wait polls until both the
		// count and the title at position 1 match.
		TestSupport.waitFor("page 1", () -> adapter.getCount() == 11 && first.equals(title(list, 1)));
		// The stored banner and goods row showed before the server's answer replaced them.
		assertEquals("2 旧优惠", shown.get(0));
		// The server's page 1 is written to the store as well: ten rows, with the newest content
		// id, 128, first.
		assertEquals(10, GoodsDaoImpl.getInstance().queryMainGoods().size());
		assertEquals(128L, (long) GoodsDaoImpl.getInstance().queryMainGoods().get(0).getContentId());
		List<PPTBean> ppts = PPTDaoImpl.getInstance().loadAllPPTs();
		// Four server banners now stand in the store where one stored banner was.
		assertEquals(4, ppts.size());
		assertEquals("年货节 家电低至5折", ppts.get(0).getPPTTitle());

		// The banner row: four pages, the next one after 5 s.
		View bannerRow = list.getChildAt(0);
		ViewPager pager = (ViewPager) bannerRow.findViewById(R.id.vp_ppt);
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
		// The stored banner's page gave way to the server's first two.
		List<String> pages = new ArrayList<String>();
		// A ViewPager keeps only the current page and its neighbours as children, so at item 0 it
		// holds pages 0 and 1; sorting removes any dependence on child order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pages.add(((TextView) pager.getChildAt(i).findViewById(R.id.tv_home_list_item_vp_text)).getText().toString());
		}
		Collections.sort(pages);
		assertEquals(Arrays.asList("年货节 家电低至5折", "数码新品 抢先购"), pages);
		// Five seconds of looper time lets the auto-scroll fire once, moving from page 0 to page
		// 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager.getCurrentItem());
		// The indicator lights the second of four slices.
		View indicator = bannerRow.findViewById(R.id.indicator);
		// The indicator is drawn into a bitmap so its pixel colours can be read; dividing the
		// width by four gives one slice per banner, e.g. width 400 gives slice 100, and with page
		// 1 current x = 150 must be the selected colour and x = 50 gray.
		Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
		indicator.draw(new Canvas(bitmap));
		int slice = indicator.getWidth() / 4;
		assertEquals(main.getResources().getColor(R.color.blue_selected), bitmap.getPixel(slice + slice / 2, 1));
		assertEquals(main.getResources().getColor(R.color.gray), bitmap.getPixel(slice / 2, 1));
		// Tapping the banner row outside its picture opens nothing.
		list.performItemClick(bannerRow, 0, 0);
		// Position 0 is the banner row, so clicking it outside the picture must start no activity.
		assertNull(shadowOf(main).getNextStartedActivity());

		// Pull up at the end: page 2 is appended in memory only.
		scrollTo(list, adapter.getCount() - 1);
		// At the last row, a drag upward from y 350 to 20 is the pull-up gesture; the load is
		// taken as done once the PullToRefreshListView's child at index 2 is GONE.
		pull(ptr, 350, 20);
		// 21 is the banner row plus two pages of ten.
		TestSupport.waitFor("page 2", () -> adapter.getCount() == 21 && ptr.getChildAt(2).getVisibility() == View.GONE);
		assertEquals(first, title(list, 1));
		// Positions 1 to 10 are page 1, so position 11 is the first row of page 2, id 118, just
		// below page 1's last id 119.
		assertEquals(118L, (long) ((GoodsBean) adapter.getItem(11)).getContentId());
		// The store still holds ten rows, so page 2 was never written to it.
		assertEquals(10, GoodsDaoImpl.getInstance().queryMainGoods().size());

		// Pull down at the top: page 1 again, in place of both pages.
		scrollTo(list, 0);
		// At the top, a drag downward from y 20 to 350 is the refresh gesture; its end is marked
		// by child 0 turning GONE.
		pull(ptr, 20, 350);
		TestSupport.waitFor("refresh", () -> adapter.getCount() == 11 && ptr.getChildAt(0).getVisibility() == View.GONE);
		assertEquals(first, title(list, 1));
		// Position 10 is again page 1's last row, id 119, so page 2 was dropped rather than kept
		// after it.
		assertEquals(119L, (long) ((GoodsBean) adapter.getItem(10)).getContentId());

		// The view made again on the same fragment: the new banner row plays, the old one stops.
		int item = pager.getCurrentItem();
		// Detaching destroys the fragment's view but keeps the fragment, so attach later builds a
		// new view on the same HomeFragment.
		main.getSupportFragmentManager().beginTransaction().detach(home).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The old pager kept its item through five seconds, so its auto-scroll stopped with the
		// detach.
		assertEquals(item, pager.getCurrentItem());
		main.getSupportFragmentManager().beginTransaction().attach(home).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		shadowOf(Looper.getMainLooper()).idle();
		// The list and pager are looked up again, because the earlier references point at the
		// discarded view.
		ListView list2 = ((PullToRefreshListView) home.getView().findViewById(R.id.lv_common_push2refresh)).getRefreshableView();
		ViewPager pager2 = (ViewPager) list2.getChildAt(0).findViewById(R.id.vp_ppt);
		assertEquals(4, pager2.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The new pager starts at 0 and advances after five seconds, so the auto-scroll now drives
		// the new banner row.
		assertEquals(1, pager2.getCurrentItem());

		// Closing the screen stops the poll timer.
		Field field = HomeFragment.class.getDeclaredField("timer");
		field.setAccessible(true);
		Timer timer = (Timer) field.get(home);
		controller.pause().stop().destroy();
		try {
			// Timer.schedule throws IllegalStateException once the Timer is cancelled, so
			// scheduling a no-op task shows whether destroy cancelled it; if scheduling succeeds,
			// fail runs.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 1000);
			fail("the poll timer still runs");
		} catch (IllegalStateException expected) {
		}
	}

	static String title(ListView list, int position) {
		// A fresh row is built from the adapter rather than read from the list's children, so this
		// works for rows off screen and after the list rebinds.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tv_content)).getText().toString();
	}

	static void scrollTo(ListView list, int position) {
		list.setSelection(position);
		// setSelection takes effect in a later layout pass, so 100 ms of looper time lets the list
		// settle at the new position before a gesture.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** A finger drags over the view from y0 to y1 and lets go. */
	static void pull(View view, float y0, float y1) {
		// All three events share one timestamp and x = 100, and the MOVE jumps straight to y1, so
		// the drag distance is |y1 − y0|, e.g. 330 for pull(view, 20, 350); each event is recycled
		// because obtain takes it from a shared pool.
		long t = SystemClock.uptimeMillis();
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		float[] ys = {y0, y1, y1};
		for (int i = 0; i < actions.length; i++) {
			MotionEvent event = MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}
}
