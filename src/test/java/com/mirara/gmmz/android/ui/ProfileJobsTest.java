package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.FragmentGuifangBean;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.guifang.BrandsActivity;
import com.mirara.gmmz.android.ui.guifang.CommentsActivity;
import com.mirara.gmmz.android.ui.guifang.FanWatchListActivity;
import com.mirara.gmmz.android.ui.guifang.RegistrationActivity;
import com.mirara.gmmz.android.ui.guifang.TopicActivity;
import com.mirara.gmmz.android.ui.guifang.UsedActivity;
import com.mirara.gmmz.android.ui.guifang.WantSeeActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

import stubserver.StubRequest;

/**
 * The profile area's jobs (issue 14): the profile tab, the lists it opens, profile edit, logout,
 * feedback and sharing, each through the app's own screens against the backend stand-in.
 */
public class ProfileJobsTest extends AppTestBase {

	private FragmentActivity host;

	@Before
	public void logIn() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, () -> AppContext.getInstance().isLogin());
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		server.clearLog();
	}

	@Test
	public void profileTabShowsTheUsersDataAndCounts() {
		FragmentGuiFang tab = openProfileTab();

		assertEquals("10001", server.requests("250").get(0).param("oud"));
		assertEquals("12", ((TextView) host.findViewById(R.id.guifang_listViewHeaderFanCountTV)).getText().toString());
		assertEquals("5", ((TextView) host.findViewById(R.id.guifang_listViewHeaderWatchCountTV)).getText().toString());
		assertEquals("2", row(tab, "话题").num);
		assertEquals("2", row(tab, "收藏").num);
		assertEquals("1", row(tab, "试用").num);
		assertEquals("2", row(tab, "品牌").num);
	}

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
		assertListShows(2, "420");
		FanWatchListActivity.open(host, "", 0);
		assertListShows(2, "472");
	}

	@Test
	public void followTabOfFansAndFollowsListsTheFollowedUsers() {
		FanWatchListActivity.open(host, "", 1);
		Activity screen = assertListShows(1, "471");
		assertTrue(screen.findViewById(R.id.tv_two_tabs_right).isSelected());
		assertEquals("关注 1", ((TextView) screen.findViewById(R.id.tv_two_tabs_right)).getText().toString());
	}

	@Test
	public void aProfileEditReachesTheStandIn() {
		openProfileTab();
		ActivityController<SettingProfileActivity> controller = Robolectric.buildActivity(SettingProfileActivity.class).setup();
		controller.get().doDatePickerOk(1990, 1, 2);
		controller.pause();
		waitUntil(5000, () -> !server.requests("254").isEmpty());

		StubRequest save = server.requests("254").get(0);
		assertEquals("1990-1-2", save.param("bh"));
		assertEquals("10001", save.param("ud"));
	}

	@Test
	public void checkInOnceAddsTheDayAndItsCredits() {
		RegistrationActivity.open(host);
		Intent intent = shadowOf(host).getNextStartedActivity();
		RegistrationActivity screen = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
		TextView button = (TextView) screen.findViewById(R.id.registration_button);
		TextView days = (TextView) screen.findViewById(R.id.continuous_day_count);
		waitUntil(5000, () -> "2".equals(days.getText().toString()));
		assertEquals("签到", button.getText().toString());

		button.performClick();
		waitUntil(5000, () -> "3".equals(days.getText().toString()));
		assertEquals("今日已签到", button.getText().toString());
		assertFalse(button.isEnabled());
		assertEquals("127", ((TextView) screen.findViewById(R.id.total_integration_count)).getText().toString());
		assertEquals("签到成功，获得7积分", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutClearsTheLogin() {
		openProfileTab();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		View logout = settings.findViewById(R.id.quit_relogin_app);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();

		assertFalse(AppContext.getInstance().isLogin());
		assertTrue(settings.isFinishing());
	}

	@Test
	public void feedbackWithTextReachesTheStandIn() {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_content)).setText("希望增加夜间模式");
		((EditText) feedback.findViewById(R.id.et_moble)).setText("13800138000");
		feedback.findViewById(R.id.tv_submit).performClick();
		waitUntil(5000, () -> !server.requests("2739").isEmpty());

		StubRequest sent = server.requests("2739").get(0);
		assertEquals("希望增加夜间模式", sent.param("content"));
		assertEquals("13800138000", sent.param("tel"));
	}

	@Test
	public void emptyFeedbackTakesTheCheckAndSendsNothing() {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		((EditText) feedback.findViewById(R.id.et_moble)).setText("13800138000");
		feedback.findViewById(R.id.tv_submit).performClick();

		assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("2739").isEmpty());
	}

	@Test
	public void shareOfAProductReachesWeChatWithItsTitleAndLink() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(host.getPackageManager()).installPackage(wechat);
		AppShareViewMenu menu = new AppShareViewMenu(host);
		host.setContentView(menu);
		// the WeChat stand-in: records what the menu hands to the WeChat SDK
		final SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
		IWXAPI recorder = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] { IWXAPI.class },
				(proxy, method, args) -> {
					if ("sendReq".equals(method.getName())) {
						sent[0] = (SendMessageToWX.Req) args[0];
						return true;
					}
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				});
		Field api = AppShareViewMenu.class.getDeclaredField("api");
		api.setAccessible(true);
		api.set(menu, recorder);
		// the product detail's share data (FragmentProductsInfo): title and links by product id
		String title = "水润保湿精华液";
		String[] urls = { APIHelper.createWeiBoShareURL(APIHelper.SHARE_TYPE.CHANPIN, "1001"),
				APIHelper.createWeiXinShareURL(APIHelper.SHARE_TYPE.CHANPIN, "1001") };
		menu.setShareData(new AppShareViewMenu.ShareData("", new String[] { title, title + "-闺蜜美妆", title + "-闺蜜美妆", title, title },
				urls, new String[] { "微博正文", "分享来自【闺蜜美妆】" }));
		menu.showMenu(false);
		menu.findViewById(R.id.comm_share_pop_weiXin_layout).performClick();
		waitUntil(5000, () -> sent[0] != null);

		assertEquals(SendMessageToWX.Req.WXSceneSession, sent[0].scene);
		assertEquals("水润保湿精华液-闺蜜美妆", sent[0].message.title);
		String link = ((WXWebpageObject) sent[0].message.mediaObject).webpageUrl;
		assertTrue(link, link.contains("isShareApp=true&shareTo=weixin&"));
		assertTrue(link, link.contains("pd%3D1001"));
	}

	/** The settings screens are reached from the profile tab, whose fetch (rd 250) keeps the user's data on disk. */
	private FragmentGuiFang openProfileTab() {
		FragmentGuiFang tab = FragmentGuiFang.newInstance(false);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
		TextView name = (TextView) host.findViewById(R.id.image_layout_name);
		waitUntil(5000, () -> "meimei".equals(name.getText().toString()));
		return tab;
	}

	/** Opens the screen the host last started, as Android would, and waits for its list's items. */
	private Activity assertListShows(int items, String rd) {
		Intent intent = shadowOf(host).getNextStartedActivity();
		assertNotNull(intent);
		Activity screen;
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			screen = Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
		final View root = screen.getWindow().getDecorView();
		waitUntil(5000, () -> itemCount(root) >= items);
		assertEquals(items, itemCount(root));
		assertFalse(server.requests(rd).isEmpty());
		return screen;
	}

	/** Items of the first shown list view under root (headers and footers left out). */
	private static int itemCount(View root) {
		if (root instanceof ListView && root.isShown() && ((ListView) root).getAdapter() != null) {
			ListView list = (ListView) root;
			return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				int n = itemCount(((ViewGroup) root).getChildAt(i));
				if (n > 0) {
					return n;
				}
			}
		}
		return 0;
	}

	private static FragmentGuifangBean row(FragmentGuiFang tab, String name) {
		List<FragmentGuifangBean> rows = tab.fragmentGuifangBeans;
		for (FragmentGuifangBean b : rows) {
			if (name.equals(b.name)) {
				return b;
			}
		}
		throw new AssertionError("no row " + name);
	}
}
