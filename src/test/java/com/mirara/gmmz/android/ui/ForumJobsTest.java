/*
 * Runs the app's forum screens under Robolectric against the HTTP server inherited from
 * AppTestBase, and reads the requests that server recorded by their rd value. Tests build each
 * screen from an intent and wait until a text shows after a forced layout. They then assert the
 * parameters sent and the intent started, often building the next screen from that intent. Web
 * pages are checked by fetching the address given to a web fragment and by calling the web view
 * client's URL routing directly. Shared helpers find views by text, climb to list rows and tap
 * them, and log in through the login screen.
 */
package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.ui.comm.FragmentWebView;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.menu.PostContentPageMenu;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.ninetime.FriendsDynamicsActivity;
import com.mirara.gmmz.android.ui.ninetime.GroupHappinessActivity;
import com.mirara.gmmz.android.ui.ninetime.GroupHappinessFragment;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ProfileEndpoints;
import stubserver.StubRequest;
import stubserver.WritingEndpoints;

/**
 * The forum's jobs: the forum tab's topics and paging, a video post and a group
 * tile opened from it, a group's topic list (video marks on its video rows only), a post's page URL,
 * collect and in-page product link, the page picker, and an event's page, through the app's own screens against the
 * backend stand-in. WebView content does not render here: the tests read the URL the
 * page loads, the page the stand-in serves there and the client that routes its links.
 */
public class ForumJobsTest extends AppTestBase {

	/** The topics that earlier tests wrote are not in the lists these tests read. */
	@Before
	public void forgetWrittenTopics() {
		// WritingEndpoints is reached through static calls, so its posts outlive a single test.
		// Clearing it here makes posts().get(0) below the first post written in that test.
		WritingEndpoints.clear();
	}

	/**
	 * Measures the whole window at exactly 720 by 1280 pixels and lays it out, because no frame is
	 * drawn in these tests. Lists only create rows for newly arrived data on layout, and find and
	 * getLocationInWindow need laid-out views.
	 */
	private static void layout(Activity a) {
		View decor = a.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
	}

	/** meimei logs in through the login screen. */
	private static void logIn() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		// logIn returns only once the login screen is finishing, so the session is in place for
		// the requests that follow.
		waitUntil(5000, login::isFinishing);
	}

	/**
	 * A depth-first search that returns the first TextView, in child order, whose whole trimmed
	 * text equals the given text, or null if there is none. Visibility is not checked, so a hidden
	 * view with that text still matches; buttons and edit texts count as TextViews.
	 */
	static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View v = find(g.getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	/**
	 * Lays out before looking, so rows for data that just arrived are in the tree.
	 */
	private static boolean shows(Activity a, String text) {
		layout(a);
		return find(a.getWindow().getDecorView(), text) != null;
	}

	/**
	 * A depth-first search that returns the first WebView under root, or null.
	 */
	private static WebView webView(View root) {
		if (root instanceof WebView) {
			return (WebView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				WebView w = webView(((ViewGroup) root).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	private static String loadedUrl(Activity a) {
		WebView w = webView(a.getWindow().getDecorView());
		// The result is null until a web view is in the window, and again until that view has
		// loaded a URL; openPost waits on this.
		return w == null ? null : shadowOf(w).getLastLoadedUrl();
	}

	/** The page address the post screen gave its web fragment (the web view loads it, then javascript: calls), decoded. */
	private static String pageUrl(ActivityPostContantWebView a) {
		// Reads the loadStr argument of the fragment in the content container; the result is null
		// before that fragment is attached.
		Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.tlk_contact_v_content_fragment);
		// the post's address rides url-encoded inside the auto-login link
		return f == null ? null : android.net.Uri.decode(f.getArguments().getString("loadStr"));
	}

	/**
	 * Returns the latest request recorded for that rd value, or null if none has been made yet.
	 * Tests poll it after actions that send their requests asynchronously.
	 */
	private StubRequest last(String rd) {
		java.util.List<StubRequest> r = server.requests(rd);
		return r.isEmpty() ? null : r.get(r.size() - 1);
	}

	/**
	 * Looks only at the parent's direct child fragments and returns the first one of the given
	 * type.
	 */
	private static Fragment child(Fragment parent, Class<?> type) {
		for (Fragment f : parent.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		return null;
	}

	/** Taps the row (or tile) of the list or grid that holds the view. */
	private static void tap(AdapterView<?> list, View inRow) {
		// Climbs from inRow to the list's direct child, which is the row, so inRow must lie inside
		// list. The position comes from that row, so header rows count as the list counts them,
		// and performItemClick reaches the list's own item click listener.
		View row = inRow;
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/**
	 * Returns once the forum tab's fragment, tagged ActivityMain_tab_2, is in the fragment
	 * manager; its lists may still be loading.
	 */
	private static ActivityMain forumTab() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2") != null);
		return main;
	}

	private ActivityPostContantWebView openPost(String tid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class);
		// The post screen reads the topic from tid, with is_short "0" for a long post.
		intent.putExtra("tid", tid).putExtra("is_short", "0").putExtra("title", "帖子");
		ActivityPostContantWebView post = Robolectric.buildActivity(ActivityPostContantWebView.class, intent).setup().get();
		// Returns once the web view has loaded a URL, so that pageUrl and served can be read.
		waitUntil(5000, () -> loadedUrl(post) != null);
		return post;
	}

	@Test
	public void forumTabListsTopicsAndLoadsTheNextPage() {
		ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		main.showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> shows(main, "卸妆油和卸妆水"));
		// The first page of the tab's topics goes out as rd 410 with type lastpost.
		assertEquals("lastpost", server.requests("410").get(0).param("type"));

		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2");
		NineTimeTopicFragment topics = (NineTimeTopicFragment) child(tab, NineTimeTopicFragment.class);
		ListView list = topics.getListView();
		// the list comes to rest on its last row: the scroll events a fling ends with
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		int count = list.getCount();
		// A scroll with the last three of count rows visible, followed by the idle state, is what
		// a fling coming to rest on the last row reports, and it is what asks for the next page.
		scroll.onScroll(list, count - 3, 3, count);
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(5000, () -> last("411") != null);
		// The next page goes out as rd 411 with ie "2" and keeps the first page's type.
		assertEquals("2", last("411").param("ie"));
		assertEquals("lastpost", last("411").param("type"));
		// Page 2 adds exactly two rows, so the count grows from count to count + 2.
		waitUntil(5000, () -> list.getCount() == count + 2);
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount()); // the last row: the footer takes no selection
		waitUntil(5000, () -> shows(main, "学生党护肤步骤"));
	}

	/** 社区's topics with a full second page (the run's six new posts): after page 2, a pull that finds the list unchanged keeps its rows, and its end asks page 3, not page 2 again */
	@Test
	public void aPullThatKeepsTheTopicsKeepsTheirPaging() throws Exception {
		// Each of the six rd 415 requests with fd 96 adds a topic on the server, so the tab's list
		// has a full second page to load.
		for (int i = 0; i < 6; i++) {
			new URL("http://misc.example/common/mapi/v150/?rd=415&ud=10001&fd=96&tt=T" + i).openStream().close();
		}
		ActivityMain main = forumTab();
		ListView list = ((NineTimeTopicFragment) child(main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2"), NineTimeTopicFragment.class)).getListView();
		// More than ten rows means page 1 is in; more than twenty after the scroll means page 2 is
		// in too.
		waitUntil(5000, () -> list.getCount() > 10);
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScroll(list, list.getCount() - 3, 3, list.getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(5000, () -> list.getCount() > 20);
		((com.mirara.gmmz.android.lib.xlistview.XListView) list).autoRefresh(); // the finger's pull
		// autoRefresh sends rd 410 again. The test waits for that second request and then for its
		// answer to be applied before scrolling.
		waitUntil(5000, () -> server.requests("410").size() == 2);
		waitForRequests(); // its answer delivered
		scroll.onScroll(list, list.getCount() - 3, 3, list.getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(5000, () -> server.requests("411").size() == 2);
		// The refresh found the list unchanged, so paging continues from page 2 and the next end
		// of the list asks for ie "3".
		assertEquals("3", last("411").param("ie"));
	}

	/** a finger down on the text, moved 600px down a frame a move and lifted, then the time a tap would take */
	static void pullFrom(Activity a, String text) {
		// The finger goes down 10 pixels inside the text's top-left corner. Each of the twenty
		// moves adds 30 pixels, so the lift at y + 600 matches the last move.
		int[] at = new int[2];
		find(a.getWindow().getDecorView(), text).getLocationInWindow(at);
		float x = at[0] + 10, y = at[1] + 10;
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // a frame a move
			a.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + i * 30, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + 600, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // a list's tap counts once no second one follows
	}

	/** 社区: a finger's pull from a topic row refreshes the topics and opens nothing */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPullFromATopicRowRefreshesAndOpensNothing() {
		ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class).setup();
		ActivityMain main = c.get();
		main.showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> shows(main, "换季敏感肌的护肤清单"));
		pullFrom(main, "换季敏感肌的护肤清单");
		// The pull must not open the topic under the finger: no activity was started, and a second
		// rd 410 shows that the refresh ran.
		assertNull(shadowOf(main).getNextStartedActivity());
		waitUntil(5000, () -> server.requests("410").size() == 2);
		// Taking the activity through pause, stop and destroy ends it before the next test runs.
		c.pause().stop().destroy();
	}

	/** 社区: right after a pull, a quick flick up from a topic row while the refreshing header is out (its first moves close it) flings the topics on after the lift */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aFlickFromATopicRowRightAfterAPullFlingsOn() {
		ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class).setup();
		ActivityMain main = c.get();
		main.showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2") != null);
		ListView list = ((NineTimeTopicFragment) child(main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2"), NineTimeTopicFragment.class)).getListView();
		waitUntil(5000, () -> shows(main, "换季敏感肌的护肤清单") && find(list, "换季敏感肌的护肤清单") != null); // the home tab's picks hold it too
		View title = find(list, "换季敏感肌的护肤清单");
		// Both gestures start on the same title view; the second goes the other way, -900 against
		// 600.
		ReviewJobsTest.drawFinger(main, title, 600, 20); // the pull; no frame is drawn, so its header stays out
		ReviewJobsTest.drawFinger(main, title, -900, 15); // the flick
		// The last visible row's top at the lift is the mark. A second later it must have moved up
		// by at least 100 pixels, which happens only if the list kept flinging after the finger
		// left. The index is made relative to the first visible position because getChildAt counts
		// laid-out children only.
		int row = list.getLastVisiblePosition();
		int atLift = list.getChildAt(row - list.getFirstVisiblePosition()).getTop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(list.getChildAt(row - list.getFirstVisiblePosition()).getTop() <= atLift - 100);
		c.pause().stop().destroy();
	}

	@Test
	public void aVideoPostOpensThePostScreenAsAVideo() {
		ActivityMain main = forumTab();
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2");
		waitUntil(5000, () -> shows(main, "卸妆油和卸妆水"));
		ListView list = ((NineTimeTopicFragment) child(tab, NineTimeTopicFragment.class)).getListView();
		// Walks the list's items from position 0 to the first NineTopicTimeItem whose hasVideo is
		// "1", skipping items of other types.
		int video = 0;
		while (!(list.getItemAtPosition(video) instanceof NineTopicTimeItem)
				|| !"1".equals(((NineTopicTimeItem) list.getItemAtPosition(video)).getHasVideo())) {
			video++;
		}
		// Selecting the video row brings it among the laid-out rows, so find can reach its title.
		list.setSelection(video);
		waitUntil(5000, () -> shows(main, "三分钟快手通勤妆"));
		tap(list, find(list, "三分钟快手通勤妆"));

		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityPostContantWebView.class.getName(), next.getComponent().getClassName());
		// The row's intent marks the post as a video with isvideo "1". The post screen then asks
		// rd 418 for topic 5602 and builds a video page address for page 1.
		assertEquals("1", next.getStringExtra("isvideo"));
		ActivityPostContantWebView post = Robolectric.buildActivity(ActivityPostContantWebView.class, next).setup().get();
		waitUntil(5000, () -> loadedUrl(post) != null);
		assertEquals("5602", last("418").param("td"));
		assertTrue(pageUrl(post), pageUrl(post).contains("c=mobile_AppVideoThread&")
				&& pageUrl(post).contains("tid=5602&page=1"));
		assertEquals("三分钟快手通勤妆", ((TextView) post.findViewById(R.id.video_title)).getText().toString());
	}

	@Test
	public void aGroupTileOpensItsGroup() {
		ActivityMain main = forumTab();
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2");
		// The groups tab lives inside the forum tab fragment. Clicking its label brings up
		// Nine_Time_Group_Fragment_New as a child fragment, whose grid is read here.
		tab.getView().findViewById(R.id.tvTabGroups).performClick();
		AdapterView<?> grid = (AdapterView<?>) child(tab, Nine_Time_Group_Fragment_New.class).getView()
				.findViewById(R.id.grideView);
		waitUntil(5000, () -> shows(main, "品牌福利"));
		tap(grid, find(grid, "品牌福利"));

		Intent next = shadowOf(main).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(NineTimeGroupItemActivity.class.getName(), next.getComponent().getClassName());
		// The tile passes its group id, and its name as title, to the group screen.
		assertEquals("96", next.getStringExtra("groupId"));
		assertEquals("品牌福利", next.getStringExtra("title"));
	}

	/** The phone mark stands on the rows of topics posted from a phone, not on the others. */
	@Test
	public void theForumTabMarksOnlyTopicsPostedFromAPhone() {
		ActivityMain main = forumTab();
		waitUntil(5000, () -> shows(main, "卸妆油和卸妆水"));
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2");
		ListView list = ((NineTimeTopicFragment) child(tab, NineTimeTopicFragment.class)).getListView();
		// The phone mark is looked up inside the row found by rowOf, so each check stays within
		// one topic's row.
		assertEquals(View.VISIBLE, rowOf(list, "换季敏感肌的护肤清单").findViewById(R.id.topic_phone).getVisibility());
		assertEquals(View.GONE, rowOf(list, "眼霜真的有用吗").findViewById(R.id.topic_phone).getVisibility());
	}

	/**
	 * Climbs the same way tap does, from the view holding the title up to the list's direct child;
	 * find must have found the title inside list.
	 */
	private static View rowOf(ListView list, String title) {
		View row = find(list, title);
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		return row;
	}

	/** The 精华 tab of the forum's topics marks its own word, not 最新发布's. */
	@Test
	public void theEssenceTabMarksItsOwnWord() {
		ActivityMain main = forumTab();
		waitUntil(5000, () -> shows(main, "卸妆油和卸妆水"));
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2");
		ListView list = ((NineTimeTopicFragment) child(tab, NineTimeTopicFragment.class)).getListView();
		// The 精华 label's parent is the clickable tab. The wait ends when the latest rd 411 asks
		// for type digest.
		TextView essence = (TextView) find(list, "精华");
		((View) essence.getParent()).performClick();
		waitUntil(5000, () -> "digest".equals(last("411") == null ? null : last("411").param("type")));
		// After the switch, the chosen label and 最新发布 each carry the colour asserted for them.
		assertEquals(0xffff7db1, essence.getCurrentTextColor());
		assertEquals(0xff666666, ((TextView) find(list, "最新发布")).getCurrentTextColor());
	}

	/** A group other than the event groups (美发美甲, a NewHoneyReportActivity) lists its topics, which open. */
	@Test
	public void aGroupTileListsItsTopicsWhichOpen() {
		ActivityMain main = forumTab();
		Fragment tab = main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2");
		tab.getView().findViewById(R.id.tvTabGroups).performClick();
		AdapterView<?> grid = (AdapterView<?>) child(tab, Nine_Time_Group_Fragment_New.class).getView()
				.findViewById(R.id.grideView);
		waitUntil(5000, () -> shows(main, "美发美甲"));
		tap(grid, find(grid, "美发美甲"));
		// The tile starts NewHoneyReportActivity, built here from the started intent; its topics
		// come from rd 413 with fd 33.
		NewHoneyReportActivity group = Robolectric.buildActivity(NewHoneyReportActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		waitUntil(5000, () -> shows(group, "秋冬头发干枯怎么护理"));
		assertEquals("33", last("413").param("fd"));

		// The list lives in the ProductHotBrandFragment that was added with its class name as tag.
		ListView list = ((ProductHotBrandFragment) group.getSupportFragmentManager()
				.findFragmentByTag(ProductHotBrandFragment.class.getName())).getListView();
		tap(list, find(list, "秋冬头发干枯怎么护理"));
		ActivityPostContantWebView post = Robolectric.buildActivity(ActivityPostContantWebView.class,
				shadowOf(group).getNextStartedActivity()).setup().get();
		// The page indicator 1/1 shows that the post loaded, and rd 418 carried its id, 5613.
		waitUntil(5000, () -> shows(post, "1/1"));
		assertEquals("5613", last("418").param("td"));
	}

	/** A finger's tap on the footer under a group's topics neither crashes nor opens a topic. */
	@Test
	public void aTapOnAGroupListsFooterOpensNothing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewHoneyReportActivity.class);
		intent.putExtra("groupId", "33").putExtra("titleml", "美发美甲");
		ActivityController<NewHoneyReportActivity> c = Robolectric.buildActivity(NewHoneyReportActivity.class, intent).setup();
		NewHoneyReportActivity group = c.get();
		waitUntil(5000, () -> shows(group, "秋冬头发干枯怎么护理"));
		ListView list = ((ProductHotBrandFragment) group.getSupportFragmentManager()
				.findFragmentByTag(ProductHotBrandFragment.class.getName())).getListView();
		// The last laid-out child is the load-more footer, as its tv_loadmore_footer view
		// confirms.
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertNotNull(footer.findViewById(R.id.tv_loadmore_footer));
		int[] at = new int[2];
		footer.getLocationInWindow(at);
		// A down and an up at the footer's centre, 60 ms apart, make a tap. The 400 ms idle lets
		// the list deliver any click before the check.
		float x = at[0] + footer.getWidth() / 2f, y = at[1] + footer.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		group.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // a list's tap counts once no second one follows
		assertNull(shadowOf(group).getNextStartedActivity());
		c.pause().stop().destroy();
	}

	@Test
	public void aGroupOpensItsTopicList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineTimeGroupItemActivity.class);
		intent.putExtra("groupId", "95").putExtra("title", "美妆大赛");
		NineTimeGroupItemActivity group = Robolectric.buildActivity(NineTimeGroupItemActivity.class, intent).setup().get();
		waitUntil(5000, () -> shows(group, "我的参赛妆容"));
		assertTrue(shows(group, "美妆大赛"));
		// A group's topic list first asks rd 413 with fd set to the group id and tag "1".
		assertEquals("95", last("413").param("fd"));
		assertEquals("1", last("413").param("tag"));

		// the essence tab asks for the group's essence topics from page 1
		find(group.getWindow().getDecorView(), "精华").performClick();
		// The wait watches only the latest rd 413, so it ends at the first request with tag "2".
		waitUntil(5000, () -> "2".equals(last("413").param("tag")));
		assertEquals("1", last("413").param("ie"));
	}

	@Test
	public void aGroupsVideoPostOpensAsAVideoPost() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineTimeGroupItemActivity.class);
		intent.putExtra("groupId", "95").putExtra("title", "美妆大赛");
		NineTimeGroupItemActivity group = Robolectric.buildActivity(NineTimeGroupItemActivity.class, intent).setup().get();
		waitUntil(5000, () -> shows(group, "参赛妆容视频版"));
		// The group's topic list sits in the NineTimeGroupItemFragment attached at the
		// fragment_webview container id.
		ListView list = ((NineTimeGroupItemFragment) group.getSupportFragmentManager().findFragmentById(R.id.fragment_webview)).getListView();
		tap(list, find(list, "参赛妆容视频版"));

		Intent next = shadowOf(group).getNextStartedActivity();
		assertEquals("1", next.getStringExtra("isvideo"));
		ActivityPostContantWebView post = Robolectric.buildActivity(ActivityPostContantWebView.class, next).setup().get();
		waitUntil(5000, () -> loadedUrl(post) != null);
		assertEquals("5304", last("418").param("td"));
		assertEquals("参赛妆容视频版", ((TextView) post.findViewById(R.id.video_title)).getText().toString());
	}

	/** In a group's topic list only the video topic's row carries the video marks, and no row the corner mark. */
	@Test
	public void aGroupsPlainRowsCarryNoVideoMarks() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineTimeGroupItemActivity.class);
		intent.putExtra("groupId", "95").putExtra("title", "美妆大赛");
		NineTimeGroupItemActivity group = Robolectric.buildActivity(NineTimeGroupItemActivity.class, intent).setup().get();
		waitUntil(5000, () -> shows(group, "参赛妆容视频版"));
		ListView list = ((NineTimeGroupItemFragment) group.getSupportFragmentManager().findFragmentById(R.id.fragment_webview)).getListView();
		int rows = 0;
		// Only the rows currently laid out are checked. Children without a post_title view, such
		// as a header or footer, are skipped and not counted.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.post_title);
			if (title != null) {
				// The video title's row must show both video marks, and every other row has them
				// GONE. The corner mark is INVISIBLE on every row, so it keeps its space.
				int marks = title.getText().toString().equals("参赛妆容视频版") ? View.VISIBLE : View.GONE;
				assertEquals(title.getText().toString(), marks, list.getChildAt(i).findViewById(R.id.iv_video_igmg).getVisibility());
				assertEquals(title.getText().toString(), marks, list.getChildAt(i).findViewById(R.id.topic_img).getVisibility());
				assertEquals(title.getText().toString(), View.INVISIBLE, list.getChildAt(i).findViewById(R.id.post_jiaobiao).getVisibility());
				rows++;
			}
		}
		assertEquals(6, rows); // 我的参赛妆容, 敏感肌的参赛底妆, 比赛投票开始啦, 参赛妆容视频版, 通勤底妆三步走, 用小样画的参赛妆
	}

	@Test
	public void postDetailBuildsItsPageUrlCollectsAndRoutesAProductLink() {
		// Logging in first makes collect send its request instead of opening the login screen.
		logIn();

		ActivityPostContantWebView post = openPost("5601");
		assertEquals("5601", last("418").param("td"));
		// The page address carries the topic, page 1 and type 0, matching is_short "0".
		assertTrue(pageUrl(post), pageUrl(post).contains("tid=5601&page=1&type=0"));
		assertTrue(shows(post, "1/1"));

		TextView collect = (TextView) post.findViewById(R.id.tlk_contact_b_collection);
		assertEquals("收藏", collect.getText().toString());
		collect.performClick();
		// The wait requires the button to be enabled again as well as the rd 430 request, so the
		// collect's answer has been handled before the text is read.
		waitUntil(5000, () -> last("430") != null && collect.isEnabled());
		assertEquals("5601", last("430").param("td"));
		assertEquals("取消收藏", collect.getText().toString());

		WebView web = webView(post.getWindow().getDecorView());
		// The web view client claims the app-scheme product link by returning true, and opens the
		// product screen with pd 7001, the number the link ends with.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
				"beautyapp://product.beauty.example/product/7001"));
		Intent next = shadowOf(post).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(ActivityProductsInfNew.class.getName(), next.getComponent().getClassName());
		assertEquals("7001", next.getStringExtra("pd"));
	}

	/** Logged out, 收藏 on a post she collected (meimei's 防晒到底要不要卸) opens the login; signed in, the post reads 取消收藏 */
	@Test
	public void aLoginFromAPostsCollectShowsItCollected() {
		// Collections are reset and the user is logged out before the post opens, so 收藏 has to go
		// through login.
		ProfileEndpoints.clearCollections(); // hers are the sample's, 5604 among them
		AppContext.getInstance().clearUserInfo();
		ActivityController<ActivityPostContantWebView> c = Robolectric.buildActivity(ActivityPostContantWebView.class, new Intent(RuntimeEnvironment
				.getApplication(), ActivityPostContantWebView.class).putExtra("tid", "5604").putExtra("is_short", "0").putExtra("title", "帖子")).setup();
		waitUntil(5000, () -> shows(c.get(), "1/1"));
		TextView collect = (TextView) c.get().findViewById(R.id.tlk_contact_b_collection);
		collect.performClick();
		// The collect click starts the login screen for a result. The test runs that screen from
		// the same intent and hands its result code back to the post screen with receiveResult.
		ShadowActivity.IntentForResult toLogin = shadowOf(c.get()).getNextStartedActivityForResult();
		ActivityController<ActivityLogin> login = Robolectric.buildActivity(ActivityLogin.class, toLogin.intent).setup();
		((EditText) login.get().findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.get().findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.get().findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login.get()::isFinishing);
		shadowOf(c.get()).receiveResult(toLogin.intent, shadowOf(login.get()).getResultCode(), null);
		// After the login result, the post screen must come to show 取消收藏 without another tap.
		waitUntil(5000, () -> "取消收藏".equals(collect.getText().toString()));
		login.destroy();
		c.pause().stop().destroy();
	}

	/** 更多 → 举报 on a post reports that post. */
	@Test
	public void aReportFromAPostsMenuNamesThePost() {
		logIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class);
		intent.putExtra("tid", "5601").putExtra("is_short", "0").putExtra("title", "帖子");
		ActivityController<ActivityPostContantWebView> c = Robolectric.buildActivity(ActivityPostContantWebView.class, intent).setup();
		ActivityPostContantWebView post = c.get();
		waitUntil(5000, () -> shows(post, "1/1"));
		post.findViewById(R.id.actionbar_share).performClick();
		// One second of main-looper time lets the share popup finish appearing before its report
		// item is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		post.findViewById(R.id.tv_jubao_menu_postcontent).performClick();
		// The reason dialog is the latest one shown; filling its text and pressing save sends rd
		// 419 with pd set to the post id, 5601.
		Dialog reason = ShadowDialog.getLatestDialog();
		((EditText) reason.findViewById(R.id.toast_selct_f_dia_box)).setText("广告");
		reason.findViewById(R.id.toast_selct_f_dia_save).performClick();
		waitUntil(5000, () -> last("419") != null);
		assertEquals("5601", last("419").param("pd"));
		c.pause().stop().destroy();
	}

	/** A post's product link → 举报 on one of the product's reviews: the review is reported (rd 82), the post page beneath reports no post */
	@Test
	public void aReviewReportedOnAProductOpenedFromAPostReportsNoPost() throws Exception {
		logIn();
		ActivityPostContantWebView post = openPost("5601");
		WebView web = webView(post.getWindow().getDecorView());
		// A product link routed from the post starts ActivityProductsInfNew, which is built here
		// from the started intent.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "beautyapp://product.beauty.example/product/1001");
		Intent next = shadowOf(post).getNextStartedActivity();
		ActivityController<ActivityProductsInfNew> product = Robolectric.buildActivity(ActivityProductsInfNew.class, next).setup();
		View decor = product.get().getWindow().getDecorView();
		ListView list = (ListView) decor.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> shows(product.get(), "水润保湿精华液"));
		// Scrolls the product list 100 pixels at a time, at most sixty times, until the review's
		// report button exists and is shown.
		for (int i = 0; i < 60 && (decor.findViewById(R.id.jubao) == null || !decor.findViewById(R.id.jubao).isShown()); i++) {
			list.scrollListBy(100); // a finger moves the list up to the reviews
			waitUntil(1000, () -> true);
		}
		decor.findViewById(R.id.jubao).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		product.get().findViewById(R.id.jubao_reason_1).performClick();
		// Picking the first reason sends rd 82 for the review. Once all pending requests are
		// answered, no rd 419 (the post report) may have been sent.
		waitUntil(5000, () -> !server.requests("82").isEmpty());
		waitForRequests();
		assertTrue(server.requests("419").isEmpty());
		product.pause().stop().destroy();
	}

	/** 卸妆油和卸妆水 read at its page 3, then a pushed post tapped and replied to: back on 卸妆油和卸妆水, page 3 is still shown */
	@Test
	public void aReplyOnAPushedPostLeavesThePostBelowOnItsPage() throws Exception {
		logIn();
		ActivityController<ActivityPostContantWebView> below = Robolectric.buildActivity(ActivityPostContantWebView.class, new Intent(RuntimeEnvironment
				.getApplication(), ActivityPostContantWebView.class).putExtra("tid", "5612").putExtra("is_short", "0").putExtra("title", "帖子")).setup();
		waitUntil(5000, () -> shows(below.get(), "1/3"));
		below.get().findViewById(R.id.tlk_contact_t_page).performClick();
		// The page picker appears after a click on the page label; typing 3 and pressing ok moves
		// the post to 3/3.
		waitUntil(3000, () -> ((PostContentPageMenu) below.get().findViewById(R.id.page_select_view_menu)).isMenuShow());
		((EditText) below.get().findViewById(R.id.currenpage)).setText("3");
		below.get().findViewById(R.id.ok).performClick();
		waitUntil(5000, () -> shows(below.get(), "3/3"));
		// Clicking a push message whose custom JSON names type th and id 5601 starts a post screen
		// from the application context, and the test builds that screen from the started intent.
		PushAgent.getInstance(below.get()).click(new UMessage(new JSONObject().put("custom", "{\"type\":\"th\",\"id\":\"5601\"}")));
		ActivityController<ActivityPostContantWebView> pushed = Robolectric.buildActivity(ActivityPostContantWebView.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		// The post below is paused and stopped as a screen covering it would be. It is restarted
		// and resumed only once the reply and the pushed post are gone.
		below.pause().stop();
		waitUntil(5000, () -> loadedUrl(pushed.get()) != null);
		pushed.get().findViewById(R.id.tlk_contact_b_reply).performClick();
		ActivityController<SendTopicActivity> reply = Robolectric.buildActivity(SendTopicActivity.class, shadowOf(pushed.get()).getNextStartedActivity()).setup();
		((EditText) reply.get().findViewById(R.id.topic_contact_txt)).setText("说得对");
		reply.get().findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, () -> reply.get().isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		reply.pause().stop().destroy();
		pushed.pause().stop().destroy();
		below.restart().resume();
		// The reply must not reset the post below: after its restart it still shows page 3 of 3.
		assertTrue(shows(below.get(), "3/3"));
		below.pause().stop().destroy();
	}

	/** 更多 → 微信好友 on a post with a picture (糖糖's 卸妆油和卸妆水) shares it with that picture */
	@Test
	public void aPostSharedToWeChatCarriesItsPicture() throws Exception {
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing a package under that name lets the share code find it on the package manager.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
		ActivityController<ActivityPostContantWebView> c = Robolectric.buildActivity(ActivityPostContantWebView.class, new Intent(RuntimeEnvironment
				.getApplication(), ActivityPostContantWebView.class).putExtra("tid", "5611").putExtra("is_short", "0").putExtra("title", "帖子")).setup();
		waitUntil(5000, () -> shows(c.get(), "1/3"));
		SendMessageToWX.Req[] sent = new SendMessageToWX.Req[1];
		// The share menu's private api field is replaced by an IWXAPI proxy. The proxy keeps the
		// request passed to sendReq and answers true for any method returning boolean, and null
		// otherwise.
		Field api = AppShareViewMenu.class.getDeclaredField("api");
		api.setAccessible(true);
		api.set(c.get().findViewById(R.id.tlk_cnt_share_view_menu), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] { IWXAPI.class },
				(proxy, method, args) -> {
					if ("sendReq".equals(method.getName())) {
						sent[0] = (SendMessageToWX.Req) args[0];
					}
					return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
				}));
		c.get().findViewById(R.id.actionbar_share).performClick();
		c.get().findViewById(R.id.comm_share_pop_weiXin_layout).performClick();
		waitUntil(5000, () -> sent[0] != null);
		// The share title is the post title followed by -示例社区, and a thumbnail is set from the
		// post's picture.
		assertEquals("卸妆油和卸妆水-示例社区", sent[0].message.title);
		assertNotNull(sent[0].message.thumbData);
		c.pause().stop().destroy();
	}

	/**
	 * 只看楼主 shows the author's floors as one page, which 下一页 does not leave; the page count (rd 418) counts the pages
	 * served, ten floors a page: 阿满's 素颜霜是智商税吗, 25 floors on three pages; hers (the post, five floors and six
	 * she adds) all on one.
	 */
	@Test
	public void theAuthorsFloorsAreOnePage() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class);
		intent.putExtra("tid", "5612").putExtra("is_short", "0").putExtra("title", "帖子");
		ActivityController<ActivityPostContantWebView> c = Robolectric.buildActivity(ActivityPostContantWebView.class, intent).setup();
		ActivityPostContantWebView post = c.get();
		waitUntil(5000, () -> shows(post, "1/3"));
		// Two next-page clicks take the post from 1/3 to 3/3; page 3 holds floor 561225 but not
		// floor 561220.
		post.findViewById(R.id.next_page).performClick();
		post.findViewById(R.id.next_page).performClick();
		assertTrue(shows(post, "3/3"));
		assertTrue(served(post).contains("<li id=\"561225\">") && !served(post).contains("<li id=\"561220\">"));
		// Six replies from user 303 to topic 5612 are written through rd 416 before the author
		// filter is switched on.
		for (int i = 0; i < 6; i++) {
			new URL("http://misc.example/common/mapi/v150/?rd=416&ud=303&td=5612&msg=more").openStream().close();
		}
		post.findViewById(R.id.tlk_contact_b_author).performClick();
		waitUntil(5000, () -> shows(post, "1/1"));
		// Counts every member link on the filtered page, each of which must name user 303; the
		// page is expected to hold twelve.
		Matcher writers = Pattern.compile("member/(\\d+)").matcher(served(post));
		int floors = 0;
		while (writers.find()) {
			assertEquals("303", writers.group(1));
			floors++;
		}
		assertEquals(12, floors);
		// With all the author's floors on one page, 下一页 keeps showing 1/1.
		post.findViewById(R.id.next_page).performClick();
		assertTrue(shows(post, "1/1"));
		c.pause().stop().destroy();
	}

	/**
	 * A post opened from 社区 shows its text; a reply sent from its page (rd 416) is on its last page, with the
	 * 引用回复 link that opens the reply screen quoting that floor.
	 */
	@Test
	public void aReplySentFromAPostIsOnItsLastPageWithItsQuoteLink() throws Exception {
		logIn();
		ActivityMain main = forumTab();
		waitUntil(5000, () -> shows(main, "卸妆油和卸妆水"));
		ListView list = ((NineTimeTopicFragment) child(main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2"),
				NineTimeTopicFragment.class)).getListView();
		tap(list, find(list, "卸妆油和卸妆水"));
		ActivityController<ActivityPostContantWebView> c = Robolectric.buildActivity(ActivityPostContantWebView.class,
				shadowOf(main).getNextStartedActivity()).setup();
		waitUntil(5000, () -> shows(c.get(), "1/3"));
		assertTrue(served(c.get()).contains("卸妆油和卸妆水：说说我自己的经验"));
		c.get().findViewById(R.id.tlk_contact_b_reply).performClick();
		ActivityController<SendTopicActivity> reply = Robolectric.buildActivity(SendTopicActivity.class,
				shadowOf(c.get()).getNextStartedActivity()).setup();
		((EditText) reply.get().findViewById(R.id.topic_contact_txt)).setText("卸妆水更温和");
		reply.get().findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, () -> reply.get().isFinishing()); // sent, and the post back on its first page
		// The reply's id is the td of the last post that WritingEndpoints recorded.
		String id = WritingEndpoints.posts().get(WritingEndpoints.posts().size() - 1).get("td");

		c.get().findViewById(R.id.tlk_contact_t_page).performClick();
		waitUntil(3000, () -> ((PostContentPageMenu) c.get().findViewById(R.id.page_select_view_menu)).isMenuShow());
		((EditText) c.get().findViewById(R.id.currenpage)).setText("3");
		c.get().findViewById(R.id.ok).performClick();
		waitUntil(5000, () -> shows(c.get(), "3/3"));
		// The regex finds the reply's floor by its li id, matches lazily across to the reply text,
		// and captures the href of the 引用回复 link that follows.
		Matcher floor = Pattern.compile("<li id=\"" + id + "\">.*?卸妆水更温和</p><a href=\"([^\"]+)\">引用回复").matcher(served(c.get()));
		assertTrue(served(c.get()), floor.find());
		WebView web = webView(c.get().getWindow().getDecorView());
		// Routing that href through the web view client must be claimed, and must start
		// SendTopicActivity as a reply to topic 5611 that quotes the new floor in qd.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, floor.group(1)));
		Intent quote = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(SendTopicActivity.class.getName(), quote.getComponent().getClassName());
		assertEquals(SendTopicActivity.ENTRANCE.REPLY_TOPIC, quote.getSerializableExtra("ENTRANCE"));
		assertEquals("5611", quote.getStringExtra("td"));
		assertEquals(id, quote.getStringExtra("qd"));
		reply.destroy();
		c.pause().stop().destroy();
	}

	/** The 引用回复 link of a floor on a post whose title holds '/' opens the reply that quotes that floor. */
	@Test
	public void aQuoteLinkOnAPostTitledWithASlashOpensTheReplyToItsFloor() throws Exception {
		logIn();
		// MultipleChoiceListView opened as SEND_TOPIC with td 31 serves as the post editor here;
		// the title typed into it holds a slash, an ampersand and angle brackets.
		ActivityController<MultipleChoiceListView> editor = Robolectric.buildActivity(MultipleChoiceListView.class, new Intent(RuntimeEnvironment
				.getApplication(), MultipleChoiceListView.class).putExtra("ENTRANCEMU", MultipleChoiceListView.ENTRANCEMU.SEND_TOPIC).putExtra("td", "31")).setup();
		editor.get().titleEdit.setText("防晒/隔离 & <霜>");
		// The body field is a row of the editor's list, so the window is laid out before that
		// field is looked up.
		layout(editor.get());
		((EditText) editor.get().findViewById(R.id.adapter_edit_text)).setText("夏天先防晒再隔离");
		editor.get().findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !WritingEndpoints.posts().isEmpty());
		// With WritingEndpoints cleared before the test, index 0 is the new topic, and index 1
		// below is the reply.
		String tid = WritingEndpoints.posts().get(0).get("td");
		ActivityController<ActivityPostContantWebView> c = Robolectric.buildActivity(ActivityPostContantWebView.class, new Intent(RuntimeEnvironment
				.getApplication(), ActivityPostContantWebView.class).putExtra("tid", tid).putExtra("is_short", "0").putExtra("title", "防晒/隔离 & <霜>")).setup();
		// The post screen's result is non-null once the topic's data has arrived, and the test
		// waits for it before using the reply button.
		waitUntil(5000, () -> c.get().result != null);
		c.get().findViewById(R.id.tlk_contact_b_reply).performClick();
		ActivityController<SendTopicActivity> reply = Robolectric.buildActivity(SendTopicActivity.class,
				shadowOf(c.get()).getNextStartedActivity()).setup();
		((EditText) reply.get().findViewById(R.id.topic_contact_txt)).setText("先防晒");
		reply.get().findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, () -> reply.get().isFinishing());
		String id = WritingEndpoints.posts().get(1).get("td");

		Matcher floor = Pattern.compile("<li id=\"" + id + "\">.*?先防晒</p><a href=\"([^\"]+)\">引用回复").matcher(served(c.get()));
		assertTrue(served(c.get()), floor.find());
		WebView web = webView(c.get().getWindow().getDecorView());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, floor.group(1)));
		Intent quote = shadowOf(c.get()).getNextStartedActivity();
		assertEquals(SendTopicActivity.class.getName(), quote.getComponent().getClassName());
		// The quote must name the slash-titled topic by its own id in td and the reply floor in
		// qd.
		assertEquals(tid, quote.getStringExtra("td"));
		assertEquals(id, quote.getStringExtra("qd"));
		reply.destroy();
		c.pause().stop().destroy();
		editor.pause().stop().destroy();
	}

	/** The post editor's 规则 opens 发帖规则, post 1393732's page, through the web sign-in (an address without a query). */
	@Test
	public void theEditorsRulesOpenTheRulesPost() throws Exception {
		ActivityController<SendTopicActivity> editor = Robolectric.buildActivity(SendTopicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				SendTopicActivity.class).putExtra("ENTRANCE", SendTopicActivity.ENTRANCE.SEND_TOPIC)).setup();
		// The help button opens ActivityWebView. Its page is fetched from the loadStr of the
		// fragment tagged with FragmentWebView's class name.
		editor.get().findViewById(R.id.topic_action_bar_help_linear_layout).performClick();
		ActivityController<ActivityWebView> rules = Robolectric.buildActivity(ActivityWebView.class, shadowOf(editor.get()).getNextStartedActivity()).setup();
		Fragment page = rules.get().getSupportFragmentManager().findFragmentByTag(FragmentWebView.class.getName());
		String html = new String(new URL(page.getArguments().getString("loadStr")).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("<h3>发帖规则</h3>") && html.contains("不发广告"));
		rules.pause().stop().destroy();
		editor.pause().stop().destroy();
	}

	/** The page the post screen's web view loads (through the web sign-in), as the stand-in serves it. */
	static String served(ActivityPostContantWebView a) throws Exception {
		Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.tlk_contact_v_content_fragment);
		// The web view renders nothing in these tests, so the page is fetched straight from the
		// fragment's address and decoded as UTF-8.
		return new String(new URL(f.getArguments().getString("loadStr")).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void pagePickerMovesToTheChosenPage() {
		ActivityPostContantWebView post = openPost("5612");
		waitUntil(5000, () -> shows(post, "1/3"));
		post.findViewById(R.id.tlk_contact_t_page).performClick();
		waitUntil(3000, () -> ((PostContentPageMenu) post.findViewById(R.id.page_select_view_menu)).isMenuShow());
		((EditText) post.findViewById(R.id.currenpage)).setText("3");
		post.findViewById(R.id.ok).performClick();
		waitUntil(5000, () -> shows(post, "3/3"));
		// After ok on page 3, the web fragment's address names page 3.
		assertTrue(pageUrl(post), pageUrl(post).contains("tid=5612&page=3&type=0"));
	}

	/** 小组活动 → an event row with no post, 防晒打卡挑战: the event's page, which the web view loads, holds its title */
	@Test
	public void anEventsRowOpensItsPage() throws Exception {
		ActivityController<GroupHappinessActivity> events = Robolectric.buildActivity(GroupHappinessActivity.class).setup();
		waitUntil(5000, () -> shows(events.get(), "防晒打卡挑战"));
		// The first fragment of the events screen holds the list of events.
		ListView list = ((GroupHappinessFragment) events.get().getSupportFragmentManager().getFragments().get(0)).getListView();
		tap(list, find(list, "防晒打卡挑战"));
		ActivityController<ActivityWebView> page = Robolectric.buildActivity(ActivityWebView.class,
				shadowOf(events.get()).getNextStartedActivity()).setup();
		String url = page.get().getSupportFragmentManager().getFragments().get(0).getArguments().getString("loadStr");
		// Reading with the \A delimiter takes the whole stream as one token.
		try (Scanner html = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(html.useDelimiter("\\A").next().contains("<h3>防晒打卡挑战</h3>"));
		}
		page.pause().stop().destroy();
		events.pause().stop().destroy();
	}

	/** 社区 with the phone turned, then a reply sent from a post: the topics shown load their first page again, with a topic new since */
	@Test
	public void aReplyAfterTheForumTabTurnedReloadsTheTopicsShown() throws Exception {
		logIn();
		ActivityController<ActivityMain> c = Robolectric.buildActivity(ActivityMain.class).setup();
		c.get().showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> shows(c.get(), "卸妆油和卸妆水"));
		// recreate runs the main activity through a configuration change, as turning the phone
		// does; the tab must then show its topics again.
		c.recreate();
		waitUntil(5000, () -> shows(c.get(), "卸妆油和卸妆水"));
		// This topic is written after the tab has loaded, so only a reload of the first page can
		// show T0.
		new URL("http://misc.example/common/mapi/v150/?rd=415&ud=10001&fd=96&tt=T0").openStream().close(); // someone's new topic meanwhile
		ActivityPostContantWebView post = openPost("5601");
		post.findViewById(R.id.tlk_contact_b_reply).performClick();
		ActivityController<SendTopicActivity> reply = Robolectric.buildActivity(SendTopicActivity.class, shadowOf(post).getNextStartedActivity()).setup();
		((EditText) reply.get().findViewById(R.id.topic_contact_txt)).setText("说得对");
		reply.get().findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, () -> reply.get().isFinishing());
		// Sending the reply must make the recreated forum tab reload, after which T0 appears in
		// it.
		waitUntil(5000, () -> shows(c.get(), "T0"));
		reply.pause().stop().destroy();
		c.pause().stop().destroy();
	}

	/** 好友动态 (the groups page's header), the phone turned: one list again, her friends' posts */
	@Test
	public void friendsFeedTurnedShowsOneList() {
		logIn();
		ActivityController<FriendsDynamicsActivity> feed = Robolectric.buildActivity(FriendsDynamicsActivity.class).setup();
		waitUntil(5000, () -> shows(feed.get(), "换季敏感肌的护肤清单"));
		feed.recreate();
		waitUntil(5000, () -> shows(feed.get(), "换季敏感肌的护肤清单"));
		// After recreate the feed holds one fragment, not a restored one plus a new one.
		assertEquals(1, feed.get().getSupportFragmentManager().getFragments().size());
		feed.pause().stop().destroy();
	}
}
