package com.mirara.gmmz.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Base of the app's Robolectric tests: starts the backend stand-in once (stubs/server) and points
 * the JVM's proxy properties at it, so the app's own URLs reach it; each test starts with an
 * empty request log.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected StubServer server;

	@Before
	public void startBackendStandIn() {
		server = StubServer.shared();
		server.useAsProxy();
		server.clearLog();
	}

	/**
	 * Runs the main looper until the condition holds (background work such as network requests
	 * posts its results there); fails after timeoutMs.
	 */
	protected static void waitUntil(long timeoutMs, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + timeoutMs;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not met within " + timeoutMs + " ms");
				}
				Thread.sleep(5);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
