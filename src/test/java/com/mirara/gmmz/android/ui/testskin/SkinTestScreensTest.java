package com.mirara.gmmz.android.ui.testskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvano.skintest.api.SkinData;
import com.dorvano.skintest.demo.SkinDetailV2Activity;
import com.dorvano.skintest.demo.SkinResultV2Activity;
import com.dorvano.skintest.demo.guide.SkinGuideActivity;
import com.dorvano.skintest.util.ComUtils;
import com.dorvano.skintest.util.SessionUtil;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.testskin.activity.ActivityHaveCardTestSkinHostory;
import com.mirara.gmmz.android.ui.testskin.activity.ActivityNoCardTestSkinHistory;
import com.mirara.gmmz.android.ui.testskin.activity.Activity_xiangqing_Result_TestSkin;
import com.mirara.gmmz.android.ui.testskin.activity.TestResultListActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinActivity;
import com.mirara.gmmz.android.bean.guifang.NTCS_LastResultTabb;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubRequest;

/**
 * The skin-test screens against the backend stand-in: a card test is submitted and its results are
 * shown; a no-card photo is analysed, saved and shown; a no-card history entry is deleted.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinTestScreensTest extends AppTestBase {

	private static String image(Activity activity, String name) throws Exception {
		File file = new File(activity.getCacheDir(), name);
		Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xFFD2A08C);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file.getPath();
	}

	@Test
	public void submittedCardTestReachesStandInAndResultsShowItsScores() throws Exception {
		final TestSkinActivity activity = Robolectric.buildActivity(TestSkinActivity.class).setup().get();
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.layout_testskin_fragment_content);

		// The cheek's analysis as CaptureActivity hands it back.
		TestResultBean cheek = new TestResultBean("面颊");
		cheek.setPhotoFile(image(activity, "photo.jpg"));
		cheek.setImageBeforeProcess(image(activity, "before.jpg"));
		String[] files = new String[5];
		for (int i = 0; i < files.length; i++) {
			files[i] = image(activity, "result" + i + ".jpg");
		}
		cheek.setResultFiles(files);
		cheek.setScore(new float[] { 7.5f, 6.5f, 8f, 7f, 6f });
		fragment.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("intent_test_result", cheek));

		activity.findViewById(R.id.tv_result).performClick();
		waitUntil(10000, () -> !server.requests("2410").isEmpty());
		assertEquals(6, server.requests("417").size());
		StubRequest sent = server.requests("2410").get(0);
		assertTrue(sent.param("msg"), sent.param("msg").contains("面颊"));
		assertTrue(sent.param("msg"), sent.param("msg").contains("upload_"));

		waitUntil(5000, () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestResultListActivity.class.getName(), list.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		ArrayList<TestResultBean> results = (ArrayList<TestResultBean>) list.getSerializableExtra("test_result_list");
		Intent detail = new Intent(activity, Activity_xiangqing_Result_TestSkin.class)
				.putExtra("intent_test_result_detail", results.get(0)).putExtra("intent_test_result_list", results);
		Activity shown = Robolectric.buildActivity(Activity_xiangqing_Result_TestSkin.class, detail).setup().get();
		waitUntil(5000, () -> shown.findViewById(R.id.score) != null);
		assertEquals("面颊测试得分", ((TextView) shown.findViewById(R.id.part)).getText().toString());
		assertEquals("7.0", ((TextView) shown.findViewById(R.id.score)).getText().toString());
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void noCardHistoryEntryDeletes() {
		ActivityNoCardTestSkinHistory activity = Robolectric.buildActivity(ActivityNoCardTestSkinHistory.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.frag_xlistview);
		waitUntil(5000, () -> rows(list) > 0);
		int before = rows(list);
		// The delete button switches to delete mode; a tap selects the first entry; the button deletes it.
		activity.findViewById(R.id.tv_deleteNoCard).performClick();
		int first = list.getHeaderViewsCount();
		// The stand-in's history is shared by the run's tests: an entry saved by another test may be first.
		String firstId = ((NTCS_LastResultTabb) list.getAdapter().getItem(first)).getId();
		list.performItemClick(null, first, list.getAdapter().getItemId(first));
		activity.findViewById(R.id.tv_deleteNoCard).performClick();
		waitUntil(5000, () -> !server.requests("2412").isEmpty());
		assertEquals(firstId, server.requests("2412").get(0).param("id"));
		assertEquals(before - 1, rows(list));
	}

	@Test
	public void noCardPhotoIsAnalysedSavedAndShown() throws Exception {
		// The photo FaceDetectManager leaves behind: skin with pores, 600x800.
		int w = 600, h = 800;
		int[] px = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int v = (x % 13 == 0 && y % 13 == 0) ? 150 : 195 + (x * 7 + y * 3) % 5;
				px[y * w + x] = 0xFF000000 | (v << 16) | ((v * 3 / 4) << 8) | (v * 2 / 3);
			}
		}
		File dir = new File(ComUtils.getImagePath());
		dir.mkdirs();
		File photo = new File(dir, "ori_image_screen.jpeg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		SessionUtil.get().put("extra_image_url", photo.getPath());
		SessionUtil.get().put("extra_brightness", 700f);
		SessionUtil.get().put("extra_camera_id", 1);

		final SkinResultV2Activity activity = Robolectric.buildActivity(SkinResultV2Activity.class).setup().get();
		activity.findViewById(R.id.iv_compute).performClick();
		waitUntil(20000, () -> !server.requests("2601").isEmpty());
		String msg = server.requests("2601").get(0).param("msg");
		assertTrue(msg, msg.contains("faceLeft") && msg.contains("jaw"));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SkinDetailV2Activity.class.getName(), next.getComponent().getClassName());
		SkinData data = (SkinData) SessionUtil.get().get("extra_skin_data");
		float total = data.getHead().getOrigin().getScore();
		assertTrue(String.valueOf(total), total >= 0 && total <= 10);
		Robolectric.buildActivity(SkinDetailV2Activity.class, next).setup();
	}

	@Test
	public void cardHistoryListsTheLatestResults() {
		ActivityHaveCardTestSkinHostory activity = Robolectric.buildActivity(ActivityHaveCardTestSkinHostory.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.frag_xlistview);
		waitUntil(5000, () -> rows(list) > 0);
		assertEquals(3, rows(list));
		assertEquals(1, server.requests("2606").size());
	}

	@Test
	public void guideShowsItsFourPages() {
		SkinGuideActivity activity = Robolectric.buildActivity(SkinGuideActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_skin_guide);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		assertEquals("4/4", ((TextView) activity.findViewById(R.id.tv_skin_guide_indicator)).getText().toString());
	}
}
