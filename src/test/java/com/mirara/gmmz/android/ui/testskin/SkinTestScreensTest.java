package com.mirara.gmmz.android.ui.testskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.testskin.activity.ActivityNoCardTestSkinHistory;
import com.mirara.gmmz.android.ui.testskin.activity.Activity_xiangqing_Result_TestSkin;
import com.mirara.gmmz.android.ui.testskin.activity.TestResultListActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinActivity;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubserver.StubRequest;

/**
 * The skin-test screens against the backend stand-in: a card test is submitted and its results are
 * shown; a no-card history entry is deleted.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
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
		list.performItemClick(null, first, list.getAdapter().getItemId(first));
		activity.findViewById(R.id.tv_deleteNoCard).performClick();
		waitUntil(5000, () -> !server.requests("2412").isEmpty());
		assertEquals("3101", server.requests("2412").get(0).param("id"));
		assertEquals(before - 1, rows(list));
	}
}
