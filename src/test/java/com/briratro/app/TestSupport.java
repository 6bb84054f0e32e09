/*
 * Helpers shared by the Robolectric tests: startServer turns any failure of StubServer.start into
 * an AssertionError so tests need no throws clause, and waitFor polls a condition while draining
 * the paused main looper.
 */
package com.briratro.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briratro.stubs.StubServer;

import java.util.function.BooleanSupplier;

/** Shared by the tests: the server replacement, and waiting on the paused main looper. */
public final class TestSupport {

	private TestSupport() {
	}

	public static void startServer() {
		try {
			StubServer.start();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until done holds, for ten seconds at the most. */
	public static void waitFor(String what, BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// Callbacks posted to the main thread by background work only run when the looper is
			// idled here.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out waiting for " + what, done.getAsBoolean());
	}
}
