/*
 * Checks the splash start: StartupActivity records the device metrics in preferences, sends the
 * launcher shortcut broadcast on the first run only, and after a 1 s delay opens MainActivity and
 * finishes. AppUtils.judgeFirstRun compares the stored versioncode with the package's and rewrites
 * the stored code on install and upgrade. An upgrade is produced by raising the versionCode in
 * Robolectric's package info between calls.
 */
package com.briratro.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.briratro.app.ui.main.MainActivity;
import com.library.utils.app.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * A first run records the device values, asks for the desktop shortcut and opens
	 * MainActivity after 1 s; the start after an upgrade only opens MainActivity.
	 */
	@Test
	public void startOpensMainAndMakesShortcutOnFirstRunOnly() {
		StartupActivity first = start();
		assertEquals(1, shortcuts().size());
		Intent shortcut = shortcuts().get(0);
		// The shortcut is named 优惠精选 and relaunches StartupActivity itself rather than
		// MainActivity.
		assertEquals("优惠精选", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		assertEquals(StartupActivity.class.getName(), ((Intent) shortcut
				.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
		DisplayMetrics dm = first.getResources().getDisplayMetrics();
		// The device value joins density, shorter side and longer side with dashes, so it is the
		// same in either orientation; density 2.0 on a 1080 by 1920 screen gives 2.0-1080-1920.
		assertEquals(dm.density + "-" + Math.min(dm.widthPixels, dm.heightPixels) + "-"
				+ Math.max(dm.widthPixels, dm.heightPixels), app.getSharedPreferences("device_value_key",
				Context.MODE_PRIVATE).getString("device_value", ""));

		// Raising versionCode makes the next start an upgrade, which sends no second shortcut, so
		// the count stays 1.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		start();
		assertEquals(1, shortcuts().size());
	}

	/** AppUtils.judgeFirstRun: first run, same version, upgrade, then the same version again. */
	@Test
	public void judgeFirstRunTellsInstallSameAndUpgrade() {
		SharedPreferences settings = app.getSharedPreferences("software_information", Context.MODE_PRIVATE);
		// Nothing is stored yet, so INSTALL, and the package's versionCode, 1 here, is saved.
		assertEquals(AppUtils.INSTALL, AppUtils.judgeFirstRun(app));
		assertEquals(1, settings.getInt("versioncode", 0));
		assertEquals(AppUtils.NOT_FIRST_RUN, AppUtils.judgeFirstRun(app));
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;
		// A package code of 3 above the stored 1 gives UPDATE and stores 3, so the following call
		// is NOT_FIRST_RUN again.
		assertEquals(AppUtils.UPDATE, AppUtils.judgeFirstRun(app));
		assertEquals(3, settings.getInt("versioncode", 0));
		assertEquals(AppUtils.NOT_FIRST_RUN, AppUtils.judgeFirstRun(app));
	}

	/** Launches the splash: it stays for just under 1 s, then opens MainActivity and finishes. */
	private static StartupActivity start() {
		// created is taken before setup so the first idle stops 1 ms short of one second after
		// creation, however long setup took.
		long created = SystemClock.uptimeMillis();
		StartupActivity activity = Robolectric.buildActivity(StartupActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 999 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		// One more second passes the delay, so the delayed start of MainActivity has run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		return activity;
	}

	/**
	 * Picks out the application's sent broadcasts that carry the launcher install-shortcut action.
	 */
	private List<Intent> shortcuts() {
		List<Intent> sent = new ArrayList<>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				sent.add(intent);
			}
		}
		return sent;
	}
}
