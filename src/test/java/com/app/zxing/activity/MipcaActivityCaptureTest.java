package com.app.zxing.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.app.zxing.beans.CodeScannerResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.database.dao.BarScannerRecordHistoryDao;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Scan: a camera frame showing a product barcode is decoded, kept in the history and its products listed. */
public class MipcaActivityCaptureTest extends AppTestBase {

	@Test
	public void scannedBarcodeListsTheStandInsProducts() throws Exception {
		final MipcaActivityCapture activity = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
		BitMatrix m = new MultiFormatWriter().encode("6901234567892", BarcodeFormat.EAN_13, 320, 120);
		int w = m.getWidth(), h = m.getHeight();
		byte[] nv21 = new byte[w * h * 3 / 2];
		java.util.Arrays.fill(nv21, (byte) 128);
		for (int i = 0; i < w * h; i++) {
			nv21[i] = (byte) (m.get(i % w, i / w) ? 0 : 255);
		}
		activity.onFrame(nv21, w, h);

		final ListView list = (ListView) activity.findViewById(R.id.lv_result_codescanner);
		waitUntil(5000, () -> list.getAdapter().getCount() == 2);
		assertEquals("6901234567892", server.requests("2737").get(0).param("barcode"));
		assertEquals("水润保湿精华液", ((CodeScannerResult) list.getAdapter().getItem(0)).getTitle());
		assertEquals("氨基酸洁面乳", ((CodeScannerResult) list.getAdapter().getItem(1)).getTitle());
		assertEquals("1条点评", ((CodeScannerResult) list.getAdapter().getItem(1)).getCommnet());
		assertEquals("条码: 6901234567892", ((TextView) activity.findViewById(R.id.tv_result_codescanner)).getText().toString());
		assertEquals("6901234567892", BarScannerRecordHistoryDao.getAll().get(0).barcode);
	}
}
