/*
 * Runs the 全民爆料 tab through MainActivity against the local server. One stored row under
 * QUAN_BU_BAO_LIAO shows at once, then the server's page 1 replaces it in both the list and the
 * store. The XListView's child 0 holds the pull header and child 1 is the 查看更多 footer, whose text
 * and enabled state mark a load in progress. Later steps page forward, refresh with
 * HomeFragmentTest.pull and switch drawer filters, one of them while page 2 is loading, to check
 * that the late answer is dropped.
 */
package com.briratro.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briratro.app.R;
import com.briratro.app.TestSupport;
import com.briratro.app.bean.PublishBean;
import com.briratro.app.db.PublishDaoImpl;
import com.briratro.app.localenum.PublishParamType;
import com.library.pinterest.view.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The 全民爆料 tab, from the stored rows to the server's pages and the drawer's filters. */
@RunWith(RobolectricTestRunner.class)
public class PublishFragmentTest {

	@Test
	public void publishListShowsStoredRowsThenServerPagesAndFilters() {
		TestSupport.startServer();
		PublishDaoImpl.getInstance().deleteAllPublishs();
		PublishBean old = new PublishBean();
		old.setVoteId(150L);
		old.setVoteTitle("旧爆料");
		old.setParamType(PublishParamType.QUAN_BU_BAO_LIAO.getValue());
		old.setParamValue(0);
		PublishDaoImpl.getInstance().savePublish(old);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_main_publish).performClick();
		PublishFragment publish = (PublishFragment) main.getSupportFragmentManager().findFragmentByTag(PublishFragment.TAG);
		XListView xListView = (XListView) publish.getView().findViewById(R.id.list);
		ListAdapter adapter = xListView.getAdapter();
		ViewGroup pullView = (ViewGroup) xListView.getChildAt(0);
		TextView footer = (TextView) xListView.getChildAt(1);
		// The stored row shows at once, then the server's page 1 takes its place, in the store too.
		assertEquals(1, adapter.getCount());
		assertEquals("旧爆料", text(xListView, 0, R.id.tv_content));
		// Ten rows with id 227 first mean page 1 has arrived.
		TestSupport.waitFor("page 1", () -> adapter.getCount() == 10 && id(adapter, 0) == 227);
		assertEquals("吉列 剃须刀片 第二件半价", text(xListView, 0, R.id.tv_content));
		assertEquals(10, mainRows().size());
		assertEquals(227L, (long) mainRows().get(0).getVoteId());

		// 查看更多 appends page 2, in memory only.
		footer.performClick();
		// The footer text changes synchronously on click; the wait then needs the footer
		// re-enabled, which marks the end of the load.
		assertEquals("正在加载…", footer.getText().toString());
		TestSupport.waitFor("page 2", () -> adapter.getCount() == 20 && footer.isEnabled());
		// Position 10 is page 2's first row, 217, ten below page 1's first, 227.
		assertEquals(217L, id(adapter, 10));
		assertEquals("查看更多", footer.getText().toString());
		assertEquals(10, mainRows().size());

		// Pull down: the stored page 1 at once, then the server's.
		HomeFragmentTest.pull(xListView, 20, 350);
		assertEquals(10, adapter.getCount());
		assertEquals(View.VISIBLE, pullView.getChildAt(0).getVisibility());
		TestSupport.waitFor("the refresh", () -> pullView.getChildAt(0).getVisibility() == View.GONE);
		assertEquals(227L, id(adapter, 0));

		// 商城筛选 京东商城 (drawer row 2) while page 2 is loading: only JD rows, stored under that
		// filter; the late page 2 changes neither the list nor the stored page 1.
		ListView drawer = (ListView) main.findViewById(R.id.lv_menudrawer);
		// Page 2 is requested and the filter switched before it returns, so the list empties and
		// must then hold only the filter's six rows.
		footer.performClick();
		drawer.performItemClick(drawer.getChildAt(2), 2, 2);
		assertEquals(0, adapter.getCount());
		TestSupport.waitFor("the JD rows and the late page 2", () -> adapter.getCount() == 6 && footer.isEnabled());
		assertEquals(226L, (long) mainRows().get(0).getVoteId()); // page 1 less 227, now a JD row
		for (int i = 0; i < 6; i++) {
			// Ids step down by five from 227: 227, 222, 217, 212, 207, 202.
			assertEquals(227L - 5 * i, id(adapter, i));
			assertEquals("京东商城", text(xListView, i, R.id.tv_mall));
		}
		// Drawer row 2's rows are stored under SHANG_CHEN_SHAI_XUAN with value 3.
		assertEquals(6, PublishDaoImpl.getInstance()
				.queryPublishsByTypeAndValue(PublishParamType.SHANG_CHEN_SHAI_XUAN, 3).size());
		// 查看更多 past the last page leaves the list as it was.
		footer.performClick();
		// The footer re-enabling marks the answer; an empty page adds nothing to the six rows.
		TestSupport.waitFor("the empty page 2", () -> footer.isEnabled());
		assertEquals(6, adapter.getCount());

		// 分类浏览 食品酒水 (drawer row 9, type 2) starts again from page 1.
		drawer.performItemClick(drawer.getChildAt(9), 9, 9);
		TestSupport.waitFor("the type 2 rows", () -> adapter.getCount() == 5);
		for (int i = 0; i < 5; i++) {
			// Ids step down by six from 226: 226, 220, 214, 208, 202.
			assertEquals(226L - 6 * i, id(adapter, i));
		}
		// 其它分类 (drawer row 13) shows its own rows, not all of them.
		drawer.setSelection(13);
		shadowOf(Looper.getMainLooper()).idle();
		drawer.performItemClick(drawer.getChildAt(13 - drawer.getFirstVisiblePosition()), 13, 13);
		TestSupport.waitFor("the other rows", () -> adapter.getCount() == 4);
		assertEquals(224L, id(adapter, 0));
		assertEquals(206L, id(adapter, 3));
	}

	private static List<PublishBean> mainRows() {
		return PublishDaoImpl.getInstance().queryPublishsByTypeAndValue(PublishParamType.QUAN_BU_BAO_LIAO, 0);
	}

	private static long id(ListAdapter adapter, int position) {
		return ((PublishBean) adapter.getItem(position)).getVoteId();
	}

	private static String text(XListView xListView, int position, int viewId) {
		// A fresh row is built through the adapter, so rows off screen can be read too.
		View row = xListView.getAdapter().getView(position, null, xListView);
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}
}
