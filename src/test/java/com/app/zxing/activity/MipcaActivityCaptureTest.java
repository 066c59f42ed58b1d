/*
 * Drives the scan screen under Robolectric. showBarcode renders a code into a camera frame and
 * hands it to the activity. Each test then waits for the screen's lists to fill and checks the
 * requests the shared server recorded under "2737", and under "70" for the want mark. Server and
 * waiting helpers come from the base class; one test moves the shadow clock between scans.
 */
package com.app.zxing.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.zxing.beans.BarCodeResultTaa;
import com.app.zxing.beans.CodeScannerResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.database.dao.BarScannerRecordHistoryDao;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import stubserver.ReviewEndpoints;

/** Scan: a camera frame showing a product barcode is decoded, kept in the history and its products listed. */
public class MipcaActivityCaptureTest extends AppTestBase {

	/** the camera shows the barcode: a frame of it goes to the scanner */
	private static void showBarcode(MipcaActivityCapture activity, String code) throws Exception {
		// Width and height are read back from the matrix, because it can come out larger than the
		// size asked for.
		BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, 320, 120);
		int w = m.getWidth(), h = m.getHeight();
		// NV21 is a full luminance plane followed by chroma at half its size: at 320 by 120 that
		// is 38400 + 19200 = 57600 bytes.
		byte[] nv21 = new byte[w * h * 3 / 2];
		// 128 is neutral chroma, so the bytes after the luminance plane add no colour.
		java.util.Arrays.fill(nv21, (byte) 128);
		for (int i = 0; i < w * h; i++) {
			// Row-major walk: with w 320, index 650 is column 10 of row 2. Dark modules become 0
			// and light ones 255.
			nv21[i] = (byte) (m.get(i % w, i / w) ? 0 : 255);
		}
		activity.onFrame(nv21, w, h);
	}

	@Test
	public void scannedBarcodeListsTheStandInsProducts() throws Exception {
		final MipcaActivityCapture activity = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		showBarcode(activity, "6901234567892");

		final ListView list = (ListView) activity.findViewById(R.id.lv_result_codescanner);
		// Polled rather than checked at once, since the rows appear only after the lookup for the
		// code completes.
		waitUntil(5000, () -> list.getAdapter().getCount() == 2);
		assertEquals("6901234567892", server.requests("2737").get(0).param("barcode"));
		assertEquals("水润保湿精华液", ((CodeScannerResult) list.getAdapter().getItem(0)).getTitle());
		assertEquals("氨基酸洁面乳", ((CodeScannerResult) list.getAdapter().getItem(1)).getTitle());
		assertEquals("1条点评", ((CodeScannerResult) list.getAdapter().getItem(1)).getCommnet());
		assertEquals("条码: 6901234567892", ((TextView) activity.findViewById(R.id.tv_result_codescanner)).getText().toString());
		// The scan is also checked directly in the stored history.
		assertEquals("6901234567892", BarScannerRecordHistoryDao.getAll().get(0).barcode);
	}

	/** 4901234567894 scanned, then 6901234567892, then 4901234567894 again: the history lists each code's products once */
	@Test
	public void historyListsEachScannedCodeOnceNewestFirst() throws Exception {
		ActivityController<MipcaActivityCapture> scan = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
		ListView results = (ListView) scan.get().findViewById(R.id.lv_result_codescanner);
		String[] codes = { "4901234567894", "6901234567892", "4901234567894" };
		for (int i = 0; i < codes.length; i++) {
			// Copied into a final local so the lambda can read how many requests are expected
			// after this scan.
			final int sent = i + 1;
			// One second per scan, so the three scans carry distinct times.
			ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
			showBarcode(scan.get(), codes[i]);
			// Waiting on both the request count and the two rows keeps one scan's reply from being
			// taken for the next scan's.
			waitUntil(5000, () -> server.requests("2737").size() == sent && results.getAdapter().getCount() == 2);
			scan.get().findViewById(R.id.tv_rescan_codescanner).performClick();
		}
		scan.get().findViewById(R.id.iv_history_codescanner).performClick();
		ListView history = (ListView) scan.get().findViewById(R.id.lv_history_codescanner);
		waitUntil(5000, () -> history.getAdapter().getCount() > 0);
		// Index 3 is the fourth request: three scans, then the history lookup. That lookup sends
		// the codes as one JSON array, the repeated code only once and the last-scanned code
		// first.
		assertEquals("[\"4901234567894\",\"6901234567892\"]", server.requests("2737").get(3).param("barcode"));
		// Four rows: two products for each of the two distinct codes. Index 1 ends the first
		// code's pair and index 2 starts the second's.
		assertEquals(4, history.getAdapter().getCount());
		assertEquals("舒缓修护面霜", ((BarCodeResultTaa) history.getAdapter().getItem(1)).getPe());
		assertEquals("水润保湿精华液", ((BarCodeResultTaa) history.getAdapter().getItem(2)).getPe());
		scan.pause().stop().destroy();
	}

	/** a history product whose reply carries no score is listed with no stars */
	@Test
	public void aHistoryProductWithoutAScoreShowsNoStars() throws Exception {
		MipcaActivityCapture activity = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		BarCodeResultTaa item = new BarCodeResultTaa();
		// Only pe is set, so the parsed item has no score.
		item.parse(new JSONObject().put("pe", "舒缓修护面霜"));
		activity.mHistory.add(item);
		// The adapter is called directly with a null convertView, so a fresh row is built and
		// bound for the item.
		View row = activity.mHistoryAdapter.getView(0, null, (ListView) activity.findViewById(R.id.lv_history_codescanner));
		assertEquals(0f, ((RatingBar) row.findViewById(R.id.rb_number)).getRating(), 0f);
	}

	/** a code in view while 扫码记录 covers the camera is not scanned behind it; closed, the scanner reads the code it then sees */
	@Test
	public void aCodeInViewWhileTheHistoryIsOpenIsNotScanned() throws Exception {
		ActivityController<MipcaActivityCapture> scan = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
		// Opening the history first means the next frame arrives while the camera is covered.
		scan.get().findViewById(R.id.iv_history_codescanner).performClick();
		showBarcode(scan.get(), "6901234567892");
		scan.get().findViewById(R.id.iv_back_codescanner_history).performClick();
		showBarcode(scan.get(), "4901234567894");
		// Exactly one request: the frame shown under the history was dropped, and only the code
		// seen after closing was looked up.
		waitUntil(5000, () -> server.requests("2737").size() == 1);
		assertEquals("4901234567894", server.requests("2737").get(0).param("barcode"));
		scan.pause().stop().destroy();
	}

	/** 想用 tapped on 舒缓修护面霜's page (75 want it): its scan result then counts her among them, as 想用 (pn, which the history reads so) */
	@Test
	public void aWantMarkMadeOnItsPageIsCountedInTheScanResult() throws Exception {
		// Cleared at both ends, so this test's mark does not carry into other tests.
		ReviewEndpoints.clear();
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		// The product page is opened only after the login screen has finished.
		waitUntil(5000, login::isFinishing);
		ActivityController<ActivityProductsInfNew> page = Robolectric.buildActivity(ActivityProductsInfNew.class,
				new Intent().putExtra("pd", "1005")).setup();
		// Tapping before the button has a listener would do nothing, so the test waits for one.
		waitUntil(5000, () -> page.get().findViewById(R.id.re_wantuse_new).hasOnClickListeners());
		page.get().findViewById(R.id.re_wantuse_new).performClick();
		// One request under "70" shows the mark was sent.
		waitUntil(5000, () -> server.requests("70").size() == 1);

		ActivityController<MipcaActivityCapture> scan = Robolectric.buildActivity(MipcaActivityCapture.class).setup();
		showBarcode(scan.get(), "4901234567894");
		ListView list = (ListView) scan.get().findViewById(R.id.lv_result_codescanner);
		waitUntil(5000, () -> list.getAdapter().getCount() == 2);
		// Product 1005 is the second result for this code, and its count rises from 75 to 76 with
		// the mark.
		assertEquals("76人想用", ((CodeScannerResult) list.getAdapter().getItem(1)).getUsernumber());
		page.pause().stop().destroy();
		scan.pause().stop().destroy();
		ReviewEndpoints.clear();
	}
}
