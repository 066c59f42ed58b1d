/*
 * Drives CaptureActivity under Robolectric through its two outcomes. A photo with bytes starts
 * TestResultConfirmActivity for the chosen part, with the path of a file written for it. The
 * analysis handed back is repackaged into a TestResultBean, which the activity returns under
 * intent_test_result before finishing. A capture with no bytes shows a retry toast and starts
 * nothing.
 */
package com.mirara.gmmz.android.ui.testskin.capture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.testskin.activity.TestResultConfirmActivity;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * CaptureActivity: the shot goes to the analysis, and the analysis comes back to the part grid as
 * intent_test_result.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

	@Test
	public void shotIsAnalysedAndReturnedAsThePartsResult() {
		Intent start = new Intent().putExtra("intent_part", "面颊");
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, start).setup().get();
		// Five bytes starting with the JPEG start marker count as a shot. This is unlike the empty
		// capture in the second test, which only gets the toast.
		activity.onPhoto(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3 });

		Intent confirm = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestResultConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("面颊", confirm.getStringExtra("intent_part"));
		assertTrue(new File(confirm.getStringExtra("take_file")).isFile());

		float[] scores = { 7.5f, 6.5f, 8f, 7f, 6f };
		// Copying the confirm intent keeps its intent_part and take_file extras in the reply. The
		// bean is then checked against those values and the five added scores.
		Intent analysis = new Intent(confirm).putExtra("result_score", scores)
				.putExtra("result_file", new String[] { "a", "b", "c", "d", "e" }).putExtra("image_before_process", "before");
		// Hands the activity this reply as if the confirm screen had finished with RESULT_OK for
		// the request that started it.
		shadowOf(activity).receiveResult(confirm, Activity.RESULT_OK, analysis);

		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		TestResultBean bean = shadowOf(activity).getResultIntent().getParcelableExtra("intent_test_result");
		assertEquals("面颊", bean.getPart());
		// A delta of 0 means every score must come back exactly as sent.
		assertArrayEquals(scores, bean.getScore(), 0f);
		assertEquals(confirm.getStringExtra("take_file"), bean.getPhotoFile());
	}

	@Test
	public void emptyShotAsksForAnother() {
		CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// Robolectric's camera delivers an empty JPEG.
		activity.findViewById(R.id.btn_capture).performClick();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("拍照失败，请重新拍摄", ShadowToast.getTextOfLatestToast());
		// The activity stays open so the user can shoot again.
		assertTrue(!activity.isFinishing());
	}
}
