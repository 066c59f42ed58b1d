package com.mirara.gmmz.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import com.fendanor.volleybox.VolleyUtils;
import com.squareup.picasso.Picasso;

import stubserver.StubServer;

/**
 * Base of the app's Robolectric tests: starts the backend stand-in once (stubs/server) and points
 * the JVM's proxy properties at it, so the app's own URLs reach it; each test starts with an
 * empty request log.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { ShadowShownSurfaceView.class, ShadowShootingCamera.class })
public abstract class AppTestBase {

	/**
	 * Wall-time budgets are what a quiet machine needs; one whose cores are all busy (another build
	 * beside) runs several times slower, so every wait may take this many times its budget. A wait
	 * ends as soon as its condition holds, so a passing test loses nothing.
	 */
	public static final int WAIT_SCALE = 6;

	protected StubServer server;

	@Before
	public void startBackendStandIn() throws Exception {
		server = StubServer.shared();
		server.useAsProxy();
		server.clearLog();
		phoneBluetooth();
		// the host empties its looper between tests; animators of the app's animation library that
		// were still running would count as running and wait for a frame that never comes
		com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
		// Picasso's dispatcher's queue too: a load whose "done" or retry was there would stay in flight
		// for good and hold every later load of its picture
		Object pictures = pictureDispatcher();
		if (pictures != null) {
			((Map<?, ?>) field(pictures, "hunterMap")).clear();
		}
	}

	/**
	 * The host is a phone the app targets: it has Bluetooth LE, its adapter is on, and the app holds the
	 * manifest's BLUETOOTH/BLUETOOTH_ADMIN, which this host's SDK checks as BLUETOOTH_CONNECT/SCAN.
	 */
	public static void phoneBluetooth() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
	}

	/**
	 * Lets the app's requests in flight deliver their answers (each leaves the queue once delivered
	 * on the main looper), so that an answer does not reach the screens of a later step or test.
	 */
	@After
	public void waitForRequests() throws Exception {
		waitForPictures();
		com.android.volley.RequestQueue queue = VolleyUtils.getInstance().getRequestQueue();
		if (queue == null) {
			return;
		}
		Field field = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
		field.setAccessible(true);
		Set<?> current = (Set<?>) field.get(queue);
		waitUntil(10000, () -> {
			synchronized (current) {
				return current.isEmpty();
			}
		});
	}

	/**
	 * Lets Picasso's pictures in flight be made too: the host resets its locale list between tests,
	 * and a picture transformed across that (a Paint made on Picasso's thread) fails the next test.
	 */
	private static void waitForPictures() throws Exception {
		Object pictures = pictureDispatcher();
		if (pictures != null) {
			ThreadPoolExecutor pool = (ThreadPoolExecutor) field(pictures, "service");
			waitUntil(10000, () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
		}
	}

	/** Picasso's dispatcher, or null before the app's first picture. */
	private static Object pictureDispatcher() throws Exception {
		Field singleton = Picasso.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		Object picasso = singleton.get(null);
		return picasso == null ? null : field(picasso, "dispatcher");
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Runs the main looper until the condition holds (background work such as network requests
	 * posts its results there); fails after timeoutMs times WAIT_SCALE.
	 */
	protected static void waitUntil(long timeoutMs, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + timeoutMs * WAIT_SCALE;
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		try {
			while (true) {
				// What is due runs; an animation that posts itself again at once (a scroller) would
				// never end at the test clock's still time, so it gets a frame's time, as on a device.
				for (int i = 1; !looper.isIdle(); i++) {
					if (i % 1000 == 0) {
						ShadowSystemClock.advanceBy(Duration.ofMillis(16));
					}
					looper.runOneTask();
				}
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not met within " + timeoutMs * WAIT_SCALE + " ms");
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
