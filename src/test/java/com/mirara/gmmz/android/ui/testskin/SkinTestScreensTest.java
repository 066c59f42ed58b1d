package com.mirara.gmmz.android.ui.testskin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dorvano.skintest.api.SkinData;
import com.dorvano.skintest.api.SkinItem;
import com.dorvano.skintest.api.SkinPart;
import com.dorvano.skintest.demo.SkinDetailV2Activity;
import com.dorvano.skintest.demo.SkinQianZhiTestActivity;
import com.dorvano.skintest.demo.SkinResultDetailActivity;
import com.dorvano.skintest.demo.SkinResultV2Activity;
import com.dorvano.skintest.demo.guide.SkinGuideActivity;
import com.dorvano.skintest.util.ComUtils;
import com.dorvano.SkinAnalysisTest;
import com.dorvano.skintest.util.SessionUtil;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.ActivityProductsWriteCommentNew;
import com.mirara.gmmz.android.ui.testskin.activity.ActivityHaveCardTestSkinHostory;
import com.mirara.gmmz.android.ui.testskin.activity.ActivityNoCardTestSkinHistory;
import com.mirara.gmmz.android.ui.testskin.activity.Activity_xiangqing_Result_TestSkin;
import com.mirara.gmmz.android.ui.testskin.activity.TestHistoryResultDetailActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestResultConfirmActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestResultDetailActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestResultListActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinActivity;
import com.mirara.gmmz.android.bean.UserLogin;
import com.mirara.gmmz.android.bean.guifang.NTCS_LastResultTabb;
import com.mirara.gmmz.android.ui.testskin.capture.CaptureActivity;
import com.mirara.gmmz.android.ui.testskin.util.DeviceUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import stubserver.ReviewEndpoints;

/**
 * The skin-test screens against the backend stand-in: a card photo is analysed on the confirm
 * screen, submitted, and its result detail shows each category's advice; a card history row opens
 * the part's earlier results; a no-card photo is analysed, saved and shown; a no-card history
 * entry is deleted. The card result's chart shows the five scores as columns above the advice.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkinTestScreensTest extends AppTestBase {

	/** Lays the window out at 720 px wide and this tall, so a list binds its rows. */
	private static View layout(Activity activity, int height) {
		View decor = activity.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, height);
		return decor;
	}

	/** The first TextView under root whose text holds part, or null. */
	private static TextView text(View root, String part) {
		if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView t = text(((ViewGroup) root).getChildAt(i), part);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The activities openCardResult opened, for a test to destroy. */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	private <T extends Activity> T open(ActivityController<T> controller) {
		opened.add(controller.setup());
		return controller.get();
	}

	private void destroyOpened() {
		for (ActivityController<?> c : opened) {
			c.pause().stop().destroy();
		}
		opened.clear();
	}

	/**
	 * A colour-card test of the cheek as a user takes it: the photo is analysed on the confirm
	 * screen, submitted, and the result list's row opens the result detail.
	 */
	private Activity_xiangqing_Result_TestSkin openCardResult() throws Exception {
		final TestSkinActivity activity = open(Robolectric.buildActivity(TestSkinActivity.class));
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		grid.performItemClick(null, 3, grid.getAdapter().getItemId(3)); // 面颊
		ShadowActivity.IntentForResult toCapture = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("面颊", toCapture.intent.getStringExtra("intent_part"));
		Activity capture = open(Robolectric.buildActivity(CaptureActivity.class, toCapture.intent));

		// The shot of a colour card on the cheek, as the camera hands it to CaptureActivity.onPhoto
		// (the host's camera sees skin, not a card).
		ByteArrayOutputStream shot = new ByteArrayOutputStream();
		SkinAnalysisTest.card(200).compress(Bitmap.CompressFormat.JPEG, 95, shot);
		Method onPhoto = CaptureActivity.class.getDeclaredMethod("onPhoto", byte[].class);
		onPhoto.setAccessible(true);
		onPhoto.invoke(capture, (Object) shot.toByteArray());
		ShadowActivity.IntentForResult toConfirm = shadowOf(capture).getNextStartedActivityForResult();
		final Activity confirm = open(Robolectric.buildActivity(TestResultConfirmActivity.class, toConfirm.intent));
		confirm.findViewById(R.id.btn_ok).performClick();
		waitUntil(20000, confirm::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
		shadowOf(capture).receiveResult(toConfirm.intent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
		assertTrue(capture.isFinishing());
		shadowOf(activity).receiveResult(toCapture.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());

		activity.findViewById(R.id.tv_result).performClick();
		waitUntil(10000, () -> !server.requests("2410").isEmpty());
		assertEquals(6, server.requests("417").size());
		String msg = server.requests("2410").get(0).param("msg");
		assertTrue(msg, msg.contains("面颊") && msg.contains("upload_"));

		// Started activities are one queue for the whole app: the capture and confirm screens come first.
		final Intent[] started = new Intent[1];
		waitUntil(5000, () -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null
				&& started[0].getComponent().getClassName().equals(TestResultListActivity.class.getName()));
		Intent toList = started[0];
		Activity list = open(Robolectric.buildActivity(TestResultListActivity.class, toList));
		ListView rows = (ListView) list.findViewById(R.id.lv_testskin_result_list);
		layout(list, 1280);
		int row = rows.getHeaderViewsCount();
		rows.performItemClick(rows.getChildAt(row), row, rows.getAdapter().getItemId(row));
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		return open(Robolectric.buildActivity(Activity_xiangqing_Result_TestSkin.class, toDetail));
	}

	@Test
	public void cardTestGoesThroughConfirmAndItsDetailShowsEachCategorysAdvice() throws Exception {
		Activity_xiangqing_Result_TestSkin detail = openCardResult();
		float average = 0;
		for (float f : detail.getBeanData().getScore()) {
			average += f / 5;
		}
		View shown = layout(detail, 12000);
		assertEquals("面颊测试得分", ((TextView) detail.findViewById(R.id.part)).getText().toString());
		assertEquals(average, Float.parseFloat(((TextView) detail.findViewById(R.id.score)).getText().toString()), 0.01f);
		// Each category shows the stand-in's products and threads for the cheek (data/skintest.json).
		// The tab evenness_layout is labelled 水分 and water_layout 均匀度.
		String[][] advice = { { "white_layout", "清透防晒乳 SPF50", "防晒到底要不要卸" },
				{ "evenness_layout", "水润保湿精华液", "换季敏感肌的护肤清单" }, { "water_layout", "舒缓修护面霜", "三分钟快手通勤妆" },
				{ "pore_layout", "氨基酸洁面乳", "今天的试用小样" }, { "patch_layout", "清透防晒乳 SPF50", "防晒到底要不要卸" } };
		for (String[] a : advice) {
			shown.findViewById(detail.getResources().getIdentifier(a[0], "id", detail.getPackageName())).performClick();
			layout(detail, 12000);
			assertNotNull(a[0], text(shown, a[1]));
			assertNotNull(a[0], text(shown, a[2]));
		}
		assertNotNull(text(shown, "3条点评")); // 1002's reviews
	}

	/** The tab labelled 水分 shows her 水分 analysis beside the stand-in's water products. */
	@Test
	public void waterTabShowsTheWaterAnalysisAndProducts() throws Exception {
		Activity_xiangqing_Result_TestSkin detail = openCardResult();
		View shown = layout(detail, 12000);
		TextView tab = (TextView) shown.findViewById(R.id.ll2);
		assertEquals("水分", tab.getText().toString());
		((View) tab.getParent()).performClick();
		layout(detail, 12000);
		assertNotNull(text(shown, "面颊水分测试分析"));
		assertNotNull(text(shown, "水润保湿精华液"));
	}

	/** A review she has just written counts on its product's advice row: 氨基酸洁面乳 (毛孔) had one. */
	@Test
	public void aReviewWrittenInTheRunCountsOnTheAdvicesProductRow() throws Exception {
		ActivityController<ActivityLogin> login = Robolectric.buildActivity(ActivityLogin.class).setup();
		((EditText) login.get().findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.get().findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.get().findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login.get()::isFinishing);
		ActivityController<ActivityProductsWriteCommentNew> write = Robolectric.buildActivity(ActivityProductsWriteCommentNew.class,
				new Intent().putExtra("pid", "1003")).setup();
		((EditText) write.get().findViewById(R.id.writecomment_edittext_input)).setText("泡沫细，洗完不紧绷");
		((RatingBar) write.get().findViewById(R.id.writecomment_ratingstar)).setRating(4);
		write.get().findViewById(R.id.writecomment_input_buy).setTag("1");
		write.get().findViewById(R.id.iv_is_watch_button).performClick();
		waitUntil(8000, () -> server.requests("80").size() == 1 && write.get().isFinishing());

		Activity_xiangqing_Result_TestSkin detail = openCardResult();
		View shown = layout(detail, 12000);
		shown.findViewById(detail.getResources().getIdentifier("pore_layout", "id", detail.getPackageName())).performClick();
		layout(detail, 12000);
		assertNotNull(text(shown, "2条点评"));
		login.pause().stop().destroy();
		write.pause().stop().destroy();
		ReviewEndpoints.clear();
	}

	/** Where v stands in its window: left, top, right, bottom. */
	private static int[] box(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		return new int[] { at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight() };
	}

	/** The five scores' chart is one row of columns (value over bar over label), the advice rows under it. */
	@Test
	public void cardResultChartIsFiveColumnsAboveTheAdviceRows() throws Exception {
		Activity_xiangqing_Result_TestSkin detail = openCardResult();
		View shown = layout(detail, 12000);
		String[] names = { "美白度", "水分", "均匀度", "毛孔", "色斑" };
		int[] firstLabel = box(detail.findViewById(R.id.label1));
		int lastRight = 0;
		for (int i = 1; i <= 5; i++) {
			String pkg = detail.getPackageName();
			TextView value = (TextView) shown.findViewById(detail.getResources().getIdentifier("f" + i, "id", pkg));
			TextView label = (TextView) shown.findViewById(detail.getResources().getIdentifier("label" + i, "id", pkg));
			int[] v = box(value), l = box(label);
			int[] bar = box(shown.findViewById(detail.getResources().getIdentifier("bar" + i, "id", pkg)));
			assertEquals(names[i - 1], label.getText().toString());
			assertTrue(value.getText().toString(), value.getText().toString().endsWith("分"));
			assertTrue(names[i - 1], v[3] <= bar[1] && bar[3] <= l[1] && bar[3] - bar[1] > 1); // value over bar over label
			assertEquals(names[i - 1], firstLabel[1], l[1]); // one row, the bars standing on one line
			assertTrue(names[i - 1], l[0] >= lastRight && l[2] <= 720);
			lastRight = l[2];
		}
		View header = (View) detail.findViewById(R.id.label1).getParent().getParent().getParent();
		assertTrue(String.valueOf(header.getHeight()), header.getHeight() < 1280); // within one screen
		assertTrue(box(text(shown, "产品解决方案"))[1] >= box(header)[3]);
	}

	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0
				: list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Signs in as the account of this id (meimei's, 10001, owns the sample tests of data/skintest.json). */
	private static void signIn(String ud) {
		UserLogin user = new UserLogin();
		user.setUd(ud);
		user.setToken("token-" + ud);
		user.setSjs("sjs-" + ud);
		AppContext.getInstance().saveUserInfo(user);
	}

	/** Another account's tests are not hers: xiaohong, who has made none, sees both histories empty. */
	@Test
	public void anAccountWithNoTestsSeesEmptyHistories() throws Exception {
		ActivityController<ActivityLogin> login = Robolectric.buildActivity(ActivityLogin.class).setup();
		((EditText) login.get().findViewById(R.id.et_name_fragment_login)).setText("xiaohong");
		((EditText) login.get().findViewById(R.id.et_pwd_fragment_login)).setText("hong2016");
		login.get().findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login.get()::isFinishing);
		ActivityController<ActivityHaveCardTestSkinHostory> card = Robolectric.buildActivity(ActivityHaveCardTestSkinHostory.class).setup();
		waitUntil(5000, () -> !server.requests("2606").isEmpty());
		waitForRequests();
		assertEquals("10002", server.requests("2606").get(0).param("ud"));
		assertEquals(0, rows((ListView) card.get().findViewById(R.id.frag_xlistview)));
		ActivityController<ActivityNoCardTestSkinHistory> noCard = Robolectric.buildActivity(ActivityNoCardTestSkinHistory.class).setup();
		waitUntil(5000, noCard.get().findViewById(R.id.null_data_layout)::isShown);
		noCard.pause().stop().destroy();
		card.pause().stop().destroy();
		login.pause().stop().destroy();
	}

	@Test
	public void noCardHistoryEntryDeletes() {
		signIn("10001");
		ActivityNoCardTestSkinHistory activity = Robolectric.buildActivity(ActivityNoCardTestSkinHistory.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.frag_xlistview);
		waitUntil(5000, () -> rows(list) > 0);
		int before = rows(list);
		// The delete button switches to delete mode; a tap selects the first entry; the button deletes it.
		activity.findViewById(R.id.tv_deleteNoCard).performClick();
		int first = list.getHeaderViewsCount();
		// Her history is shared by the run's tests: an entry she saved in another test may be first.
		String firstId = ((NTCS_LastResultTabb) list.getAdapter().getItem(first)).getId();
		list.performItemClick(null, first, list.getAdapter().getItemId(first));
		activity.findViewById(R.id.tv_deleteNoCard).performClick();
		waitUntil(5000, () -> !server.requests("2412").isEmpty());
		assertEquals(firstId, server.requests("2412").get(0).param("id"));
		assertEquals(before - 1, rows(list));
	}

	/** Her no-card history, the phone turned, shows its list once, not a second copy over the first. */
	@Test
	public void noCardHistoryTurnedShowsOneList() {
		signIn("10001");
		ActivityController<ActivityNoCardTestSkinHistory> history = Robolectric.buildActivity(ActivityNoCardTestSkinHistory.class).setup();
		waitUntil(5000, () -> rows((ListView) history.get().findViewById(R.id.frag_xlistview)) > 0);
		history.recreate();
		assertEquals(1, ((ViewGroup) history.get().findViewById(R.id.addnocardtabb)).getChildCount());
		history.pause().stop().destroy();
	}

	/** She comes back to her card test's screen after its results: a second test starts afresh, the saved part not sent again. */
	@Test
	public void cardTestStartsAfreshOnceItsResultsAreSaved() throws Exception {
		openCardResult();
		@SuppressWarnings("unchecked")
		ActivityController<TestSkinActivity> test = (ActivityController<TestSkinActivity>) opened.get(0);
		test.pause().resume(); // back from the results
		assertFalse(test.get().findViewById(R.id.tv_result).isShown());
		assertTrue(test.get().findViewById(R.id.btn_get_card).isShown());
		destroyOpened();
	}

	/** The photo FaceDetectManager leaves behind, analysed: its result screen's intent. */
	private Intent analyseNoCardPhoto() throws Exception {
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
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void noCardPhotoIsAnalysedSavedAndShown() throws Exception {
		Intent next = analyseNoCardPhoto();
		String msg = server.requests("2601").get(0).param("msg");
		assertTrue(msg, msg.contains("faceLeft") && msg.contains("jaw"));
		assertEquals(SkinDetailV2Activity.class.getName(), next.getComponent().getClassName());
		SkinData data = (SkinData) SessionUtil.get().get("extra_skin_data");
		float total = data.getHead().getOrigin().getScore();
		assertTrue(String.valueOf(total), total >= 0 && total <= 10);
		Robolectric.buildActivity(SkinDetailV2Activity.class, next).setup();
	}

	/** Her no-card 结论 reads her scores: moisture low in every part, the tone even, is dry skin with uneven colour. */
	@Test
	public void noCardConclusionFollowsHerScores() {
		SkinData data = new SkinData();
		data.setHead(part(7.1f, 6.5f, 7.8f, 6.9f, 8.2f, 7.4f));
		data.setPartT(part(6.8f, 5.9f, 7.2f, 6.1f, 8.0f, 7.0f));
		data.setFaceLeft(part(7.3f, 6.8f, 7.9f, 7.1f, 8.4f, 7.7f));
		data.setFaceRight(part(7.2f, 6.7f, 7.7f, 7.0f, 8.3f, 7.5f));
		data.setJaw(part(7.0f, 6.4f, 7.5f, 6.8f, 8.1f, 7.2f));
		data.setSkinAge(25);
		SessionUtil.get().put(SkinDetailV2Activity.EXTRA_SKIN_DATA, data);
		ActivityController<SkinDetailV2Activity> detail = Robolectric.buildActivity(SkinDetailV2Activity.class).setup();
		assertEquals("结论\n\n干性肌肤,肤色不均的问题",
				((TextView) detail.get().findViewById(R.id.tv_summary)).getText().toString());
		detail.pause().stop().destroy();
	}

	/** Her no-card result's detail of the five parts, the screen turned: it lists the five parts again. */
	@Test
	public void skinResultDetailListsHerPartsAfterTheScreenTurns() throws Exception {
		analyseNoCardPhoto();
		ActivityController<SkinResultDetailActivity> detail = Robolectric.buildActivity(SkinResultDetailActivity.class).setup();
		detail.recreate();
		assertEquals(5, ((ListView) detail.get().findViewById(R.id.list_view)).getAdapter().getCount());
		detail.pause().stop().destroy();
	}

	/** A part's scores in the order colour, moisture, uniformity, holes, microgroove, stain. */
	private static SkinPart part(float color, float moisture, float uniformity, float holes, float grove, float stain) {
		SkinPart p = new SkinPart();
		p.setColor(item(color));
		p.setMoisture(item(moisture));
		p.setUniformity(item(uniformity));
		p.setHoles(item(holes));
		p.setMicrogroove(item(grove));
		p.setStain(item(stain));
		return p;
	}

	private static SkinItem item(float score) {
		SkinItem i = new SkinItem();
		i.setScore(score);
		return i;
	}

	/** Her fresh no-card result is still there when she comes back to it (the screen turned off and on). */
	@Test
	public void noCardResultStaysWhenSheComesBack() throws Exception {
		ActivityController<SkinDetailV2Activity> detail = Robolectric.buildActivity(SkinDetailV2Activity.class, analyseNoCardPhoto()).setup();
		String age = ((TextView) detail.get().findViewById(R.id.tv_score)).getText().toString();
		detail.pause().stop().restart().start().resume();
		assertEquals(age, ((TextView) detail.get().findViewById(R.id.tv_score)).getText().toString());
		detail.pause().stop().destroy();
	}

	/** Her fresh no-card result, the screen turned: the recreated screen shows it still. */
	@Test
	public void noCardResultStaysWhenTheScreenTurns() throws Exception {
		ActivityController<SkinDetailV2Activity> detail = Robolectric.buildActivity(SkinDetailV2Activity.class, analyseNoCardPhoto()).setup();
		String age = ((TextView) detail.get().findViewById(R.id.tv_score)).getText().toString();
		detail.recreate();
		assertEquals(age, ((TextView) detail.get().findViewById(R.id.tv_score)).getText().toString());
		detail.pause().stop().destroy();
	}

	@Test
	public void noCardCameraTakesThePhotoForItsAnalysis() {
		ActivityController<SkinQianZhiTestActivity> camera = Robolectric.buildActivity(SkinQianZhiTestActivity.class).setup();
		try {
			camera.get().findViewById(R.id.iv_capture).performClick();
			Intent next = shadowOf(camera.get()).getNextStartedActivity();
			assertEquals(SkinResultV2Activity.class.getName(), next.getComponent().getClassName());
			// the front camera's 640x480 picture, decoded at half size and turned upright
			Bitmap photo = BitmapFactory.decodeFile((String) SessionUtil.get().get("extra_image_url"));
			assertEquals(240, photo.getWidth());
			assertEquals(320, photo.getHeight());
		} finally {
			camera.pause().stop().destroy();
		}
	}

	/** The colour drawn at the middle of v, the window laid out at 720 x 1280 px. */
	private static int pixelAt(Activity activity, View v) {
		View decor = layout(activity, 1280);
		Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(shot));
		int[] b = box(v);
		return shot.getPixel((b[0] + b[2]) / 2, (b[1] + b[3]) / 2);
	}

	/**
	 * A no-card history entry opens its result with the skin age saved and its 结论, over which
	 * the hidden score panel is not drawn; a score tapped shows its panel in the 结论's place.
	 */
	@Test
	public void noCardHistoryEntryOpensItsResultWithItsConclusionUncovered() {
		signIn("10001");
		ActivityController<ActivityNoCardTestSkinHistory> history = Robolectric.buildActivity(ActivityNoCardTestSkinHistory.class).setup();
		final ListView list = (ListView) history.get().findViewById(R.id.frag_xlistview);
		waitUntil(5000, () -> rows(list) > 0);
		int first = list.getHeaderViewsCount();
		NTCS_LastResultTabb entry = (NTCS_LastResultTabb) list.getAdapter().getItem(first);
		list.performItemClick(null, first, list.getAdapter().getItemId(first));
		ActivityController<SkinDetailV2Activity> detail = Robolectric.buildActivity(SkinDetailV2Activity.class,
				shadowOf(history.get()).getNextStartedActivity()).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panels' fades
		assertEquals(entry.getSkinage(), ((TextView) detail.get().findViewById(R.id.tv_score)).getText().toString());
		assertTrue(((TextView) detail.get().findViewById(R.id.tv_summary)).getText().toString().startsWith("结论"));
		View icon = detail.get().findViewById(R.id.iv_item1); // the score panel's first icon (#FFB3C6)
		assertNotEquals(0xFFFFB3C6, pixelAt(detail.get(), icon));

		detail.get().findViewById(R.id.iv_part2).performClick(); // 水润
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0xFFFFB3C6, pixelAt(detail.get(), icon));
		detail.pause().stop().destroy();
		history.pause().stop().destroy();
	}

	/** The card history's row of a part shows its newest test: the one just submitted, when and its mean score. */
	@Test
	public void cardHistoryRowShowsThePartsTestJustSubmitted() throws Exception {
		Activity_xiangqing_Result_TestSkin detail = openCardResult();
		float average = 0;
		for (float f : detail.getBeanData().getScore()) {
			average += f / 5;
		}
		String time = new JSONArray(server.requests("2410").get(0).param("msg")).getJSONObject(0).getString("time");
		ActivityController<ActivityHaveCardTestSkinHostory> history = Robolectric.buildActivity(ActivityHaveCardTestSkinHostory.class).setup();
		final ListView list = (ListView) history.get().findViewById(R.id.frag_xlistview);
		waitUntil(5000, () -> rows(list) > 0);
		layout(history.get(), 1280);
		View cheek = list.getChildAt(list.getHeaderViewsCount());
		assertEquals("面颊", ((TextView) cheek.findViewById(R.id.tv_faceposition)).getText().toString());
		assertEquals("最近一次:" + time.substring(0, 16), ((TextView) cheek.findViewById(R.id.tv_facetime)).getText().toString());
		assertEquals(String.format(Locale.US, "得分：%.1f", average), ((TextView) cheek.findViewById(R.id.tv_facescorse)).getText().toString());
		history.pause().stop().destroy();
		destroyOpened();
	}

	@Test
	public void cardHistoryRowOpensThePartsEarlierResults() {
		signIn("10001");
		ActivityHaveCardTestSkinHostory activity = Robolectric.buildActivity(ActivityHaveCardTestSkinHostory.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.frag_xlistview);
		waitUntil(5000, () -> rows(list) > 0);
		assertEquals(3, rows(list));
		assertEquals(1, server.requests("2606").size());

		int first = list.getHeaderViewsCount();
		list.performItemClick(null, first, list.getAdapter().getItemId(first)); // 面颊
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TestHistoryResultDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity history = Robolectric.buildActivity(TestHistoryResultDetailActivity.class, next).setup().get();
		final ListView results = (ListView) history.findViewById(R.id.test_skin_result_history_active_item_listview);
		waitUntil(5000, () -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
		// The page beside it (eye) asks too, in no fixed order; 面颊's own page must have asked for cheek.
		waitUntil(5000, () -> server.requests("2411").stream().anyMatch(q -> "cheek".equals(q.param("part"))));
		View shown = layout(history, 1280);
		// 面颊's page is the one shown, under its selected tab, not a page beside it.
		assertEquals(0, ((ViewPager) history.findViewById(R.id.pager)).getCurrentItem());
		assertTrue(history.findViewById(R.id.tab).isSelected());
		assertEquals("面颊", ((TextView) history.findViewById(R.id.tab)).getText().toString());
		TextView cheekTest = text(shown, "2026-12-10 20:31:05"); // the cheek's sample test in data/skintest.json
		assertNotNull(cheekTest);
		assertTrue(cheekTest.getGlobalVisibleRect(new Rect())); // on screen

		// Its result pages are titled by score category.
		int r = results.getHeaderViewsCount();
		results.performItemClick(null, r, results.getAdapter().getItemId(r));
		Intent toPages = shadowOf(history).getNextStartedActivity();
		TestResultDetailActivity pages = Robolectric.buildActivity(TestResultDetailActivity.class, toPages).setup().get();
		layout(pages, 1280);
		assertEquals("美白详情", ((TextView) pages.findViewById(R.id.navigation_middle_title)).getText().toString());
		assertNotNull(text(pages.getWindow().getDecorView(), "美白得分"));
		String time = ((com.mirara.gmmz.android.ui.testskin.bean.UpLoadBeanNew) results.getAdapter().getItem(r)).getTime();
		assertTrue(time, !time.isEmpty() && text(pages.getWindow().getDecorView(), time) != null); // the test's time, as its row had it
		pages.findViewById(R.id.tab_middle_left).performClick();
		assertEquals("水份详情", ((TextView) pages.findViewById(R.id.navigation_middle_title)).getText().toString());
	}

	/** She deletes her part's only test from its history: the page says it has none, not a blank list. */
	@Test
	public void partHistoryShowsNoDataOnceItsOnlyTestIsDeleted() throws Exception {
		signIn("10002"); // xiaohong, who has made no tests before
		openCardResult();
		Activity card = Robolectric.buildActivity(ActivityHaveCardTestSkinHostory.class).setup().get();
		final ListView parts = (ListView) card.findViewById(R.id.frag_xlistview);
		waitUntil(5000, () -> rows(parts) > 0);
		int first = parts.getHeaderViewsCount();
		parts.performItemClick(null, first, parts.getAdapter().getItemId(first)); // 面颊, her only part
		Activity history = Robolectric.buildActivity(TestHistoryResultDetailActivity.class,
				shadowOf(card).getNextStartedActivity()).setup().get();
		final ListView results = (ListView) history.findViewById(R.id.test_skin_result_history_active_item_listview);
		waitUntil(5000, () -> rows(results) == 1);
		View page = (View) results.getParent();
		layout(history, 1280);
		text(results, "删除").performClick(); // the row's swipe menu
		waitUntil(5000, () -> !server.requests("2412").isEmpty());
		waitUntil(5000, () -> rows(results) == 0);
		layout(history, 1280);
		assertTrue(page.findViewById(R.id.shop_cart_no_data).isShown());
		destroyOpened();
	}

	/** Phones without IMEI and IMSI (no phone-state permission here) send skin results under their own identity. */
	@Test
	public void phonesWithoutImeiAndImsiGetDifferentIdentities() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		String first = DeviceUtil.getUDID(activity);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "8170f6e5d4c3b2a1");
		assertNotEquals(first, DeviceUtil.getUDID(activity));
	}

	@Test
	public void partHistoryShowsNoBlankBox() { // the title band and its dimming layer stay hidden (one bar)
		Activity history = Robolectric.buildActivity(TestHistoryResultDetailActivity.class).setup().get();
		layout(history, 1280);
		assertTrue(history.findViewById(R.id.test_skin_result_history_active_item_listview).isShown());
		assertFalse(history.findViewById(R.id.test_skin_result_history_active_item_listview_title_layout).isShown());
		assertFalse(history.findViewById(R.id.test_skin_result_history_active_title_share_lose_view).isShown());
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
