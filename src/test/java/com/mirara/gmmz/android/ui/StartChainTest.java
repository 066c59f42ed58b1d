/*
 * Drives the app's launch, sign-in and account screens under Robolectric and checks what each step
 * shows and sends. Robolectric starts no activity by itself, so each test triggers a click or
 * lifecycle step, takes the intent that was started from the application or activity shadow, and
 * builds the next screen with it, mostly through follow. Network replies arrive asynchronously, so
 * tests poll with waitUntil and then check views, toasts and the requests the server logged, which
 * are picked out by their "a" parameter or by a request code. AppConfig, AppContext's login data
 * and UserStateObservable are shared app-wide, so tests log out, clear or unregister explicitly
 * where one account's state could leak into the next step.
 */
package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fendanor.event.UserStateObservable;
import com.fendanor.event.UserStateObserver;
import com.mirara.gmmz.android.AppConfig;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.ui.banding.LoginBanding;
import com.mirara.gmmz.android.ui.jifu.ConditionSelectActivity;
import com.mirara.gmmz.android.ui.jifu.SexSelectActivity;
import com.mirara.gmmz.android.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;

import stubserver.StubRequest;
import stubserver.WritingEndpoints;

/**
 * The start chain from the manifest's launcher: first start (intro, device registration), later
 * start (start-page ad, then the main screen's home tab), tab switch, and login.
 */
@Config(application = AppContext.class)
public class StartChainTest extends AppTestBase {

	/** Builds and shows the activity that the last step started, as Android would. */
	private static <T extends Activity> T follow(Class<T> expected) {
		// getNextStartedActivity removes the oldest recorded intent, so each call to follow
		// consumes one start and a later call sees the start after it; it returns null when
		// nothing was started, which the next line reports with a message.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no activity started", next);
		// Comparing class names fails the step here when the previous screen started some other
		// activity, instead of building the wrong type below.
		assertEquals(expected.getName(), next.getComponent().getClassName());
		// Building from the started intent hands its extras to the new activity; setup runs it
		// through create, start, resume and visible as a real start would.
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/**
	 * ActivityMain's tab fragments are found by the tag "ActivityMain_tab_" plus the tab index, so
	 * this tag has to match the one ActivityMain adds them with; the result is null for a tab that
	 * was never shown.
	 */
	private static Fragment tab(ActivityMain main, int index) {
		return main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_" + index);
	}

	@Test
	public void firstStartShowsIntroAndRegistersDevice() {
		// The package manager's launch intent comes from the manifest's launcher entry, so the
		// next assertion pins ActivityStart as the app's entry point.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(ActivityStart.class.getName(), launch.getComponent().getClassName());
		ActivityStart start = Robolectric.buildActivity(ActivityStart.class, launch).setup().get();
		// ActivityStart hands on and finishes during setup, leaving only the started intent for
		// follow.
		assertTrue(start.isFinishing());

		ActivityIntroduction intro = follow(ActivityIntroduction.class);
		ViewPager pager = (ViewPager) intro.findViewById(R.id.fragment_introduction_viewPager);
		// The introduction pager holds exactly 5 pages.
		assertEquals(5, pager.getAdapter().getCount());

		// server time, then the install log that gives the device id
		waitUntil(5000, () -> !AppConfig.getInstance().get("deviceId").isEmpty());
		// findFirst().get() throws when no request with a=InstallLog was logged, so the test fails
		// if the device id was set without the install log.
		StubRequest install = server.requests().stream().filter(r -> "InstallLog".equals(r.param("a"))).findFirst().get();
		assertEquals("com.mirara.gmmz.android", install.param("packageName"));
		// Only the length of kmsign, 32 characters, is checked, not its value.
		assertEquals(32, install.param("kmsign").length());
		assertTrue(AppConfig.getInstance().get("deviceId").startsWith("D"));
	}

	@Test
	public void laterStartGoesThroughAdToHomeTab() throws Exception {
		AppContext app = AppContext.getInstance();
		app.isFirstStarte(); // an earlier start of this version
		// The VisitLog request checked at the end of this test must carry this preset device id.
		AppConfig.getInstance().set("deviceId", "D1234");
		// A real 36 by 64 PNG is written into the cache so the ad screen has a file it can decode;
		// the drawable assertion below fails without it.
		File image = new File(app.getCacheDir(), "start_ad.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		AD ad = new AD(AppConfig.LOCAL_AD_TYPE.STARTPAGE_AD);
		ad.setAdid("ad-start-1");
		ad.setImgUrl("http://img.example/ads/start_page.png");
		ad.setUrl("");
		ad.setImagePath(image.getAbsolutePath());
		// Storing the ad here is what makes the next ActivityStart route to the ad screen with
		// this picture instead of the splash.
		app.updateStartingPageADS(ad);

		// No intent is passed, so Robolectric supplies a default one; ActivityStart is expected to
		// choose the ad screen from the stored ad alone.
		Robolectric.buildActivity(ActivityStart.class).setup();
		ActivityAppStarting_AD adScreen = follow(ActivityAppStarting_AD.class);
		assertNotNull(((android.widget.ImageView) adScreen.findViewById(R.id.ad_scan_iv)).getDrawable());

		// The paused main looper's clock is moved on 4000 ms so the ad screen's delayed close and
		// hand-on to ActivityMain run; a shorter wait leaves it open and the next assertion fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertTrue(adScreen.isFinishing());
		ActivityMain main = follow(ActivityMain.class);
		// After the ad, tab 0 holds FragmentHomeNew, is visible, and its tab icon is the selected
		// one.
		assertTrue(tab(main, 0) instanceof FragmentHomeNew);
		assertTrue(tab(main, 0).isVisible());
		assertTrue(main.findViewById(R.id.iv_tab1_activity_main).isSelected());

		// The visit log is sent asynchronously after the main screen starts, so the test polls for
		// it before reading its deviceId.
		waitUntil(5000, () -> server.requests().stream().anyMatch(r -> "VisitLog".equals(r.param("a"))));
		assertEquals("D1234", server.requests().stream().filter(r -> "VisitLog".equals(r.param("a"))).findFirst().get()
				.param("deviceId"));
	}

	@Test
	public void laterStartWithoutSavedAdGoesThroughSplash() {
		AppContext.getInstance().isFirstStarte(); // an earlier start of this version
		// the user closed the stand-in's start ad before, so the start does not save it again
		AD.noShowAgin(AppContext.getInstance(), "ad-start-1", AppConfig.LOCAL_AD_TYPE.STARTPAGE_AD);

		// With no ad to show, the ad screen finishes right away and starts SplashActivity in its
		// place.
		Robolectric.buildActivity(ActivityStart.class).setup();
		ActivityAppStarting_AD adScreen = follow(ActivityAppStarting_AD.class);
		assertTrue(adScreen.isFinishing());
		SplashActivity splash = follow(SplashActivity.class);

		// 2000 ms of looper time lets the splash's delayed start of ActivityMain run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(splash.isFinishing());
		assertTrue(tab(follow(ActivityMain.class), 0).isVisible());
	}

	@Test
	public void backFromSplashOpensNothingLater() {
		// The splash is backed out of and destroyed before its delay runs.
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		splash.get().onBackPressed();
		splash.pause().stop().destroy();

		// Advancing the clock 2000 ms, as the splash-to-main test above does, must not start
		// anything: the splash's pending start has to be cancelled by back or by its teardown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void customPushMessageShowsItsOwnText() throws Exception {
		// A custom push message carries its text in body.custom rather than in a title or
		// notification text.
		UMessage msg = new UMessage(new JSONObject().put("display_type", "custom")
				.put("body", new JSONObject().put("custom", "今晚八点直播新品试色")));
		// deliver hands the message to the app's push handling; idling the looper runs the toast
		// it posts.
		PushAgent.getInstance(RuntimeEnvironment.getApplication()).deliver(msg);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("今晚八点直播新品试色", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void tabSwitchShowsThatTab() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		((View) main.findViewById(R.id.iv_koubei_activity_main).getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// The second tab, TAB_KOUBEI, becomes current: its fragment is shown, the home tab is
		// hidden, and only its icon is selected.
		assertEquals(ActivityMain.TAB_KOUBEI, main.getCurrentTab());
		assertTrue(tab(main, 1) instanceof FragementNewMainFindComment);
		assertTrue(tab(main, 1).isVisible());
		assertFalse(tab(main, 0).isVisible());
		assertTrue(main.findViewById(R.id.iv_koubei_activity_main).isSelected());
		assertFalse(main.findViewById(R.id.iv_tab1_activity_main).isSelected());
	}

	/**
	 * Fills the name and password fields and taps submit, returning at once; each caller waits for
	 * its own sign of the reply.
	 */
	private static ActivityLogin submitLogin(String name, String password) {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText(name);
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText(password);
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		return login;
	}

	@Test
	public void loginWithGoodCredentialsStoresLoginAndTellsObservers() {
		// A one-element array lets the anonymous observer set a flag the test reads afterwards.
		final boolean[] told = { false };
		UserStateObserver observer = new UserStateObserver() {
			@Override
			public void userLoginSucceed() {
				told[0] = true;
			}

			@Override
			public void userLoginOut() {
			}
		};
		// The observer is registered before the login so the success notice cannot be missed.
		UserStateObservable.instance().registerObserver(observer);

		ActivityLogin login = submitLogin("meimei", "secret123");
		waitUntil(5000, login::isFinishing);
		// The observable is a shared instance, so the observer is removed before any assertion
		// runs.
		UserStateObservable.instance().unRegisterObserver(observer);

		// The login screen answers its caller with RESULT_OK and finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(told[0]);
		assertTrue(AppContext.getInstance().isLogin());
		// The user id and the saved login token come from the server's reply for this sample
		// account.
		assertEquals("10001", AppContext.getInstance().getUserId_2());
		assertEquals("tok-meimei-7f3a", AppConfig.getInstance().get("UserLogin.un"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loginWithWrongPasswordStaysOut() {
		ActivityLogin login = submitLogin("meimei", "wrong");
		// The reply is asynchronous, so the test waits for the wrong-password toast before
		// checking that nothing was stored.
		waitUntil(5000, () -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));

		assertFalse(login.isFinishing());
		assertFalse(AppContext.getInstance().isLogin());
		// No login token is saved after a refused password.
		assertEquals("", AppConfig.getInstance().get("UserLogin.un"));
	}

	@Test
	public void loginOfUnknownUserAndEmptyPassword() {
		submitLogin("nobody", "x");
		// An unknown name gets its own toast, distinct from a wrong password.
		waitUntil(5000, () -> "用户名不存在".equals(ShadowToast.getTextOfLatestToast()));

		// Requests with code 60 are counted before and after the empty-password attempt: the empty
		// password is refused on the phone with a toast, and no request is sent.
		int before = server.requests("60").size();
		submitLogin("meimei", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.requests("60").size());
	}

	@Test
	public void badgeShowsUnreadCountOfLoggedInUser() {
		submitLogin("meimei", "secret123");
		// The login has to be finished before ActivityMain is built, since its badge reads the
		// logged-in user's unread count.
		waitUntil(5000, () -> AppContext.getInstance().isLogin());

		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		TextView badge = (TextView) main.findViewById(R.id.tv_messagenumber_activity_main);
		// The badge appears only once the unread count arrives, here 9 for this account.
		waitUntil(5000, () -> badge.getVisibility() == View.VISIBLE);
		assertEquals("9", badge.getText().toString());

		// hideMsgNumber hides the badge at once, with no looper idle needed.
		main.hideMsgNumber();
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void phoneCodeLoginOfKnownNumber() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		// Tapping the phone entry shows the phone-code panel in place of the password form.
		login.findViewById(R.id.login_phone_linear).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.ll_phone_fragment_login).getVisibility());
		((EditText) login.findViewById(R.id.et_mobile_fragment_login)).setText("13800138000");
		// Requesting a code sends the number and shows a toast once the server answers.
		login.findViewById(R.id.btn_code_fragment_login).performClick();
		waitUntil(5000, () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) login.findViewById(R.id.et_code_fragment_login)).setText("246810");
		login.findViewById(R.id.btn_phone_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		assertEquals("meimei", AppContext.getInstance().getUserName());
		// The first request with code 2403 carries the typed number as its mobile parameter.
		assertEquals("13800138000", server.requests("2403").get(0).param("mobile"));
	}

	/** Phone-code login of a number that has no account yet, up to the start of LoginBanding (the name to choose). */
	private static ActivityLogin phoneLoginOfNewNumber(String mobile) {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		// The code is typed straight away without tapping the code button, so no code request
		// precedes the submit.
		login.findViewById(R.id.login_phone_linear).performClick();
		((EditText) login.findViewById(R.id.et_mobile_fragment_login)).setText(mobile);
		((EditText) login.findViewById(R.id.et_code_fragment_login)).setText("246810");
		login.findViewById(R.id.btn_phone_sub_fragment_login).performClick();
		// peekNextStartedActivity leaves the intent recorded, so follow can still take it
		// afterwards.
		waitUntil(5000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return login;
	}

	@Test
	public void phoneCodeLoginOfNewNumberChoosesNameInLoginBanding() {
		ActivityLogin login = phoneLoginOfNewNumber("13900139000");

		// The intent is kept from the activity's for-result record so that LoginBanding's answer
		// can be handed back to this login below.
		Intent toBanding = shadowOf(login).peekNextStartedActivityForResult().intent;
		LoginBanding banding = follow(LoginBanding.class);
		EditText name = (EditText) banding.findViewById(R.id.et_account);
		// LoginBanding opens with a suggested name already filled in, which the test replaces.
		assertEquals("新用户139", name.getText().toString());
		name.setText("小美139");
		banding.findViewById(R.id.btn_login).performClick();
		waitUntil(5000, banding::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(banding).getResultCode());
		assertEquals("小美139", AppContext.getInstance().getUserName());

		// Handing back LoginBanding's RESULT_OK makes the login screen finish with RESULT_OK for
		// its own caller.
		shadowOf(login).receiveResult(toBanding, Activity.RESULT_OK, null);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void newPhoneUsersProfileTabShowsTheChosenName() {
		phoneLoginOfNewNumber("13700137000");
		LoginBanding banding = follow(LoginBanding.class);
		((EditText) banding.findViewById(R.id.et_account)).setText("小美137");
		banding.findViewById(R.id.btn_login).performClick();
		waitUntil(5000, banding::isFinishing);
		// The log is cleared so that requests with code 250 below come only from the profile tab.
		server.clearLog();

		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		((View) main.findViewById(R.id.iv_tab2_activity_main).getParent()).performClick();
		// The profile fragment's views exist only once the tab is inflated, so the lookup is
		// checked for null before its text is read.
		waitUntil(5000, () -> main.findViewById(R.id.image_layout_name) != null
				&& "小美137".equals(((TextView) main.findViewById(R.id.image_layout_name)).getText().toString()));
		// The profile request asks for the new user's own id through its oud parameter; the new
		// account starts with 0 fans and 0 follows.
		assertEquals(AppContext.getInstance().getUserId_2(), server.requests("250").get(0).param("oud"));
		assertEquals("0", ((TextView) main.findViewById(R.id.guifang_listViewHeaderFanCountTV)).getText().toString());
		assertEquals("0", ((TextView) main.findViewById(R.id.guifang_listViewHeaderWatchCountTV)).getText().toString());
	}

	@Test
	public void aSecondPhoneSignUpWithATakenNameIsRefused() {
		// Two new numbers ask for the same name in turn; each pass waits for either the accepted
		// sign-up finishing LoginBanding or the refusal toast.
		for (String mobile : new String[] { "13600136000", "13500135000" }) {
			phoneLoginOfNewNumber(mobile);
			LoginBanding banding = follow(LoginBanding.class);
			((EditText) banding.findViewById(R.id.et_account)).setText("小美136");
			banding.findViewById(R.id.btn_login).performClick();
			waitUntil(5000, () -> banding.isFinishing() || "用户名已存在,请修改用户名".equals(ShadowToast.getTextOfLatestToast()));
		}
		assertEquals("用户名已存在,请修改用户名", ShadowToast.getTextOfLatestToast());
		// Only one request with code 250 was logged across both passes, so the refused sign-up
		// adds none.
		assertEquals(1, server.requests("250").size());
	}

	@Test
	public void aNameChosenAtPhoneSignUpIsKnownToThePasswordLogin() {
		ActivityLogin phone = phoneLoginOfNewNumber("13200132000");
		LoginBanding banding = follow(LoginBanding.class);
		((EditText) banding.findViewById(R.id.et_account)).setText("小美132");
		banding.findViewById(R.id.btn_login).performClick();
		waitUntil(5000, banding::isFinishing);
		// The phone account is logged out locally so the password login below starts with no user.
		AppContext.getInstance().clearUserInfo();

		ActivityLogin login = submitLogin("小美132", "abc123");
		// The test waits for a toast other than the success one and then requires the
		// wrong-password toast: the password login knows the chosen name, as it does not answer
		// that the user is unknown, but refuses this password.
		waitUntil(5000, () -> !"登录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		phone.finish();
		login.finish();
	}

	@Test
	public void anotherAccountAfterLogoutSeesItsOwnMessageCount() throws Exception {
		submitLogin("meimei", "secret123");
		waitUntil(5000, () -> AppContext.getInstance().isLogin());
		// The controller is kept so the same ActivityMain can later be stopped and restarted
		// around the logout.
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
		ActivityMain main = controller.get();
		((View) main.findViewById(R.id.iv_tab2_activity_main).getParent()).performClick();
		// Both the first account's name and its message count of 9 have to show on the profile tab
		// before the account switch.
		waitUntil(5000, () -> main.findViewById(R.id.image_layout_name) != null
				&& "meimei".equals(((TextView) main.findViewById(R.id.image_layout_name)).getText().toString())
				&& "9".equals(((TextView) main.findViewById(R.id.guifang_listViewHeaderMsgNumTV)).getText().toString()));

		// ActivityMain is stopped as it would be under the settings screen.
		controller.pause().stop();
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		// This settings entry logs the current account out.
		settings.get().findViewById(R.id.quit_relogin_app).performClick();
		settings.pause().stop().destroy();
		submitLogin("xiaohong", "hong2016");
		waitUntil(5000, () -> "10002".equals(AppContext.getInstance().getUserId_2()));
		// ActivityMain comes back to the front with a different account logged in and has to
		// reload its profile.
		controller.restart().resume();
		TextView count = (TextView) main.findViewById(R.id.guifang_listViewHeaderMsgNumTV);
		// The test waits until the second account's name shows and a request with code 422 for
		// user 10002 was sent, then lets every pending request finish, so a late reply for the
		// first account would show in the count checked next.
		waitUntil(5000, () -> "xiaohong".equals(((TextView) main.findViewById(R.id.image_layout_name)).getText().toString())
				&& server.requests("422").stream().anyMatch(r -> "10002".equals(r.param("ud"))));
		waitForRequests();
		assertEquals("0", count.getText().toString());
		controller.pause().stop().destroy();
	}

	/** meimei's 我的消息 read leaves xiaohong's unread reply, older than meimei's newest, counted when she logs in */
	@Test
	public void oneAccountsReadMessagesLeaveAnothersUnread() throws Exception {
		// Writes recorded by the server are cleared so that posts().get(0) below is the thread
		// created by the next request.
		WritingEndpoints.clear();
		// These direct requests set up messages before any screen opens: user 10002 starts a
		// thread, user 10001 replies to it using the td the server gave it, and user 10002 writes
		// to thread 5701.
		new java.net.URL("http://misc.example/common/mapi/v150/?rd=415&ud=10002&fd=1&tt=hong&msg=hi").openStream().close();
		String td = WritingEndpoints.posts().get(0).get("td");
		new java.net.URL("http://misc.example/common/mapi/v150/?rd=416&ud=10001&td=" + td + "&msg=toHong").openStream().close();
		new java.net.URL("http://misc.example/common/mapi/v150/?rd=416&ud=10002&td=5701&msg=toMeimei").openStream().close();
		submitLogin("meimei", "secret123");
		waitUntil(5000, () -> AppContext.getInstance().isLogin());
		ActivityController<ActivityUserMsg> messages = Robolectric.buildActivity(ActivityUserMsg.class).setup();
		// Once the reply to the first account shows in its message list, the list has been read
		// under that account.
		waitUntil(5000, () -> ForumJobsTest.find(messages.get().getWindow().getDecorView(), "toMeimei") != null);
		messages.pause().stop().destroy();
		AppContext.getInstance().clearUserInfo();

		submitLogin("xiaohong", "hong2016");
		waitUntil(5000, () -> "10002".equals(AppContext.getInstance().getUserId_2()));
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
		ActivityMain main = controller.get();
		((View) main.findViewById(R.id.iv_tab2_activity_main).getParent()).performClick();
		// The second account's count is 1 even though the first account read its own messages.
		waitUntil(5000, () -> main.findViewById(R.id.guifang_listViewHeaderMsgNumTV) != null
				&& "1".equals(((TextView) main.findViewById(R.id.guifang_listViewHeaderMsgNumTV)).getText().toString()));
		controller.pause().stop().destroy();
		// The recorded writes and Volley's response cache are cleared so that later tests do not
		// get these messages or cached replies.
		WritingEndpoints.clear();
		com.fendanor.volleybox.VolleyUtils.getInstance().getRequestQueue().getCache().clear();
	}

	@Test
	public void newPhoneUserCompletesHerDataAfterChoosingHerName() {
		phoneLoginOfNewNumber("13300133000");
		LoginBanding banding = follow(LoginBanding.class);
		((EditText) banding.findViewById(R.id.et_account)).setText("小美133");
		banding.findViewById(R.id.btn_login).performClick();
		waitUntil(5000, banding::isFinishing);

		// SexSelectActivity is built directly after the sign-up; choosing female opens
		// ConditionSelectActivity.
		ActivityController<SexSelectActivity> sex = Robolectric.buildActivity(SexSelectActivity.class).setup();
		sex.get().findViewById(R.id.sex_female).performClick();
		ConditionSelectActivity conditions = follow(ConditionSelectActivity.class);
		assertEquals("完善资料", ((TextView) conditions.findViewById(R.id.activity_title_text)).getText().toString());
		// The new member's city starts empty.
		assertEquals("", ((TextView) conditions.findViewById(R.id.city_text)).getText().toString());
		sex.destroy();
		conditions.finish();
	}

	/** Taps a sign-in entry whose client (installed here) answers its sign-in page with the extras given. */
	private static ActivityLogin signInThroughClient(int entry, String pkg, String cls, Intent answer) {
		// Registering the client's activity makes the app treat the client as installed, so
		// tapping the entry starts that client's sign-in page for a result.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(new ComponentName(pkg, cls));
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		login.findViewById(entry).performClick();
		// getNextStartedActivityForResult consumes the record, and the target class has to match
		// the given client activity.
		ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(cls, signIn.intent.getComponent().getClassName());
		// The application-level record of the sign-in start is cleared so that a later follow sees
		// only what the answer starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// The answer is handed to the login screen as the client's RESULT_OK reply with the given
		// extras.
		shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK, answer);
		return login;
	}

	@Test
	public void weiboSignInOfABoundAccountLogsItsUserIn() throws Exception {
		// The token and expiry come from the server's own account data, so the server recognises
		// this as a bound account.
		JSONObject weibo = server.data().object("accounts").getJSONArray("weibo").getJSONObject(0);
		ActivityLogin login = signInThroughClient(R.id.login_sina_linear, "com.sina.weibo", "com.sina.weibo.SSOActivity",
				new Intent().putExtra("access_token", weibo.getString("token")).putExtra("expires_in", weibo.getString("expires_in")));
		// 8000 ms is allowed here because the sign-in runs through several requests.
		waitUntil(8000, login::isFinishing);
		assertEquals("10001", AppContext.getInstance().getUserId_2());
		// The request with code 61 carries le=1 for this Weibo sign-in; the WeChat test below
		// expects le=3 on code 62.
		assertEquals("1", server.requests("61").get(0).param("le"));
	}

	@Test
	public void qqSignInOfANewAccountChoosesANameThenSignsInStraightAway() throws Exception {
		JSONObject qq = server.data().object("accounts").getJSONArray("qq").getJSONObject(0);
		// The QQ client's answer is a JSON string under key_response, with ret 0, the openid, the
		// token and its expiry.
		Intent answer = new Intent().putExtra("key_response", new JSONObject().put("ret", 0).put("openid", qq.getString("openid"))
				.put("access_token", qq.getString("token")).put("expires_in", qq.getString("expires_in")).toString());
		ActivityLogin login = signInThroughClient(R.id.login_qq_linear, "com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity", answer);
		// An account that is not bound yet leads to LoginBanding, started for a result, instead of
		// finishing the login.
		waitUntil(8000, () -> shadowOf(login).peekNextStartedActivityForResult() != null);
		LoginBanding banding = follow(LoginBanding.class);
		assertEquals("绑定腾讯QQ账号", ((TextView) banding.findViewById(R.id.title_text)).getText().toString());
		assertEquals("桃子护肤日记", ((EditText) banding.findViewById(R.id.et_account)).getText().toString());
		banding.findViewById(R.id.btn_login).performClick();
		waitUntil(5000, banding::isFinishing);
		String ud = AppContext.getInstance().getUserId_2();
		assertEquals("桃子护肤日记", AppContext.getInstance().getUserName());

		// After logging out, the same QQ answer signs straight in to the account made above, with
		// the same user id and no LoginBanding.
		AppContext.getInstance().clearUserInfo();
		ActivityLogin again = signInThroughClient(R.id.login_qq_linear, "com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity", answer);
		waitUntil(8000, again::isFinishing);
		assertEquals(ud, AppContext.getInstance().getUserId_2());
		login.finish();
	}

	@Test
	public void weixinSignInOfANewAccountChoosesItsName() throws Exception {
		JSONObject wx = server.data().object("accounts").getJSONArray("weixin").getJSONObject(0);
		ActivityController<ActivityLogin> controller = Robolectric.buildActivity(ActivityLogin.class).setup();
		// WeChat takes the sign-in request the app hands to its SDK
		SendAuth.Req[] sent = new SendAuth.Req[1];
		// A dynamic proxy stands in for the WeChat SDK object: it records the argument of sendReq,
		// answers true from any method returning boolean, and returns null from all others.
		IWXAPI wechat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] { IWXAPI.class },
				(proxy, method, args) -> {
					if ("sendReq".equals(method.getName())) {
						sent[0] = (SendAuth.Req) args[0];
					}
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				});
		// The private field api is replaced by reflection after setup, so the tap below goes
		// through the proxy; renaming that field breaks this test.
		Field api = ActivityLogin.class.getDeclaredField("api");
		api.setAccessible(true);
		api.set(controller.get(), wechat);
		controller.get().findViewById(R.id.login_weixin_linear).performClick();
		// The sign-in request asks for the snsapi_userinfo scope.
		assertEquals("snsapi_userinfo", sent[0].scope);

		// and answers through the app's WeChat entry page with the sample account's code
		controller.pause();
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		resp.code = wx.getString("code");
		// The response echoes the request's state, as WeChat does, so the app can match it to its
		// request.
		resp.state = sent[0].state;
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		// onResp is called directly on the app's WeChat entry activity, which passes the code on
		// and finishes.
		entry.onResp(resp);
		assertTrue(entry.isFinishing());
		controller.resume();

		// After resuming, the login waits for the code's exchange and then starts LoginBanding,
		// since this WeChat account is not bound yet.
		waitUntil(8000, () -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null);
		LoginBanding banding = follow(LoginBanding.class);
		assertEquals("绑定微信账号", ((TextView) banding.findViewById(R.id.title_text)).getText().toString());
		assertEquals("小雨点", ((EditText) banding.findViewById(R.id.et_account)).getText().toString());
		banding.findViewById(R.id.btn_login).performClick();
		waitUntil(5000, banding::isFinishing);
		assertEquals("小雨点", AppContext.getInstance().getUserName());
		assertEquals("3", server.requests("62").get(0).param("le"));
		controller.pause().stop().destroy();
	}
}
