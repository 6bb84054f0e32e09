/*
 * Drives the app under Robolectric from StartupActivity into MainActivity and prints the home tab:
 * the banner texts, then each goods row's title, content and time. MainActivity is built from the
 * intent StartupActivity fires after a second of looper time. The list is polled because its rows
 * arrive asynchronously.
 */
package com.briratro.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briratro.app.ui.StartupActivity;
import com.briratro.app.ui.main.MainActivity;
import com.library.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The starting run: starts the server replacement, launches StartupActivity as a user does, lets
 * the splash pass into MainActivity and prints what the home tab then shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

	@Test
	public void start() throws Exception {
		TestSupport.startServer();
		StartupActivity startup = Robolectric.buildActivity(StartupActivity.class).setup().get();
		// Runs main-looper tasks due within the next second of simulated time, which lets the
		// delayed start fire.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// null if nothing was started within that second, which makes the next line fail.
		Intent intent = shadowOf(startup).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();

		// Looked up by the fragment tag that the main activity gives the home tab.
		View home = main.getSupportFragmentManager().findFragmentByTag("HomeFragment").getView();
		ListView list = ((PullToRefreshListView) home.findViewById(R.id.lv_common_push2refresh))
				.getRefreshableView();
		// The database is empty at start, so goods rows only come from the server.
		TestSupport.waitFor("the home list's rows from the server", () -> list.getAdapter().getCount() > 1);
		ListAdapter adapter = list.getAdapter();

		System.out.println("== " + main.getString(R.string.app_name) + " ==");
		// Row 0 is the banner header; goods rows start at 1.
		ViewPager banner = (ViewPager) list.getChildAt(0).findViewById(R.id.vp_ppt);
		for (int i = 0; i < banner.getAdapter().getCount(); i++) {
			// instantiateItem builds each page directly, so pages the pager has not yet made are
			// printed too.
			View page = (View) banner.getAdapter().instantiateItem(banner, i);
			System.out.println("[banner] " + text(page, R.id.tv_home_list_item_vp_text));
		}
		for (int i = 1; i < adapter.getCount(); i++) {
			// Each position gets a fresh row view, with no recycling.
			View row = adapter.getView(i, null, list);
			System.out.println("[" + text(row, R.id.tv_title) + "] " + text(row, R.id.tv_content)
					+ "  " + text(row, R.id.tv_time));
		}
	}

	private static CharSequence text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText();
	}
}
