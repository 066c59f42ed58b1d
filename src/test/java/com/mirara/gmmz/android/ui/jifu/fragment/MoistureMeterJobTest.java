package com.mirara.gmmz.android.ui.jifu.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.UserLogin;
import com.mirara.gmmz.android.bean.watertest.SuccessPersonalMessage;
import com.mirara.gmmz.android.database.dao.IsTestSkinMessage;
import com.mirara.gmmz.android.database.dao.SkinIntervalDao;
import com.mirara.gmmz.android.service.BluetoothLeService;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.jifu.SexSelectActivity;
import com.mirara.gmmz.android.ui.jifu.SkinTestActivity;
import com.mirara.gmmz.android.api.APIHelper.WaterTestType;
import com.mirara.gmmz.android.ui.watertest.ActivityWaterTestHistory;
import com.mirara.gmmz.android.ui.watertest.ActivityWaterTestHistoryContent;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import stubdevice.MoistureMeter;
import stubserver.MeterEndpoints;
import stubserver.StubRequest;

/**
 * 智能肌肤管家: the stand-in meter is found by the scan, connects through BluetoothLeService and
 * measures the cheek; the reading is counted locally, shown, sent for analysis (rd 2001) and the
 * report page shows the stand-in's analysis under a header with the reading's skin type.
 */
// A tall screen: the report's list lays out its analysis and tips rows below the 550 px header.
@Config(qualifiers = "w360dp-h2000dp-mdpi")
public class MoistureMeterJobTest extends AppTestBase {

	private Application app;
	private MoistureMeter meter;

	@Before
	public void setUpMeterAndUser() throws Exception {
		app = RuntimeEnvironment.getApplication();
		meter = new MoistureMeter("00:11:22:33:44:55");
		BluetoothLeService service = Robolectric.setupService(BluetoothLeService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BluetoothLeService.class),
				service.onBind(null));

		UserLogin user = new UserLogin();
		user.setUd("301");
		user.setToken("token-301");
		user.setSjs("sjs-301");
		user.setUe("小鹿");
		AppContext.getInstance().saveUserInfo(user);
		FileOutputStream out = app.openFileOutput("personalDataMessageFile.txt", Context.MODE_PRIVATE);
		out.write(("{\"rd\":250,\"de\":{\"ee\":\"1\",\"ue\":\"小鹿\",\"ux\":\"120\",\"by\":\"1995\",\"bm\":\"6\",\"bd\":\"1\","
				+ "\"fud\":\"13\",\"fue\":\"混合性皮肤\",\"province\":\"3\",\"city\":\"301\"}}").getBytes("UTF-8"));
		out.close();
		// ActivityStart keeps the normal ranges fetched at start-up (rd 2006) in this table.
		new SkinIntervalDao().saveSkinIntervalDao("300,400", "350,450", "250,350");
	}

	private static TextView findText(View v, String part) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
			return (TextView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				TextView t = findText(((ViewGroup) v).getChildAt(i), part);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	@Test
	public void readingIsStoredSentAndAnalysed() {
		final SkinTestActivity activity = Robolectric.buildActivity(SkinTestActivity.class).setup().get();
		SkinTestFragment test = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			if (f instanceof SkinTestFragment) {
				test = (SkinTestFragment) f;
			}
		}
		assertNotNull(test);

		assertTrue(meter.advertise() > 0);
		assertNotNull("the app connects to the meter it found", meter.gatt());
		meter.acceptConnection(); // connected, services found: the app reads the data characteristic ("0")
		assertEquals("连接成功", test.device_detail.getText().toString());

		meter.send(2); // measuring: the animation starts
		assertEquals("检测分析中", test.device_detail.getText().toString());
		meter.send(120); // raw 120 -> (120 + 295) * 0.5312 = 220.4, the value the animation runs up to
		while (test.timeNum < 46) {
			test.timeNum = 46; // fast-forward the 100 ms animation ticks to just below the result
		}
		final SkinTestFragment f = test;
		waitUntil(3000, () -> "22.0%".equals(f.waterPercent.getText().toString()));

		// The animation has passed the reading: it is classified and counted before the score is sent.
		assertEquals("干燥", test.device_detail.getText().toString()); // 220.4 < 350, the cheek's lower bound
		assertEquals("1", IsTestSkinMessage.selectRegistrationMessageId("301").isTest);

		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
		waitUntil(5000, () -> findText(activity.getWindow().getDecorView(), "肌肤水分偏低") != null);
		StubRequest sent = server.requests("2001").get(0);
		assertEquals("220", sent.param("score"));
		assertEquals("200", sent.param("type")); // WaterTestType.LIANJIA's code
		assertEquals("301", sent.param("ud"));
		assertNotNull(findText(activity.getWindow().getDecorView(), "洁面后三分钟内补水"));
		// The report's header names the area and the skin type the reading was classified as.
		assertNotNull(findText(activity.getWindow().getDecorView(), "脸颊皮肤干燥"));
		// A thread the report recommends carries its author's skin-type mark, as her posts in the forum do.
		View thread = findText(activity.getWindow().getDecorView(), "换季敏感肌的护肤清单");
		while (thread.findViewById(R.id.tab_row_skintest_analysis_user_skintype) == null) {
			thread = (View) thread.getParent();
		}
		assertEquals(View.VISIBLE, thread.findViewById(R.id.tab_row_skintest_analysis_user_skintype).getVisibility());
	}

	/** The meter found and connected; its first reading (raw 120, 22.0%) shown, the animation fast-forwarded. */
	private void firstReading(SkinTestFragment test) {
		meter.advertise();
		meter.acceptConnection();
		meter.send(2);
		meter.send(120);
		test.timeNum = 46;
		waitUntil(3000, () -> "22.0%".equals(test.waterPercent.getText().toString()));
	}

	/** A second reading ended while the screen was busy (ticks of its animation queued) gets its own report. */
	@Test
	public void aSecondReadingEndedWhileBusyIsTheOneAnalysed() throws Exception {
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		try {
			SkinTestFragment test = (SkinTestFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
			ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPager);
			firstReading(test);
			pager.setCurrentItem(1);
			waitUntil(5000, () -> server.requests("2001").size() == 1);
			pager.setCurrentItem(0);
			meter.send(2);
			waitUntil(3000, () -> !"22.0%".equals(test.waterPercent.getText().toString())); // the animation runs anew
			meter.send(100); // (100 + 295) * 0.5312 = 209.8, shown as 21.0%
			test.timeNum = 46;
			Thread.sleep(450); // the main thread held: the 100 ms ticks queue up
			waitUntil(3000, () -> "21.0%".equals(test.waterPercent.getText().toString()));
			pager.setCurrentItem(1);
			waitUntil(5000, () -> server.requests("2001").size() == 2);
			assertEquals("210", server.requests("2001").get(1).param("score"));
		} finally {
			controller.pause().stop().destroy();
		}
	}

	/** A reading that ends after the animation has run past its value is shown and counted once. */
	@Test
	public void aReadingTheAnimationRanPastIsCountedOnce() {
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		try {
			SkinTestFragment test = (SkinTestFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
			meter.advertise();
			meter.acceptConnection();
			meter.send(2);
			while (test.timeNum < 50) {
				test.timeNum = 50; // fast-forward the animation to 25.0%, past the reading to come
			}
			waitUntil(3000, () -> test.scoreShow > 23);
			meter.send(120); // 22.0%
			waitUntil(3000, () -> "22.0%".equals(test.waterPercent.getText().toString()));
			assertEquals("1", IsTestSkinMessage.selectRegistrationMessageId("301").isTest);
		} finally {
			controller.pause().stop().destroy();
		}
	}

	/** A reading of another part with the same value as the last gets that part's report, and is sent to be kept. */
	@Test
	public void aSameValueOnAnotherPartIsAnalysedForThatPart() {
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		try {
			SkinTestFragment test = (SkinTestFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
			ViewPager pager = (ViewPager) controller.get().findViewById(R.id.viewPager);
			firstReading(test);
			pager.setCurrentItem(1);
			waitUntil(5000, () -> findText(controller.get().getWindow().getDecorView(), "脸颊皮肤") != null);
			pager.setCurrentItem(0);
			controller.get().findViewById(R.id.eye_contour_on_click).performClick();
			meter.send(2);
			waitUntil(3000, () -> !"22.0%".equals(test.waterPercent.getText().toString()));
			meter.send(120);
			test.timeNum = 46;
			waitUntil(3000, () -> "22.0%".equals(test.waterPercent.getText().toString()));
			pager.setCurrentItem(1);
			waitUntil(5000, () -> server.requests("2001").size() == 2);
			assertEquals("100", server.requests("2001").get(1).param("type")); // WaterTestType.YANZHOU's code
			waitUntil(5000, () -> findText(controller.get().getWindow().getDecorView(), "眼周皮肤") != null);
		} finally {
			controller.pause().stop().destroy();
		}
	}

	/** A reading taken in the morning is her latest: her sample reading of today's noon is still to come. */
	@Test
	public void morningReadingIsTheLatest() {
		TimeZone zone = TimeZone.getDefault(); // the clock the app and the stand-in read, where it is six in the morning
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(18 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24) - 12)));
		UserLogin user = new UserLogin();
		user.setUd("10001");
		AppContext.getInstance().saveUserInfo(user);
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		try {
			meter.advertise();
			meter.acceptConnection();
			meter.send(2);
			meter.send(330); // (330 + 295) * 0.5312 = 332.0: 33.2%
			SkinTestFragment test = (SkinTestFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
			test.timeNum = 50;
			waitUntil(3000, () -> "33.2%".equals(test.waterPercent.getText().toString()));
			((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(1);
			waitUntil(5000, () -> findText(controller.get().getWindow().getDecorView(), "比上一次") != null);
			assertNotNull(findText(controller.get().getWindow().getDecorView(), "比上一次降低7.8%")); // from 41.0 at midnight
			controller.get().findViewById(R.id.bluce_story).performClick();
			Intent toHistory;
			do {
				toHistory = shadowOf(controller.get()).getNextStartedActivity();
			} while (!ActivityWaterTestHistory.class.getName().equals(toHistory.getComponent().getClassName()));
			ActivityController<ActivityWaterTestHistory> history = Robolectric.buildActivity(ActivityWaterTestHistory.class, toHistory).setup();
			waitUntil(5000, history.get().findViewById(R.id.fragment_watertest_historyinfo_lianjia)::isShown);
			assertEquals("水份：33.2%", ((TextView) history.get().findViewById(R.id.fragment_watertest_historyinfo_lianjia_score_text)).getText().toString());
			history.pause().stop().destroy();
		} finally {
			TimeZone.setDefault(zone);
			MeterEndpoints.clearPosted();
			controller.pause().stop().destroy();
		}
	}

	/** Her third test with her profile not filled in: the 完善资料 prompt offers 取消 and 确定, and 取消 only closes it. */
	@Test
	public void profilePromptOffersCancelAndConfirm() throws Exception {
		FileOutputStream out = app.openFileOutput("personalDataMessageFile.txt", Context.MODE_PRIVATE);
		out.write("{\"rd\":250,\"de\":{\"ee\":\"0\"}}".getBytes("UTF-8")); // rd 250 for an account without a profile
		out.close();
		new IsTestSkinMessage().saveproductMessage("301", "2");
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		meter.advertise();
		meter.acceptConnection();
		meter.send(2);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertNotNull(findText(prompt.findViewById(R.id.zoom_out_btn_ok), "取消"));
		assertEquals("确定", ((TextView) prompt.findViewById(R.id.dialog_confirm_btn_ok).findViewById(R.id.dialog_confirm)).getText().toString());
		prompt.findViewById(R.id.zoom_out_btn_ok).performClick();
		assertFalse(prompt.isShowing());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		controller.pause().stop().destroy();
	}

	/** 确定 on the screen's 完善资料 prompt opens the profile's first step. */
	@Test
	public void screenProfilePromptOpensTheProfile() {
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		BusProvider.getInstance().post(new SuccessPersonalMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Intent next;
		do {
			next = shadowOf(controller.get()).getNextStartedActivity();
		} while (next != null && !SexSelectActivity.class.getName().equals(next.getComponent().getClassName()));
		assertNotNull(next);
		controller.pause().stop().destroy();
	}

	/** xiaohong's only cheek record is her sample of noon, to come in the morning: no reading taken, so 测试记录 lists no
	 * cheek and her first reading has none before it. */
	@Test
	public void sampleToComeIsNoReadingTaken() {
		TimeZone zone = TimeZone.getDefault(); // as above, six in the morning
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(18 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24) - 12)));
		UserLogin user = new UserLogin();
		user.setUd("10002");
		AppContext.getInstance().saveUserInfo(user);
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		try {
			controller.get().findViewById(R.id.bluce_story).performClick();
			Intent toHistory;
			do {
				toHistory = shadowOf(controller.get()).getNextStartedActivity();
			} while (!ActivityWaterTestHistory.class.getName().equals(toHistory.getComponent().getClassName()));
			ActivityController<ActivityWaterTestHistory> history = Robolectric.buildActivity(ActivityWaterTestHistory.class, toHistory).setup();
			View cheek = history.get().findViewById(R.id.fragment_watertest_historyinfo_lianjia);
			waitUntil(5000, () -> cheek.isShown() || history.get().findViewById(R.id.fragment_watertest_historyinfo_no_data_view).isShown());
			assertFalse(cheek.isShown());
			history.pause().stop().destroy();
			meter.advertise();
			meter.acceptConnection();
			meter.send(2);
			meter.send(330); // 33.2%
			SkinTestFragment test = (SkinTestFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
			test.timeNum = 50;
			waitUntil(3000, () -> "33.2%".equals(test.waterPercent.getText().toString()));
			((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(1);
			waitUntil(5000, () -> findText(controller.get().getWindow().getDecorView(), "同龄人群平均值") != null);
			assertNotNull(findText(controller.get().getWindow().getDecorView(), "与上次持平"));
		} finally {
			TimeZone.setDefault(zone);
			MeterEndpoints.clearPosted();
			controller.pause().stop().destroy();
		}
	}

	/** Her cheek's chart of today, at six in the morning, averages the readings taken: midnight's 41.0, not noon's sample to come. */
	@Test
	public void todaysChartAveragesOnlyTheReadingsTaken() {
		TimeZone zone = TimeZone.getDefault(); // as above, six in the morning
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(Math.floorMod(18 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24) - 12)));
		MeterEndpoints.clearPosted(); // her sample readings only
		UserLogin user = new UserLogin();
		user.setUd("10001");
		AppContext.getInstance().saveUserInfo(user);
		Intent intent = new Intent(app, ActivityWaterTestHistoryContent.class).putExtra("buwei", WaterTestType.LIANJIA);
		ActivityController<ActivityWaterTestHistoryContent> chart = Robolectric.buildActivity(ActivityWaterTestHistoryContent.class, intent).setup();
		try {
			TextView average = (TextView) chart.get().findViewById(R.id.watertest_history_content_zhushi_tv_pingjunzhi_1);
			waitUntil(5000, () -> average.getText().toString().endsWith("%"));
			assertEquals("你的肌肤水份平均值：41.0%", average.getText().toString());
		} finally {
			TimeZone.setDefault(zone);
			chart.pause().stop().destroy();
		}
	}

	/** the report's recommended products read their efficacies: 舒缓修护面霜 功效：修护、保湿 */
	@Test
	public void reportProductsReadTheirEfficacies() {
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		View screen = controller.get().getWindow().getDecorView();
		((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(1);
		waitUntil(5000, () -> findText(screen, "舒缓修护面霜") != null);
		assertNotNull(findText(screen, "功效：修护、保湿"));
		controller.pause().stop().destroy();
	}

	/** The screen turned while its report is shown shows the report again. */
	@Test
	public void aTurnedScreenShowsItsReportAgain() {
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(1);
		waitUntil(5000, () -> findText(controller.get().getWindow().getDecorView(), "舒缓修护面霜") != null);
		controller.recreate();
		waitUntil(5000, () -> findText(controller.get().getWindow().getDecorView(), "舒缓修护面霜") != null);
		controller.pause().stop().destroy();
	}

	/** Back from the login the history prompt opened, turned meanwhile, the screen stays open. */
	@Test
	public void backFromLoginAfterATurnKeepsTheScreen() {
		AppContext.getInstance().clearUserInfo();
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		controller.get().findViewById(R.id.bluce_story).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		Intent toLogin;
		do {
			toLogin = shadowOf(controller.get()).getNextStartedActivity();
		} while (!ActivityLogin.class.getName().equals(toLogin.getComponent().getClassName()));
		controller.recreate();
		shadowOf(controller.get()).receiveResult(toLogin, android.app.Activity.RESULT_CANCELED, null);
		assertFalse(controller.get().isFinishing());
		controller.pause().stop().destroy();
	}

	/** 什么是智能肌肤管家 opens its help post, which the post page finds (a post the server lacks closes it). */
	@Test
	public void helpLinkOpensItsPost() throws Exception {
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		controller.get().findViewById(R.id.whatischareSkinTest).performClick();
		Intent toPost;
		do {
			toPost = shadowOf(controller.get()).getNextStartedActivity();
		} while (!ActivityPostContantWebView.class.getName().equals(toPost.getComponent().getClassName()));
		ActivityController<ActivityPostContantWebView> post = Robolectric.buildActivity(ActivityPostContantWebView.class, toPost).setup();
		waitUntil(5000, () -> !server.requests("418").isEmpty());
		waitForRequests();
		assertEquals("1430428", server.requests("418").get(0).param("td"));
		assertFalse(post.get().isFinishing());
		post.pause().stop().destroy();
		controller.pause().stop().destroy();
	}

	/** 测试记录 lists meimei's earlier readings, each area's latest (her hand's: 28.9%). */
	@Test
	public void historyShowsTheAccountsEarlierReadings() {
		ActivityController<ActivityLogin> login = Robolectric.buildActivity(ActivityLogin.class).setup();
		((EditText) login.get().findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.get().findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.get().findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login.get()::isFinishing);
		ActivityController<SkinTestActivity> controller = Robolectric.buildActivity(SkinTestActivity.class).setup();
		controller.get().findViewById(R.id.bluce_story).performClick();
		Intent toHistory;
		do {
			toHistory = shadowOf(controller.get()).getNextStartedActivity();
		} while (!ActivityWaterTestHistory.class.getName().equals(toHistory.getComponent().getClassName()));
		ActivityController<ActivityWaterTestHistory> history = Robolectric.buildActivity(ActivityWaterTestHistory.class, toHistory).setup();
		waitUntil(5000, history.get().findViewById(R.id.fragment_watertest_historyinfo_shoubu)::isShown);
		assertEquals("水份：28.9%", ((TextView) history.get().findViewById(R.id.fragment_watertest_historyinfo_shoubu_score_text)).getText().toString());
		history.pause().stop().destroy();
		controller.pause().stop().destroy();
		login.pause().stop().destroy();
	}
}
