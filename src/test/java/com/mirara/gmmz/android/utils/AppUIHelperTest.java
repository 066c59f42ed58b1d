/*
 * Checks the routing in AppUIHelper. openPageByType maps a type code (th, pd, try, fd, url) plus
 * an id and optional extras to one activity and returns true. For an unknown code or an empty id
 * it returns false and starts nothing. openPageByTuiSong, called with the application context,
 * falls back to ActivityMain for an unknown type and sets FLAG_ACTIVITY_NEW_TASK. Each test gets a
 * fresh bare Activity from setUp, and next() reads the intents it started in order.
 */
package com.mirara.gmmz.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * AppUIHelper opens the screen that each server type names, with the extras that screen reads.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUIHelperTest {

	/**
	 * A bare Activity, so the only intents it records are those AppUIHelper starts.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Robolectric hands back started intents oldest first and removes each one it returns. It
	 * gives null once none are left, which unknownTypeOpensNothing relies on.
	 */
	private Intent next() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void focusImageOfAPostOpensThePostScreen() {
		// With five arguments, th passes the last one on as the post's is_short extra.
		assertTrue(AppUIHelper.openPageByType(activity, "th", "1430428", "http://img.example/a.jpg", "1"));
		Intent intent = next();
		assertEquals("com.mirara.gmmz.android.ui.ActivityPostContantWebView", intent.getComponent().getClassName());
		assertEquals("1430428", intent.getStringExtra("tid"));
		assertEquals("1", intent.getStringExtra("is_short"));
		// the focus image passes its picture as the name: it is no title
		assertEquals("", intent.getStringExtra("title"));
	}

	@Test
	public void productTryOutAndGroupOpenTheirScreens() {
		assertTrue(AppUIHelper.openPageByType(activity, "pd", "8821", null));
		Intent product = next();
		assertEquals("com.mirara.gmmz.android.ui.ActivityProductsInfNew", product.getComponent().getClassName());
		assertEquals("8821", product.getStringExtra("pd"));

		assertTrue(AppUIHelper.openPageByType(activity, "try", "77", "http://img.example/try.jpg"));
		Intent tryout = next();
		assertEquals("com.mirara.gmmz.android.ui.ActivityShiYongInfo", tryout.getComponent().getClassName());
		assertEquals("77", tryout.getStringExtra("tid"));
		assertEquals("http://img.example/try.jpg", tryout.getStringExtra("imageurl"));
		// The default of 0 would show up if the byte extra were missing, so 1 proves the try
		// screen got type set.
		assertEquals(1, tryout.getByteExtra("type", (byte) 0));

		// For fd the third argument is the group's title, unlike try, where it is an image URL.
		assertTrue(AppUIHelper.openPageByType(activity, "fd", "12", "护肤小组"));
		Intent group = next();
		assertEquals("com.mirara.gmmz.android.ui.NineTimeGroupItemActivity", group.getComponent().getClassName());
		assertEquals("12", group.getStringExtra("groupId"));
		assertEquals("护肤小组", group.getStringExtra("title"));
	}

	@Test
	public void urlOpensTheWebScreen() {
		assertTrue(AppUIHelper.openPageByType(activity, "url", "http://m.beauty.example/event", "活动"));
		Intent intent = next();
		assertEquals("com.mirara.gmmz.android.ui.ActivityWebView", intent.getComponent().getClassName());
		assertEquals("http://m.beauty.example/event", intent.getStringExtra("url"));
	}

	@Test
	public void unknownTypeOpensNothing() {
		// the search ads handle "psch" themselves when openPageByType declines it
		assertFalse(AppUIHelper.openPageByType(activity, "psch", "口红", "口红"));
		// A known type with an empty id also declines.
		assertFalse(AppUIHelper.openPageByType(activity, "pd", "", null));
		// Neither declined call may have left an intent behind.
		assertNull(next());
	}

	@Test
	public void pushOfAnUnknownTypeGoesToTheMainScreen() {
		Application app = RuntimeEnvironment.getApplication();
		// Called on the Application rather than an activity, which is why the started intent must
		// carry FLAG_ACTIVITY_NEW_TASK.
		AppUIHelper.openPageByTuiSong(app, "xyz", "1");
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals("com.mirara.gmmz.android.ui.ActivityMain", intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
