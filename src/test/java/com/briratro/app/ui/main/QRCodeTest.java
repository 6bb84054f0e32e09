/*
 * Switches MainActivity to the QR code tab, whose fragment view is itself a WebView that loads
 * Constant.ABOUT_US. A link followed from that page is not loaded there; it starts
 * QRCodeDetailActivity, whose own fragment then loads the link.
 */
package com.briratro.app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.briratro.app.Constant;
import com.briratro.app.R;
import com.briratro.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The QR code tab's about page and the links followed from it. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeTest {

	@Test
	public void aboutPageOpensFollowedLinksInQRCodeDetail() {
		TestSupport.startServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rb_main_qrcode).performClick();
		WebView about = (WebView) main.getSupportFragmentManager().findFragmentByTag("QRCodeFragment").getView();
		assertEquals(Constant.ABOUT_US, shadowOf(about).getLastLoadedUrl());

		String link = "http://www.app.example/detail/goods/128";
		// Returning true while the about page stays loaded shows the client hands the link on
		// instead of loading it.
		assertTrue(shadowOf(about).getWebViewClient().shouldOverrideUrlLoading(about, link));
		assertEquals(Constant.ABOUT_US, shadowOf(about).getLastLoadedUrl());
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(QRCodeDetailActivity.class.getName(), intent.getComponent().getClassName());

		// The started intent is replayed into a new activity so the link it carries can be checked
		// where it lands.
		QRCodeDetailActivity detail = Robolectric.buildActivity(QRCodeDetailActivity.class, intent).setup().get();
		WebView page = (WebView) detail.getSupportFragmentManager().findFragmentByTag("QRCodeDetailFragment").getView();
		assertEquals(link, shadowOf(page).getLastLoadedUrl());
	}
}
