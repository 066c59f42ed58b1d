/*
 * Drives the try-out screens against the server: the list of running and past try-outs, a
 * try-out's detail and its product, the two-step application and its checks, shares from a detail,
 * the user's own try-outs and the reports list. Tests build each activity with Robolectric, wait
 * with waitUntil and waitForRequests for asynchronous replies, and pass results between screens by
 * hand with receiveResult, since no activity is started for them. The server keeps state across
 * tests in TryOutEndpoints' APPLICANTS, FEELINGS and REPORTS, so tests that count applications or
 * reports clear these first or afterwards. login, applyForm and pickCity prepare a logged-in user
 * and a partly filled first form step, which each form test then completes.
 */
package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.database.dao.TryOutBrandDao;
import com.mirara.gmmz.android.ui.guifang.TryOutSeeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import stubserver.StubRequest;
import stubserver.TryOutEndpoints;

/**
 * Try-outs: the running and past lists, a detail with its product, an application (one
 * complete, one with a wrong phone number; one from the detail through both steps) and
 * the reports list, through the app's own screens against the backend stand-in (stubs/server
 * TryOutEndpoints); the detail's header picture and its footer's captions; a
 * past try-out's detail without the apply steps.
 */
public class TryOutJobsTest extends AppTestBase {

	@Test
	public void listShowsRunningAndPastTryOuts() {
		// The list shows running try-outs first; a second list request with ts=3 then brings in
		// the later entries, whose titles are waited for in turn.
		ActivityTryOutNew a = Robolectric.buildActivity(ActivityTryOutNew.class).setup().get();
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "水润保湿精华液 30ml 试用"));
		assertFalse(SearchJobsTest.showsText(a, "已结束")); // each runs now, the earliest (not tryouts.json's first) from yesterday
		waitUntil(5000, () -> server.requests("300").stream().anyMatch(r -> "3".equals(r.param("ts"))));
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "修护面霜 50g 试用"));
	}

	/** 试用流程 tapped twice in a row: the second tap, while the panel opens, leaves the one panel showing its steps */
	@Test
	public void aSecondTapOnTheProcessButtonKeepsItsPanel() {
		ActivityTryOutNew a = Robolectric.buildActivity(ActivityTryOutNew.class).setup().get();
		// The test waits until the request with code 2241 has been sent and the process panel is
		// not yet shown, so both taps below act on a closed panel.
		waitUntil(5000, () -> !server.requests("2241").isEmpty() && a.findViewById(R.id.jieshao_view) == null);
		// The two taps run without idling the looper between them, so the second lands while the
		// first tap's panel is still opening.
		a.findViewById(R.id.jieshao_button).performClick();
		a.findViewById(R.id.jieshao_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// After both taps one panel is left, and its title reads 试用流程.
		assertEquals("试用流程", ((TextView) a.findViewById(R.id.jieshao_title)).getText().toString());
	}

	@Test
	public void detailShowsItsProduct() {
		// The detail takes the try-out id as tid and a header layout as type; here the big-picture
		// one.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3001").putExtra("type", ActivityShiYongInfo.BIG_IMG);
		ActivityShiYongInfo a = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup().get();
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "水润保湿精华液"));
		// The detail request, code 480, carries the try-out id as td.
		assertEquals("3001", server.requests("480").get(0).param("td"));
	}

	/** Each try-out listed as running and offered for 申请 has begun: its 体验时间 starts no later than today. */
	@Test
	public void eachRunningTryOutsExperienceTimeHasBegun() throws Exception {
		// Each of these four ids is opened in turn, and its screen is destroyed before the next
		// one is built.
		for (String id : new String[] { "3001", "3002", "3003", "3004" }) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
					.putExtra("tid", id).putExtra("type", ActivityShiYongInfo.BIG_IMG);
			ActivityController<ActivityShiYongInfo> c = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup();
			TextView time = (TextView) c.get().findViewById(R.id.is_tiyanshijianxiahx);
			// The time range is filled in asynchronously, so the test waits until it has text.
			waitUntil(5000, () -> time.getText().length() > 0);
			// The range's text before its first "-" is its start date in the yyyy年MM月dd日 form,
			// which the format on the next line parses; the start must not be later than now.
			String start = time.getText().toString().split("-")[0]; // yyyy年MM月dd日
			assertFalse(id + " " + start, new SimpleDateFormat("yyyy年MM月dd日").parse(start).after(new Date()));
			c.pause().stop().destroy();
		}
	}

	@Test
	public void aTryOutsProductRowOpensThatProduct() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "2901").putExtra("type", ActivityShiYongInfo.BIG_IMG);
		ActivityShiYongInfo a = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup().get();
		// Waiting for 条点评 makes sure the product rows are filled.
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "条点评"));
		View row = a.findViewById(R.id.products_shiyong_info_title);
		// The title's ancestors are climbed until the direct child of the ListView is reached,
		// which is the row that performItemClick expects.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		View v = row; while (!(v instanceof ListView)) v = (View) v.getParent(); ListView list = (ListView) v;
		list.performItemClick(row, list.getPositionForView(row), 0);
		// The product screen is built from the intent the row's tap started.
		ActivityProductsInfNew product = Robolectric.buildActivity(ActivityProductsInfNew.class, shadowOf(a).getNextStartedActivity()).setup().get();
		waitUntil(5000, () -> SearchJobsTest.showsText(product, "舒缓修护面霜")); // the row's 修护面霜
	}

	/** 免费试用's list pulled until it refreshes, then one tap on its first row opens that try-out */
	@Test
	public void theFirstTapAfterAPullOpensItsRow() {
		ActivityController<ActivityTryOutNew> screen = Robolectric.buildActivity(ActivityTryOutNew.class).setup();
		ActivityTryOutNew a = screen.get();
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "丝绒哑光口红 #02 试用"));
		// One stream of touch events: down at y 150, moves to 170, 190 and 600, up at 600 as the
		// pull, then a down and up at y 250 as the tap.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP,
				MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP };
		int[] ys = { 150, 170, 190, 600, 600, 250, 250 }; // the pull, then the tap
		// Every event shares one timestamp as both down time and event time.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++) {
			a.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
		}
		// Idling runs the refresh and the row's click before the started activity is checked.
		shadowOf(Looper.getMainLooper()).idle();
		// The first tap after the pull must open the try-out detail and not be taken up by the
		// refresh.
		assertEquals(ActivityShiYongInfo.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		screen.pause().stop().destroy();
	}

	/**
	 * Logs in with the first sample account and waits for the login screen to finish, so the
	 * account is stored before the caller goes on.
	 */
	private void login() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
	}

	/**
	 * Logs in, opens the first step of the form for try-out 3001 and fills name, address and city,
	 * leaving the phone for the caller; the log is cleared last so that the code-304 requests the
	 * caller checks come only from its own submit.
	 */
	private ActivityShiYongApplyOne applyForm() throws Exception {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongApplyOne.class)
				.putExtra("id", "3001");
		ActivityShiYongApplyOne form = Robolectric.buildActivity(ActivityShiYongApplyOne.class, intent).setup().get();
		// the saved data (rd 303) fills the form first; wait for it before typing
		waitForRequests();
		((EditText) form.findViewById(R.id.et_name)).setText("林小美");
		((EditText) form.findViewById(R.id.et_adress)).setText("徐汇区某路1号");
		pickCity();
		server.clearLog();
		return form;
	}

	/**
	 * Posts on the app's event bus the event that the city picker's OK button would post, choosing
	 * province code 31 and city code 3104; the submit test below expects 3104 in the request.
	 */
	private static void pickCity() {
		FragmentExpandListConditionsSample.CitySeletedEvent city = new FragmentExpandListConditionsSample.CitySeletedEvent();
		city.option = FragmentExpandListConditionsSample.CitySeletedEvent.Options.BTN_OK;
		city.province_name = "上海";
		city.province_code = "31";
		city.city_name = "徐汇区";
		city.city_code = "3104";
		BusProvider.getInstance().post(city);
	}

	@Test
	public void applyingFromTheDetailGoesThroughBothStepsAndMarksItApplied() throws Exception {
		login();
		// An installed QQ package makes the share menu offer QQ, which this try-out's apply path
		// relies on.
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3003").putExtra("type", ActivityShiYongInfo.BIG_IMG);
		ActivityShiYongInfo detail = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup().get();
		// The apply button becomes visible with 申请试用 once the detail has loaded for this user.
		Button apply = detail.getEventButton();
		waitUntil(5000, () -> apply.getVisibility() == View.VISIBLE && "申请试用".equals(apply.getText().toString()));
		// the list's own footer button is not shown beside the screen's
		assertEquals(View.GONE, detail.findViewById(R.id.is_lijishenqing).getVisibility());

		// the app asks whether this user may apply (rd 2918); this try-out wants a share first
		apply.performClick();
		// Before going on, the app asks whether this user may apply; for this try-out that leads
		// to the share menu instead of the form.
		waitUntil(5000, () -> detail.isShareMenuShow());
		assertEquals("10001", server.requests("2918").get(0).param("ud"));
		// Sharing to a QQ friend then starts the form's first step for a result.
		detail.findViewById(R.id.comm_share_pop_qqfriend_layout).performClick();
		ShadowActivity.IntentForResult toForm = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(ActivityShiYongApplyOne.class.getName(), toForm.intent.getComponent().getClassName());

		// step 1: the form's own check refuses an empty name
		ActivityShiYongApplyOne one = Robolectric.buildActivity(ActivityShiYongApplyOne.class, toForm.intent).setup().get();
		// The form is filled from saved data first, so typing waits until that request is done.
		waitForRequests();
		((EditText) one.findViewById(R.id.et_name)).setText("");
		((EditText) one.findViewById(R.id.et_phone)).setText("13800001111");
		((EditText) one.findViewById(R.id.et_adress)).setText("徐汇区某路1号");
		pickCity();
		one.findViewById(R.id.bt_next).performClick();
		// An empty name is refused with a toast, and no request with code 304 is sent.
		assertEquals("请填写姓名", getTextOfLatestToast());
		assertTrue(server.requests("304").isEmpty());
		((EditText) one.findViewById(R.id.et_name)).setText("林小美");
		one.findViewById(R.id.bt_next).performClick();
		// Once the name is given, the first step sends its data and then starts the second step
		// for a result.
		waitUntil(5000, () -> shadowOf(one).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toTwo = shadowOf(one).getNextStartedActivityForResult();

		// step 2: the feelings
		ActivityShiYongApplyTwo two = Robolectric.buildActivity(ActivityShiYongApplyTwo.class, toTwo.intent).setup().get();
		((EditText) two.findViewById(R.id.activity_shiyong_apply_two_ed)).setText("敏感肌想试试这款精华");
		two.findViewById(R.id.activity_shiyong_apply_two_btn).performClick();
		waitUntil(5000, () -> two.isFinishing());
		// The second step's request, code 305, names this try-out.
		assertEquals("3003", server.requests("305").get(0).param("id"));
		// Each step's result is handed back by hand: the second step's to the first, which then
		// finishes, and the first step's to the detail.
		shadowOf(one).receiveResult(toTwo.intent, shadowOf(two).getResultCode(), shadowOf(two).getResultIntent());
		assertTrue(one.isFinishing());
		shadowOf(detail).receiveResult(toForm.intent, shadowOf(one).getResultCode(), shadowOf(one).getResultIntent());
		// The detail's button turns to 已申请 once the chain of results reaches it.
		waitUntil(5000, () -> "已申请".equals(apply.getText().toString()));
	}

	@Test
	public void aGuestWhoLogsInFromASmallPictureDetailStaysThereAndApplies() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3002").putExtra("type", ActivityShiYongInfo.SMALL_IMG);
		// A guest opens the small-picture detail; tapping apply sends her to the login screen for
		// a result instead of to the form.
		ActivityShiYongInfo detail = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup().get();
		Button apply = detail.getEventButton();
		waitUntil(5000, () -> "申请试用".equals(apply.getText().toString()));
		apply.performClick();
		waitUntil(5000, () -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toLogin = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(ActivityLogin.class.getName(), toLogin.intent.getComponent().getClassName());

		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, toLogin.intent).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, () -> login.isFinishing());
		// Handing back the login's result makes the detail stay open rather than finish.
		shadowOf(detail).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		// the detail is asked for again as the user's
		waitUntil(5000, () -> server.requests("302").stream().anyMatch(r -> "10001".equals(r.param("ud"))));
		assertFalse(detail.isFinishing());

		apply.performClick();
		waitUntil(5000, () -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toForm = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(ActivityShiYongApplyOne.class.getName(), toForm.intent.getComponent().getClassName());

		// the form hands on its second step's answer: applied
		shadowOf(detail).receiveResult(toForm.intent, 1, new Intent().putExtra("pte", "1831161600"));
		// The detail marks the try-out applied and disables the button at once, without a looper
		// idle.
		assertEquals("已申请", apply.getText().toString());
		assertFalse(apply.isEnabled());
	}

	/** a small-picture detail turned (made again) still answers 申请试用: the guest is sent to log in */
	@Test
	public void aTurnedDetailsApplyStillSendsAGuestToLogIn() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3002").putExtra("type", ActivityShiYongInfo.SMALL_IMG);
		ActivityController<ActivityShiYongInfo> c = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup();
		waitUntil(5000, () -> "申请试用".equals(c.get().getEventButton().getText().toString()));
		// recreate builds a new instance as a configuration change would, so the button has to be
		// looked up again from c.get().
		c.recreate();
		ActivityShiYongInfo detail = c.get();
		Button apply = detail.getEventButton();
		waitUntil(5000, () -> "申请试用".equals(apply.getText().toString()));
		apply.performClick();
		waitUntil(5000, () -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		assertEquals(ActivityLogin.class.getName(), shadowOf(detail).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	/** 新浪微博 on a try-out, the Weibo client's sign-in agreed to: the try-out is posted to Weibo */
	@Test
	public void aWeiboShareOfATryOutIsPostedAfterTheSignIn() throws Exception {
		// Registering the Weibo client's sign-in activity makes the share start that page for a
		// result.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"));
		JSONObject account = server.data().object("accounts").getJSONArray("weibo").getJSONObject(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3003").putExtra("type", ActivityShiYongInfo.SMALL_IMG);
		ActivityController<ActivityShiYongInfo> c = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup();
		View share = c.get().findViewById(R.id.actionbar_share);
		// The share button gets its listener only after the detail has loaded, so the test waits
		// for both before tapping.
		waitUntil(5000, () -> share.getVisibility() == View.VISIBLE && share.hasOnClickListeners());
		share.performClick();
		c.get().findViewById(R.id.comm_share_pop_sina_layout).performClick();
		ShadowActivity.IntentForResult[] signIn = new ShadowActivity.IntentForResult[1];
		// getNextStartedActivityForResult consumes the record, so the lambda keeps what it returns
		// in the array for use below.
		waitUntil(5000, () -> (signIn[0] = shadowOf(c.get()).getNextStartedActivityForResult()) != null);
		// The sign-in answer carries the sample Weibo account's token and expiry, as the client
		// would return them.
		shadowOf(c.get()).receiveResult(signIn[0].intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", account.getString("token")).putExtra("expires_in", account.getString("expires_in")));
		waitUntil(8000, () -> "分享成功".equals(getTextOfLatestToast()));
		// The share reaches the server as a request to /2/statuses/upload.json, whose status text
		// names campaign-3003.
		StubRequest post = server.requests().stream().filter(r -> "/2/statuses/upload.json".equals(r.path)).findFirst().get();
		assertTrue(post.param("status"), post.param("status").contains("campaign-3003"));
		c.pause().stop().destroy();
	}

	@Test
	public void sharingASmallPictureDetailClosesTheShareMenu() {
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3003").putExtra("type", ActivityShiYongInfo.SMALL_IMG);
		ActivityShiYongInfo detail = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup().get();
		View share = detail.findViewById(R.id.actionbar_share);
		waitUntil(5000, () -> share.getVisibility() == View.VISIBLE && share.hasOnClickListeners());
		share.performClick();
		assertTrue(detail.isShareMenuShow());
		// Choosing QQ friend has to close the share menu once the looper has run.
		detail.findViewById(R.id.comm_share_pop_qqfriend_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(detail.isShareMenuShow());
	}

	@Test
	public void anApplicationIsListedUnderReviewAmongTheUsersTryOuts() {
		login();
		// The second step is opened on its own for try-out 3004, which is enough to record an
		// application.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongApplyTwo.class).putExtra("id", "3004");
		ActivityShiYongApplyTwo two = Robolectric.buildActivity(ActivityShiYongApplyTwo.class, intent).setup().get();
		((EditText) two.findViewById(R.id.activity_shiyong_apply_two_ed)).setText("想试试这支口红");
		two.findViewById(R.id.activity_shiyong_apply_two_btn).performClick();
		waitUntil(5000, () -> two.isFinishing());

		// 闺房 → 试用
		Intent mine = new Intent(RuntimeEnvironment.getApplication(), TryOutSeeActivity.class).putExtra("oid", "");
		TryOutSeeActivity see = Robolectric.buildActivity(TryOutSeeActivity.class, mine).setup().get();
		waitUntil(5000, () -> SearchJobsTest.showsText(see, "丝绒哑光口红 #02 试用"));
		// The row is the title's parent, which also holds the status line that reads 正在审核... for
		// an application under review.
		View row = (View) ForumJobsTest.find(see.getWindow().getDecorView(), "丝绒哑光口红 #02 试用").getParent();
		assertEquals("正在审核...", ((TextView) row.findViewById(R.id.list_item_product_pingshu)).getText().toString());
		// The ancestors are climbed until the ListView that holds the row.
		while (!(row instanceof ListView)) {
			row = (View) row.getParent();
		}
		// The list holds exactly two header views.
		assertEquals(2, ((ListView) row).getHeaderViewsCount()); // the pull header and the picture, once: no blank band
	}

	@Test
	public void anApplicationCountsAmongTheTryOutsApplicantsOnItsListAndDetail() {
		login();
		TryOutEndpoints.FEELINGS.clear(); // 3004's sample count, 102, without earlier tests' applications
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongApplyTwo.class).putExtra("id", "3004");
		ActivityShiYongApplyTwo two = Robolectric.buildActivity(ActivityShiYongApplyTwo.class, intent).setup().get();
		((EditText) two.findViewById(R.id.activity_shiyong_apply_two_ed)).setText("想试试这支口红");
		two.findViewById(R.id.activity_shiyong_apply_two_btn).performClick();
		waitUntil(5000, () -> two.isFinishing());

		ActivityTryOutNew list = Robolectric.buildActivity(ActivityTryOutNew.class).setup().get();
		// With FEELINGS cleared, the sample count of 102 plus this application gives 已参与103人 in
		// the list and 103 on the detail.
		waitUntil(5000, () -> SearchJobsTest.showsText(list, "已参与103人"));
		Intent info = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3004").putExtra("type", ActivityShiYongInfo.BIG_IMG);
		ActivityShiYongInfo detail = Robolectric.buildActivity(ActivityShiYongInfo.class, info).setup().get();
		TextView applicants = (TextView) detail.findViewById(R.id.is_canyunum);
		waitUntil(5000, () -> applicants.getText().length() > 0);
		assertEquals("103", applicants.getText().toString());
	}

	@Test
	public void aTryOutAppliedForBeforeOffersNoSecondApplication() {
		login(); // meimei's try-outs (闺房 → 试用) hold her application to 3001, under review
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3001").putExtra("type", ActivityShiYongInfo.BIG_IMG);
		ActivityShiYongInfo detail = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup().get();
		Button apply = detail.getEventButton();
		waitUntil(5000, () -> apply.getVisibility() == View.VISIBLE && "已申请".equals(apply.getText().toString()));
	}

	@Test
	public void applyingAfterAnEarlierShareMarksItAppliedWithTheSuccessDialog() {
		login();
		// A stored share by user 10001 for 3002 makes apply go straight to the form instead of
		// asking for a share first.
		new TryOutBrandDao().saveData("10001", "3002"); // the user shared this try-out before
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3002").putExtra("type", ActivityShiYongInfo.BIG_IMG);
		ActivityShiYongInfo detail = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup().get();
		Button apply = detail.getEventButton();
		waitUntil(5000, () -> apply.getVisibility() == View.VISIBLE && "申请试用".equals(apply.getText().toString()));
		apply.performClick();
		waitUntil(5000, () -> shadowOf(detail).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult toForm = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(ActivityShiYongApplyOne.class.getName(), toForm.intent.getComponent().getClassName());

		// the form hands on its second step's answer: applied, with the announcement time
		shadowOf(detail).receiveResult(toForm.intent, 1, new Intent().putExtra("pte", "1831161600"));
		waitUntil(5000, () -> "已申请".equals(apply.getText().toString()));
		// The success dialog is added under the tag df to the child fragment manager of the
		// detail's fragment, which is itself tagged with its class name.
		Fragment info = detail.getSupportFragmentManager().findFragmentByTag(FragmentShiYongInfo.class.getName());
		assertTrue(info.getChildFragmentManager().findFragmentByTag("df") instanceof FragmentShiYongInfo.SucceedDialog);
	}

	/** a try-out shared from its page, another try-out's page open below it: only the shared one goes on to its form */
	@Test
	public void aShareOnATryOutsPageLeavesTheTryOutBelowAsItWas() {
		login();
		TryOutEndpoints.FEELINGS.clear(); // she has applied for neither
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		Intent below = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3002").putExtra("type", ActivityShiYongInfo.BIG_IMG);
		// The first detail is paused and stopped under a second detail made from a copy of its
		// intent with another tid.
		ActivityController<ActivityShiYongInfo> a = Robolectric.buildActivity(ActivityShiYongInfo.class, below).setup();
		waitUntil(5000, () -> "申请试用".equals(a.get().getEventButton().getText().toString()));
		a.pause().stop(); // a link opens 3003's page over it
		Intent over = new Intent(below).putExtra("tid", "3003");
		ActivityController<ActivityShiYongInfo> b = Robolectric.buildActivity(ActivityShiYongInfo.class, over).setup();
		waitUntil(5000, () -> "申请试用".equals(b.get().getEventButton().getText().toString()));
		b.get().findViewById(R.id.actionbar_share).performClick();
		b.get().findViewById(R.id.comm_share_pop_qqfriend_layout).performClick();
		// The form started from the top page carries the top try-out's id, 3003.
		assertEquals("3003", shadowOf(b.get()).getNextStartedActivityForResult().intent.getStringExtra("id"));
		// The page below started nothing for a result, so it was not moved on to a form by the
		// share on the page above.
		assertEquals(null, shadowOf(a.get()).getNextStartedActivityForResult()); // no form for 3002
		b.pause().stop().destroy();
		a.destroy();
	}

	@Test
	public void cityListShowsEachProvinceWholeBesideItsArrowAndOpensItsCities() throws Exception {
		login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongApplyOne.class).putExtra("id", "3001");
		ActivityShiYongApplyOne form = Robolectric.buildActivity(ActivityShiYongApplyOne.class, intent).setup().get();
		waitForRequests();
		// Tapping the city opens the expandable list of provinces in the form.
		form.findViewById(R.id.tv_city).performClick();
		ExpandableListView list = (ExpandableListView) form.findViewById(R.id.listview);
		assertTrue(SearchJobsTest.showsText(form, "上海"));
		// Child 1 of the list is the 上海 row.
		TextView shanghai = (TextView) list.getChildAt(1).findViewById(R.id.tv_second_level_selected);
		assertEquals("上海", shanghai.getText().toString());
		// mIndicatorRight is a private field of ExpandableListView, read by reflection to get the
		// right edge of the group arrow within the list.
		Field arrowRight = ExpandableListView.class.getDeclaredField("mIndicatorRight");
		arrowRight.setAccessible(true);
		int[] name = new int[2], row = new int[2];
		shanghai.getLocationInWindow(name);
		list.getLocationInWindow(row);
		// The text's left edge, its position in the window plus its left padding minus the list's
		// position, must lie at or right of the arrow's right edge, so the arrow never covers the
		// province name.
		assertTrue(name[0] + shanghai.getPaddingLeft() - row[0] >= arrowRight.getInt(list));

		// Clicking flat position 1 expands 上海, and flat position 3 is then one of its cities, 徐汇区,
		// which becomes the form's city text.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertTrue(SearchJobsTest.showsText(form, "徐汇区"));
		list.performItemClick(list.getChildAt(3), 3, 0);
		assertEquals("上海 徐汇区", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
	}

	@Test
	public void completeApplicationReachesTheStandIn() throws Exception {
		ActivityShiYongApplyOne form = applyForm();
		((EditText) form.findViewById(R.id.et_phone)).setText("13800001111");
		form.findViewById(R.id.bt_next).performClick();
		// The submit is asynchronous, so the test waits for a request with code 304; it carries
		// the typed name as rue and the picked city code.
		waitUntil(5000, () -> !server.requests("304").isEmpty());
		StubRequest sent = server.requests("304").get(0);
		assertEquals("林小美", sent.param("rue"));
		assertEquals("3104", sent.param("city"));
		// The server stores the application under the sending user's id, which the test waits for.
		waitUntil(5000, () -> TryOutEndpoints.APPLICANTS.containsKey(sent.param("ud")));
	}

	@Test
	public void aPickerCancelledAndOpenedAgainSendsTheChosenCode() throws Exception {
		ActivityShiYongApplyOne form = applyForm();
		((EditText) form.findViewById(R.id.et_phone)).setText("13800001111");
		// The skin-type picker is opened, cancelled and opened again; the 600 ms between lets the
		// closing panel go before it reopens.
		form.findViewById(R.id.tv_fuzhi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.btn_cancel).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the panel's closing delay
		form.findViewById(R.id.tv_fuzhi).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The reopened picker is the fragment tagged with FragmentConditionsWithBtn's class name.
		View picker = form.getSupportFragmentManager().findFragmentByTag(FragmentConditionsWithBtn.class.getName()).getView();
		ListView list = (ListView) picker.findViewById(R.id.listview);
		// Row 3 is chosen and confirmed, and the request with code 304 then has to carry the code
		// for that row, 13.
		list.performItemClick(list.getChildAt(3), 3, 3); // 混合性皮肤
		picker.findViewById(R.id.btn_ok).performClick();
		form.findViewById(R.id.bt_next).performClick();
		waitUntil(5000, () -> !server.requests("304").isEmpty());
		assertEquals("13", server.requests("304").get(0).param("fud"));
	}

	@Test
	public void theFormAfterAnotherUsersPageShowsAndSendsTheUsersOwnData() throws Exception {
		login();
		// Clearing APPLICANTS makes the form start from the user's profile data and not from an
		// application saved earlier in the run.
		TryOutEndpoints.APPLICANTS.clear(); // no application saved earlier in the run
		// A bare FragmentActivity hosts the user's own profile fragment; commitNow adds it at once
		// so its views can be watched.
		ActivityController<FragmentActivity> own = Robolectric.buildActivity(FragmentActivity.class).setup(); // her 闺房
		own.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentGuiFang.newInstance(false)).commitNow();
		TextView ownName = (TextView) own.get().findViewById(R.id.image_layout_name);
		waitUntil(5000, () -> "meimei".equals(ownName.getText().toString()));
		// The profile is read only after the user's own name shows, so it holds her data, and it
		// is what the form checks against below.
		PersonalDataMessage mine = AppContext.getInstance().getPersonalDataMessage(); // 中性皮肤, 1992-5-20 unless edited in the run
		// Another user's profile page, id 301, is opened and closed before the form.
		ActivityController<ActivityGuiFang> page = Robolectric.buildActivity(ActivityGuiFang.class, new Intent().putExtra("id", "301")).setup();
		TextView name = (TextView) page.get().findViewById(R.id.image_layout_name);
		waitUntil(5000, () -> "小鹿".equals(name.getText().toString())); // her 混合性皮肤, born 1995-3-8
		page.pause().stop().destroy();
		assertEquals("meimei", AppContext.getInstance().getUserName()); // her name stays hers, as live chat and short posts sign with it

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongApplyOne.class).putExtra("id", "3001");
		ActivityController<ActivityShiYongApplyOne> opened = Robolectric.buildActivity(ActivityShiYongApplyOne.class, intent).setup();
		ActivityShiYongApplyOne form = opened.get();
		waitForRequests(); // filled
		// The birthday shows as year, month and day joined by "-", and the skin type shows as
		// given in the profile.
		assertEquals(mine.getBy() + "-" + mine.getBm() + "-" + mine.getBd(), ((TextView) form.findViewById(R.id.tv_birth)).getText().toString());
		assertEquals(mine.getFue(), ((TextView) form.findViewById(R.id.tv_fuzhi)).getText().toString());
		((EditText) form.findViewById(R.id.et_name)).setText("林小美");
		((EditText) form.findViewById(R.id.et_phone)).setText("13800001111");
		((EditText) form.findViewById(R.id.et_adress)).setText("徐汇区某路1号");
		pickCity();
		form.findViewById(R.id.bt_next).performClick();
		waitUntil(5000, () -> !server.requests("304").isEmpty());
		// The submit sends the profile's skin-type code and birth year, not those of the page
		// viewed before it.
		assertEquals(mine.getFud(), server.requests("304").get(0).param("fud"));
		assertEquals(mine.getBy(), server.requests("304").get(0).param("by"));
		opened.pause().stop().destroy();
		own.pause().stop().destroy();
	}

	/** meimei's application (her name, phone, address kept on the phone) is none of xiaohong's form once meimei has logged out */
	@Test
	public void anotherAccountsFormAfterALogoutShowsNoneOfTheLastApplicantsData() throws Exception {
		TryOutEndpoints.APPLICANTS.clear(); // xiaohong has saved no application in the run
		ActivityShiYongApplyOne form = applyForm();
		((EditText) form.findViewById(R.id.et_phone)).setText("13800001111");
		form.findViewById(R.id.bt_next).performClick();
		waitUntil(5000, () -> !server.requests("304").isEmpty());
		// The application is sent and every pending request has finished before the logout, so no
		// late reply can refill the next form.
		waitForRequests();
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		settings.get().findViewById(R.id.quit_relogin_app).performClick(); // 退出登录
		settings.pause().stop().destroy();
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("xiaohong");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("hong2016");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		ActivityShiYongApplyOne hers = Robolectric.buildActivity(ActivityShiYongApplyOne.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongApplyOne.class).putExtra("id", "3002")).setup().get();
		waitForRequests(); // filled
		// The second account's form for another try-out starts with an empty name and phone.
		assertEquals("", ((TextView) hers.findViewById(R.id.et_name)).getText().toString());
		assertEquals("", ((TextView) hers.findViewById(R.id.et_phone)).getText().toString());
	}

	/** a new member who applied with 生日 left 可选, then gave her birthday in 个人资料, finds it on her next form */
	@Test
	public void aBirthdayGivenAfterAnApplicationShowsOnTheNextForm() throws Exception {
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		settings.get().findViewById(R.id.quit_relogin_app).performClick(); // 退出登录: no one's 申请试用 data kept
		settings.pause().stop().destroy();
		// A direct request with code 2403 registers this number with a username before the app's
		// phone login.
		new URL("http://misc.example/common/mapi/v150/?rd=2403&mobile=13900001357&username=Applicant").openStream().close();
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get(); // she signs up by phone code
		login.findViewById(R.id.login_phone_linear).performClick();
		((EditText) login.findViewById(R.id.et_mobile_fragment_login)).setText("13900001357");
		((EditText) login.findViewById(R.id.et_code_fragment_login)).setText("246810");
		login.findViewById(R.id.btn_phone_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongApplyOne.class);
		ActivityShiYongApplyOne form = Robolectric.buildActivity(ActivityShiYongApplyOne.class, intent.putExtra("id", "3001")).setup().get();
		waitForRequests(); // filled
		// With no birthday given, the field shows 可选.
		assertEquals("可选", ((TextView) form.findViewById(R.id.tv_birth)).getText().toString());
		((EditText) form.findViewById(R.id.et_name)).setText("林小新");
		((EditText) form.findViewById(R.id.et_phone)).setText("13800001111");
		((EditText) form.findViewById(R.id.et_adress)).setText("徐汇区某路1号");
		pickCity();
		form.findViewById(R.id.bt_next).performClick();
		waitUntil(5000, () -> shadowOf(form).peekNextStartedActivityForResult() != null);

		ActivityController<SettingProfileActivity> profile = Robolectric.buildActivity(SettingProfileActivity.class).setup();
		// The birthday is set through the profile screen's date picker handler.
		profile.get().doDatePickerOk(1999, 9, 9);
		// The log is cleared before the profile screen is stopped, so the request with code 250
		// waited for below is the reread after saving.
		server.clearLog();
		profile.pause().stop().destroy(); // saved
		waitUntil(5000, () -> !server.requests("250").isEmpty()); // her profile read again
		waitForRequests();
		// The same intent is reused with its id replaced by 3002.
		ActivityShiYongApplyOne next = Robolectric.buildActivity(ActivityShiYongApplyOne.class, intent.putExtra("id", "3002")).setup().get();
		waitForRequests();
		// The new form shows the saved birthday as 1999-9-9.
		assertEquals("1999-9-9", ((TextView) next.findViewById(R.id.tv_birth)).getText().toString());
	}

	@Test
	public void wrongPhoneNumberIsCaughtBeforeSending() throws Exception {
		ActivityShiYongApplyOne form = applyForm();
		((EditText) form.findViewById(R.id.et_phone)).setText("12345");
		form.findViewById(R.id.bt_next).performClick();
		// A phone number of five digits is refused on the phone with a toast, and no request is
		// sent.
		assertEquals("请填写正确的手机号码", getTextOfLatestToast());
		assertTrue(server.requests("304").isEmpty());
	}

	@Test
	public void reportsListShows() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongReply.class).putExtra("tid", "2901");
		ActivityShiYongReply a = Robolectric.buildActivity(ActivityShiYongReply.class, intent).setup().get();
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "用了两周"));
		// The reports request, code 301, carries the try-out id as id.
		assertEquals("2901", server.requests("301").get(0).param("id"));
	}

	@Test
	public void aReportsRowOpensItsPage() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongReply.class).putExtra("tid", "2901");
		ActivityShiYongReply a = Robolectric.buildActivity(ActivityShiYongReply.class, intent).setup().get();
		waitUntil(5000, () -> SearchJobsTest.showsText(a, "质地偏厚"));
		View row = ForumJobsTest.find(a.getWindow().getDecorView(), "质地偏厚，夜里用刚好");
		// The report's text is climbed from until the row that is a direct child of the list.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		View v = row; while (!(v instanceof ListView)) v = (View) v.getParent(); ListView list = (ListView) v;
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent page = shadowOf(a).getNextStartedActivity();
		// A report's row opens ActivityWebView with the report's author as title and its text as
		// html.
		assertEquals(ActivityWebView.class.getName(), page.getComponent().getClassName());
		assertEquals("糖糖", page.getStringExtra("title"));
		assertEquals("质地偏厚，夜里用刚好", page.getStringExtra("html"));
	}

	// The detail's header picture and footer

	@Test
	public void detailHeaderPictureSpansTheWidthAndTheFootersValuesCarryCaptions() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class)
				.putExtra("tid", "3001").putExtra("type", ActivityShiYongInfo.BIG_IMG);
		ActivityShiYongInfo a = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup().get();
		TextView days = (TextView) a.findViewById(R.id.textTimeh);
		waitUntil(5000, () -> days.getText().length() > 0);
		View decor = a.getWindow().getDecorView();
		// The window is measured and laid out at exactly 720 by 1280, since the view sizes checked
		// here exist only after a layout.
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		// The header picture spans the full 720 width.
		assertEquals(720, a.findViewById(R.id.listitem_left_dropimage).getWidth());

		// each value's row: its caption, the value
		int[] values = { R.id.timegongbu, R.id.timejiegao, R.id.is_shengyunum, R.id.is_canyunum,
				R.id.is_tiyanshijianxiahx };
		String[] captions = { "名单公布时间：", "报告截稿时间：", "试用份数：", "参与人数：", "体验时间：" };
		// For each value, its parent row has to hold its caption as child 0 and the value itself
		// as child 1.
		for (int i = 0; i < values.length; i++) {
			TextView value = (TextView) a.findViewById(values[i]);
			assertTrue(captions[i], value.getText().length() > 0);
			ViewGroup row = (ViewGroup) value.getParent();
			assertEquals(captions[i], ((TextView) row.getChildAt(0)).getText().toString());
			assertEquals(value, row.getChildAt(1));
		}
		// the countdown reads as one line: 距离结束还有 N 天
		ViewGroup countdown = (ViewGroup) days.getParent();
		assertEquals("距离结束还有", ((TextView) countdown.getChildAt(0)).getText().toString());
		assertEquals(days, countdown.getChildAt(1));
		assertEquals("天", ((TextView) countdown.getChildAt(2)).getText().toString());
		assertEquals(a.findViewById(R.id.is_tiyanshixinshijian), countdown.getChildAt(3)); // the short 体验时间 range beside it
		assertEquals("说明介绍", ((TextView) a.findViewById(R.id.shuomingjieshaoh)).getText().toString());
		assertEquals("产品信息", ((TextView) a.findViewById(R.id.timejiegaoheng)).getText().toString());
	}

	@Test
	public void pastDetailShowsNoApplySteps() { // no blank band above 体验已结束
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongInfo.class).putExtra("tid", "2901");
		ActivityShiYongInfo a = Robolectric.buildActivity(ActivityShiYongInfo.class, intent).setup().get();
		// A past try-out's button offers its reports instead of an application.
		waitUntil(5000, () -> "查看试用报告".equals(a.getEventButton().getText().toString()));
		assertEquals("体验已结束", ((TextView) a.findViewById(R.id.testtime)).getText().toString());
		// All three apply steps are hidden.
		for (int step : new int[] { R.id.canyutishiyi, R.id.canyutishier, R.id.canyutishisan })
			assertEquals(View.GONE, a.findViewById(step).getVisibility());
	}

	/** A winner's 写报告 opens the report page; its form sent with text and a picture heads the try-out's reports, and 写报告 is gone. */
	@Test
	public void aWinnersReportSentFromHerTryOutsJoinsItsReports() throws Exception {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("xiaohong");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("hong2016");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, () -> "10002".equals(AppContext.getInstance().getUserId_2()));
		// visible() attaches the window so the tabs and rows get laid out.
		ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup().visible();
		// showTab opens the profile tab directly, which loads this user's data and try-outs.
		main.get().showTab(ActivityMain.TAB_GUIFANG); // 闺房 loads her data: she has try-outs
		waitUntil(5000, () -> "xiaohong".equals(((TextView) main.get().findViewById(R.id.image_layout_name)).getText().toString()));
		ActivityController<TryOutSeeActivity> mine = Robolectric.buildActivity(TryOutSeeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TryOutSeeActivity.class).putExtra("oid", "")).setup().visible();
		View decor = mine.get().getWindow().getDecorView();
		// 写报告 shows only once the user's try-outs have loaded.
		waitUntil(5000, () -> ForumJobsTest.find(decor, "写报告") != null && ForumJobsTest.find(decor, "写报告").getVisibility() == View.VISIBLE);
		ForumJobsTest.find(decor, "写报告").performClick();
		Intent write = shadowOf(mine.get()).getNextStartedActivity();
		ActivityController<ActivityWebView> web = Robolectric.buildActivity(ActivityWebView.class, write).setup();
		WebView view = find(web.get().getWindow().getDecorView(), WebView.class);
		try {
			// the WebView's part: the page it loads (through the web sign-in), then its form sent
			HttpURLConnection page = (HttpURLConnection) new URL(APIHelper.createWebViewLoadURL(write.getStringExtra("url"))).openConnection();
			String html = read(page.getInputStream());
			assertTrue(html, html.contains("提交报告"));
			String boundary = "b0undary";
			StringBuilder body = new StringBuilder();
			// Each name="…" value="…" pair in the page becomes a form-data part, so the form's
			// preset values are sent back with it; a tag with name="a" value="b" gives a part
			// named a holding b.
			Matcher hidden = Pattern.compile("name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(html);
			while (hidden.find()) {
				body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + hidden.group(1) + "\"\r\n\r\n" + hidden.group(2) + "\r\n");
			}
			body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"cn\"\r\n\r\n洗完脸不干，泡沫很绵密\r\n");
			// One picture part named pic1 with filename a.jpg and body JPEG, then the closing
			// boundary ending in --.
			body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic1\"; filename=\"a.jpg\"\r\nContent-Type: image/jpeg\r\n\r\nJPEG\r\n--" + boundary + "--\r\n");
			HttpURLConnection send = (HttpURLConnection) new URL("http://m.example/m/?c=Mobile_AppPublishTryReport").openConnection();
			// Redirects are not followed, so the 302 and its Location header can be read.
			send.setInstanceFollowRedirects(false);
			send.setDoOutput(true);
			send.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			send.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			assertEquals(302, send.getResponseCode());
			// The redirect target is handed to the WebView's client as if the page had navigated
			// there, and the web screen finishes on it.
			shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, send.getHeaderField("Location"));
			assertTrue(web.get().isFinishing());
			// Each poll measures and lays out the window again so that the reloaded rows exist as
			// views before they are searched.
			waitUntil(5000, () -> {
				decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
				decor.layout(0, 0, 720, 1280); // the reloaded rows
				return ForumJobsTest.find(decor, "氨基酸洁面 试用") != null && ForumJobsTest.find(decor, "写报告").getVisibility() != View.VISIBLE;
			});

			ActivityController<ActivityShiYongReply> reports = Robolectric.buildActivity(ActivityShiYongReply.class,
					new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongReply.class).putExtra("tid", "2902")).setup();
			// The new report is listed together with the sample report.
			waitUntil(5000, () -> SearchJobsTest.showsText(reports.get(), "洗完脸不干，泡沫很绵密"));
			assertTrue(SearchJobsTest.showsText(reports.get(), "泡沫细，洗完不紧绷"));
			reports.pause().stop().destroy();
		} finally {
			// Reports sent here are cleared and the screens destroyed even when an assertion
			// fails, so later tests see only the sample reports.
			TryOutEndpoints.REPORTS.clear();
			web.pause().stop().destroy();
			mine.pause().stop().destroy();
			main.pause().stop().destroy();
		}
	}

	/** A form sends a picture input left empty as a part with an empty filename; the report shows only the picture chosen. */
	@Test
	public void aReportShowsOnlyThePicturesChosen() throws Exception {
		String boundary = "b0undary";
		StringBuilder body = new StringBuilder();
		// Three plain fields: the try-out id, the user id and the report text.
		for (String[] field : new String[][] { { "tryid", "2902" }, { "uid", "10002" }, { "cn", "只选了第二张图" } }) {
			body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field[0] + "\"\r\n\r\n" + field[1] + "\r\n");
		}
		// pic1 and pic3 are sent with an empty filename and an empty body, pic2 as b.jpg with body
		// JPEG.
		String[] files = { "", "b.jpg", "" };
		for (int i = 0; i < files.length; i++) {
			body.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic" + (i + 1) + "\"; filename=\"" + files[i] + "\"\r\n\r\n"
					+ (files[i].isEmpty() ? "" : "JPEG") + "\r\n");
		}
		body.append("--" + boundary + "--\r\n");
		HttpURLConnection send = (HttpURLConnection) new URL("http://m.example/m/?c=Mobile_AppPublishTryReport").openConnection();
		send.setInstanceFollowRedirects(false);
		send.setDoOutput(true);
		send.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		send.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		assertEquals(302, send.getResponseCode());
		ActivityController<ActivityShiYongReply> reports = Robolectric.buildActivity(ActivityShiYongReply.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivityShiYongReply.class).putExtra("tid", "2902")).setup();
		try {
			waitUntil(5000, () -> SearchJobsTest.showsText(reports.get(), "只选了第二张图"));
			View decor = reports.get().getWindow().getDecorView(); // her report is the first row
			// The one picture chosen shows in the first image slot and the second slot is hidden,
			// so empty picture parts are dropped rather than shown.
			assertEquals(View.VISIBLE, decor.findViewById(R.id.products_shiyong_reply_item_imageone).getVisibility());
			assertEquals(View.GONE, decor.findViewById(R.id.products_shiyong_reply_item_imagetwo).getVisibility());
		} finally {
			TryOutEndpoints.REPORTS.clear();
			reports.pause().stop().destroy();
		}
	}

	/**
	 * Copies the stream into memory in 4096-byte chunks and decodes it as UTF-8; the loop stops
	 * once read returns no bytes.
	 */
	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toString("UTF-8");
	}

	/**
	 * Depth-first search starting at root itself, returning the first view of the given type or
	 * null when none is found.
	 */
	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
