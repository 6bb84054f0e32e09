/*
 * Checks that PathUtils.insertMedia returns null when the media store's insert gives no Uri, and
 * that it still broadcasts a media-scanner request for the file.
 */
package com.briratro.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class PathUtilsTest {

	/** PathUtils.insertMedia: a picture the media store turns down still goes to the media scanner. */
	@Test
	public void insertMediaRefusedStillAsksForAScan() {
		// Registers a fake provider under MediaStore's authority, so inserts made through the
		// app's ContentResolver reach it. Only insert matters to this test, and it returns null to
		// act as a refusal.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				return null;
			}

			@Override
			public String getType(Uri uri) {
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null; // storage not available
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
		Application app = RuntimeEnvironment.getApplication();
		// A null result means insertMedia hands the missing Uri back to its caller.
		assertNull(PathUtils.insertMedia("/sdcard/briratro/a.jpg", app));
		// Taking index 0 assumes that the scan broadcast is the first intent the app sent in this
		// test.
		Intent scan = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		// The plain path is expected as a file: URI.
		assertEquals("file:///sdcard/briratro/a.jpg", scan.getDataString());
	}
}
