/*
 * Robolectric tests that drive the app's profile area through its real screens: the profile tab,
 * the lists it opens, profile and photo editing, follows, check-in, settings, feedback and
 * sharing. Each test runs against the stub HTTP server. The @Before method clears the stub stores
 * and logs in by name and password. It then builds a plain FragmentActivity as `host`. Most tests
 * start a screen through its static open helper on `host`, pop the started intent with
 * shadowOf(...).getNextStartedActivity(), build that activity from it, and wait with waitUntil
 * until views show the data. Results are read from views, toasts and `server.requests(code)`, the
 * stub's log of requests per request code. Some tests clear the Volley cache or a stub store at
 * their end, because those survive into later tests.
 */
package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.ui.comm.FragmentWebView;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.FragmentGuifangBean;
import com.mirara.gmmz.android.database.dao.CommentZanDao;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.guifang.BrandsActivity;
import com.mirara.gmmz.android.ui.guifang.CommentsActivity;
import com.mirara.gmmz.android.ui.guifang.FanWatchListActivity;
import com.mirara.gmmz.android.ui.guifang.RegistrationActivity;
import com.mirara.gmmz.android.ui.guifang.TopicActivity;
import com.mirara.gmmz.android.ui.guifang.TryOutSeeActivity;
import com.mirara.gmmz.android.ui.guifang.UsedActivity;
import com.mirara.gmmz.android.ui.guifang.WantSeeActivity;
import com.mirara.gmmz.android.ui.media.LiveTrailerDetaileActivity;
import com.mirara.gmmz.android.ui.setting.FragmentSettingPhotoImage;
import com.mirara.gmmz.android.ui.testskin.activity.ActivityHaveCardTestSkinHostory;
import com.mirara.gmmz.android.ui.testskin.activity.TestHistoryResultDetailActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestResultConfirmActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinActivity;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinCapacity;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinHistoryResultDetailActivity_XXZ;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.ProfileEndpoints;
import stubserver.ReviewEndpoints;
import stubserver.StubRequest;
import stubserver.TryOutEndpoints;
import stubserver.WritingEndpoints;

/**
 * The profile area's jobs: the profile tab (logged out and in), the lists it opens,
 * profile edit with the avatar change, logout, feedback and sharing, each through the app's own
 * screens against the backend stand-in.
 */
public class ProfileJobsTest extends AppTestBase {

	/**
	 * The activity that screens are opened from. Open helpers start their activity on it, and
	 * openProfileTab, assertListShows and openPage read it. Several tests point it at another
	 * activity so that those helpers read the intents that activity started instead.
	 */
	private FragmentActivity host;

	/**
	 * Starts every test from the same state: stub stores emptied, one account logged in through
	 * the real login screen, a fresh host built after the login, and an empty request log.
	 */
	@Before
	public void logIn() {
		ReviewEndpoints.clear(); // the reviews that earlier tests wrote are not the user's
		TryOutEndpoints.FEELINGS.clear(); // nor the try-outs they applied for
		ProfileEndpoints.clearCollections(); // nor the posts they collected
		WritingEndpoints.clear(); // nor the topics they wrote
		// The login screen is filled and submitted like a user would, so the app keeps the login
		// the same way a real sign-in does.
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		// The login screen finishes itself once the login answer is handled. Without this wait the
		// host below could be built while no user is set.
		waitUntil(5000, login::isFinishing);
		// The host is built after the login, so every fragment added to it later reads the
		// logged-in user.
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Drops the login's own requests, so checks such as `requests("250").get(0)` see the
		// test's first request and not one made during setup.
		server.clearLog();
	}

	/**
	 * The profile tab of the logged-in account: the profile request names user 10001, and the
	 * header and rows show the counts from the stub's data.
	 */
	@Test
	public void profileTabShowsTheUsersDataAndCounts() {
		// openProfileTab returns only after the header shows the account's name, so the counts
		// below are already filled.
		FragmentGuiFang tab = openProfileTab();

		// The first profile request carries the own user id 10001 in `oud`. The upload and save
		// checks elsewhere read the same id from `ud`.
		assertEquals("10001", server.requests("250").get(0).param("oud"));
		// her fans 小鹿 and 糖糖, her follow 小鹿 (profile.json's follows, counted)
		assertEquals("2", ((TextView) host.findViewById(R.id.guifang_listViewHeaderFanCountTV)).getText().toString());
		// The header's follow count is the number of accounts this user follows, here one.
		assertEquals("1", ((TextView) host.findViewById(R.id.guifang_listViewHeaderWatchCountTV)).getText().toString());
		// row() looks the tab's list entry up by its shown name; `num` is the count that entry
		// shows.
		assertEquals("2", row(tab, "话题").num);
		assertEquals("2", row(tab, "收藏").num);
		assertEquals("1", row(tab, "试用").num);
		assertEquals("2", row(tab, "品牌").num);
	}

	/** 闺房's level badge opens her level page: the address the web page loads (through the web sign-in) shows her name and level */
	@Test
	public void levelBadgeOpensTheMembersLevelPage() throws Exception {
		// The tab is opened first so that the level badge's header exists and holds the user's
		// data.
		openProfileTab();
		// The badge starts a web screen instead of changing the tab.
		host.findViewById(R.id.image_layout_level_ll).performClick();
		// getNextStartedActivity removes the intent from the host's queue, so it can be read only
		// once.
		Intent intent = shadowOf(host).getNextStartedActivity();
		// Building ActivityWebView from that intent makes it add its FragmentWebView. The
		// fragment's arguments hold the address it would load.
		ActivityController<ActivityWebView> web = Robolectric.buildActivity(ActivityWebView.class, intent).setup();
		// The address is read from the "loadStr" argument and fetched directly, so the page the
		// stub server serves can be checked without rendering a web view.
		String address = web.get().getSupportFragmentManager().findFragmentByTag(FragmentWebView.class.getName()).getArguments().getString("loadStr");
		try (java.io.InputStream in = new java.net.URL(address).openStream()) {
			String page = new String(in.readAllBytes(), "UTF-8");
			// The page itself is the failure message, so a failing run shows what was served.
			assertTrue(page, page.contains("<h3>meimei</h3>") && page.contains("<p>L4</p>"));
		}
		// The web screen is torn down in lifecycle order so that it leaves nothing running for
		// later tests.
		web.pause().stop().destroy();
	}

	/** a name typed with markup shows as typed on her level page */
	@Test
	public void theLevelPageShowsANameAsTyped() throws Exception {
		// The name mixes Chinese text, an HTML tag and an ampersand, the characters a page must
		// escape.
		String name = "小新<b>BARS</b>&15";
		// A new account under this name, made through the stub server and logged in by phone code.
		logInNewAccount("13900005678", name);
		// The tab is added directly instead of through openProfileTab, because that helper waits
		// for the setup account's name.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, FragmentGuiFang.newInstance(false)).commitNow();
		// The TextView shows the name exactly as typed, tag included. This wait also makes sure
		// the badge below belongs to the new account.
		waitUntil(5000, () -> name.equals(((TextView) host.findViewById(R.id.image_layout_name)).getText().toString()));
		host.findViewById(R.id.image_layout_level_ll).performClick();
		// The web screen is built from the intent the badge click started on the host.
		ActivityController<ActivityWebView> web = Robolectric.buildActivity(ActivityWebView.class, shadowOf(host).getNextStartedActivity()).setup();
		String address = web.get().getSupportFragmentManager().findFragmentByTag(FragmentWebView.class.getName()).getArguments().getString("loadStr");
		try (java.io.InputStream in = new java.net.URL(address).openStream()) {
			String page = new String(in.readAllBytes(), "UTF-8");
			// On the page `<`, `>` and `&` are escaped to `&lt;`, `&gt;` and `&amp;`, so the name
			// shows as text instead of becoming markup.
			assertTrue(page, page.contains("<h3>小新&lt;b&gt;BARS&lt;/b&gt;&amp;15</h3>"));
		}
		web.pause().stop().destroy();
	}

	/**
	 * The profile tab in the main screen: logged out it offers the login, and after a login and
	 * after the messages screen it shows the user's name and unread count.
	 */
	@Test
	public void profileTabOpensLoggedOutThenLoggedInAndAgainAfterOtherScreens() throws Exception {
		// Undoes the setup login inside the app, so the tab first opens in its logged-out form.
		AppContext.getInstance().clearUserInfo();
		// The controller is kept so the main screen can be paused, stopped and brought back like
		// it would be behind other screens.
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
		ActivityMain main = controller.get();
		((View) main.findViewById(R.id.iv_tab2_activity_main).getParent()).performClick();
		// The tab's profile request has gone out, and its login prompt is on screen.
		waitUntil(5000, () -> !server.requests("250").isEmpty() && main.findViewById(R.id.image_layout_login).isShown());
		View loginText = main.findViewById(R.id.image_layout_login);

		// 登录, then back on the tab (it registers on the bus again)
		loginText.performClick();
		// The login is started for a result, so it is read from the for-result queue.
		ShadowActivity.IntentForResult toLogin = shadowOf(main).getNextStartedActivityForResult();
		// Android stops the main screen while the login screen is in front; doing the same here
		// makes the later restart run the tab's return path.
		controller.pause().stop();
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, toLogin.intent).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		// Brings the main screen back the way Android does after the login screen closes.
		controller.restart().start().resume();
		TextView name = (TextView) main.findViewById(R.id.image_layout_name);
		TextView unread = (TextView) main.findViewById(R.id.guifang_listViewHeaderMsgNumTV);
		// Both the name and the unread count of nine must come through after the login before
		// anything else is checked.
		waitUntil(5000, () -> "meimei".equals(name.getText().toString()) && "9".equals(unread.getText().toString()));
		assertFalse(loginText.isShown());
		waitForRequests(); // both counts asked at login (login, resume) are in before the messages are read

		// the header's 消息 opens the messages; read, the unread count stays away on the way back
		main.findViewById(R.id.guifang_listViewHeaderMsgLL).performClick();
		// The messages cell starts the messages screen; its class name is checked next.
		Intent toMessages = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityUserMsg.class.getName(), toMessages.getComponent().getClassName());
		controller.pause().stop();
		ActivityController<ActivityUserMsg> messages = Robolectric.buildActivity(ActivityUserMsg.class, toMessages).setup();
		// The messages list shows nine items, the same nine the unread count reported.
		waitUntil(5000, () -> itemCount(messages.get().getWindow().getDecorView()) == 9);
		messages.pause().stop().destroy();
		// Clears the log so that only the requests made by the return below are counted.
		server.clearLog();
		controller.restart().start().resume();
		// Coming back asks exactly once for each of codes 422 and 250. A second request of either
		// would fail this wait.
		waitUntil(5000, () -> server.requests("422").size() == 1 && server.requests("250").size() == 1);
		// After the messages were read, the tab badge is gone and the header's unread count reads
		// 0, while the name is still shown.
		waitUntil(5000, () -> main.findViewById(R.id.tv_messagenumber_activity_main).getVisibility() == View.GONE
				&& "0".equals(unread.getText().toString()) && "meimei".equals(name.getText().toString()));
	}

	/**
	 * The avatar through the camera: photo panel, camera app, crop, and finally the upload (252)
	 * and the profile reload (250).
	 */
	@Test
	public void avatarChangeGoesThroughTheCropToTheUpload() throws Exception {
		// The settings screen reads the user data that the profile tab's fetch keeps on disk, so
		// the tab is opened first.
		openProfileTab();
		// Without a camera app that can take the capture intent, the photo option would not start
		// a camera.
		aCameraApp();
		SettingProfileActivity screen = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();

		// The avatar row opens the photo panel inside the same screen.
		screen.findViewById(R.id.ll_setting_personal_photo_img).performClick();
		View panel = screen.findViewById(R.id.fragment_option_photo);
		assertTrue(panel.isShown());
		// The panel's title marks it as the avatar's panel. The cover's panel reads 设置封面 instead.
		assertEquals("设置头像", ((TextView) panel.findViewById(R.id.tv_comm_title)).getText().toString());
		panel.findViewById(R.id.ll_setting_photograph).performClick();
		// the camera app takes a photo into the file it was given
		ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		// The capture intent names the file the app expects the photo in, under EXTRA_OUTPUT.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// A 400×300 PNG written to that path does the camera app's part.
		Bitmap shot = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result carries no data intent, so the app has to find the photo in the file it
		// named.
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The crop view shows once the photo is loaded.
		waitUntil(5000, () -> screen.findViewById(R.id.crop_image_linearlayout).isShown());
		screen.findViewById(R.id.ac_image_album_btn_ok).performClick();
		// Confirming the crop must send the upload (252) and then reload the profile (250).
		waitUntil(5000, () -> !server.requests("252").isEmpty() && !server.requests("250").isEmpty());

		StubRequest upload = server.requests("252").get(0);
		assertEquals("10001", upload.param("ud"));
		// The `atf` value must be a logged file part that names cropheader.png. That shows the
		// cropped file was sent, not the raw photo.
		assertTrue(upload.param("atf"), upload.param("atf").startsWith("<file ") && upload.param("atf").contains("cropheader.png"));
	}

	/** 闺房's photo panel for the cover, the phone turned: still the cover's panel */
	@Test
	public void theCoverPhotoPanelStaysTheCoversWhenThePhoneTurns() {
		// A controller is needed so that recreate can rebuild the activity as a rotation does.
		ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The panel is built with "1". The title check after the rebuild shows that this gives the
		// cover's panel.
		page.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentSettingPhotoImage("1")).commitNow();
		// recreate destroys the activity and builds a new one from its saved state. The fragment
		// comes back through the framework instead of this constructor.
		page.recreate();
		// The rebuilt panel must still carry the cover's title.
		assertEquals("设置封面", ((TextView) page.get().findViewById(R.id.tv_comm_title)).getText().toString());
		page.pause().stop().destroy();
	}

	/** 闺房's photo panel → 从相册选择 → the photo → the crop's 完成: once the upload is in, the wait ends and her profile is asked again */
	@Test
	public void anAvatarCroppedOnTheProfileTabIsTakenInOnceUploaded() throws Exception {
		// The tab is kept so that its progress view can be checked at the end.
		FragmentGuiFang tab = openProfileTab();
		// The album will list exactly one photo.
		onePhotoInTheLibrary();
		// The panel is added with its class name as tag, beside the tab in the same host.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FragmentSettingPhotoImage("1"),
				FragmentSettingPhotoImage.class.getName()).commitNow();
		// The album option starts ImageGridActivity on the host.
		host.findViewById(R.id.ll_setting_albums).performClick();
		ImageGridActivity album = Robolectric.buildActivity(ImageGridActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		ListView buckets = (ListView) album.findViewById(R.id.listView);
		// Opens the first bucket; onePhotoInTheLibrary leaves exactly one bucket.
		buckets.performItemClick(buckets.getChildAt(0), 0, 0);
		// The grid holds one child once the bucket's single photo is loaded.
		waitUntil(5000, () -> ((ViewGroup) album.findViewById(R.id.gridView)).getChildCount() == 1);
		((ViewGroup) album.findViewById(R.id.gridView)).getChildAt(0).performClick();
		album.findViewById(R.id.imageview_sure).performClick();
		waitUntil(5000, () -> host.findViewById(R.id.crop_image_linearlayout).isShown());
		// Lets the requests so far be answered, then clears the log, so the checks below only
		// count what the crop's finish starts.
		waitForRequests();
		server.clearLog();
		// The crop's finish button starts the upload from the tab's own crop view.
		host.findViewById(R.id.crop_image_finish_tv).performClick();
		waitUntil(5000, () -> !server.requests("252").isEmpty() && !server.requests("250").isEmpty());
		// The tab's progress view is hidden again once the upload and the reload are both in.
		assertFalse(tab.getView().findViewById(R.id.progressLayout).isShown());
	}

	/** 个人资料设置's cover panel, the phone turned: still the cover's panel */
	@Test
	public void theProfileCoverPanelStaysTheCoversWhenThePhoneTurns() {
		// The profile edit screen reads the data the tab's fetch stored.
		openProfileTab();
		ActivityController<SettingProfileActivity> controller = Robolectric.buildActivity(SettingProfileActivity.class).setup();
		// This view opens the photo panel for the cover.
		controller.get().findViewById(R.id.ac_personal_set_photo_1).performClick();
		// The panel is rebuilt from saved state, as after a rotation.
		controller.recreate();
		View panel = controller.get().findViewById(R.id.fragment_option_photo);
		// The panel found in the rebuilt activity must still be titled for the cover.
		assertEquals("设置封面", ((TextView) panel.findViewById(R.id.tv_comm_title)).getText().toString());
		controller.pause().stop().destroy();
	}

	/** 背景 → 拍照, the phone turned while the camera app is open: the photo still becomes the cover */
	@Test
	public void aCoverPhotoTakenAsThePhoneTurnsBecomesTheCover() throws Exception {
		// The tab stores the user data, and a camera app lets the photo option start a capture.
		openProfileTab();
		aCameraApp();
		ActivityController<SettingProfileActivity> controller = Robolectric.buildActivity(SettingProfileActivity.class).setup();
		// The cover row, then the panel's photo option, which starts the camera for a result.
		controller.get().findViewById(R.id.ac_personal_set_photo_1).performClick();
		controller.get().findViewById(R.id.fragment_option_photo).findViewById(R.id.ll_setting_photograph).performClick();
		// The request code is kept, because the result has to go to the rebuilt activity under the
		// same code.
		ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream out = new FileOutputStream(photo.getPath())) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The activity is rebuilt while the camera is in front, so any state the first instance
		// held in fields is gone.
		controller.recreate();
		// The result reaches the new instance with the first request's code and no data intent.
		// That is what Android delivers after such a rebuild.
		shadowOf(controller.get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		waitUntil(5000, () -> controller.get().findViewById(R.id.crop_image_linearlayout).isShown());
		controller.get().findViewById(R.id.ac_image_album_btn_ok).performClick();
		// A cover upload (253) is sent.
		waitUntil(5000, () -> !server.requests("253").isEmpty());
		// No avatar upload (252) went out, so the photo was not taken as the avatar after the
		// rebuild.
		assertTrue(server.requests("252").isEmpty());
		controller.pause().stop().destroy();
	}

	/**
	 * The album path, for the avatar and then for the cover, each ending in its upload and a
	 * request for the new image.
	 */
	@Test
	public void albumPhotoBecomesTheNewAvatarAndCover() throws Exception {
		openProfileTab();
		// The single library photo is used by both passes of the loop.
		onePhotoInTheLibrary();
		SettingProfileActivity screen = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();

		// 头像, then 背景: 从相册选择 → the photo → 完成 → the crop's 完成 → the upload → the new image
		String[][] jobs = { { "252", "10001_ul_" }, { "253", "10001_fl_" } };
		for (String[] job : jobs) {
			// The request code decides which row opens the album: 252 the avatar row, otherwise
			// the cover row.
			ImageGridActivity album = openAlbum(screen, "252".equals(job[0]) ? R.id.ll_setting_personal_photo_img : R.id.ac_personal_set_photo_1);
			((ViewGroup) album.findViewById(R.id.gridView)).getChildAt(0).performClick();
			album.findViewById(R.id.imageview_sure).performClick();
			waitUntil(5000, () -> screen.findViewById(R.id.crop_image_linearlayout).isShown());
			// Cleared before the confirm, so the path match below can only see this pass's
			// requests.
			server.clearLog();
			screen.findViewById(R.id.ac_image_album_btn_ok).performClick();
			// Some logged request path holds this pass's piece, so the app asked for its new
			// image.
			waitUntil(5000, () -> server.requests().stream().anyMatch(r -> r.path.contains(job[1])));
			// The upload under this pass's code carries user 10001 in `ud`.
			assertEquals("10001", server.requests(job[0]).get(0).param("ud"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the panel's closing
		}
	}

	/**
	 * Following a fan from the own fans list, then unfollowing on that fan's page: the page shows
	 * the follow, and its button sends the unfollow.
	 */
	@Test
	public void aFanFollowedFromTheFansListShowsAsFollowedOnTheirPage() {
		// An empty id means the own list; 0 selects the fans tab. Other tests pass 1 for the
		// follows tab.
		FanWatchListActivity.open(host, "", 0);
		// The own fans list: two rows, from the 472 request.
		Activity fans = assertListShows(2, "472");
		// find returns the view that shows the text. Its ancestors are climbed until one holds the
		// row's follow button.
		View row = ForumJobsTest.find(fans.getWindow().getDecorView(), "糖糖");
		while (row.findViewById(R.id.iv_add_fans) == null) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.iv_add_fans).performClick();
		// The toast is the sign that the follow request's answer came back.
		waitUntil(5000, () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// The fan's picture starts that user's page.
		row.findViewById(R.id.iv_fans_pic).performClick();
		ActivityGuiFang page = Robolectric.buildActivity(ActivityGuiFang.class, shadowOf(fans).getNextStartedActivity()).setup().get();
		TextView watch = (TextView) page.findViewById(R.id.base_actionbar_watch);
		// 取消关注 on the page means the page read the follow just made.
		waitUntil(5000, () -> "取消关注".equals(watch.getText().toString()));
		// The page's profile request asks about user 302, the fan that was followed.
		assertEquals("302", server.requests("250").get(0).param("oud"));

		watch.performClick();
		// The second 470 request of the test is the unfollow; the first was the follow from the
		// list.
		waitUntil(5000, () -> "关注".equals(watch.getText().toString()) && server.requests("470").size() == 2);
		// Type 2 marks an unfollow; the follow from the list was sent with another type.
		assertEquals("2", server.requests("470").get(1).param("type"));
	}

	// Another user's header, the follow button, 赞 on one's reviews, a cancelled one-photo pick.

	@Test
	public void anotherUsersHeaderShowsThreeCellsAndOnesOwnFavoritesOpenTheCollections() {
		// Another user's page is opened straight from an intent carrying that user's id.
		ActivityGuiFang page = Robolectric.buildActivity(ActivityGuiFang.class, new Intent().putExtra("id", "302")).setup().get();
		TextView follows = (TextView) page.findViewById(R.id.guifang_listViewHeaderWatchCountTV);
		// The follows count arriving is the sign that the header is filled.
		waitUntil(5000, () -> "1".equals(follows.getText().toString()));
		ViewGroup cells = (ViewGroup) page.findViewById(R.id.message_linearlayout);
		// Counts the header cells that are on screen, so cells that are gone or hidden are left
		// out.
		int shown = 0;
		for (int i = 0; i < cells.getChildCount(); i++) {
			shown += cells.getChildAt(i).isShown() ? 1 : 0;
		}
		// Another user's header shows three cells, and the favorites cell is not among them.
		assertEquals(3, shown);
		// Favorites belong only to the user's own profile.
		assertFalse(page.findViewById(R.id.guifang_listViewHeaderFavoriteLL).isShown());

		openProfileTab();
		View favorites = host.findViewById(R.id.guifang_listViewHeaderFavoriteLL);
		assertTrue(favorites.isShown());
		// On the own tab the favorites cell spans its parent's full width, so the whole cell takes
		// the tap.
		assertEquals(((View) favorites.getParent()).getWidth(), favorites.getWidth()); // the whole cell
		favorites.performClick();
		// Tapping favorites opens the collections list: two items, from the 452 request.
		assertListShows(2, "452");
	}

	/**
	 * On a fixed 360×640 dp xhdpi screen with native graphics, the text is measured by real fonts,
	 * so the button's width can be checked.
	 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void unfollowShowsWhole() {
		ActivityGuiFang page = Robolectric.buildActivity(ActivityGuiFang.class, new Intent().putExtra("id", "301")).setup().get();
		TextView watch = (TextView) page.findViewById(R.id.base_actionbar_watch);
		waitUntil(5000, () -> "取消关注".equals(watch.getText().toString()) && watch.getLayout() != null && watch.getWidth() > 0);
		// the word with 8 dp either side, inside the pill, the pill inside its frame
		float room = watch.getLayout().getLineWidth(0) + 16 * page.getResources().getDisplayMetrics().density;
		// The word must fit on one line; a wrap would also change the width check below.
		assertEquals(1, watch.getLineCount());
		// The message shows the needed room against the button's width when it fails.
		assertTrue(room + " in " + watch.getWidth(), room <= watch.getWidth());
		// The button must also lie inside its parent's bounds on both sides.
		assertTrue(watch.getLeft() >= 0 && watch.getRight() <= ((View) watch.getParent()).getWidth());
	}

	/**
	 * A like on one of the user's own reviews: the row shows the 赞 word and count 5, one tap makes
	 * it 6, and the list opened again still shows 6.
	 */
	@Test
	public void likeOnOnesOwnReviewShowsItsWordAndCounts() {
		CommentsActivity.open(host, "");
		// reviewRow climbs from the product name to the row that holds the like icon.
		View row = reviewRow(assertListShows(2, "204"), "水润保湿精华液");
		View like = row.findViewById(R.id.img_zan);
		TextView count = (TextView) row.findViewById(R.id.value_zan);
		// The word 赞 must show beside the like icon, inside the icon's own parent.
		assertTrue(ForumJobsTest.find((View) like.getParent(), "赞").isShown());
		// The count before the tap is the 5 from the stub's data.
		assertEquals("5", count.getText().toString());

		like.performClick();
		// The like is also kept in the local CommentZanDao under review 7001 and the own user id;
		// the wait ends once that record exists.
		waitUntil(5000, () -> !CommentZanDao.getAll("7001", AppContext.getInstance().getUserId_2()).isEmpty());
		// The like request (41) is sent with `ir` set to "0".
		assertEquals("0", server.requests("41").get(0).param("ir"));
		// The count rises by one at once: 5 + 1 = 6.
		assertEquals("6", count.getText().toString());
		CommentsActivity.open(host, "");
		// The list opened anew still shows 6, so the like came back from the server's data too.
		assertEquals("6", ((TextView) reviewRow(assertListShows(2, "204"), "水润保湿精华液").findViewById(R.id.value_zan)).getText().toString());
	}

	/**
	 * A review row opens the review's page, titled with its product and asking for that review's
	 * id.
	 */
	@Test
	public void oneOfHerOwnReviewsOpensWithItsProduct() {
		CommentsActivity.open(host, "");
		Activity list = assertListShows(2, "204");
		View row = reviewRow(list, "清透防晒乳 SPF50");
		// performItemClick needs the list's direct child and its position, so the climb stops at
		// the child whose parent is the ListView.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView rows = (ListView) row.getParent();
		// The click goes through the list's item-click path, like a tap on a row does.
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		// The review page is built from the intent the list screen started.
		ActivityProdcutInfoCommentInfo review = Robolectric.buildActivity(ActivityProdcutInfoCommentInfo.class, shadowOf(list).getNextStartedActivity()).setup().get();
		TextView title = (TextView) review.getTitleView();
		// The title joins "点评-" and the product name once the review has loaded.
		waitUntil(5000, () -> "点评-清透防晒乳 SPF50".equals(title.getText().toString()));
		// The review request (2251) asks for review 7002, the reviewed product's row.
		assertEquals("7002", server.requests("2251").get(0).param("reviewid"));
	}

	/** Her topic in 闺房 → 话题 opens her own post: its page's menu offers her 删除 */
	@Test
	public void herTopicOpensHerOwnPost() {
		// Opening the own topics list with an empty id.
		TopicActivity.open(host, "");
		ActivityController<TopicActivity> topics = Robolectric.buildActivity(TopicActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// A one-element array lets the lambda hand the found view back out of the wait.
		View[] title = new View[1];
		// Waits until the own topic appears in the list.
		waitUntil(5000, () -> (title[0] = ForumJobsTest.find(topics.get().getWindow().getDecorView(), "我的换季护肤笔记")) != null);
		View row = title[0];
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView rows = (ListView) row.getParent();
		rows.performItemClick(row, rows.getPositionForView(row), 0);
		ActivityController<ActivityPostContantWebView> post = Robolectric.buildActivity(ActivityPostContantWebView.class,
				shadowOf(topics.get()).getNextStartedActivity()).setup();
		// The post page's share button; its menu holds the delete entry for the author.
		View share = post.get().findViewById(R.id.actionbar_share);
		// The post request (418) has gone out and the share button is on screen.
		waitUntil(5000, () -> !server.requests("418").isEmpty() && share.isShown());
		share.performClick();
		// The delete entry only shows because the post's author is the logged-in user.
		assertTrue(post.get().findViewById(R.id.tv_delete_menu_postcontent).isShown());
		post.pause().stop().destroy();
		topics.pause().stop().destroy();
	}

	/** 话题 → 回复 lists the posts her floors are on, as their pages show them: 平价粉底液横评 opens at her floor's page */
	@Test
	public void herRepliesAreThePostsOfHerFloors() throws Exception {
		// The own topics screen, then its replies tab.
		TopicActivity.open(host, "");
		ActivityController<TopicActivity> topics = Robolectric.buildActivity(TopicActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// The right-hand tab lists the posts the user replied to.
		topics.get().findViewById(R.id.tv_two_tabs_right).performClick();
		View[] row = new View[1];
		waitUntil(5000, () -> (row[0] = ForumJobsTest.find(topics.get().getWindow().getDecorView(), "平价粉底液横评")) != null);
		while (!(row[0].getParent() instanceof ListView)) {
			row[0] = (View) row[0].getParent();
		}
		ListView rows = (ListView) row[0].getParent();
		rows.performItemClick(row[0], rows.getPositionForView(row[0]), 0);
		ActivityController<ActivityPostContantWebView> post = Robolectric.buildActivity(ActivityPostContantWebView.class,
				shadowOf(topics.get()).getNextStartedActivity()).setup();
		// The post screen adds its content fragment once the post has loaded; before that there is
		// no page to read.
		waitUntil(5000, () -> post.get().getSupportFragmentManager().findFragmentById(R.id.tlk_contact_v_content_fragment) != null);
		// The served page has the reply's floor as a list item, with a link to member 10001, the
		// logged-in user.
		assertTrue(ForumJobsTest.served(post.get()).contains("<li id=\"560511\"><a href=\"beautyapp://home.beauty.example/member/10001\">"));
		post.pause().stop().destroy();
		topics.pause().stop().destroy();
	}

	/** scrolls a list to its end, as a finger does, and lets the load-more it starts be answered */
	private void toTheEnd(ListView list) throws Exception {
		// Getting the list's own scroll listener means the scroll events reach the code the list
		// really uses.
		android.widget.AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// Reports the last three rows as visible. With 12 rows, for example, the first visible is
		// row 9 and 9 + 3 = 12 reaches the end.
		scroll.onScroll(list, list.getCount() - 3, 3, list.getCount());
		// The idle state after the scroll is where the list starts its load-more.
		scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The load-more request is answered before the caller checks the log.
		waitForRequests();
	}

	/** 话题 → 发表: two topics (under five) end the list, but the nine she writes next page on when she comes back */
	@Test
	public void herTopicsPageOnWhenSheComesBackWithMore() throws Exception {
		// The own topics list, built from the intent opened on the host.
		TopicActivity.open(host, "");
		ActivityController<TopicActivity> topics = Robolectric.buildActivity(TopicActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// The first topics request (450) has gone out.
		waitUntil(5000, () -> server.requests("450").size() == 1);
		waitForRequests(); // its answer shown
		for (int i = 0; i < 9; i++) {
			// Nine topics are written straight to the stub server as user 10001, without going
			// through the app's screens.
			new java.net.URL("http://misc.example/common/mapi/v150/?rd=415&ud=10001&fd=96&tt=T" + i).openStream().close();
		}
		// Pause and resume act like coming back from another screen, and that makes the list load
		// again.
		topics.pause().resume(); // back from writing them
		// The second 450 is the reload after the return.
		waitUntil(5000, () -> server.requests("450").size() == 2);
		waitForRequests();
		toTheEnd((ListView) topics.get().findViewById(R.id.frag_xlistview));
		// The first load and the reload each ask for page 1 (`ie` "1"), and the scroll to the end
		// asks for page 2. An earlier end of the list would leave the third entry out.
		assertEquals(Arrays.asList("1", "1", "2"), server.requests("450").stream().map(r -> r.param("ie")).collect(Collectors.toList())); // page 2 asked
		topics.pause().stop().destroy();
	}

	/** 话题 → 回复 of a new account: none at first, then twelve replies page on when she comes back */
	@Test
	public void aNewAccountsRepliesPageOnWhenSheComesBack() throws Exception {
		// The stub server makes an account under this mobile number and name.
		new java.net.URL("http://misc.example/common/mapi/v150/?rd=2403&mobile=13900001234&username=NewGirl").openStream().close();
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		// Switches the login screen to the phone-code form.
		login.findViewById(R.id.login_phone_linear).performClick();
		((EditText) login.findViewById(R.id.et_mobile_fragment_login)).setText("13900001234");
		// Asks for the code, and the toast confirms it was sent.
		login.findViewById(R.id.btn_code_fragment_login).performClick();
		waitUntil(5000, () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) login.findViewById(R.id.et_code_fragment_login)).setText("246810");
		login.findViewById(R.id.btn_phone_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		TopicActivity.open(host, "");
		ActivityController<TopicActivity> topics = Robolectric.buildActivity(TopicActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		topics.get().findViewById(R.id.tv_two_tabs_right).performClick();
		waitUntil(5000, () -> server.requests("451").size() == 1);
		waitForRequests(); // its answer shown
		// Twelve replies are written straight to the stub server by user 2001234, one for each
		// `td` from 5601 to 5612.
		for (int td = 5601; td <= 5612; td++) {
			new java.net.URL("http://misc.example/common/mapi/v150/?rd=416&ud=2001234&td=" + td + "&tt=R").openStream().close();
		}
		// The return that makes the replies list reload.
		topics.pause().resume();
		waitUntil(5000, () -> server.requests("451").size() == 2);
		waitForRequests();
		// The replies fragment sits in the child fragment manager of one of the activity's
		// fragments, so one nesting level is searched.
		MyReplyTopicFragment replies = (MyReplyTopicFragment) topics.get().getSupportFragmentManager().getFragments().stream()
				.flatMap(f -> f.getChildFragmentManager().getFragments().stream()).filter(f -> f instanceof MyReplyTopicFragment).findFirst().get();
		// Scrolling the replies list to its end asks for the next page.
		toTheEnd(replies.getListView());
		// Page 1 twice (first load and reload), then page 2 from the scroll.
		assertEquals(Arrays.asList("1", "1", "2"), server.requests("451").stream().map(r -> r.param("ie")).collect(Collectors.toList())); // page 2 asked
		topics.pause().stop().destroy();
	}

	/** 粉丝: two fans (under six) end the list, but a pull after nine new accounts followed her pages on */
	@Test
	public void herFansPageOnAfterAPullWithMore() throws Exception {
		// The own fans list (empty id, tab 0).
		FanWatchListActivity.open(host, "", 0);
		ActivityController<FanWatchListActivity> fans = Robolectric.buildActivity(FanWatchListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// The first fans request (472) has gone out.
		waitUntil(5000, () -> server.requests("472").size() == 1);
		waitForRequests(); // its answer shown
		for (int i = 0; i < 9; i++) { // new phone accounts, each following her
			// The numbers run from 13900002000 to 13900002008.
			String mobile = "1390000200" + i;
			new java.net.URL("http://misc.example/common/mapi/v150/?rd=2403&mobile=" + mobile + "&username=Fan" + i).openStream().close();
			// The follower id is "2" plus the number from its sixth digit on. For 13900002000,
			// substring(5) is "002000", which gives ud 2002000. Each of these accounts follows
			// 10001 with type 1.
			new java.net.URL("http://misc.example/common/mapi/v151/?rd=470&ud=2" + mobile.substring(5) + "&oud=10001&type=1").openStream().close();
		}
		ListView list = (ListView) fans.get().findViewById(R.id.frag_xlistview);
		((com.mirara.gmmz.android.lib.xlistview.XListView) list).autoRefresh(); // the finger's pull
		// The pull's fans request is the second 472.
		waitUntil(5000, () -> server.requests("472").size() == 2);
		waitForRequests();
		toTheEnd(list);
		// Removes the nine follows before the assertion, so they are gone for later tests even if
		// the assertion fails.
		ProfileEndpoints.clearFollows();
		// Page 1 twice (first load and pull), then page 2 from the scroll.
		assertEquals(Arrays.asList("1", "1", "2"), server.requests("472").stream().map(r -> r.param("ie")).collect(Collectors.toList())); // page 2 asked
		fans.pause().stop().destroy();
	}

	/** 糖糖's 关注, the phone turned: the list comes back, still hers */
	@Test
	public void anotherMembersFollowsComeBackWhenThePhoneTurns() throws Exception {
		// The follows tab (1) of user 302's list.
		FanWatchListActivity.open(host, "302", 1);
		ActivityController<FanWatchListActivity> follows = Robolectric.buildActivity(FanWatchListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// The list is filled once the followed account appears in it.
		waitUntil(5000, () -> ForumJobsTest.find(follows.get().getWindow().getDecorView(), "meimei") != null);
		// Cleared, so the request check after the rebuild sees only the rebuilt screen's requests.
		server.clearLog();
		// Rebuilds the screen from saved state, as a rotation does.
		follows.recreate();
		waitUntil(5000, () -> ForumJobsTest.find(follows.get().getWindow().getDecorView(), "meimei") != null);
		// The rebuilt screen asks for user 302's follows again, not for the own ones.
		assertEquals("302", server.requests("471").get(0).param("oud"));
		follows.pause().stop().destroy();
	}

	/** 糖糖's 话题, the phone turned: still only her topics, without her own 发表/回复 tabs */
	@Test
	public void anotherMembersTopicsStayHersWhenThePhoneTurns() throws Exception {
		// The topics list of user 302, opened with that id.
		TopicActivity.open(host, "302");
		ActivityController<TopicActivity> topics = Robolectric.buildActivity(TopicActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		waitUntil(5000, () -> ForumJobsTest.find(topics.get().getWindow().getDecorView(), "平价粉底液横评") != null);
		server.clearLog();
		topics.recreate();
		waitUntil(5000, () -> ForumJobsTest.find(topics.get().getWindow().getDecorView(), "平价粉底液横评") != null);
		waitForRequests();
		// Every topics request after the rebuild asks for user 302, and there is exactly one.
		assertEquals(Arrays.asList("302"), server.requests("450").stream().map(r -> r.param("ud")).collect(Collectors.toList()));
		// The tab bar that splits the own topics into written and replied is hidden on another
		// user's list.
		assertFalse(topics.get().findViewById(R.id.ll_two_tabs).isShown());
		topics.pause().stop().destroy();
	}

	@Test
	public void anApplicationUnderReviewOffersNoReport() {
		openProfileTab(); // her data: she won no try-out, so the screen lists her try-outs, without 我的试用
		// The try-outs list, opened with an empty id for the own list.
		TryOutSeeActivity.open(host, "");
		Activity screen = Robolectric.buildActivity(TryOutSeeActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		View decor = screen.getWindow().getDecorView();
		// The row's status text shows the application is still being reviewed.
		waitUntil(5000, () -> ForumJobsTest.find(decor, "正在审核...") != null);
		// The write-report button stays hidden while the application is under review.
		assertFalse(screen.findViewById(R.id.try_whrite_report).isShown());
	}

	@Test
	public void herTryOutOpensItsDetailWithTheBigPictureAsTheListDoes() {
		// The own try-outs list, then a tap on one of its rows.
		TryOutSeeActivity.open(host, "");
		ActivityController<TryOutSeeActivity> see = Robolectric.buildActivity(TryOutSeeActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		View decor = see.get().getWindow().getDecorView();
		waitUntil(5000, () -> ForumJobsTest.find(decor, "精华液免费试用") != null);
		View row = ForumJobsTest.find(decor, "精华液免费试用");
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		list.performItemClick(row, list.getPositionForView(row), 0);

		// The detail screen's intent, started by the list.
		Intent detail = shadowOf(see.get()).getNextStartedActivity();
		// The detail is opened for try-out 3001.
		assertEquals("3001", detail.getStringExtra("tid"));
		// The `type` extra reads 0 when it is missing, so a detail opened without it would fail
		// here.
		assertEquals(ActivityShiYongInfo.BIG_IMG, detail.getByteExtra("type", (byte) 0)); // 3001 has its big picture in the try-out list
		see.pause().stop().destroy();
	}

	/**
	 * A photo picked in the album and then dropped: the next album must open with nothing picked,
	 * after leaving by the app's back button and after the phone's back.
	 */
	@Test
	public void aCancelledAvatarPickLeavesTheNextAlbumWithNothingPicked() throws Exception {
		openProfileTab();
		onePhotoInTheLibrary();
		SettingProfileActivity screen = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
		// The first pass leaves by the app's back button, the second by the phone's back.
		for (boolean phoneBack : new boolean[] { false, true }) {
			ImageGridActivity album = openAlbum(screen, R.id.ll_setting_personal_photo_img);
			((ViewGroup) album.findViewById(R.id.gridView)).getChildAt(0).performClick();
			// The done button counts the picks: one photo picked.
			assertEquals("完成(1)", ((TextView) album.findViewById(R.id.imageview_sure)).getText().toString());
			if (phoneBack) {
				album.onBackPressed();
			} else {
				album.findViewById(R.id.back_main).performClick();
			}
			// Lets the album's closing run before the next album is opened.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

			// A new album for the same avatar row must start with nothing picked.
			ImageGridActivity next = openAlbum(screen, R.id.ll_setting_personal_photo_img);
			// The pick count is back to 0.
			assertEquals("完成(0)", ((TextView) next.findViewById(R.id.imageview_sure)).getText().toString());
			// The picked marker is found inside the grid but must not be shown.
			assertFalse(ForumJobsTest.find(next.findViewById(R.id.gridView), "已选").isShown());
			next.onBackPressed();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
	}

	/**
	 * Follow and unfollow on another user's page: that user's fan count and the own follow count
	 * both go up by one, then back.
	 */
	@Test
	public void followingAndUnfollowingChangesTheCounts() {
		// A controller of its own is used for the host, so it can be paused and resumed to refresh
		// the tab.
		ActivityController<FragmentActivity> own = Robolectric.buildActivity(FragmentActivity.class).setup();
		host = own.get();
		openProfileTab();
		TextView follows = (TextView) host.findViewById(R.id.guifang_listViewHeaderWatchCountTV);
		assertEquals("1", follows.getText().toString());
		// The fan count is read from a freshly opened page, so it comes from the server and not
		// from a page kept open.
		assertEquals("0", fansOnPageOf("302", "糖糖"));

		// 关注 on 糖糖's page: she has a fan, meimei one more follow
		ActivityController<ActivityGuiFang> page = openPage("302", "糖糖");
		TextView watch = (TextView) page.get().findViewById(R.id.base_actionbar_watch);
		watch.performClick();
		waitUntil(5000, () -> "取消关注".equals(watch.getText().toString()));
		assertEquals("1", fansOnPageOf("302", "糖糖"));
		// Pause and resume make the profile tab load again, which brings the new follow count.
		own.pause().resume();
		// The tab's follow count goes from 1 to 2.
		waitUntil(5000, () -> "2".equals(follows.getText().toString()));

		// 取消关注: both back
		watch.performClick();
		waitUntil(5000, () -> "关注".equals(watch.getText().toString()));
		page.pause().stop().destroy();
		// After the unfollow, the freshly opened page shows no fan again.
		assertEquals("0", fansOnPageOf("302", "糖糖"));
		own.pause().resume();
		waitUntil(5000, () -> "1".equals(follows.getText().toString()));
	}

	/** a follow made while 闺房's tab is hidden (another tab's feed) shows in its count when the tab is shown again */
	@Test
	public void aFollowWhileTheTabIsHiddenShowsWhenItIsShownAgain() {
		// The real main screen, with its tabs.
		ActivityController<ActivityMain> main = Robolectric.buildActivity(ActivityMain.class).setup();
		// The profile tab is shown through the main screen's own tab switch.
		main.get().showTab(ActivityMain.TAB_GUIFANG);
		// Runs the tab's transaction now, so its views exist for findViewById below.
		main.get().getSupportFragmentManager().executePendingTransactions();
		TextView follows = (TextView) main.get().findViewById(R.id.guifang_listViewHeaderWatchCountTV);
		waitUntil(5000, () -> "1".equals(follows.getText().toString()));
		// Switching to the home tab hides the profile tab without removing it.
		main.get().showTab(ActivityMain.TAB_HOME);
		ActivityController<ActivityGuiFang> page = openPage("302", "糖糖");
		TextView watch = (TextView) page.get().findViewById(R.id.base_actionbar_watch);
		watch.performClick();
		waitUntil(5000, () -> "取消关注".equals(watch.getText().toString()));
		// Showing the profile tab again must refresh its count from 1 to 2.
		main.get().showTab(ActivityMain.TAB_GUIFANG);
		waitUntil(5000, () -> "2".equals(follows.getText().toString()));
		// The unfollow puts the follow back as it was before the test.
		watch.performClick();
		waitUntil(5000, () -> "关注".equals(watch.getText().toString()));
		page.pause().stop().destroy();
		main.pause().stop().destroy();
	}

	/**
	 * A forum user's page: its topics row counts seven, and tapping that row lists seven topics.
	 */
	@Test
	public void aForumUsersPageShowsHerTopicsAsCountedAndTappedOpen() {
		ActivityGuiFang page = openPage("303", "阿满").get();
		// The page adds FragmentGuiFang under its class name as tag.
		FragmentGuiFang fragment = (FragmentGuiFang) page.getSupportFragmentManager().findFragmentByTag(FragmentGuiFang.class.getName());
		assertEquals("7", row(fragment, "话题").num); // her four topics of forum.json and her three home picks
		// assertListShows reads the intents started on host, so the host is pointed at this page.
		host = page;
		((ListView) page.findViewById(R.id.style_listView)).performItemClick(null, 1, 0);
		// Seven topics, from the 450 request.
		assertListShows(7, "450");
	}

	// A user's 点评 and 话题 are all she wrote: reviews.json's and the run's reviews, her group topics.

	@Test
	public void aUsersReviewsAndTopicsAreAllSheWroteAReviewOfTheRunIncluded() {
		// Another user's reviews and topics: the counts from the stub's data, then a review
		// written during the test joins the own count and list.
		ActivityGuiFang page = openPage("302", "糖糖").get();
		FragmentGuiFang fragment = (FragmentGuiFang) page.getSupportFragmentManager().findFragmentByTag(FragmentGuiFang.class.getName());
		assertEquals("9", row(fragment, "话题").num); // her four forum.json topics, two more group topics and three picks (home.json)
		assertEquals("2", row(fragment, "点评").num); // her reviews in reviews.json
		// The host is pointed at the page so that assertListShows reads what the page started.
		host = page;
		((ListView) page.findViewById(R.id.style_listView)).performItemClick(null, 2, 0);
		assertListShows(2, "204");

		// The write screen for product 1004.
		ActivityProductsWriteCommentNew write = Robolectric.buildActivity(ActivityProductsWriteCommentNew.class, new Intent().putExtra("pid", "1004")).setup().get();
		((EditText) write.findViewById(R.id.writecomment_edittext_input)).setText("质地清爽");
		write.findViewById(R.id.writecomment_input_buy).setTag("1");
		// After this click the test waits for the write screen to finish, which it does once the
		// review is handled.
		write.findViewById(R.id.iv_is_watch_button).performClick();
		// The 8-second limit allows for the write and its answer.
		waitUntil(8000, () -> write.isFinishing());
		// A new host, because the old one now points at the other user's page.
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		assertEquals("3", row(openProfileTab(), "点评").num); // meimei's two of reviews.json and the one written
		CommentsActivity.open(host, "");
		// The new review's text shows in the own reviews list, which now has three items.
		assertTrue(ForumJobsTest.find(assertListShows(3, "204").getWindow().getDecorView(), "质地清爽").isShown());
	}

	// A user who gave no birth year (闺蜜美妆, user 1) still has her page show the follow.

	@Test
	public void aUserWithNoBirthYearShowsOnHerPageThatSheIsFollowed() {
		// openPage waits until the page shows user 1's name and a follow state, whichever it is.
		ActivityController<ActivityGuiFang> page = openPage("1", "闺蜜美妆");
		TextView watch = (TextView) page.get().findViewById(R.id.base_actionbar_watch);
		// Follow, then the button must read 取消关注.
		watch.performClick();
		waitUntil(5000, () -> "取消关注".equals(watch.getText().toString()));
		// The page is closed so that the page opened next has to load the follow state anew.
		page.pause().stop().destroy();

		// The follow state of the reopened page comes from the server's data.
		TextView again = (TextView) openPage("1", "闺蜜美妆").get().findViewById(R.id.base_actionbar_watch);
		waitUntil(5000, () -> "取消关注".equals(again.getText().toString()));
		again.performClick();
		// The second 470 request of the test is the unfollow.
		waitUntil(5000, () -> "关注".equals(again.getText().toString()) && server.requests("470").size() == 2);
		assertEquals("2", server.requests("470").get(1).param("type")); // an unfollow
	}

	/**
	 * Another user's try-outs: her row counts one, and its list holds her single won try-out.
	 */
	@Test
	public void anotherUsersTryOutsListTheOneSheWon() {
		ActivityController<ActivityGuiFang> page = openPage("301", "小鹿");
		FragmentGuiFang fragment = (FragmentGuiFang) page.get().getSupportFragmentManager().findFragmentByTag(FragmentGuiFang.class.getName());
		assertEquals("1", row(fragment, "试用").num); // 修护面霜's try-out, which she won
		((ListView) page.get().findViewById(R.id.style_listView)).performItemClick(null, 3, 0);
		ActivityController<TryOutSeeActivity> tryOuts = Robolectric.buildActivity(TryOutSeeActivity.class, shadowOf(page.get()).getNextStartedActivity()).setup();
		View decor = tryOuts.get().getWindow().getDecorView();
		// Waits for any item, then requires exactly one.
		waitUntil(5000, () -> itemCount(decor) > 0);
		assertEquals(1, itemCount(decor));
		assertTrue(ForumJobsTest.find(decor, "审核通过,请留意私信").isShown());
		// The try-outs request (200) asks about user 301, not the logged-in user.
		assertEquals("301", server.requests("200").get(0).param("ud"));
		tryOuts.pause().stop().destroy();
		page.pause().stop().destroy();
	}

	/** Opens a user's page (ActivityGuiFang) and waits for their data and the follow button's state. */
	private ActivityController<ActivityGuiFang> openPage(String id, String name) {
		// Starts the page on whatever `host` is at the time of the call.
		ActivityGuiFang.open(host, id);
		// The intent popped here is the one the call above started.
		ActivityController<ActivityGuiFang> page = Robolectric.buildActivity(ActivityGuiFang.class, shadowOf(host).getNextStartedActivity()).setup();
		TextView shown = (TextView) page.get().findViewById(R.id.image_layout_name);
		TextView watch = (TextView) page.get().findViewById(R.id.base_actionbar_watch);
		// Both 关注 and 取消关注 contain 关注, so the wait ends once the page shows either follow state
		// next to the right name.
		waitUntil(5000, () -> name.equals(shown.getText().toString()) && watch.getText().toString().contains("关注"));
		return page;
	}

	/** The fans count that a user's page shows, the page opened afresh. */
	private String fansOnPageOf(String id, String name) {
		// A fresh page is opened for each read, so the count reflects the server's data at that
		// time.
		ActivityController<ActivityGuiFang> page = openPage(id, name);
		String fans = ((TextView) page.get().findViewById(R.id.guifang_listViewHeaderFanCountTV)).getText().toString();
		// The page is torn down before returning, so no open page remains behind.
		page.pause().stop().destroy();
		return fans;
	}

	/**
	 * Screens of the app's own code use the app theme and show one title bar; a few screens hide
	 * the window's title in favour of their own bar.
	 */
	@Test
	public void ownScreensShowOneTitleBar() throws Exception {
		// every screen of the app's own code has the no-title theme; the SDKs' (ads, LeCloud, LeTV) keep the window's title
		PackageInfo app = host.getPackageManager().getPackageInfo(host.getPackageName(), PackageManager.GET_ACTIVITIES);
		// The manifest's activities, which the package manager returns with GET_ACTIVITIES.
		for (ActivityInfo screen : app.activities) {
			// Skips the platform's android.* activities and the SDK packages named in the pattern;
			// every other screen must use AppTheme.
			if (!screen.name.matches("(android|com\\.(telbelix|lecloud|letv))\\..*")) { // android.*: Robolectric's own
				assertEquals(screen.name, R.style.AppTheme, screen.theme);
			}
		}
		// the skin tests and their histories, a live trailer: their own bar at the top, no window title bar over it
		Class<?>[] screens = { TestSkinCapacity.class, TestSkinActivity.class, TestSkinHistoryResultDetailActivity_XXZ.class,
				ActivityHaveCardTestSkinHostory.class, TestHistoryResultDetailActivity.class, LiveTrailerDetaileActivity.class };
		// Each of these screens is built and set up, then checked for its window features.
		for (Class<?> cls : screens) {
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<? extends Activity>) cls).setup().get();
			// The window has FEATURE_NO_TITLE, so no window title bar sits above the screen's own
			// bar.
			assertTrue(cls.getSimpleName(), screen.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
			// The platform action bar is absent as well.
			assertNull(cls.getSimpleName(), screen.getActionBar());
		}
		// the photo check's title, once the window's, is in its own bar
		Intent toConfirm = new Intent(host, TestResultConfirmActivity.class).putExtra(TestResultConfirmActivity.TAKE_FILE, "none.jpg");
		// The confirm screen needs a TAKE_FILE extra; a file name is given so that it sets up.
		Activity confirm = Robolectric.buildActivity(TestResultConfirmActivity.class, toConfirm).setup().get();
		// The title is shown by the screen's own navigation bar.
		assertEquals("测试结果", ((TextView) confirm.findViewById(R.id.navigation_middle_title)).getText().toString());
	}

	/**
	 * A product shared to Weibo: the Weibo client sign-in, then the post, then the success toast.
	 */
	@Test
	public void weiboShareOfAProductCompletesAfterTheSignIn() throws Exception {
		// the Weibo client, which answers its sign-in page with the token of the sample Weibo account
		shadowOf(host.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"));
		// The first Weibo account in the stub server's data; its token is what the sign-in result
		// hands back.
		JSONObject account = server.data().object("accounts").getJSONArray("weibo").getJSONObject(0);
		// The product page for product 1001.
		Intent open = new Intent(host, ActivityProductsInfNew.class).putExtra("pd", "1001");
		ActivityProductsInfNew product = Robolectric.buildActivity(ActivityProductsInfNew.class, open).setup().get();
		View share = product.findViewById(R.id.actionbar_share);
		// The share button is only shown once the product has loaded.
		waitUntil(5000, share::isShown);
		share.performClick();
		product.findViewById(R.id.comm_share_pop_sina_layout).performClick();
		ShadowActivity.IntentForResult[] signIn = new ShadowActivity.IntentForResult[1];
		// The sign-in may start after a delay, so the for-result queue is polled until it holds
		// the Weibo client's activity.
		waitUntil(5000, () -> (signIn[0] = shadowOf(product).getNextStartedActivityForResult()) != null);
		assertEquals("com.sina.weibo.SSOActivity", signIn[0].intent.getComponent().getClassName());
		// The sign-in returns RESULT_OK with the account's token and expiry, as the client would.
		shadowOf(product).receiveResult(signIn[0].intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", account.getString("token")).putExtra("expires_in", account.getString("expires_in")));
		// The success toast, which the 8-second limit allows for.
		waitUntil(8000, () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

		// The loop keeps the last logged upload.json request, so with several uploads the latest
		// is checked.
		StubRequest post = null;
		for (StubRequest r : server.requests()) {
			if ("/2/statuses/upload.json".equals(r.path)) {
				post = r;
			}
		}
		// The post must have been sent at all before its fields are checked.
		assertNotNull(post);
		assertEquals(account.getString("token"), post.param("access_token"));
		// The status text carries the product's link, which includes pd=1001.
		assertTrue(post.param("status"), post.param("status").contains("pd=1001"));
		// The picture goes as a logged file part.
		assertTrue(post.param("pic"), post.param("pic").startsWith("<file "));
	}

	/**
	 * Binding Weibo from settings shows the account's screen name; tapping again offers the unbind
	 * instead of a new sign-in.
	 */
	@Test
	public void weiboBoundFromSettingsShowsItsNameAndUnbinds() throws Exception {
		// The profile tab stores the user data that settings reads.
		openProfileTab();
		shadowOf(host.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"));
		JSONObject account = server.data().object("accounts").getJSONArray("weibo").getJSONObject(0);
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity settings = controller.get();
		TextView row = (TextView) settings.findViewById(R.id.setting_sanfang_user_name);
		// Unbound, the row invites the user to bind.
		assertEquals("点击绑定账号", row.getText().toString());
		settings.findViewById(R.id.setting_banding_share).performClick();
		// The bind row starts the Weibo client's sign-in for a result.
		ShadowActivity.IntentForResult signIn = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals("com.sina.weibo.SSOActivity", signIn.intent.getComponent().getClassName());
		shadowOf(settings).receiveResult(signIn.intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", account.getString("token")).putExtra("expires_in", account.getString("expires_in")));
		// After the bind the row shows the Weibo account's screen name.
		waitUntil(8000, () -> account.getString("screen_name").equals(row.getText().toString()));

		settings.findViewById(R.id.setting_banding_share).performClick();
		// Once bound, the row starts no new sign-in.
		assertNull(shadowOf(settings).getNextStartedActivityForResult());
		View unbind = settings.findViewById(R.id.ll_tobending_clearbinding);
		assertEquals("解除绑定", ((TextView) unbind.findViewById(R.id.tv_tobending_cancelbinding)).getText().toString());
		// Unbind from the panel that the tap opened instead.
		unbind.performClick();
		// The row is back to its unbound text.
		waitUntil(5000, () -> "点击绑定账号".equals(row.getText().toString()));
		controller.pause().stop().destroy();
	}

	/**
	 * Each list of the profile area opens with its item count and its request. Every
	 * assertListShows pops the intent the preceding open started on the host.
	 */
	@Test
	public void eachListOpensWithItsItems() {
		TopicActivity.open(host, "");
		assertListShows(2, "450");
		CommentsActivity.open(host, "");
		assertListShows(2, "204");
		BrandsActivity.open(host, "");
		assertListShows(2, "203");
		UsedActivity.open(host, "");
		assertListShows(2, "201");
		WantSeeActivity.open(host, "");
		assertListShows(2, "71");
		ActivityPostCollection.open(host);
		assertListShows(2, "452");
		ActivityUserMsg.open(host);
		// Nine messages, from the 420 request.
		assertListShows(9, "420");
		FanWatchListActivity.open(host, "", 0);
		assertListShows(2, "472");
	}

	/** 我的消息 of a new account, who has none: the list shows its no-data picture */
	@Test
	public void aNewAccountsMessagesShowTheNoDataPicture() throws Exception {
		// A new account, which has no messages.
		logInNewAccount("13900004321", "NoMail");
		ActivityController<ActivityUserMsg> messages = Robolectric.buildActivity(ActivityUserMsg.class).setup();
		// The first messages request (420) has gone out.
		waitUntil(5000, () -> server.requests("420").size() == 1);
		waitForRequests(); // its answer delivered
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the list out
		// The no-data picture shows once the empty answer is laid out.
		assertTrue(messages.get().findViewById(R.id.id_iv_message_nodata).isShown());
		messages.pause().stop().destroy();
	}

	/** 用过 and 想用: each row reads as many reviews as its product's page lists */
	@Test
	public void usedAndWantedRowsCountTheReviewsOfTheirProducts() {
		// The used list: each product row shows as many reviews as the product has.
		UsedActivity.open(host, "");
		// The screen is built from the intent started on the host.
		ActivityController<UsedActivity> used = Robolectric.buildActivity(UsedActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		assertEquals("3条点评", reviewsOnRow(used.get(), "水润保湿精华液")); // 小鹿's, 果子's and her own
		// A product with a single review.
		assertEquals("1条点评", reviewsOnRow(used.get(), "氨基酸洁面乳"));
		used.pause().stop().destroy();
		WantSeeActivity.open(host, "");
		ActivityController<WantSeeActivity> wanted = Robolectric.buildActivity(WantSeeActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// The wanted list's row for the sunscreen shows its three reviews.
		assertEquals("3条点评", reviewsOnRow(wanted.get(), "清透防晒乳 SPF50"));
		wanted.pause().stop().destroy();
	}

	/** 想用: a row shows its product's size and price */
	@Test
	public void wantedRowsShowSizeAndPrice() {
		// The wanted list, to read the size and price of a row.
		WantSeeActivity.open(host, "");
		ActivityController<WantSeeActivity> wanted = Robolectric.buildActivity(WantSeeActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// Size and price are joined with a slash on the product's info view.
		assertEquals("50ml/￥129", onRow(wanted.get(), "清透防晒乳 SPF50", R.id.list_item_product_info));
		wanted.pause().stop().destroy();
	}

	/** The review count on the row of that product, once the list shows it. */
	private static String reviewsOnRow(Activity screen, String product) {
		// Reads the review-count view of that product's row.
		return onRow(screen, product, R.id.list_item_product_pingshu);
	}

	/** The text of view id on the row of that product, once the list shows it. */
	private static String onRow(Activity screen, String product, int id) {
		// A one-element array lets the lambda pass the found view out of the wait.
		View[] row = new View[1];
		// Waits until the product's text shows anywhere in the screen.
		waitUntil(5000, () -> (row[0] = ForumJobsTest.find(screen.getWindow().getDecorView(), product)) != null);
		// Climbs from the text to the first ancestor that holds the view; the view must be inside
		// the same row as the text.
		while (row[0].findViewById(id) == null) {
			row[0] = (View) row[0].getParent();
		}
		// The view is read as a TextView.
		return ((TextView) row[0].findViewById(id)).getText().toString();
	}

	/** 品牌 and its count are the brands she follows: 朱颜, followed on its page, joins 花漾 and 晴空 with its two products */
	@Test
	public void brandsListAndCountAreTheFollowedBrands() {
		// Opens the brand's product list for brand 203.
		ActivityProdcutsList.openAsBrandInit(host, new String[] { "203" }, "朱颜");
		// The brand's page is built from the host's started intent.
		ActivityController<ActivityProdcutsList> page = Robolectric.buildActivity(ActivityProdcutsList.class, shadowOf(host).getNextStartedActivity()).setup();
		ActivityProdcutsList brand = page.get();
		// The follow button's tag is set to "0" when the page has loaded; the click is made only
		// after that.
		waitUntil(5000, () -> "0".equals(brand.mActionAddBrand.getTag()));
		// The brand follow, confirmed by its toast.
		brand.mActionAddBrand.performClick();
		waitUntil(5000, () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// Closing the brand page before opening the brands list.
		page.pause().stop().destroy();

		BrandsActivity.open(host, "");
		// Three brands now, with the one just followed among them.
		Activity screen = assertListShows(3, "203");
		// The new brand's row lists its two products.
		assertNotNull(ForumJobsTest.find(screen.getWindow().getDecorView(), "2个产品"));
		// The tab's brands row counts the newly followed brand as well: 3.
		assertEquals("3", row(openProfileTab(), "品牌").num);
	}

	/** 小鹿 follows no brand: her 品牌 shows the empty-state picture at the list's top, its header added once */
	@Test
	public void anotherUsersBrandsWithNoneShowTheEmptyPictureOnce() {
		// The brands list of user 301, who follows no brand.
		BrandsActivity.open(host, "301");
		Activity screen = Robolectric.buildActivity(BrandsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		// The empty-state picture becomes visible once the empty answer is handled.
		waitUntil(5000, () -> screen.findViewById(R.id.header_layout_imageview).getVisibility() == View.VISIBLE);
		// The pull header plus the picture gives 2. A picture header added twice would make it 3.
		assertEquals(2, ((ListView) screen.findViewById(R.id.frag_xlistview)).getHeaderViewsCount()); // the pull header and the picture
	}

	/** 用过 shows the empty-state picture's header once */
	@Test
	public void usedListAddsItsHeaderOnce() {
		// The own used list.
		UsedActivity.open(host, "");
		Activity screen = assertListShows(2, "201");
		// The pull header plus the picture, again 2 and not more.
		assertEquals(2, ((ListView) screen.findViewById(R.id.frag_xlistview)).getHeaderViewsCount()); // the pull header and the picture
	}

	/** 小鹿's 点评, the phone turned: still her six reviews, not one's own */
	@Test
	public void anotherUsersReviewsTurnedStillListHers() throws Exception {
		// The reviews list of user 301.
		CommentsActivity.open(host, "301");
		ActivityController<CommentsActivity> reviews = Robolectric.buildActivity(CommentsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// Her six reviews are shown.
		waitUntil(5000, () -> itemCount(reviews.get().getWindow().getDecorView()) == 6);
		// Rebuilt from saved state, as after a rotation.
		reviews.recreate();
		waitUntil(5000, () -> itemCount(reviews.get().getWindow().getDecorView()) == 6);
		// Lets any late answer arrive, so a second load cannot change the count after the check.
		waitForRequests();
		// Still six: neither the own reviews nor a doubled list.
		assertEquals(6, itemCount(reviews.get().getWindow().getDecorView()));
		reviews.pause().stop().destroy();
	}

	/** 收藏 on a forum post's page puts it among her collections, beside 小鹿's post and her own */
	@Test
	public void aPostCollectedOnItsPageJoinsTheCollections() {
		// Post 5602 opened directly; `is_short` is "0".
		Intent intent = new Intent(host, ActivityPostContantWebView.class).putExtra("tid", "5602").putExtra("is_short", "0");
		ActivityPostContantWebView post = Robolectric.buildActivity(ActivityPostContantWebView.class, intent).setup().get();
		TextView collect = (TextView) post.findViewById(R.id.tlk_contact_b_collection);
		// The post has loaded (418) and the collect button can take a tap.
		waitUntil(5000, () -> !server.requests("418").isEmpty() && collect.isEnabled());
		// One tap to collect the post.
		collect.performClick();
		// the word changes at the tap; the button comes back once the server has kept it
		waitUntil(5000, () -> "取消收藏".equals(collect.getText().toString()) && collect.isEnabled());

		// The collections list now has three posts.
		ActivityPostCollection.open(host);
		assertListShows(3, "452");
		// The tab's favorites row counts three as well.
		assertEquals("3", row(openProfileTab(), "收藏").num);
	}

	/** 收藏 → 编辑: a finger's tap on a row ticks it, and 删除 takes that post out of her collections */
	@Test
	public void aCollectionTickedByATapInEditModeIsDeleted() {
		// The collections list, from the host's started intent.
		ActivityPostCollection.open(host);
		ActivityController<ActivityPostCollection> c = Robolectric.buildActivity(ActivityPostCollection.class, shadowOf(host).getNextStartedActivity()).setup();
		View root = c.get().getWindow().getDecorView();
		waitUntil(5000, () -> itemCount(root) == 2);
		// Enters edit mode, where a tap on a row ticks it.
		c.get().findViewById(R.id.actionbar_delete).performClick();
		// Measures and lays out the window at 720×1280 px, so rows have real positions for the
		// touch events.
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, 1280);
		// Receives the post title's position within the window.
		int[] at = new int[2];
		ForumJobsTest.find(root, "防晒到底要不要卸").getLocationInWindow(at);
		// One time base for both events, so the touch lasts 60 ms.
		long t = SystemClock.uptimeMillis();
		// Touch down 10 px inside the title's top-left corner, inside its row.
		c.get().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, at[1] + 10, 0));
		// Lifting the finger at the same point, 60 ms later, makes it a tap.
		c.get().dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, at[0] + 10, at[1] + 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // a list's tap counts once no second one follows
		TextView delete = (TextView) c.get().findViewById(R.id.post_collection_bottom_delete);
		// The delete button counts one ticked post.
		assertEquals("删除 (1)", delete.getText().toString());
		delete.performClick();
		waitUntil(5000, () -> itemCount(root) == 1);
		// The removal (431) sends the ticked post's id as a bracketed list.
		assertEquals("[5604]", server.requests("431").get(0).param("td"));
		c.pause().stop().destroy();
	}

	/** 收藏: after one removal, 编辑 and 删除 with no row ticked sends no removal */
	@Test
	public void deleteWithNoRowTickedAfterARemovalRemovesNothing() {
		// The collections screen, built directly.
		ActivityController<ActivityPostCollection> collections = Robolectric.buildActivity(ActivityPostCollection.class).setup();
		ActivityPostCollection screen = collections.get();
		waitUntil(5000, () -> itemCount(screen.getWindow().getDecorView()) == 2);
		// Edit mode.
		screen.findViewById(R.id.actionbar_delete).performClick(); // 编辑
		// The list of the screen's FragmentPostCollection, found under its class-name tag.
		ListView list = ((FragmentPostCollection) screen.getSupportFragmentManager()
				.findFragmentByTag(FragmentPostCollection.class.getName())).getListView();
		// The first real row sits right after the headers.
		int first = list.getHeaderViewsCount();
		// Ticks that row, the first post.
		list.performItemClick(list.getChildAt(first), first, first);
		screen.findViewById(R.id.post_collection_bottom_delete).performClick();
		// The toast shows the first removal went through.
		waitUntil(5000, () -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.actionbar_delete).performClick(); // 编辑 again, nothing ticked
		// Delete again with nothing ticked.
		screen.findViewById(R.id.post_collection_bottom_delete).performClick();
		// Lets any request the second delete might send be logged before counting.
		waitForRequestsDone();
		// Only the first removal reached the server.
		assertEquals(1, server.requests("431").size());
		collections.pause().stop().destroy();
	}

	/** xiaohong's reply to meimei's 我的换季护肤笔记 heads meimei's 我的消息 */
	@Test
	public void anotherUsersReplyToHerTopicComesToHerMessages() {
		// A second account replies to a topic of the setup account.
		logInAs("xiaohong", "hong2016");
		// Post 5701, opened directly.
		Intent intent = new Intent(host, ActivityPostContantWebView.class).putExtra("tid", "5701").putExtra("is_short", "0");
		ActivityController<ActivityPostContantWebView> post = Robolectric.buildActivity(ActivityPostContantWebView.class, intent).setup();
		// The reply button opens the reply screen.
		post.get().findViewById(R.id.tlk_contact_b_reply).performClick();
		ActivityController<SendTopicActivity> reply = Robolectric.buildActivity(SendTopicActivity.class, shadowOf(post.get()).getNextStartedActivity()).setup();
		((EditText) reply.get().findViewById(R.id.topic_contact_txt)).setText("小红来回复");
		// Sends the reply.
		reply.get().findViewById(R.id.action_bar_send_txt).performClick();
		// The reply request (416) has gone out.
		waitUntil(8000, () -> !server.requests("416").isEmpty());
		reply.pause().stop().destroy();
		post.pause().stop().destroy();

		// Back to the account that owns the topic.
		logInAs("meimei", "secret123");
		ActivityController<ActivityUserMsg> messages = Robolectric.buildActivity(ActivityUserMsg.class).setup();
		View root = messages.get().getWindow().getDecorView();
		// Nine messages from the stub's data plus this reply make ten.
		waitUntil(5000, () -> itemCount(root) == 10);
		// The reply shows with its author and its text.
		assertNotNull(ForumJobsTest.find(root, "xiaohong 回复了你的话题"));
		assertNotNull(ForumJobsTest.find(root, "小红来回复"));
		messages.pause().stop().destroy();
		com.fendanor.volleybox.VolleyUtils.getInstance().getRequestQueue().getCache().clear(); // later tests' 我的消息 shows none of this run's cached reply
	}

	/** A message of a reply that is 我的换季护肤笔记's eleventh floor opens the post at page 2, which holds it */
	@Test
	public void aMessageOpensThePostAtThePageOfItsReply() throws Exception {
		// Five replies to post 5701 by user 10002, tagged floor7 to floor11.
		for (int i = 7; i <= 11; i++) {
			new java.net.URL("http://misc.example/common/mapi/v150/?rd=416&ud=10002&td=5701&msg=floor" + i).openStream().close();
		}
		// The fifth written post is floor11: i runs from 7 to 11, so index 4 is i = 11.
		String id = WritingEndpoints.posts().get(4).get("td");
		ActivityController<ActivityUserMsg> messages = Robolectric.buildActivity(ActivityUserMsg.class).setup();
		View[] row = new View[1];
		// Waits for the message of the floor11 reply.
		waitUntil(5000, () -> (row[0] = ForumJobsTest.find(messages.get().getWindow().getDecorView(), "floor11")) != null);
		while (!(row[0].getParent() instanceof ListView)) {
			row[0] = (View) row[0].getParent();
		}
		ListView rows = (ListView) row[0].getParent();
		rows.performItemClick(row[0], rows.getPositionForView(row[0]), 0);
		ActivityController<ActivityPostContantWebView> post = Robolectric.buildActivity(ActivityPostContantWebView.class,
				shadowOf(messages.get()).getNextStartedActivity()).setup();
		waitUntil(5000, () -> post.get().getSupportFragmentManager().findFragmentById(R.id.tlk_contact_v_content_fragment) != null);
		// The page the post opens at holds that reply's floor.
		assertTrue(ForumJobsTest.served(post.get()).contains("<li id=\"" + id + "\">"));
		post.pause().stop().destroy();
		messages.pause().stop().destroy();
		com.fendanor.volleybox.VolleyUtils.getInstance().getRequestQueue().getCache().clear(); // later tests' 我的消息 shows none of these replies
	}

	/** 我的消息 of fourteen (xiaohong's five replies to 我的换季护肤笔记 and her nine): at its end the page after the first ten, each once */
	@Test
	public void messagesAtTheirEndShowTheRestEachOnce() throws Exception {
		// Five replies to post 5701 by user 10002; with the nine messages already there, that
		// makes fourteen.
		for (int i = 1; i <= 5; i++) {
			new java.net.URL("http://misc.example/common/mapi/v150/?rd=416&ud=10002&td=5701&msg=reply" + i).openStream().close();
		}
		ActivityController<ActivityUserMsg> messages = Robolectric.buildActivity(ActivityUserMsg.class).setup();
		View root = messages.get().getWindow().getDecorView();
		// The list of the screen's FragmentUserMsg, under its class-name tag.
		ListView list = ((FragmentUserMsg) messages.get().getSupportFragmentManager().findFragmentByTag(FragmentUserMsg.class.getName())).getListView();
		// The first page is in once at least ten messages show.
		waitUntil(5000, () -> itemCount(root) >= 10);
		// the list comes to rest on its last row: the scroll events a fling ends with
		android.widget.AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		// The list's last three rows visible, ending at its last row.
		scroll.onScroll(list, list.getCount() - 3, 3, list.getCount());
		scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Exactly one request for the next page (421).
		waitUntil(5000, () -> server.requests("421").size() == 1);
		waitForRequestsDone(); // its answer delivered
		// Ids of the rows between headers and footers; a row loaded twice would add no new id.
		java.util.Set<String> ids = new java.util.HashSet<String>();
		for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
			ids.add(((com.mirara.gmmz.android.bean.MessageItem) list.getItemAtPosition(i)).getId());
		}
		// Fourteen rows in all.
		assertEquals(14, itemCount(root));
		// Fourteen distinct ids, so no message shows twice.
		assertEquals(14, ids.size());
		messages.pause().stop().destroy();
		WritingEndpoints.clear(); // later tests' topics count none of these replies
		com.fendanor.volleybox.VolleyUtils.getInstance().getRequestQueue().getCache().clear(); // nor does their 我的消息 show them
	}

	/**
	 * The follows tab of the own list.
	 */
	@Test
	public void followTabOfFansAndFollowsListsTheFollowedUsers() {
		FanWatchListActivity.open(host, "", 1);
		Activity screen = assertListShows(1, "471");
		// Opened with tab 1, the right tab is the selected one.
		assertTrue(screen.findViewById(R.id.tv_two_tabs_right).isSelected());
		// The tab's label carries the count of one follow.
		assertEquals("关注 1", ((TextView) screen.findViewById(R.id.tv_two_tabs_right)).getText().toString());
	}

	/**
	 * Unfollow and follow again from the follows list: the tab's label counts down, then up.
	 */
	@Test
	public void followsCountFollowsAnUnfollowAndAFollowAgain() {
		FanWatchListActivity.open(host, "", 1);
		Activity screen = assertListShows(1, "471");
		TextView tab = (TextView) screen.findViewById(R.id.tv_two_tabs_right);
		// The row's button unfollows the one followed user.
		screen.findViewById(R.id.addFansView).performClick();
		waitUntil(5000, () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
		// The label drops to 0 once the toast confirms.
		assertEquals("关注 0", tab.getText().toString());
		screen.findViewById(R.id.addFansView).performClick();
		waitUntil(5000, () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// Following again brings it back to 1.
		assertEquals("关注 1", tab.getText().toString());
	}

	/** 关注's 小鹿 opened and left, then 糖糖 (from 粉丝) followed and unfollowed on her page: 小鹿's row still reads 取消关注 */
	@Test
	public void anotherUsersFollowOnHerPageLeavesTheLastOpenedFollowsRow() {
		// Leaves only the follows from the stub's data.
		ProfileEndpoints.clearFollows();
		FanWatchListActivity.open(host, "", 1);
		ActivityController<FanWatchListActivity> mine = Robolectric.buildActivity(FanWatchListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		View decor = mine.get().getWindow().getDecorView();
		waitUntil(5000, () -> ForumJobsTest.find(decor, "小鹿") != null);
		View row = ForumJobsTest.find(decor, "小鹿");
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView follows = (ListView) row.getParent();
		// Taps the follows row, which starts that user's page.
		follows.performItemClick(row, follows.getPositionForView(row), 0);
		// pause() returns the controller, and get() its activity, so the host becomes the paused
		// list that started the page.
		host = mine.pause().get();
		// Opens that page and closes it, which ends the last opened follows row's visit.
		openPage("301", "小鹿").pause().stop().destroy();
		mine.resume();
		// Switches the list to its fans tab.
		mine.get().findViewById(R.id.tv_two_tabs_left).performClick();
		waitUntil(5000, () -> ForumJobsTest.find(decor, "糖糖") != null && ForumJobsTest.find(decor, "糖糖").isShown());
		View fan = ForumJobsTest.find(decor, "糖糖");
		while (fan.findViewById(R.id.iv_fans_pic) == null) {
			fan = (View) fan.getParent();
		}
		// The fan's picture starts that user's page from the list.
		fan.findViewById(R.id.iv_fans_pic).performClick();
		// The list is paused while the page is in front.
		mine.pause();
		// openPage reads the intent the picture started, because host is the list.
		ActivityController<ActivityGuiFang> page = openPage("302", "糖糖");
		TextView watch = (TextView) page.get().findViewById(R.id.base_actionbar_watch);
		// Follow and then unfollow on that user's page.
		watch.performClick();
		waitUntil(5000, () -> "取消关注".equals(watch.getText().toString()) && watch.isShown());
		watch.performClick();
		waitUntil(5000, () -> "关注".equals(watch.getText().toString()) && watch.isShown());
		page.pause().stop().destroy();
		mine.resume();
		// Back to the follows tab.
		mine.get().findViewById(R.id.tv_two_tabs_right).performClick();
		// Runs everything queued on the main thread, so the tab switch and its list are in place.
		shadowOf(Looper.getMainLooper()).idle();
		// The row is looked up in the follows list found before.
		View back = ForumJobsTest.find(follows, "小鹿");
		while (back.findViewById(R.id.addFansView) == null) {
			back = (View) back.getParent();
		}
		// The row still reads 取消关注: the other user's follow and unfollow did not change it.
		assertEquals("取消关注", ((TextView) back.findViewById(R.id.addFansView)).getText().toString());
		mine.pause().stop().destroy();
	}

	/** On 小鹿's fans list her own row's +关注 is refused: she does not become her own fan */
	@Test
	public void followingOneselfFromAnotherUsersFansListIsRefused() {
		// User 301's fans list, whose one row is the logged-in user.
		FanWatchListActivity.open(host, "301", 0);
		Activity fans = assertListShows(1, "472");
		// Taps follow on that row.
		fans.findViewById(R.id.iv_add_fans).performClick();
		// The follow request (470) was sent, and the button is shown again.
		waitUntil(5000, () -> server.requests("470").size() == 1 && fans.findViewById(R.id.iv_add_fans).isShown());
		// The button still offers a follow, so no self-follow was taken.
		assertEquals("+关注", ((TextView) fans.findViewById(R.id.iv_add_fans)).getText().toString());

		openProfileTab();
		// The own fan and follow counts are unchanged: 2 and 1.
		assertEquals("2", ((TextView) host.findViewById(R.id.guifang_listViewHeaderFanCountTV)).getText().toString());
		assertEquals("1", ((TextView) host.findViewById(R.id.guifang_listViewHeaderWatchCountTV)).getText().toString());
	}

	/** 小鹿's 粉丝, the phone turned: her one fan again, asked of her */
	@Test
	public void anotherUsersFansTurnedStillListHerFans() throws Exception {
		// User 301's fans list.
		FanWatchListActivity.open(host, "301", 0);
		ActivityController<FanWatchListActivity> fans = Robolectric.buildActivity(FanWatchListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		// Her one fan is shown.
		waitUntil(5000, () -> itemCount(fans.get().getWindow().getDecorView()) == 1);
		// Rebuilt from saved state.
		fans.recreate();
		// The rebuilt screen sends its own fans request, the second 472.
		waitUntil(5000, () -> server.requests("472").size() == 2);
		waitForRequests();
		assertEquals(1, itemCount(fans.get().getWindow().getDecorView()));
		// That request asks about user 301, not the own fans.
		assertEquals("301", server.requests("472").get(1).param("oud"));
		fans.pause().stop().destroy();
	}

	/**
	 * After another user's page and her fans list, the own fans label still reads 2.
	 */
	@Test
	public void ownFansAndFollowsKeepTheirCountsAfterAFollowedUsersListsWereOpened() {
		FanWatchListActivity.open(host, "", 0);
		ActivityController<FanWatchListActivity> mine = Robolectric.buildActivity(FanWatchListActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		TextView fans = (TextView) mine.get().findViewById(R.id.tv_two_tabs_left);
		// The own list's fans label once loaded.
		waitUntil(5000, () -> "粉丝 2".equals(fans.getText().toString()));

		// 小鹿's page, then her fans list (one fan), and back to mine
		host = mine.pause().get();
		// openPage reads the intent started on the paused own list.
		ActivityController<ActivityGuiFang> page = openPage("301", "小鹿");
		// The page's fans cell starts that user's fans list.
		page.get().findViewById(R.id.guifang_listViewHeaderFanLL).performClick();
		// pause() returns the controller; get() gives the page activity whose started intent is
		// read.
		ActivityController<FanWatchListActivity> hers = Robolectric.buildActivity(FanWatchListActivity.class, shadowOf(page.pause().get()).getNextStartedActivity()).setup();
		TextView herFans = (TextView) hers.get().findViewById(R.id.tv_two_tabs_left);
		// Her list shows her own count of one fan.
		waitUntil(5000, () -> "粉丝 1".equals(herFans.getText().toString()));
		hers.pause().stop().destroy();
		// The page was already paused above, so only stop and destroy remain.
		page.stop().destroy();
		mine.resume();
		// Checked right after the resume, so it reads the label the own list already showed.
		assertEquals("粉丝 2", fans.getText().toString());
	}

	@Test
	public void aFutureBirthdayIsRefusedAndAPastOneKept() {
		openProfileTab();
		SettingProfileActivity profile = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
		profile.findViewById(R.id.ll_personal_set_user_shengri_click).performClick();
		DatePicker picker = (DatePicker) profile.findViewById(R.id.datepicker);
		// DatePicker months start at 0, so this is January 1, 2031.
		picker.updateDate(2031, 0, 1);
		profile.findViewById(R.id.view_datepicker_ok).performClick();
		// The future date is refused with this toast.
		assertEquals("选择的日期不能大于当前的时间", ShadowToast.getTextOfLatestToast());
		// Month index 0, day 2 of 1990.
		picker.updateDate(1990, 0, 2);
		profile.findViewById(R.id.view_datepicker_ok).performClick();
		// Shown as 1990-1-2: month index 0 is shown as month 1.
		assertEquals("1990-1-2", ((TextView) profile.findViewById(R.id.ac_personal_set_user_shengri)).getText().toString());
	}

	@Test
	public void aProfileEditReachesTheStandIn() {
		openProfileTab();
		ActivityController<SettingProfileActivity> controller = Robolectric.buildActivity(SettingProfileActivity.class).setup();
		// The screen shows the hair type stored by the profile fetch.
		assertEquals("干性发质", ((TextView) controller.get().findViewById(R.id.ac_personal_set_user_fazhi_click)).getText().toString());
		// This call takes the month as shown: (1990, 1, 2) is sent as 1990-1-2.
		controller.get().doDatePickerOk(1990, 1, 2);
		// Pausing the screen sends the save (254).
		controller.pause();
		waitUntil(5000, () -> !server.requests("254").isEmpty());

		StubRequest save = server.requests("254").get(0);
		// The save carries the birthday in `bh` and the user in `ud`.
		assertEquals("1990-1-2", save.param("bh"));
		assertEquals("10001", save.param("ud"));
	}

	/** 月收入 and 月消费, picked and saved, show again when 个人资料设置 is opened anew */
	@Test
	public void savedIncomeAndSpendingShowAgain() throws Exception {
		// Income and spending picked through the condition picker's confirm event; after the save
		// they show again on a new screen.
		openProfileTab();
		// The tab's requests are answered and then cleared, so the later wait sees this save and
		// its reload.
		waitForRequests();
		server.clearLog();
		ActivityController<SettingProfileActivity> controller = Robolectric.buildActivity(SettingProfileActivity.class).setup();
		// Each triple holds the picker's field flag, the option code and the option name.
		String[][] picks = { { "yuexin", "3", "5000-8000元" }, { "xiaofei", "2", "200-500元" } };
		for (String[] pick : picks) {
			// An event built the same way as the condition picker's confirm (BTN_OK).
			FragmentConditionsWithBtn.FragmentProductsConditions_Event event = new FragmentConditionsWithBtn.FragmentProductsConditions_Event();
			event.mCurrentOption = FragmentConditionsWithBtn.FragmentProductsConditions_Event.Options.BTN_OK;
			event.flag = pick[0];
			event.condition_code = pick[1];
			event.condition_name = pick[2];
			// The screen handles the event like a real pick.
			controller.get().doEvent(event);
		}
		// Closing the screen sends the save.
		controller.pause().stop().destroy();
		// The save (254) and the profile reload (250).
		waitUntil(5000, () -> !server.requests("254").isEmpty() && !server.requests("250").isEmpty());
		waitForRequests(); // the profile that the save reloads

		// A new screen must read both values back from the stored profile.
		SettingProfileActivity again = Robolectric.buildActivity(SettingProfileActivity.class).setup().get();
		assertEquals("5000-8000元", ((TextView) again.findViewById(R.id.ac_personal_set_user_yuexin)).getText().toString());
		assertEquals("200-500元", ((TextView) again.findViewById(R.id.ac_personal_set_user_xiaofei)).getText().toString());
	}

	/**
	 * One check-in: the streak goes from 2 to 3, the button locks, and the credits and toast show
	 * the 7 gained.
	 */
	@Test
	public void checkInOnceAddsTheDayAndItsCredits() {
		RegistrationActivity.open(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
		TextView button = (TextView) screen.findViewById(R.id.registration_button);
		TextView days = (TextView) screen.findViewById(R.id.continuous_day_count);
		// Two days in a row before today.
		waitUntil(5000, () -> "2".equals(days.getText().toString()));
		assertEquals("签到", button.getText().toString());

		button.performClick();
		// The streak reads 3 after the check-in.
		waitUntil(5000, () -> "3".equals(days.getText().toString()));
		assertEquals("今日已签到", button.getText().toString());
		assertFalse(button.isEnabled());
		// The credits total after the check-in.
		assertEquals("127", ((TextView) screen.findViewById(R.id.total_integration_count)).getText().toString());
		// The toast names the seven credits gained.
		assertEquals("签到成功，获得7积分", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * A first check-in for an account that had none, then the screen reopened: it shows the day as
	 * done and the credits it gave.
	 */
	@Test
	public void aCheckInOpenedAgainShowsTheCreditsItGave() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get(); // one who has not checked in
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("xiaohong");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("hong2016");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		// Waits for the account's id instead of the screen's finish, because the check-in below
		// needs that user set.
		waitUntil(5000, () -> "10002".equals(AppContext.getInstance().getUserId_2()));
		ActivityController<RegistrationActivity> first = Robolectric.buildActivity(RegistrationActivity.class).setup();
		TextView days = (TextView) first.get().findViewById(R.id.continuous_day_count);
		// No check-in yet: 0 days.
		waitUntil(5000, () -> "0".equals(days.getText().toString()));
		first.get().findViewById(R.id.registration_button).performClick();
		waitUntil(5000, () -> "1".equals(days.getText().toString()));
		first.pause().stop().destroy();

		ActivityController<RegistrationActivity> again = Robolectric.buildActivity(RegistrationActivity.class).setup();
		TextView button = (TextView) again.get().findViewById(R.id.registration_button);
		waitUntil(5000, () -> "今日已签到".equals(button.getText().toString()));
		// Total 5, and the reopened screen shows +5 as the day's gain.
		assertEquals("5", ((TextView) again.get().findViewById(R.id.total_integration_count)).getText().toString());
		assertEquals("+5", ((TextView) again.get().findViewById(R.id.registration_integration_count)).getText().toString()); // 0 + 5
		again.pause().stop().destroy();
	}

	/** 签到 of another account shows her own days and credits, not the last account's */
	@Test
	public void anotherAccountsCheckInShowsHerOwnCounters() {
		// Logs in as another account.
		logInAs("xiaohong", "hong2016");
		RegistrationActivity.open(host);
		ActivityController<RegistrationActivity> screen = Robolectric.buildActivity(RegistrationActivity.class,
				shadowOf(host).getNextStartedActivity()).setup();
		TextView days = (TextView) screen.get().findViewById(R.id.grand_total_day_count);
		// The check-in request (551) has gone out and the total is filled.
		waitUntil(5000, () -> !server.requests("551").isEmpty() && days.getText().length() > 0);
		// her own: none before today's check-in, if another test did it, one (meimei has 15)
		assertTrue(days.getText().toString(), Integer.parseInt(days.getText().toString()) <= 1);
		screen.pause().stop().destroy();
	}

	/** 闺房 offers 我要直播 to an anchor (meimei has an announced live), not to a user who has none to start */
	@Test
	public void onlyAnAnchorsProfileTabOffersToGoLive() {
		// The third row offers going live to the setup account, and shows drafts for another
		// account that has no announced live.
		FragmentGuiFang tab = openProfileTab();
		// Index 2 is the third row of the tab's list.
		waitUntil(5000, () -> "我要直播".equals(tab.fragmentGuifangBeans.get(2).name));
		logInAs("xiaohong", "hong2016");
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		server.clearLog();
		// A new tab for the second account, on a new host.
		FragmentGuiFang hers = FragmentGuiFang.newInstance(false);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hers).commitNow();
		// The 2902 request has gone out; waitForRequestsDone lets it be answered.
		waitUntil(5000, () -> !server.requests("2902").isEmpty());
		waitForRequestsDone();
		// The same slot shows drafts for this account.
		assertEquals("草稿", hers.fragmentGuifangBeans.get(2).name);
	}

	/**
	 * Same sign-in as the setup's, with the given name and password. It waits until the login
	 * screen finishes.
	 */
	private static void logInAs(String name, String password) {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText(name);
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText(password);
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		// The screen finishing marks the login as handled.
		waitUntil(5000, login::isFinishing);
	}

	/** 设置 → 退出登录 */
	private static void logOut() {
		// The settings screen's logout button, then the screen is torn down.
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		settings.get().findViewById(R.id.quit_relogin_app).performClick();
		settings.pause().stop().destroy();
	}

	/** Logs in by the phone code, as the account that the stand-in gives this number (made under name if new). */
	private static void logInNewAccount(String mobile, String name) throws Exception {
		// Uri.encode keeps markup and non-ASCII characters intact in the query; for example `<`
		// becomes %3C.
		new java.net.URL("http://misc.example/common/mapi/v150/?rd=2403&mobile=" + mobile + "&username=" + Uri.encode(name)).openStream().close();
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		// The phone-code login form.
		login.findViewById(R.id.login_phone_linear).performClick();
		((EditText) login.findViewById(R.id.et_mobile_fragment_login)).setText(mobile);
		((EditText) login.findViewById(R.id.et_code_fragment_login)).setText("246810");
		login.findViewById(R.id.btn_phone_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
	}

	/**
	 * Lets tests without a throws clause wait for requests; a checked exception from the wait
	 * becomes an AssertionError that fails the test.
	 */
	private void waitForRequestsDone() {
		try {
			waitForRequests();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void logoutClearsTheLogin() {
		// The tab stores the user data that settings reads.
		openProfileTab();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View logout = settings.findViewById(R.id.quit_relogin_app);
		// The logout button shows while logged in.
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();

		// After the click the app holds no login and settings closes.
		assertFalse(AppContext.getInstance().isLogin());
		assertTrue(settings.isFinishing());
	}

	/** 闺房 of a new account (no birthday, no skin type) after meimei's logout from its 设置: no age or skin type, none of hers */
	@Test
	public void aNewAccountAfterAnothersLogoutShowsNoAgeOrSkinTypeOnTheProfileTab() throws Exception {
		// The main screen's profile tab, then a logout and a new account's login: the tab must
		// show the new account's blank age and skin type.
		ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
		ActivityMain main = controller.get();
		((View) main.findViewById(R.id.iv_tab2_activity_main).getParent()).performClick();
		// Waits until the age view exists and is filled for the setup account.
		waitUntil(5000, () -> main.findViewById(R.id.image_layout_age) != null
				&& !((TextView) main.findViewById(R.id.image_layout_age)).getText().toString().isEmpty());
		TextView name = (TextView) main.findViewById(R.id.image_layout_name);
		TextView age = (TextView) main.findViewById(R.id.image_layout_age);
		TextView skin = (TextView) main.findViewById(R.id.image_layout_skin_style);
		assertFalse(skin.getText().toString().isEmpty()); // hers
		// The main screen is stopped while settings and the new login run.
		controller.pause().stop();
		// Logs out from settings.
		logOut();
		logInNewAccount("13900002468", "NewNoSkin");
		// Back to the main screen as the new account.
		controller.restart().start().resume();
		waitUntil(5000, () -> "NewNoSkin".equals(name.getText().toString()));
		// The new account has no birthday, so no age shows.
		assertEquals("", age.getText().toString());
		assertEquals("", skin.getText().toString());
		controller.pause().stop().destroy();
	}

	/** a new account's 个人资料设置 with only a birthday picked, then 返回: 设置 opens again (her skin type, sent blank, stays none) */
	@Test
	public void aNewAccountsBirthdayOnlySaveLeavesSettingsOpening() throws Exception {
		// A new account without a skin type.
		logInNewAccount("13900008642", "OnlyBirthday");
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		// The profile entry in settings starts the profile edit screen.
		settings.get().findViewById(R.id.setting_user_material).performClick();
		// Settings stops while the profile screen is in front.
		settings.pause().stop();
		ActivityController<SettingProfileActivity> profile = Robolectric.buildActivity(SettingProfileActivity.class,
				shadowOf(settings.get()).getNextStartedActivity()).setup();
		// Only a birthday is picked.
		profile.get().doDatePickerOk(1999, 9, 9);
		waitForRequests();
		server.clearLog();
		// The back button leaves the profile screen, which sends the save.
		profile.get().findViewById(R.id.ib_actionbar_back_btn).performClick();
		profile.pause().stop().destroy();
		waitUntil(5000, () -> !server.requests("250").isEmpty()); // the profile that the save reloads
		waitForRequests();
		// Settings comes back, and the name check shows it loaded.
		settings.restart().start().resume();
		assertEquals("OnlyBirthday", ((TextView) settings.get().findViewById(R.id.setting_user_name)).getText().toString());
		settings.pause().stop().destroy();
	}

	/** Logged out, 设置's 个人资料 opens the login; back from it, 设置 and 个人资料设置 show the new user's own data */
	@Test
	public void aLoginFromSettingsShowsHerProfileThere() {
		// Starts logged out.
		logOut();
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity settings = controller.get();
		// Logged out, the profile entry starts the login screen instead.
		settings.findViewById(R.id.setting_user_material).performClick();
		// Settings stops while the login is in front.
		controller.pause().stop();
		ActivityController<ActivityLogin> login = Robolectric.buildActivity(ActivityLogin.class, shadowOf(settings).getNextStartedActivity()).setup();
		((EditText) login.get().findViewById(R.id.et_name_fragment_login)).setText("xiaohong");
		((EditText) login.get().findViewById(R.id.et_pwd_fragment_login)).setText("hong2016");
		login.get().findViewById(R.id.btn_sub_fragment_login).performClick();
		// The login screen finishing marks the login as handled.
		waitUntil(5000, login.get()::isFinishing);
		login.pause().stop().destroy();
		// Settings comes back after the login.
		controller.restart().start().resume();
		assertEquals("xiaohong", ((TextView) settings.findViewById(R.id.setting_user_name)).getText().toString());

		settings.findViewById(R.id.setting_user_material).performClick();
		ActivityController<SettingProfileActivity> profile = Robolectric.buildActivity(SettingProfileActivity.class,
				shadowOf(settings).getNextStartedActivity()).setup();
		// The profile edit shows the new account's own skin type.
		assertEquals("油性皮肤", ((TextView) profile.get().findViewById(R.id.ac_personal_set_user_fuzhi_click)).getText().toString());
		profile.pause().stop().destroy();
		controller.pause().stop().destroy();
	}

	/**
	 * The recommended-apps list in settings: a tapped app opens its address with ACTION_VIEW.
	 */
	@Test
	public void aRecommendedAppFromSettingsOpensItsAddress() {
		openProfileTab();
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		settings.get().findViewById(R.id.app_recommend).performClick();
		ActivityController<ExcitAppRecommendActivity> apps = Robolectric.buildActivity(ExcitAppRecommendActivity.class,
				shadowOf(settings.get()).getNextStartedActivity()).setup();
		View root = apps.get().getWindow().getDecorView();
		// Waits for the app's row.
		waitUntil(5000, () -> ForumJobsTest.find(root, "美妆日历") != null);
		View row = ForumJobsTest.find(root, "美妆日历");
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		// Taps the row through the list's item-click path.
		list.performItemClick(row, list.getPositionForView(row), 0);

		Intent open = shadowOf(apps.get()).getNextStartedActivity();
		// ACTION_VIEW with the app's address as data.
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://apps.example/calendar", open.getDataString());
		apps.pause().stop().destroy();
		settings.pause().stop().destroy();
	}

	/**
	 * Feedback with text and phone number reaches the server as `content` and `tel`.
	 */
	@Test
	public void feedbackWithTextReachesTheStandIn() {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
		((EditText) feedback.findViewById(R.id.et_moble)).setText("13800138000");
		feedback.findViewById(R.id.tv_submit).performClick();
		// The feedback request (2739) has gone out.
		waitUntil(5000, () -> !server.requests("2739").isEmpty());

		StubRequest sent = server.requests("2739").get(0);
		// The text as typed.
		assertEquals("希望增加夜间模式", sent.param("content"));
		assertEquals("13800138000", sent.param("tel"));
	}

	/** a word added to the feedback after 提交 leaves the sent feedback on its way: its success still shows */
	@Test
	public void feedbackEditedWhileSendingStillSucceeds() {
		// Text added to the field after submitting must not stop the sent feedback's success.
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
		((EditText) feedback.findViewById(R.id.et_moble)).setText("13800138000");
		// Submits first; the text is changed afterwards.
		feedback.findViewById(R.id.tv_submit).performClick();
		((EditText) feedback.findViewById(R.id.et_content)).append("，谢谢");
		// The success mark shows.
		waitUntil(5000, () -> feedback.findViewById(R.id.iv_sucess).getVisibility() == View.VISIBLE);

		// The progress bar is hidden once the success shows.
		assertEquals(View.GONE, feedback.findViewById(R.id.bar).getVisibility());
	}

	/**
	 * Submitting with no text shows the check's toast and sends nothing.
	 */
	@Test
	public void emptyFeedbackTakesTheCheckAndSendsNothing() {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_moble)).setText("13800138000");
		// Only the phone number is filled.
		feedback.findViewById(R.id.tv_submit).performClick();

		assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
		// No feedback request was logged.
		assertTrue(server.requests("2739").isEmpty());
	}

	/**
	 * Sharing a product to WeChat: the request handed to the WeChat SDK carries the chat scene,
	 * the WeChat title and a link with the product id.
	 */
	@Test
	public void shareOfAProductReachesWeChatWithItsTitleAndLink() throws Exception {
		// An installed WeChat package, so the menu finds WeChat present.
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(host.getPackageManager()).installPackage(wechat);
		// The share menu is shown in the host's content.
		AppShareViewMenu menu = new AppShareViewMenu(host);
		host.setContentView(menu);
		// the WeChat stand-in: records what the menu hands to the WeChat SDK
		final SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
		// A dynamic proxy stands in for the SDK interface and records what the menu sends.
		IWXAPI recorder = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] { IWXAPI.class },
				(proxy, method, args) -> {
					// sendReq keeps the request and reports success.
					if ("sendReq".equals(method.getName())) {
						sent[0] = (SendMessageToWX.Req) args[0];
						return true;
					}
					// Other boolean methods answer true; all other methods return null.
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				});
		// The menu's private `api` field is replaced through reflection, so the menu calls the
		// recorder.
		Field api = AppShareViewMenu.class.getDeclaredField("api");
		api.setAccessible(true);
		api.set(menu, recorder);
		// the product detail's share data (FragmentProductsInfo): title and links by product id
		String title = "水润保湿精华液";
		// Weibo and WeChat links for product 1001, built by APIHelper.
		String[] urls = { APIHelper.createWeiBoShareURL(APIHelper.SHARE_TYPE.CHANPIN, "1001"),
				APIHelper.createWeiXinShareURL(APIHelper.SHARE_TYPE.CHANPIN, "1001") };
		// Five titles, the two links and the two texts. The WeChat title is the second entry.
		menu.setShareData(new AppShareViewMenu.ShareData("", new String[] { title, title + "-闺蜜美妆", title + "-闺蜜美妆", title, title },
				urls, new String[] { "微博正文", "分享来自【闺蜜美妆】" }));
		// Shows the menu so its WeChat option can be tapped.
		menu.showMenu(false);
		menu.findViewById(R.id.comm_share_pop_weiXin_layout).performClick();
		waitUntil(5000, () -> sent[0] != null);

		// Sent to a chat session.
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent[0].scene);
		assertEquals("水润保湿精华液-闺蜜美妆", sent[0].message.title);
		String link = ((WXWebpageObject) sent[0].message.mediaObject).webpageUrl;
		assertTrue(link, link.contains("isShareApp=true&shareTo=weixin&"));
		// The product id appears encoded in the link, `=` becoming %3D.
		assertTrue(link, link.contains("pd%3D1001"));
	}

	/** The settings screens are reached from the profile tab, whose fetch (rd 250) keeps the user's data on disk. */
	private FragmentGuiFang openProfileTab() {
		// A new tab, added to the host below.
		FragmentGuiFang tab = FragmentGuiFang.newInstance(false);
		// commitNow adds the fragment at once, so its views can be found right after.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		TextView name = (TextView) host.findViewById(R.id.image_layout_name);
		// Waits for the setup account's name, so the tab has its data. Tests logged in as another
		// account add the tab directly instead.
		waitUntil(5000, () -> "meimei".equals(name.getText().toString()));
		return tab;
	}

	/** Opens the screen the host last started, as Android would, and waits for its list's items. */
	private Activity assertListShows(int items, String rd) {
		// Pops the host's next started intent; each call uses one.
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertNotNull(intent);
		Activity screen;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			// Built and set up like Android would start it from that intent.
			screen = Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		final View root = screen.getWindow().getDecorView();
		// Waits for at least the given number of items, then requires exactly that many: extra
		// items fail the check.
		waitUntil(5000, () -> itemCount(root) >= items);
		assertEquals(items, itemCount(root));
		// The list's request code must appear in the log.
		assertFalse(server.requests(rd).isEmpty());
		return screen;
	}

	/** Items of the first shown list view under root (headers and footers left out). */
	private static int itemCount(View root) {
		// A shown ListView with an adapter has its items counted here. When the list has header or
		// footer views, the adapter's count includes them, so they are taken off: 4 with a pull
		// header and a footer gives 2.
		if (root instanceof ListView && root.isShown() && ((ListView) root).getAdapter() != null) {
			ListView list = (ListView) root;
			// An empty list gives 0, and the search goes on to the next child.
			return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		}
		if (root instanceof ViewGroup) {
			// Depth-first over the children; the first list with items wins.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				int n = itemCount(((ViewGroup) root).getChildAt(i));
				if (n > 0) {
					return n;
				}
			}
		}
		// No shown list with items anywhere below root.
		return 0;
	}

	/** A phone with storage, a camera and a camera app. */
	private void aCameraApp() {
		// Mounted storage, so the app can write the photo file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The camera feature, which the photo option checks.
		shadowOf(host.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
		// A camera app that resolves the capture intent.
		ResolveInfo cameraApp = new ResolveInfo();
		cameraApp.activityInfo = new ActivityInfo();
		cameraApp.activityInfo.packageName = "com.android.camera";
		cameraApp.activityInfo.name = "com.android.camera.Camera";
		// Registered for ACTION_IMAGE_CAPTURE, so a capture intent resolves to it.
		shadowOf(host.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraApp);
	}

	private static void onePhotoInTheLibrary() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A file under target/test-photos, with its folders made first.
		File photo = new File("target/test-photos/album.jpg").getAbsoluteFile();
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// A 400×300 JPEG written to that file.
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The library list is cleared first, so the album holds exactly this one photo.
		WritingJobsTest.PhotoLibrary.PHOTOS.clear();
		WritingJobsTest.PhotoLibrary.PHOTOS.add(photo.getPath());
		// The library provider is registered under MediaStore's authority, so the album's queries
		// read this list.
		Robolectric.setupContentProvider(WritingJobsTest.PhotoLibrary.class, MediaStore.AUTHORITY);
	}

	/** Profile edit's 头像 (or 背景) → 从相册选择: the album, its one bucket opened. */
	private static ImageGridActivity openAlbum(SettingProfileActivity screen, int which) {
		// The avatar or cover row opens the photo panel.
		screen.findViewById(which).performClick();
		// The panel's album option starts ImageGridActivity for a result.
		screen.findViewById(R.id.fragment_option_photo).findViewById(R.id.ll_setting_albums).performClick();
		ImageGridActivity album = Robolectric.buildActivity(ImageGridActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		ListView buckets = (ListView) album.findViewById(R.id.listView);
		// Opens the first bucket; there is only one.
		buckets.performItemClick(buckets.getChildAt(0), 0, 0);
		// One grid child once the single photo is loaded.
		waitUntil(5000, () -> ((ViewGroup) album.findViewById(R.id.gridView)).getChildCount() == 1);
		return album;
	}

	/** The list row that shows text, up to the row that holds 赞. */
	private static View reviewRow(Activity screen, String text) {
		View row = ForumJobsTest.find(screen.getWindow().getDecorView(), text);
		// Climbs from the text to the row that holds the like icon; the text must be inside such a
		// row.
		while (row.findViewById(R.id.img_zan) == null) {
			row = (View) row.getParent();
		}
		return row;
	}

	/**
	 * Linear search of the tab's rows by shown name; with two rows of the same name, the first
	 * wins.
	 */
	private static FragmentGuifangBean row(FragmentGuiFang tab, String name) {
		List<FragmentGuifangBean> rows = tab.fragmentGuifangBeans;
		for (FragmentGuifangBean b : rows) {
			if (name.equals(b.name)) {
				return b;
			}
		}
		// A missing row fails the test with its name.
		throw new AssertionError("no row " + name);
	}
}
