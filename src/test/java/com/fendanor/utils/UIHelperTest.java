/*
 * Runs the update check and the version comparison. checkUpdateDialog is started on a Robolectric
 * activity, the main looper runs until an AlertDialog appears, and then the first request the stub
 * server logged is read back; compareVersion is checked on its own.
 */
package com.fendanor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.mirara.gmmz.android.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Settings' "check for a new version": the server's version against the app's own. */
public class UIHelperTest extends AppTestBase {

	@Test
	public void newerServerVersionOffersTheDownload() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UIHelper.checkUpdateDialog(activity, true);
		// The dialog can only appear once waitUntil runs the main looper, where the answer is
		// delivered.
		waitUntil(5000, () -> ShadowAlertDialog.getLatestAlertDialog() != null);

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals("503", server.requests().get(0).form.get("rd"));
		assertEquals("misc.beautyapp.example", server.requests().get(0).host);
	}

	@Test
	public void versionsCompareByNumberNotText() {
		// "2.10.0" ranks above "2.9.3" because 10 > 9 as numbers, though as text "1" sorts before
		// "9"; "2.9" ranks below "2.9.3".
		assertEquals(1, UIHelper.compareVersion("2.10.0", "2.9.3"));
		assertEquals(0, UIHelper.compareVersion("2.9.3", "2.9.3"));
		assertEquals(-1, UIHelper.compareVersion("2.9", "2.9.3"));
	}
}
