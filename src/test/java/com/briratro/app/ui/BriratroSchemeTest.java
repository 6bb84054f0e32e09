package com.briratro.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BriratroSchemeTest {

	/**
	 * An http(s) url is opened and the activity finishes; another scheme is dropped but it
	 * finishes too; an empty url leaves it open.
	 */
	@Test
	public void downloadLinkOpensHttpUrlOnly() {
		// The scheme check ignores case: HTTPS in capitals is still opened, and the url is passed
		// on unchanged.
		BriratroScheme http = open("briratro://download?url=HTTPS://www.app.example/download/briratro.apk");
		Intent view = shadowOf(http).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("HTTPS://www.app.example/download/briratro.apk", view.getDataString());
		assertTrue(http.isFinishing());

		BriratroScheme ftp = open("briratro://download?url=ftp://www.app.example/download/briratro.apk");
		assertNull(shadowOf(ftp).getNextStartedActivity());
		assertTrue(ftp.isFinishing());

		// An empty url is neither opened nor rejected, so the activity stays open.
		BriratroScheme empty = open("briratro://download?url=");
		assertNull(shadowOf(empty).getNextStartedActivity());
		assertFalse(empty.isFinishing());
	}

	/**
	 * setup() runs create, start and resume, so the link is already handled when the checks run.
	 */
	private static BriratroScheme open(String link) {
		return Robolectric.buildActivity(BriratroScheme.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
				.setup().get();
	}
}
