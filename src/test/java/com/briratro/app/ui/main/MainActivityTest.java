/*
 * Exercises MainActivity's tabs, the menu drawer, the new-goods poll and the version check under
 * Robolectric against TestSupport's local server. Most tests begin with launch(), which empties
 * the goods and banner stores, starts the server and waits until the home list shows the ids in
 * MAIN, so each test starts from the server's page 1. The helpers read state as a user sees it:
 * ids collects content ids from the home adapter and skips the banner row; choose and selected
 * build drawer rows through the adapter; frame lets DrawerLayout settle; poll runs the fragment's
 * private task synchronously.
 */
package com.briratro.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briratro.app.R;
import com.briratro.app.TestSupport;
import com.briratro.app.bean.GoodsBean;
import com.briratro.app.db.GoodsDaoImpl;
import com.briratro.app.db.PPTDaoImpl;
import com.briratro.app.localenum.HomeParamType;
import com.briratro.app.ui.BriratroScheme;
import com.briratro.app.ui.main.MenuDrawerManager.MenuDrawerType;
import com.briratro.app.widget.CommonAlertDialogFragment;
import com.library.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Tags of the four tab fragments; assertShown checks that only the one for the current tab is
	 * visible.
	 */
	private static final List<String> TABS = Arrays.asList(HomeFragment.TAG, PublishFragment.TAG,
			CollectFragment.TAG, QRCodeFragment.TAG);
	/**
	 * Content ids of the server's page 1 under 全部推荐, newest first, from 128 down to 119.
	 */
	private static final List<Long> MAIN = Arrays.asList(128L, 127L, 126L, 125L, 124L, 123L, 122L, 121L, 120L, 119L);

	/** Each tab shows its fragment and title; on drawer tabs the up button, 菜单, opens and closes it. */
	@Test
	public void tabsShowTheirFragmentTitleAndDrawer() {
		MainActivity main = launch();
		View up = main.findViewById(R.id.btn_abs_actionbar_home_as_up);
		DrawerLayout dl = (DrawerLayout) main.findViewById(R.id.dl_main);
		View drawer = main.findViewById(R.id.fl_main_menudrawer);
		assertShown(main, HomeFragment.TAG, "首页", View.VISIBLE, "热门频道");
		assertEquals("菜单", ((TextView) up).getText().toString());
		// Each click toggles the drawer, and frame lets the slide finish before its open state is
		// read.
		up.performClick();
		frame(main);
		assertTrue(dl.isDrawerOpen(drawer));
		up.performClick();
		frame(main);
		assertFalse(dl.isDrawerOpen(drawer));

		main.findViewById(R.id.rb_main_publish).performClick();
		assertShown(main, PublishFragment.TAG, "全民爆料", View.VISIBLE, "商城筛选");
		main.findViewById(R.id.rb_main_collect).performClick();
		// On 收藏 and 二维码 the up button is INVISIBLE, there is no drawer list (menuTitle null) and
		// the drawer is locked closed; going back home unlocks it.
		assertShown(main, CollectFragment.TAG, "收藏", View.INVISIBLE, null);
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, dl.getDrawerLockMode(drawer));
		main.findViewById(R.id.rb_main_qrcode).performClick();
		assertShown(main, QRCodeFragment.TAG, "二维码", View.INVISIBLE, null);
		main.findViewById(R.id.rb_main_home).performClick();
		assertShown(main, HomeFragment.TAG, "首页", View.VISIBLE, "热门频道");
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, dl.getDrawerLockMode(drawer));
		// After every tab has been visited, all four fragments are still in the manager, so
		// switching away keeps them.
		assertEquals(4, main.getSupportFragmentManager().getFragments().stream()
				.filter(f -> f != null && TABS.contains(f.getTag())).count());
	}

	/** A drawer row reloads the home list for its filter: the stored rows first, then the server's. */
	@Test
	public void drawerRowsFilterTheHomeList() throws Exception {
		MainActivity main = launch();
		HomeFragment home = home(main);
		DrawerLayout dl = (DrawerLayout) main.findViewById(R.id.dl_main);
		View drawer = main.findViewById(R.id.fl_main_menudrawer);
		ListView menu = (ListView) main.findViewById(R.id.lv_menudrawer);
		main.findViewById(R.id.btn_abs_actionbar_home_as_up).performClick();
		frame(main);
		assertTrue(dl.isDrawerOpen(drawer));

		choose(menu, 3); // 热门频道: 促销快报, GoodsType 2
		assertEquals(0, home.getAdapter().getCount()); // nothing stored for it, and no banner row
		frame(main);
		assertFalse(dl.isDrawerOpen(drawer));
		// Every fourth id from 126: the server's GoodsType 2 rows, which must also be stored under
		// that filter.
		List<Long> type2 = Arrays.asList(126L, 122L, 118L, 114L, 110L, 106L, 102L);
		TestSupport.waitFor("GoodsType 2 from the server", () -> ids(home).equals(type2));
		assertEquals(type2, ids(GoodsDaoImpl.getInstance().queryGoodsByTypeAndValue(
				HomeParamType.RE_MEN_PIN_DAO, 2)));
		// With no banner row under this filter, the count equals the seven goods.
		assertEquals(7, home.getAdapter().getCount());

		choose(menu, 9); // 分类浏览: 手机数码, GoodsCategory 57
		assertEquals(0, home.getAdapter().getCount());
		TestSupport.waitFor("GoodsCategory 57 from the server",
				() -> ids(home).equals(Arrays.asList(124L, 117L, 110L, 103L)));
		// With no banner row, row 0 is the first goods row and opens its detail.
		ListView rows = ((PullToRefreshListView) home.getView().findViewById(R.id.lv_common_push2refresh))
				.getRefreshableView();
		// No view is passed, so the click works from position 0 alone, and that row's bean arrives
		// in the KEY_BUNDLE_BEAN extra.
		rows.performItemClick(null, 0, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(124L, (long) ((GoodsBean) detail.getSerializableExtra("KEY_BUNDLE_BEAN")).getContentId());

		choose(menu, 1); // 全部推荐
		// Switching back shows the stored 全部推荐 rows synchronously, before any server answer, plus
		// one row built from the stored banners.
		assertEquals(ids(GoodsDaoImpl.getInstance().queryMainGoods()), ids(home));
		assertEquals(ids(home).size() + 1, home.getAdapter().getCount()); // the stored banners' row
		TestSupport.waitFor("the full list from the server", () -> ids(home).equals(MAIN));

		// A row left before its answer came: the late answer changes nothing.
		GoodsDaoImpl.getInstance().deleteGoodsByTypeAndValue(HomeParamType.FEN_LEI_LIU_LANG, 57);
		// Row 3 is left for row 9 at once, so the GoodsType 2 answer arrives after its filter was
		// abandoned; the observer must record exactly one change, the category-57 ids.
		choose(menu, 3);
		choose(menu, 9);
		List<List<Long>> shown = new ArrayList<>();
		home.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				shown.add(ids(home));
			}
		});
		TestSupport.waitFor("GoodsCategory 57 again", () -> !shown.isEmpty());
		// Thread.sleep gives the server thread real time to answer, while idle() runs whatever the
		// answer posts to the main looper; 25 × 20 ms leaves half a second for the late answer.
		for (int i = 0; i < 25; i++) { // and 0.5 s more for the late answer
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList(Arrays.asList(124L, 117L, 110L, 103L)), shown);
	}

	/** MenuDrawerManager: title rows and the selected row do nothing; another row takes the mark and reports. */
	@Test
	public void drawerIgnoresTitleRowsAndTheSelectedRow() {
		List<String> chosen = new ArrayList<>();
		// Built with no activity: the home drawer's view with row 1 preselected, and a listener
		// that records each report as "position type value".
		ListView menu = (ListView) new MenuDrawerManager(RuntimeEnvironment.getApplication(),
				MenuDrawerType.SHOU_YE_DAO_HANG).getMenuDrawerView(1,
				(position, type, value) -> chosen.add(position + " " + type + " " + value))
				.findViewById(R.id.lv_menudrawer);
		// Rows 0 and 6 are title rows and row 1 is already selected, so none of these three clicks
		// reports.
		choose(menu, 0);
		choose(menu, 1);
		choose(menu, 6);
		assertEquals(Arrays.asList(), chosen);
		assertTrue(selected(menu, 1));
		// The second click on 9 hits the row that is now selected and row 0 is a title, so only
		// one report is added, and the mark moves from 1 to 9.
		choose(menu, 9);
		choose(menu, 9);
		choose(menu, 0);
		assertEquals(Arrays.asList("9 FEN_LEI_LIU_LANG 57"), chosen);
		assertTrue(selected(menu, 9));
		assertFalse(selected(menu, 1));
		choose(menu, 1);
		assertEquals("1 QUAN_BU_TUI_JIAN 0", chosen.get(1));
		assertFalse(selected(menu, 9));
	}

	/** The poll marks the home tab while the server's newest goods is not stored, and unmarks it after. */
	@Test
	public void pollMarksHomeTabWhileServerHasNewerGoods() throws Exception {
		MainActivity main = launch();
		HomeFragment home = home(main);
		View mark = main.findViewById(R.id.tv_main_home_new);
		// Deleting goods 128 leaves the stored newest id below the server's newest, the case in
		// which the poll shows the mark.
		GoodsDaoImpl.getInstance().deleteGoods(128L);
		poll(home);
		TestSupport.waitFor("the new-deal mark", () -> mark.getVisibility() == View.VISIBLE);
		// Reloading 全部推荐 stores page 1 again and brings the stored maximum back to 128, after
		// which a second poll hides the mark.
		home.toRefresh(HomeParamType.QUAN_BU_TUI_JIAN, 0);
		TestSupport.waitFor("goods 128 stored again", () -> GoodsDaoImpl.getInstance().getMaxMainGoodsId() == 128);
		poll(home);
		TestSupport.waitFor("the mark hidden", () -> mark.getVisibility() == View.GONE);
	}

	/** A newer server version asks, and confirm opens the download link; one not newer asks nothing. */
	@Test
	public void updateCheckOffersOnlyNewerVersion() throws Exception {
		MainActivity main = launch();
		// launch() waited only for the home list; the version answer is separate, so the dialog
		// gets its own wait.
		TestSupport.waitFor("the update dialog", () -> dialog(main) != null);
		View dialog = dialog(main).getDialog().getWindow().getDecorView();
		assertEquals("发现新版本，是否更新？", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		assertEquals("1. 全民爆料可按商城筛选\n2. 修复已知问题",
				((TextView) dialog.findViewById(R.id.message)).getText().toString());
		// Confirming starts an ACTION_VIEW intent on the app's own scheme, with the download
		// address as its url parameter, and the package manager resolves it to BriratroScheme.
		dialog.findViewById(R.id.btn_positive).performClick();
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("briratro://download?url=http://www.app.example/download/briratro.apk", link.getDataString());
		assertEquals(BriratroScheme.class.getName(),
				main.getPackageManager().resolveActivity(link, 0).activityInfo.name);

		// The server answers VersionCode 2: with version 2 installed the answer is not newer.
		shadowOf(main.getPackageManager()).getInternalMutablePackageInfo(main.getPackageName()).versionCode = 2;
		MainActivity same = launch();
		for (int i = 0; i < 25; i++) { // the version answer came before the goods; wait 0.5 s more
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(dialog(same));
	}

	private static MainActivity launch() {
		GoodsDaoImpl.getInstance().deleteAllGoods();
		PPTDaoImpl.getInstance().deleteAllPPTs();
		TestSupport.startServer();
		// The stores were emptied before the server started, so the first load shows only what the
		// server returns; waiting for MAIN makes each test start after page 1 has arrived.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.waitFor("the home list from the server", () -> ids(home(main)).equals(MAIN));
		return main;
	}

	private static HomeFragment home(MainActivity main) {
		return (HomeFragment) main.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
	}

	private static CommonAlertDialogFragment dialog(MainActivity main) {
		// Null until the activity shows its alert, which is why the update test polls this.
		return (CommonAlertDialogFragment) main.getSupportFragmentManager()
				.findFragmentByTag(CommonAlertDialogFragment.TAG);
	}

	/** Only the tab's fragment shows, with its title, up button and drawer (by its first title). */
	private static void assertShown(MainActivity main, String tag, String title, int up, String menuTitle) {
		for (String tab : TABS) {
			android.support.v4.app.Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tab);
			// The tag serves as the assertion message; each tab must be visible exactly when it is
			// the expected one, and a missing fragment counts as not visible.
			assertEquals(tab, tab.equals(tag), fragment != null && fragment.isVisible());
		}
		assertEquals(title, ((TextView) main.findViewById(R.id.tv_abs_actionbar_title)).getText().toString());
		assertEquals(up, main.findViewById(R.id.btn_abs_actionbar_home_as_up).getVisibility());
		ListView menu = (ListView) main.findViewById(R.id.lv_menudrawer);
		// A null menuTitle means there is no drawer list; otherwise the title of row 0, built
		// through the adapter, identifies which drawer is shown.
		assertEquals(menuTitle, menu == null ? null : ((TextView) menu.getAdapter().getView(0, null, menu)
				.findViewById(R.id.tv_menudrawer_title)).getText().toString());
	}

	/** Lets the drawer's slide run out and draws a frame, which is when DrawerLayout settles. */
	private static void frame(MainActivity main) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View decor = main.getWindow().getDecorView();
		// Drawing the decor runs the view tree's scroll computation, through which the drawer's
		// slide completes; the last idle runs anything that pass posted.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void choose(ListView menu, int row) {
		// The row view is built through the adapter and the row index is passed as both position
		// and id, so rows not laid out on screen can be chosen too.
		menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);
	}

	private static boolean selected(ListView menu, int row) {
		// Read from a freshly built row, so the result reflects the adapter's current selection.
		return menu.getAdapter().getView(row, null, menu).findViewById(R.id.iv_menudrawer_selected)
				.getVisibility() == View.VISIBLE;
	}

	/** Runs the fragment's poll task on a plain thread, as its Timer does. */
	private static void poll(HomeFragment home) throws Exception {
		// The private task field holds the Runnable the Timer would run; running it on a new
		// thread and joining keeps the poll's network call off the main looper and finishes it
		// before the test waits on the UI.
		java.lang.reflect.Field task = HomeFragment.class.getDeclaredField("task");
		task.setAccessible(true);
		Thread timer = new Thread((Runnable) task.get(home));
		timer.start();
		timer.join();
	}

	private static List<Long> ids(HomeFragment home) {
		// Only GoodsBean items are collected, so the banner row at position 0 is skipped when
		// present.
		List<GoodsBean> goods = new ArrayList<>();
		for (int i = 0; i < home.getAdapter().getCount(); i++) {
			if (home.getAdapter().getItem(i) instanceof GoodsBean) {
				goods.add((GoodsBean) home.getAdapter().getItem(i));
			}
		}
		return ids(goods);
	}

	private static List<Long> ids(List<GoodsBean> goods) {
		List<Long> ids = new ArrayList<>();
		for (GoodsBean bean : goods) {
			ids.add(bean.getContentId());
		}
		return ids;
	}
}
