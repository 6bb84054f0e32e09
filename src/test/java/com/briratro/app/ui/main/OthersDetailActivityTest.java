/*
 * Opens OthersDetailActivity with the two extras it reads and checks both layouts. With a title,
 * the action bar is hidden and a title row shows the title and a back button, which steps back
 * through the WebView history before finishing. Without a title, the action bar stays and the
 * title row is gone. A followed link must load in the same WebView and start no activity.
 */
package com.briratro.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.briratro.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other page a buy button or a followed link opens. */
@RunWith(RobolectricTestRunner.class)
public class OthersDetailActivityTest {

	private static OthersDetailActivity open(String url, String title) {
		// the extras DetailFragment.redirect2Other puts on the intent
		Intent intent = new Intent().putExtra("KEY_BUNDLE_CPS_URL", url).putExtra("KEY_BUNDLE_TITLE", title);
		// setup() runs the whole lifecycle, so the WebView has loaded the url by the time the test
		// reads it.
		return Robolectric.buildActivity(OthersDetailActivity.class, intent).setup().get();
	}

	@Test
	public void pageUnderTitleRowOrActionBarWithAWayBack() {
		OthersDetailActivity titled = open("https://www.jd.com/", "吉列 剃须刀片 第二件半价");
		WebView webView = (WebView) titled.findViewById(R.id.wv_others_detail);
		assertEquals("https://www.jd.com/", shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.VISIBLE, titled.findViewById(R.id.ll_title).getVisibility());
		assertEquals("吉列 剃须刀片 第二件半价", ((TextView) titled.findViewById(R.id.tv_title)).getText().toString());
		assertFalse(titled.getSupportActionBar().isShowing());

		// a followed link loads in the same page, back steps back, then closes
		assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
				"https://item.jd.com/1.html"));
		// shouldOverrideUrlLoading returning true means the client handled the link itself, here
		// by loading it into the same view.
		assertEquals("https://item.jd.com/1.html", shadowOf(webView).getLastLoadedUrl());
		assertNull(shadowOf(titled).getNextStartedActivity());
		// With two history entries the first back press goes back once and the activity stays;
		// with nothing left behind, the second press finishes it.
		shadowOf(webView).pushEntryToHistory("https://www.jd.com/");
		shadowOf(webView).pushEntryToHistory("https://item.jd.com/1.html");
		titled.findViewById(R.id.ibtn_back).performClick();
		assertEquals(1, shadowOf(webView).getGoBackInvocations());
		assertFalse(titled.isFinishing());
		titled.findViewById(R.id.ibtn_back).performClick();
		assertTrue(titled.isFinishing());

		// no title: the action bar stays and the title row is gone
		OthersDetailActivity plain = open("http://www.app.example/go/", null);
		assertEquals("http://www.app.example/go/",
				shadowOf((WebView) plain.findViewById(R.id.wv_others_detail)).getLastLoadedUrl());
		assertEquals(View.GONE, plain.findViewById(R.id.ll_title).getVisibility());
		// A null title keeps the action bar showing, the reverse of the titled case above.
		assertTrue(plain.getSupportActionBar().isShowing());
	}
}
