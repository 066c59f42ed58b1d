package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.ui.comm.FragmentWebView;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.FriendTrendsRecycleAdapter;
import com.mirara.gmmz.android.adapter.HotPointNewHomeFragment;
import com.mirara.gmmz.android.adapter.NewBrandEvaluationFragment;
import com.mirara.gmmz.android.bean.FindClassifyDataItemBean;
import com.mirara.gmmz.android.bean.Post;
import com.mirara.gmmz.android.bean.newhome.HappinessNew;
import com.mirara.gmmz.android.lib.pullview.box.PullToChangePageWebView;
import com.mirara.gmmz.android.lib.xlistview.XGridView;
import com.mirara.gmmz.android.ui.guifang.LearnMakeUpActivity;
import com.mirara.gmmz.android.ui.guifang.LearnMakeUpItemActivity;
import com.mirara.gmmz.android.view.ScrollableLayout;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import space.sye.z.library.RefreshRecyclerView;
import stubserver.ProfileEndpoints;
import stubserver.ReviewEndpoints;
import stubserver.StubRequest;

/**
 * The home tab's jobs: today's picks with pull to refresh and paging, a sub-tab, a row
 * opening its post, the icon row, the follow toggle, the ranking, the category browser
 * and the makeup lessons, through the app's own screens against the backend stand-in; the
 * ranking's two header pictures and the events strip's pictures; the category results' sort header;
 * each event tile opens its try-out's detail; a 精华点评 row opens its review.
 */
public class HomeJobsTest extends AppTestBase {

	private static void layout(Activity a) {
		View decor = a.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
	}

	/** The view under root that shows text (a TextView with exactly that text), or null. */
	private static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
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

	private static boolean shows(Activity a, String text) {
		layout(a);
		return find(a.getWindow().getDecorView(), text) != null;
	}

	/** The child of the list that holds the view showing text. */
	private static View row(RecyclerView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (find(list.getChildAt(i), text) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private List<StubRequest> picks(String page) {
		List<StubRequest> out = new ArrayList<StubRequest>();
		for (StubRequest r : server.requests("2911")) {
			if (page.equals(r.param("ie"))) {
				out.add(r);
			}
		}
		return out;
	}

	private ActivityMain main;
	private FragmentHomeNew home;

	private <T extends Fragment> T subTab(Class<T> type) {
		for (Fragment f : home.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return type.cast(f);
			}
		}
		return null;
	}

	private ActivityController<ActivityMain> mainScreen;

	private RecyclerView openHomeTab() {
		mainScreen = Robolectric.buildActivity(ActivityMain.class).setup();
		main = mainScreen.get();
		home = (FragmentHomeNew) main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_0");
		assertNotNull(home);
		waitUntil(5000, () -> shows(main, "敏感肌的参赛底妆"));
		return (RecyclerView) subTab(HotPointNewHomeFragment.class).getScrollableView();
	}

	/** A frame's time passes and what is then due runs, a bounded number of tasks (the pull's animations post themselves again at once). */
	private static void frame() {
		ShadowSystemClock.advanceBy(Duration.ofMillis(16));
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 100 && !looper.isIdle(); i++) {
			looper.runOneTask();
		}
	}

	/** A finger on the home tab drags from one height to another, a frame a step, and lets go; the animations run out. */
	private void drag(int from, int to) {
		layout(main);
		long t = SystemClock.uptimeMillis();
		main.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 360, from, 0));
		for (int i = 1; i <= 20; i++) {
			frame();
			main.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 360, from + (to - from) * i / 20, 0));
		}
		main.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 360, to, 0));
		for (int i = 0; i < 100; i++) {
			frame();
		}
	}

	/** A finger on the home tab drags down half the screen. */
	private void pullDown() {
		drag(500, 1140);
	}

	@Test
	public void homeTabListsPicksRefreshesAndLoadsTheNextPage() {
		RecyclerView list = openHomeTab();
		assertTrue(shows(main, "本周新品评测合集"));
		assertEquals(1, picks("1").size());
		int rows = list.getAdapter().getItemCount();

		pullDown();
		PtrFrameLayout pull = (PtrFrameLayout) main.findViewById(R.id.hometest_ptr_frame);
		waitUntil(5000, () -> server.requests("2321").size() >= 2 && picks("1").size() >= 2 && !pull.isRefreshing());

		list.scrollBy(0, 20000);
		waitUntil(5000, () -> list.getAdapter().getItemCount() == rows + 3);
		assertEquals(1, picks("2").size());
		list.scrollBy(0, 20000);
		waitUntil(5000, () -> shows(main, "约会妆分享"));
	}

	/** The phone turned on the home tab, then a pull to refresh: 今日推荐's first page comes again and the pull ends. */
	@Test
	public void aPullAfterTheHomeTabTurnedRefreshesThePicks() throws Exception {
		openHomeTab();
		mainScreen.recreate();
		main = mainScreen.get();
		waitUntil(5000, () -> shows(main, "敏感肌的参赛底妆"));
		int asked = picks("1").size();
		pullDown();
		PtrFrameLayout pull = (PtrFrameLayout) main.findViewById(R.id.hometest_ptr_frame);
		waitUntil(5000, () -> picks("1").size() == asked + 1);
		waitForRequests(); // its answer delivered
		for (int i = 0; i < 100; i++) {
			frame();
		}
		assertTrue(!pull.isRefreshing());
		mainScreen.pause().stop().destroy();
	}

	/** 今日推荐's second page, a pull to refresh, and the list's end again: the second page comes again. */
	@Test
	public void aRefreshStartsThePicksPagesOver() {
		RecyclerView list = openHomeTab();
		int rows = list.getAdapter().getItemCount();
		list.scrollBy(0, 20000);
		waitUntil(5000, () -> list.getAdapter().getItemCount() == rows + 3);
		list.scrollToPosition(0);
		pullDown();
		waitUntil(5000, () -> picks("1").size() == 2 && list.getAdapter().getItemCount() == rows);
		list.scrollBy(0, 20000);
		waitUntil(5000, () -> server.requests("2911").size() == 4);
		assertEquals("2", server.requests("2911").get(3).param("ie"));
		mainScreen.pause().stop().destroy();
	}

	/** a pick whose reply gives no age and no sd is read, with age 0 (none shown) and no corner mark */
	@Test
	public void aPickWithoutAgeOrCornerMarkIsRead() throws Exception {
		Post post = new Post();
		post.parseJson(new JSONObject().put("tid", "5101").put("iu", "").put("ue", "小鹿").put("fz", "干性")
				.put("tt", "约会妆分享").put("rm", "3"));
		assertEquals(0, post.getAge());
		assertEquals(0, post.getSd());
	}

	/** 首页 → 彩妆教程 to its end, a pull to refresh, its end again: the load-more asks page 2 again, not page 3 */
	@Test
	public void aRefreshStartsTheTutorialsPagesOver() {
		openHomeTab();
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(3);
		RefreshRecyclerView list = (RefreshRecyclerView) subTab(CosmeticsVideoFragment.class).getScrollableView();
		waitUntil(5000, () -> shows(main, "修容入门"));
		list.scrollBy(0, 20000);
		waitUntil(5000, () -> server.requests("460").size() == 2 && !list.isLoadingMore());
		list.scrollToPosition(0);
		pullDown();
		waitUntil(5000, () -> server.requests("460").size() == 3);
		list.scrollBy(0, 20000);
		waitUntil(5000, () -> server.requests("460").size() == 4);
		assertEquals("2", server.requests("460").get(3).param("ie"));
		mainScreen.pause().stop().destroy();
	}

	/** The phone goes offline for what runs; back online after. */
	private void offline(Runnable run) throws Exception {
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort())); // nothing answers there
		closed.close();
		try {
			run.run();
		} finally {
			server.useAsProxy();
		}
	}

	/** 今日推荐's end reached offline fails; back online, its end again asks page 2, and it comes */
	@Test
	public void aPicksPageThatFailedIsAskedAgain() throws Exception {
		RefreshRecyclerView list = (RefreshRecyclerView) openHomeTab();
		int rows = list.getAdapter().getItemCount();
		offline(() -> {
			list.scrollBy(0, 20000);
			waitUntil(5000, () -> !list.isLoadingMore());
		});
		list.scrollBy(0, -300);
		list.scrollBy(0, 20000);
		waitUntil(5000, () -> list.getAdapter().getItemCount() == rows + 3);
		assertEquals(1, picks("2").size());
		assertTrue(picks("3").isEmpty());
		mainScreen.pause().stop().destroy();
	}

	/** 首页 → 彩妆教程's end reached offline fails; back online, its end again asks page 2 */
	@Test
	public void aTutorialsPageThatFailedIsAskedAgain() throws Exception {
		openHomeTab();
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(3);
		RefreshRecyclerView list = (RefreshRecyclerView) subTab(CosmeticsVideoFragment.class).getScrollableView();
		waitUntil(5000, () -> shows(main, "修容入门"));
		offline(() -> {
			list.scrollBy(0, 20000);
			waitUntil(5000, () -> !list.isLoadingMore());
		});
		list.scrollBy(0, -300);
		list.scrollBy(0, 20000);
		waitUntil(5000, () -> server.requests("460").size() == 2);
		assertEquals("2", server.requests("460").get(1).param("ie"));
		mainScreen.pause().stop().destroy();
	}

	/** 今日推荐 scrolled under the folded header: one drag down past the list's top unfolds the header, and the list starts no refresh of its own. */
	@Test
	public void aDragDownPastThePicksTopUnfoldsTheHeader() {
		RefreshRecyclerView list = (RefreshRecyclerView) openHomeTab();
		ScrollableLayout header = (ScrollableLayout) main.findViewById(R.id.scrollLayout);
		drag(1100, 300);
		assertTrue(header.isSticked());
		list.scrollBy(0, 300);
		drag(300, 1100);
		assertTrue(header.getScrollY() < header.getMaxY());
		assertTrue(!list.isRefreshing());
		mainScreen.pause().stop().destroy();
	}

	/** A drag whose last move carries 今日推荐 back to its top, the home frame's pull, the list's end: it asks page 2 */
	@Test
	public void aSubTabPagesOnAfterADragBackToItsTopAndTheFramesPull() {
		RefreshRecyclerView list = (RefreshRecyclerView) openHomeTab();
		drag(1100, 300);
		list.scrollBy(0, 300);
		layout(main);
		long t = SystemClock.uptimeMillis();
		int[] ys = { 300, 340, 360, 1100, 1100 }; // down, the list's own drag from 340, the top reached at 1100, up
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i < ys.length - 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			main.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 360, ys[i], 0));
		}
		pullDown();
		pullDown();
		waitUntil(5000, () -> picks("1").size() == 2);
		list.scrollBy(0, 20000);
		waitUntil(5000, () -> picks("2").size() == 1);
		mainScreen.pause().stop().destroy();
	}

	@Test
	public void iconRowShowsTheBackendsLabelsAndOpensTheirScreens() {
		// the start fetches the row's pictures and texts (rd 2504) before the main screen opens
		Robolectric.buildActivity(ActivityStart.class).setup();
		waitUntil(5000, () -> AppContext.getInstance().getImageViewTag() != null);
		assertEquals(1, server.requests("2504").size());
		main = Robolectric.buildActivity(ActivityMain.class).setup().get();
		String[] labels = { "产品分类", "热门榜单", "免费试用", "学化妆" };
		Class<?>[] screens = { ActivityFindClassifyTwo.class, ActivityRankingList.class, ActivityTryOutNew.class,
				LearnMakeUpActivity.class };
		for (int i = 0; i < labels.length; i++) {
			assertTrue(labels[i], shows(main, labels[i]));
			((View) find(main.getWindow().getDecorView(), labels[i]).getParent()).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void newBrandTabShowsItsOwnList() {
		openHomeTab();
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(1);
		waitUntil(5000, () -> subTab(NewBrandEvaluationFragment.class) != null && shows(main, "本月新品口红试色"));
		assertEquals("1", server.requests("563").get(0).param("ie"));
	}

	@Test
	public void aRowOpensItsPost() {
		RecyclerView list = openHomeTab();
		row(list, "通勤底妆三步走").performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityPostContantWebView.class.getName(), next.getComponent().getClassName());
	}

	private static void login() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
	}

	@Test
	public void followToggleSendsTheFollowAndChangesTheRow() {
		login();
		RecyclerView list = openHomeTab();
		View row = row(list, "通勤底妆三步走");
		find(row, "+关注").performClick();
		waitUntil(5000, () -> server.requests("470").size() == 1 && shows(main, "通勤底妆三步走")
				&& find(row(list, "通勤底妆三步走"), "已关注") != null);
		StubRequest follow = server.requests("470").get(0);
		assertEquals("302", follow.param("oud"));
		assertEquals("1", follow.param("type"));
		ProfileEndpoints.clearFollows();
	}

	/** meimei follows 小鹿 (and not 糖糖): the picks' and the friends' feed's rows say so */
	@Test
	public void picksShowWhomTheUserFollows() {
		login();
		RecyclerView list = openHomeTab();
		assertNotNull(find(row(list, "敏感肌的参赛底妆"), "已关注"));
		assertNotNull(find(row(list, "通勤底妆三步走"), "+关注"));
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(5);
		RecyclerView trends = (RecyclerView) subTab(FrendTrendsFragment.class).getScrollableView();
		waitUntil(5000, () -> shows(main, "换季敏感肌的护肤清单") && find(row(trends, "换季敏感肌的护肤清单"), "已关注") != null);
	}

	/** 好友动态: she unfollows 小鹿 from her post's row, then follows her again from it */
	@Test
	public void friendsFeedRowUnfollowsAndFollowsAgain() {
		login();
		openHomeTab();
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(5);
		RecyclerView trends = (RecyclerView) subTab(FrendTrendsFragment.class).getScrollableView();
		waitUntil(5000, () -> shows(main, "换季敏感肌的护肤清单") && find(row(trends, "换季敏感肌的护肤清单"), "已关注") != null);
		// the tab's first load and the pick's reload (54321) have both answered before she taps
		waitUntil(5000, () -> server.requests("540").size() >= 2);
		long settled = System.currentTimeMillis() + 500;
		waitUntil(5000, () -> System.currentTimeMillis() > settled && find(row(trends, "换季敏感肌的护肤清单"), "已关注") != null);
		find(row(trends, "换季敏感肌的护肤清单"), "已关注").performClick();
		waitUntil(5000, () -> server.requests("470").size() == 1 && shows(main, "换季敏感肌的护肤清单")
				&& find(row(trends, "换季敏感肌的护肤清单"), "+关注") != null);
		assertEquals("2", server.requests("470").get(0).param("type"));
		find(row(trends, "换季敏感肌的护肤清单"), "+关注").performClick();
		waitUntil(5000, () -> server.requests("470").size() == 2);
		assertEquals("1", server.requests("470").get(1).param("type"));
		waitUntil(5000, () -> shows(main, "换季敏感肌的护肤清单") && find(row(trends, "换季敏感肌的护肤清单"), "已关注") != null);
		ProfileEndpoints.clearFollows();
		mainScreen.pause().stop().destroy();
	}

	/** 今日推荐's 达人推荐 (six experts, three at a time): 换一批 shows the next three, and the next tap the first three again */
	@Test
	public void theExpertsChangeBatchShowsTheNextThree() {
		RecyclerView list = openHomeTab();
		list.scrollToPosition(7);
		waitUntil(5000, () -> shows(main, "换一批"));
		View change = find(main.getWindow().getDecorView(), "换一批");
		View block = change;
		while (block.findViewById(R.id.lv_expert_item_hotpoint) == null) {
			block = (View) block.getParent();
		}
		View experts = block.findViewById(R.id.lv_expert_item_hotpoint);
		change.performClick();
		assertTrue(shows(main, "换一批") && find(experts, "果子") != null);
		change.performClick();
		assertTrue(shows(main, "换一批") && find(experts, "小鹿") != null);
	}

	/** 好友动态 picked logged out opens the login; logged in there, she picks it again and it holds her friends' posts */
	@Test
	public void friendsFeedLoadsOnceShePicksItLoggedIn() {
		openHomeTab();
		ViewPager tabs = (ViewPager) main.findViewById(R.id.rootscrollViewPager);
		tabs.setCurrentItem(5);
		assertEquals(ActivityLogin.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		login();
		tabs.setCurrentItem(0);
		tabs.setCurrentItem(5);
		waitUntil(5000, () -> friendsFeed().equals(Arrays.asList("换季敏感肌的护肤清单")));
		mainScreen.pause().stop().destroy();
	}

	/** The titles 好友动态 lists. */
	private List<String> friendsFeed() {
		FriendTrendsRecycleAdapter adapter = subTab(FrendTrendsFragment.class).adapter;
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < adapter.getItemCount(); i++) {
			titles.add(adapter.getItemPosition(i).getTe());
		}
		return titles;
	}

	/** 好友动态 holds the posts of those she follows: 小鹿's; 糖糖's too once she follows 糖糖 from the picks and pulls down */
	@Test
	public void friendsFeedHoldsThePostsOfThoseSheFollows() {
		login();
		RecyclerView list = openHomeTab();
		waitUntil(5000, () -> friendsFeed().equals(Arrays.asList("换季敏感肌的护肤清单")) && shows(main, "通勤底妆三步走"));
		find(row(list, "通勤底妆三步走"), "+关注").performClick();
		waitUntil(5000, () -> server.requests("470").size() == 1);
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(5);
		pullDown();
		waitUntil(5000, () -> friendsFeed().equals(Arrays.asList("换季敏感肌的护肤清单", "今天的晒单")));
		ProfileEndpoints.clearFollows();
		mainScreen.pause().stop().destroy();
	}

	@Test
	public void rankingShowsItsBoards() {
		ActivityRankingList ranking = Robolectric.buildActivity(ActivityRankingList.class).setup().get();
		waitUntil(5000, () -> shows(ranking, "水润保湿霜") && shows(ranking, "丝绒口红"));
	}

	/** A board of nine products, its strip drawn to its end and back: the marks stay on its first three */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void rankingMarksOnlyItsFirstThreeProductsWhenItsStripIsScrolled() {
		ActivityController<ActivityRankingList> screen = Robolectric.buildActivity(ActivityRankingList.class).setup();
		ActivityRankingList ranking = screen.get();
		waitUntil(5000, () -> shows(ranking, "丝绒口红"));
		RecyclerView strip = (RecyclerView) find(ranking.getWindow().getDecorView(), "丝绒口红").getParent().getParent();
		List<String> shown = new ArrayList<String>();
		List<String> marked = new ArrayList<String>();
		for (int step = 0; step <= 40; step++) {
			strip.scrollBy(step == 0 ? 0 : step <= 20 ? 100 : -100, 0);
			layout(ranking);
			for (int i = 0; i < strip.getChildCount(); i++) {
				View cell = strip.getChildAt(i);
				String name = ((TextView) cell.findViewById(R.id.tv_item_horizon)).getText().toString();
				shown.add(name);
				if (cell.findViewById(R.id.iv_top_rank).getVisibility() == View.VISIBLE && !marked.contains(name)) {
					marked.add(name);
				}
			}
		}
		assertTrue(shown.contains("查看更多") && find(strip, "查看更多") == null && find(strip, "丝绒口红") != null);
		assertEquals(Arrays.asList("丝绒口红", "持妆粉底液", "雾面唇膏 02"), marked);
		screen.pause().stop().destroy();
	}

	/** 排行榜 → the first board's 查看更多: its page lists the board in rank order, and a product's link opens its page */
	@Test
	public void aBoardsShowMoreOpensTheWholeBoardWhoseProductsOpenTheirPages() throws Exception {
		ActivityController<ActivityRankingList> screen = Robolectric.buildActivity(ActivityRankingList.class).setup();
		waitUntil(5000, () -> shows(screen.get(), "水润保湿霜"));
		RecyclerView strip = (RecyclerView) find(screen.get().getWindow().getDecorView(), "水润保湿霜").getParent().getParent();
		strip.scrollToPosition(3);
		layout(screen.get());
		((View) find(strip, "查看更多").getParent()).performClick();
		ActivityController<ActivityWebView> board = Robolectric.buildActivity(ActivityWebView.class,
				shadowOf(screen.get()).getNextStartedActivity()).setup();
		waitUntil(5000, () -> board.get().getSupportFragmentManager().findFragmentById(R.id.container) != null);
		String url = board.get().getSupportFragmentManager().findFragmentById(R.id.container).getArguments().getString("loadStr");
		List<String> rows = new ArrayList<String>();
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			Matcher row = Pattern.compile("<li><a href=\"([^\"]+)\">(\\d+) <span class=\"image\"><img src=\"[^\"]+\"></span> ([^<]+)<")
					.matcher(page.useDelimiter("\\A").next());
			while (row.find()) {
				rows.add(row.group(2) + " " + row.group(3) + " " + row.group(1));
			}
		}
		assertEquals(Arrays.asList("1 水润保湿霜 beautyapp://product.beauty.example/product/801",
				"2 温和洁面乳 beautyapp://product.beauty.example/product/802", "3 清透防晒乳 beautyapp://product.beauty.example/product/803"), rows);
		// 温和洁面乳's link, tapped on the page
		WebView web = ((FragmentWebView) board.get().getSupportFragmentManager().findFragmentById(R.id.container)).mWebView;
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, rows.get(1).split(" ")[2]);
		Intent product = shadowOf(board.get()).getNextStartedActivity();
		assertEquals(ActivityProductsInfNew.class.getName(), product.getComponent().getClassName());
		assertEquals("802", product.getStringExtra("pd"));
		board.pause().stop().destroy();
		screen.pause().stop().destroy();
	}

	/** 首页 → 彩妆教程, dragged past 眉形怎么选 (no writer name) and back: 修容入门's reused row shows 糖糖 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aTutorialRowReusedAfterOneWithoutAWriterNameShowsItsWriter() {
		openHomeTab();
		find(main.getWindow().getDecorView(), "彩妆教程").performClick();
		for (int i = 0; i < 30; i++) { // the pager's page slides in, a frame drawn a step
			frame();
			main.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
		}
		RecyclerView list = (RecyclerView) subTab(CosmeticsVideoFragment.class).getScrollableView();
		waitUntil(5000, () -> shows(main, "修容入门"));
		for (int i = 0; i < 10 && list.canScrollVertically(1); i++) {
			drag(1100, 300);
		}
		assertNotNull(row(list, "卧蚕的画法"));
		for (int i = 0; i < 10 && list.canScrollVertically(-1); i++) {
			drag(300, 800);
		}
		assertTrue(find(row(list, "修容入门"), "糖糖").isShown());
		mainScreen.pause().stop().destroy();
	}

	@Test
	public void categoryBrowserShowsTheTreeAndOpensACategory() {
		ActivityFindClassifyTwo browser = Robolectric.buildActivity(ActivityFindClassifyTwo.class).setup().get();
		waitUntil(5000, () -> shows(browser, "护肤") && shows(browser, "男士"));
		browser.findViewById(R.id.tv_findClassify_header2).performClick();
		Intent next = shadowOf(browser).getNextStartedActivity();
		assertEquals(FindClassifyItemActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("catid"));

		Robolectric.buildActivity(FindClassifyItemActivity.class, next).setup();
		waitUntil(5000, () -> !server.requests("2919").isEmpty());
		assertEquals("2", server.requests("2919").get(0).param("catid"));
	}

	/** the products a category's results list, in their order */
	private static List<String> products(FindClassifyItemActivity a) {
		ListView list = a.mMainFragment.getListView();
		List<String> names = new ArrayList<String>();
		for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getCount() - list.getFooterViewsCount(); i++) {
			names.add(((FindClassifyDataItemBean) list.getItemAtPosition(i)).getPe());
		}
		return names;
	}

	/** 首页 → 产品分类 → the category named: its results screen */
	private static FindClassifyItemActivity category(String name) {
		ActivityFindClassifyTwo browser = Robolectric.buildActivity(ActivityFindClassifyTwo.class).setup().get();
		waitUntil(5000, () -> shows(browser, name));
		View cell = find(browser.getWindow().getDecorView(), name);
		while (!(cell.getParent() instanceof AdapterView)) {
			cell = (View) cell.getParent();
		}
		AdapterView<?> grid = (AdapterView<?>) cell.getParent();
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		return Robolectric.buildActivity(FindClassifyItemActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
	}

	/** 首页 → 产品分类 → 面霜: each tap of 点评数, 价格 and 评分 re-orders the results, one way then the other */
	@Test
	public void eachSortOfACategorysResultsReordersThem() {
		FindClassifyItemActivity a = category("面霜");
		waitUntil(5000, () -> products(a).size() == 3);
		assertEquals("101", server.requests("2919").get(0).param("catid"));
		// header tapped, the pst it sends, the order it then shows
		Object[][] taps = { { R.id.reviews_layout, "4", "水润保湿霜,修护晚霜,清润保湿面霜" },
				{ R.id.reviews_layout, "3", "修护晚霜,清润保湿面霜,水润保湿霜" },
				{ R.id.price_reviews_layout, "5", "修护晚霜,水润保湿霜,清润保湿面霜" },
				{ R.id.price_reviews_layout, "6", "清润保湿面霜,水润保湿霜,修护晚霜" },
				{ R.id.score_layout, "1", "清润保湿面霜,修护晚霜,水润保湿霜" },
				{ R.id.score_layout, "8", "水润保湿霜,修护晚霜,清润保湿面霜" } };
		for (Object[] t : taps) {
			int asked = server.requests("2919").size();
			a.findViewById((Integer) t[0]).performClick();
			waitUntil(5000, () -> server.requests("2919").size() > asked && String.join(",", products(a)).equals(t[2]));
			assertEquals(t[1], server.requests("2919").get(asked).param("pst"));
		}
	}

	/** 首页 → 产品分类 → 面霜: 点评数 tapped twice (most reviews first, then fewest) stays marked as the sort */
	@Test
	public void aSecondTapOfReviewsKeepsItMarkedAsTheSort() {
		FindClassifyItemActivity a = category("面霜");
		waitUntil(5000, () -> products(a).size() == 3);
		TextView pinnedReviews = a.findViewById(R.id.top_search_layout).findViewById(R.id.reviews_content_textview);
		for (String pst : new String[] { "4", "3" }) {
			int asked = server.requests("2919").size();
			a.findViewById(R.id.reviews_layout).performClick();
			waitUntil(5000, () -> server.requests("2919").size() > asked);
			assertEquals(pst, server.requests("2919").get(asked).param("pst"));
			assertEquals(Color.parseColor("#ff7db1"), pinnedReviews.getCurrentTextColor());
		}
	}

	/** 首页 → 产品分类 → 口红 (24 products): pages 1 and 2 show all, and after 价格 both in its order */
	@Test
	public void aCategoryOfTwentyFourShowsThemOverTwoPagesAlsoAfterASort() {
		FindClassifyItemActivity a = category("口红");
		ListView list = a.mMainFragment.getListView();
		waitUntil(5000, () -> products(a).size() == 20);
		SearchJobsTest.loadMore(list);
		waitUntil(5000, () -> products(a).size() == 24);
		a.findViewById(R.id.price_reviews_layout).performClick();
		waitUntil(5000, () -> server.requests("2919").size() == 3 && products(a).size() == 20);
		// the pinned copy of the sort bar marks 价格 alone
		TextView pinnedReviews = a.findViewById(R.id.top_search_layout).findViewById(R.id.reviews_content_textview);
		assertEquals(Color.parseColor("#666666"), pinnedReviews.getCurrentTextColor());
		SearchJobsTest.loadMore(list);
		waitUntil(5000, () -> products(a).size() == 24);
		assertEquals("2", server.requests("2919").get(3).param("ie"));
		for (int i = list.getHeaderViewsCount() + 1; i < list.getHeaderViewsCount() + 24; i++) {
			assertTrue(price(list, i - 1) >= price(list, i));
		}
	}

	/** 首页 → 产品分类 → 面霜 → its first result, 水润保湿霜 (home.json's, not products.json's): its detail */
	@Test
	public void aCategorysResultOpensItsProductsDetail() {
		FindClassifyItemActivity a = category("面霜");
		ListView list = a.mMainFragment.getListView();
		waitUntil(5000, () -> products(a).size() == 3);
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Activity detail = Robolectric.buildActivity(ActivityProductsInfNew.class, shadowOf(a).getNextStartedActivity()).setup().get();
		waitUntil(5000, () -> shows(detail, "水润保湿霜"));
	}

	/** 首页 → 产品分类 → 面霜: 用过 tapped on 水润保湿霜's page (30 users), the category's row then counts her */
	@Test
	public void aUsedMarkMadeOnItsPageIsCountedInItsCategoryRow() {
		ReviewEndpoints.clear();
		login();
		FindClassifyItemActivity a = category("面霜");
		ListView list = a.mMainFragment.getListView();
		waitUntil(5000, () -> products(a).size() == 3 && shows(a, "30人用过"));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		ActivityController<ActivityProductsInfNew> detail = Robolectric.buildActivity(ActivityProductsInfNew.class, open).setup();
		waitUntil(5000, () -> detail.get().findViewById(R.id.re_useafter_new).hasOnClickListeners());
		detail.get().findViewById(R.id.re_useafter_new).performClick();
		waitUntil(5000, () -> server.requests("120").size() == 1);
		ActivityController<FindClassifyItemActivity> again = Robolectric.buildActivity(FindClassifyItemActivity.class, a.getIntent()).setup();
		waitUntil(5000, () -> products(again.get()).size() == 3);
		assertTrue(shows(again.get(), "31人用过"));
		detail.pause().stop().destroy();
		again.pause().stop().destroy();
		ReviewEndpoints.clear();
	}

	private static double price(ListView list, int position) {
		return Double.parseDouble(((FindClassifyDataItemBean) list.getItemAtPosition(position)).getPrice());
	}

	@Test
	public void makeupLessonsOpenATagsPosts() {
		LearnMakeUpActivity lessons = Robolectric.buildActivity(LearnMakeUpActivity.class).setup().get();
		waitUntil(5000, () -> shows(lessons, "底妆") && shows(lessons, "眼妆"));
		// the first category's grid: its cells are the tags' icons
		AdapterView<?> grid = (AdapterView<?>) lessons.findViewById(R.id.gv_item_studycos);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent next = shadowOf(lessons).getNextStartedActivity();
		assertEquals(LearnMakeUpItemActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("31", next.getStringExtra("id"));

		LearnMakeUpItemActivity tag = Robolectric.buildActivity(LearnMakeUpItemActivity.class, next).setup().get();
		waitUntil(5000, () -> shows(tag, "粉底液的三种上法"));
		assertEquals("31", server.requests("2503").get(0).param("tagId"));
		assertTrue(shows(tag, "粉底"));
	}

	/** 学化妆 → 粉底, fifteen lessons: the grid's one page holds them all, the last, 约会妆分享, at its end */
	@Test
	public void aLessonTagWithMoreThanTenPostsShowsThemAll() {
		Intent intent = new Intent().putExtra("id", "31").putExtra("name", "粉底");
		ActivityController<LearnMakeUpItemActivity> c = Robolectric.buildActivity(LearnMakeUpItemActivity.class, intent).setup();
		LearnMakeUpItemActivity tag = c.get();
		waitUntil(5000, () -> shows(tag, "粉底液的三种上法"));
		AdapterView<?> grid = ((LearnMakeUpItemFragment) tag.getSupportFragmentManager()
				.findFragmentByTag(LearnMakeUpItemFragment.class.getName())).getListView();
		grid.setSelection(grid.getCount() - 1);
		assertTrue(shows(tag, "约会妆分享"));
		c.pause().stop().destroy();
	}

	/** 学化妆 → 新手必看, twenty-two lessons: the grid's end reached, it asks page 2, and its last, 内眼线怎么画, shows */
	@Test
	public void aLessonTagOfMoreThanAPageLoadsItsNextPage() throws Exception {
		Intent intent = new Intent().putExtra("id", "51").putExtra("name", "新手必看");
		ActivityController<LearnMakeUpItemActivity> c = Robolectric.buildActivity(LearnMakeUpItemActivity.class, intent).setup();
		LearnMakeUpItemActivity tag = c.get();
		waitUntil(5000, () -> shows(tag, "换季敏感肌的护肤清单"));
		AbsListView grid = ((LearnMakeUpItemFragment) tag.getSupportFragmentManager()
				.findFragmentByTag(LearnMakeUpItemFragment.class.getName())).getListView();
		AbsListView.OnScrollListener scroll = shadowOf(grid).getOnScrollListener();
		scroll.onScroll(grid, grid.getCount() - 3, 3, grid.getCount());
		scroll.onScrollStateChanged(grid, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(5000, () -> server.requests("2503").size() == 2);
		assertEquals("2", server.requests("2503").get(1).param("page"));
		waitForRequests();
		grid.setSelection(grid.getCount() - 1);
		assertTrue(shows(tag, "内眼线怎么画"));
		c.pause().stop().destroy();
	}

	/** 学化妆 → 粉底, fifteen lessons, an odd count over more than a screen: drawn to its end, the grid shows its last tile, 约会妆分享, whole, and a tap opens it */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theLastTileOfAnOddCountOfLessonsShowsWholeAndOpens() {
		Intent intent = new Intent().putExtra("id", "31").putExtra("name", "粉底");
		ActivityController<LearnMakeUpItemActivity> c = Robolectric.buildActivity(LearnMakeUpItemActivity.class, intent).setup();
		LearnMakeUpItemActivity tag = c.get();
		waitUntil(5000, () -> shows(tag, "粉底液的三种上法"));
		AdapterView<?> grid = ((LearnMakeUpItemFragment) tag.getSupportFragmentManager()
				.findFragmentByTag(LearnMakeUpItemFragment.class.getName())).getListView();
		for (int i = 0; i < 8; i++) {
			ReviewJobsTest.drawFinger(tag, grid, -600, 10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // the fling runs out
		}
		View tile = find(grid, "约会妆分享");
		while (tile.getParent() != grid) {
			tile = (View) tile.getParent();
		}
		assertTrue(tile.getBottom() + " > " + grid.getHeight(), tile.getBottom() <= grid.getHeight());
		ReviewJobsTest.drawFinger(tag, find(tile, "约会妆分享"), 0, 0); // a tap
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertEquals("5112", shadowOf(tag).getNextStartedActivity().getStringExtra("tid"));
		c.pause().stop().destroy();
	}

	/** 学化妆 → 粉底 → its first post, 粉底液的三种上法: the post's page */
	@Test
	public void aLessonTagsPostOpensItsPage() {
		Intent intent = new Intent().putExtra("id", "31").putExtra("name", "粉底");
		LearnMakeUpItemActivity tag = Robolectric.buildActivity(LearnMakeUpItemActivity.class, intent).setup().get();
		waitUntil(5000, () -> shows(tag, "粉底液的三种上法"));
		View cell = find(tag.getWindow().getDecorView(), "粉底液的三种上法");
		while (!(cell.getParent() instanceof AdapterView)) {
			cell = (View) cell.getParent();
		}
		AdapterView<?> grid = (AdapterView<?>) cell.getParent();
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		Intent next = shadowOf(tag).getNextStartedActivity();
		assertEquals(ActivityPostContantWebView.class.getName(), next.getComponent().getClassName());
		assertEquals("5201", next.getStringExtra("tid"));
	}

	/** 学化妆 → 粉底: a finger's pull from a post's tile refreshes the posts and opens nothing */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aPullFromALessonTileRefreshesAndOpensNothing() {
		Intent intent = new Intent().putExtra("id", "31").putExtra("name", "粉底");
		ActivityController<LearnMakeUpItemActivity> c = Robolectric.buildActivity(LearnMakeUpItemActivity.class, intent).setup();
		LearnMakeUpItemActivity tag = c.get();
		waitUntil(5000, () -> shows(tag, "粉底液的三种上法"));
		ForumJobsTest.pullFrom(tag, "粉底液的三种上法");
		assertNull(shadowOf(tag).getNextStartedActivity());
		waitUntil(5000, () -> server.requests("2503").size() == 2);
		c.pause().stop().destroy();
	}

	/** 学化妆 → 粉底, a pull that refreshes: once the header has closed, the first row of tiles is back under the title bar */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aRefreshingPullLeavesTheTutorialTilesUnderTheTitleBar() {
		Intent intent = new Intent().putExtra("id", "31").putExtra("name", "粉底");
		ActivityController<LearnMakeUpItemActivity> c = Robolectric.buildActivity(LearnMakeUpItemActivity.class, intent).setup();
		LearnMakeUpItemActivity tag = c.get();
		waitUntil(5000, () -> shows(tag, "粉底液的三种上法"));
		int[] before = new int[2], after = new int[2];
		find(tag.getWindow().getDecorView(), "粉底液的三种上法").getLocationInWindow(before);
		ForumJobsTest.pullFrom(tag, "粉底液的三种上法");
		XGridView grid = (XGridView) ((LearnMakeUpItemFragment) tag.getSupportFragmentManager()
				.findFragmentByTag(LearnMakeUpItemFragment.class.getName())).getListView();
		waitUntil(5000, () -> { // a frame drawn a step, as the header closes after the refresh
			frame();
			layout(tag);
			tag.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)));
			return server.requests("2503").size() == 2 && !grid.isOffsetHeader();
		});
		assertTrue(shows(tag, "粉底液的三种上法"));
		find(tag.getWindow().getDecorView(), "粉底液的三种上法").getLocationInWindow(after);
		assertEquals(before[1], after[1]);
		c.pause().stop().destroy();
	}

	@Test
	public void aTagOpensItsGroupsNewestTopics() {
		Intent intent = new Intent().putExtra("groupId", "95").putExtra("titleml", "美妆大赛");
		NewHoneyReportActivity group = Robolectric.buildActivity(NewHoneyReportActivity.class, intent).setup().get();
		waitUntil(5000, () -> shows(group, "我的参赛妆容"));
		assertTrue(shows(group, "美妆大赛"));
		assertEquals("95", server.requests("413").get(0).param("fd"));
		assertTrue(!shows(group, "本周福利名单"));
	}

	/** A group's newest topics (a pick's tag), the phone turned: one list again, of the same group */
	@Test
	public void aGroupsTopicsTurnedShowTheSameGroupOnce() {
		Intent intent = new Intent().putExtra("groupId", "95").putExtra("title", "美妆大赛");
		ActivityController<NineTimeGroupItemActivity> c = Robolectric.buildActivity(NineTimeGroupItemActivity.class, intent).setup();
		waitUntil(5000, () -> shows(c.get(), "我的参赛妆容"));
		c.recreate();
		waitUntil(5000, () -> shows(c.get(), "我的参赛妆容"));
		assertEquals(1, c.get().getSupportFragmentManager().getFragments().size());
		for (int i = 0; i < server.requests("413").size(); i++) {
			assertEquals("95", server.requests("413").get(i).param("fd"));
		}
	}

	/** A pick's 美妆大赛 tag opens its group, whose topics hold the pick with the replies and views the pick shows. */
	@Test
	public void aPicksGroupListsThePickAsThePicksShowIt() {
		View pick = row(openHomeTab(), "敏感肌的参赛底妆");
		String replies = ((TextView) pick.findViewById(R.id.tv_like_retie_small_item_hotpoint)).getText().toString();
		String views = ((TextView) pick.findViewById(R.id.tv_attention_retie_small_item_hotpoint)).getText().toString();
		View tag = find(pick, "#美妆大赛");
		while (!tag.hasOnClickListeners()) {
			tag = (View) tag.getParent();
		}
		tag.performClick();
		ActivityController<NewHoneyReportActivity> group = Robolectric.buildActivity(NewHoneyReportActivity.class,
				shadowOf(main).getNextStartedActivity()).setup();
		waitUntil(5000, () -> shows(group.get(), "敏感肌的参赛底妆"));
		ListView list = ((ProductHotBrandFragment) group.get().getSupportFragmentManager()
				.findFragmentByTag(ProductHotBrandFragment.class.getName())).getListView();
		View row = find(list, "敏感肌的参赛底妆");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		assertEquals(replies, ((TextView) row.findViewById(R.id.replay_count)).getText().toString());
		assertEquals(views, ((TextView) row.findViewById(R.id.read_count)).getText().toString());
		group.pause().stop().destroy();
	}

	// Pictures that the stand-in's data names

	/**
	 * Whether Picasso has put the downloaded picture in (a bitmap, not the placeholder); time
	 * passes a little, as Picasso's dispatcher batches its results.
	 */
	private static boolean pictureIn(ImageView v) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		return v.getDrawable() instanceof BitmapDrawable;
	}

	@Test
	public void rankingHeaderShowsTwoPicturesSideBySideEachOpeningItsPage() {
		ActivityRankingList ranking = Robolectric.buildActivity(ActivityRankingList.class).setup().get();
		ImageView one = (ImageView) ranking.findViewById(R.id.mRankOne);
		ImageView two = (ImageView) ranking.findViewById(R.id.mRankTwo);
		waitUntil(5000, () -> pictureIn(one) && pictureIn(two));
		layout(ranking);
		assertEquals(one.getTop(), two.getTop());
		assertEquals(one.getWidth(), two.getWidth());
		assertEquals(one.getWidth(), one.getHeight());
		// side by side in their row, which they fill with a gap between them
		View row = ranking.findViewById(R.id.liner_contain_rank);
		assertTrue(one.getWidth() > 0 && one.getRight() < two.getLeft());
		assertEquals(row, one.getParent());
		assertEquals(row.getWidth(), two.getRight());

		String[] pages = { "http://m.ranking-site.example/ProTopList/detail/?id=1", "http://m.ranking-site.example/ProTopList/detail/?id=2" };
		ImageView[] pictures = { one, two };
		for (int i = 0; i < 2; i++) {
			pictures[i].performClick();
			Intent next = shadowOf(ranking).getNextStartedActivity();
			assertEquals(ActivityWebView.class.getName(), next.getComponent().getClassName());
			assertEquals(pages[i], next.getStringExtra("url"));
		}
	}

	/** 排行榜 → the first header picture: the board's page names it, and the web screen's title (read from the page, as its web view reports it) is that name */
	@Test
	public void aBoardsPageNamesItsBoardInTheScreensTitle() throws Exception {
		ActivityController<ActivityRankingList> ranking = Robolectric.buildActivity(ActivityRankingList.class).setup();
		ImageView one = (ImageView) ranking.get().findViewById(R.id.mRankOne);
		waitUntil(5000, () -> pictureIn(one));
		one.performClick();
		ActivityController<ActivityWebView> board = Robolectric.buildActivity(ActivityWebView.class, shadowOf(ranking.get()).getNextStartedActivity()).setup();
		FragmentWebView page = (FragmentWebView) board.get().getSupportFragmentManager().findFragmentById(R.id.container);
		try (Scanner html = new Scanner(new URL(page.getArguments().getString("loadStr")).openStream(), "UTF-8")) {
			Matcher title = Pattern.compile("<title>(.*?)</title>").matcher(html.useDelimiter("\\A").next());
			if (title.find()) {
				shadowOf(page.mWebView).getWebChromeClient().onReceivedTitle(page.mWebView, title.group(1));
			}
		}
		shadowOf(page.mWebView).getWebChromeClient().onProgressChanged(page.mWebView, 100);
		assertEquals("护肤榜", board.get().getActionBarTitle());
		board.pause().stop().destroy();
		ranking.pause().stop().destroy();
	}

	/** 排行榜 → the first header picture: she leaves the board's page for a moment and comes back to it as it was, not loaded again */
	@Test
	public void aBoardsPageIsNotLoadedAgainWhenSheComesBackToIt() {
		ActivityController<ActivityRankingList> ranking = Robolectric.buildActivity(ActivityRankingList.class).setup();
		ImageView one = (ImageView) ranking.get().findViewById(R.id.mRankOne);
		waitUntil(5000, () -> pictureIn(one));
		one.performClick();
		ActivityController<ActivityWebView> board = Robolectric.buildActivity(ActivityWebView.class, shadowOf(ranking.get()).getNextStartedActivity()).setup();
		FragmentWebView page = (FragmentWebView) board.get().getSupportFragmentManager().findFragmentById(R.id.container);
		board.pause().stop().restart().start().resume();
		assertEquals(0, shadowOf(page.mWebView).getReloadInvocations());
		board.pause().stop().destroy();
		ranking.pause().stop().destroy();
	}

	/** 排行榜 → the first header picture: its board's page, reached through the web sign-in's redirect and loaded, offers 分享 */
	@Test
	public void aBoardsPageOffersItsShare() throws Exception {
		ActivityController<ActivityRankingList> ranking = Robolectric.buildActivity(ActivityRankingList.class).setup();
		ActivityController<ActivityWebView> board = loadedBoardsPage(ranking);
		assertTrue(board.get().findViewById(R.id.actionbar_share).isShown());
		board.pause().stop().destroy();
		ranking.pause().stop().destroy();
	}

	/** 排行榜 → the first header picture: its board's page, loaded, offers 刷新, which loads it again */
	@Test
	public void aBoardsPageOffersItsRefresh() throws Exception {
		ActivityController<ActivityRankingList> ranking = Robolectric.buildActivity(ActivityRankingList.class).setup();
		ActivityController<ActivityWebView> board = loadedBoardsPage(ranking);
		WebView web = ((FragmentWebView) board.get().getSupportFragmentManager().findFragmentById(R.id.container)).mWebView;
		View refresh = board.get().findViewById(R.id.actionbar_refresh);
		assertTrue(refresh.isShown());
		refresh.performClick();
		assertEquals(1, shadowOf(web).getReloadInvocations());
		board.pause().stop().destroy();
		ranking.pause().stop().destroy();
	}

	/** 排行榜 → the first header picture: its board's page, reached through the web sign-in's redirect and loaded */
	private ActivityController<ActivityWebView> loadedBoardsPage(ActivityController<ActivityRankingList> ranking) throws Exception {
		ImageView one = (ImageView) ranking.get().findViewById(R.id.mRankOne);
		waitUntil(5000, () -> pictureIn(one));
		one.performClick();
		ActivityController<ActivityWebView> board = Robolectric.buildActivity(ActivityWebView.class, shadowOf(ranking.get()).getNextStartedActivity()).setup();
		FragmentWebView page = (FragmentWebView) board.get().getSupportFragmentManager().findFragmentById(R.id.container);
		WebView web = page.mWebView;
		HttpURLConnection signIn = (HttpURLConnection) new URL(page.getArguments().getString("loadStr")).openConnection();
		signIn.setInstanceFollowRedirects(false);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, signIn.getHeaderField("Location"));
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		return board;
	}

	@Test
	public void eventsStripShowsTheEventsPictures() {
		openHomeTab();
		RecyclerView strip = (RecyclerView) main.findViewById(R.id.recyclerview_horizon);
		waitUntil(5000, () -> strip.getChildCount() >= 3);
		for (int i = 0; i < 3; i++) {
			ImageView picture = (ImageView) strip.getChildAt(i).findViewById(R.id.iv_pic);
			waitUntil(5000, () -> pictureIn(picture));
			// the tile's event, whose pic3 Picasso loaded (or had kept from an earlier screen)
			assertEquals("http://img.example/events/" + (i + 1) + ".jpg", ((HappinessNew) strip.getChildAt(i).getTag()).getPic3());
		}
	}

	@Test
	public void eventsStripsLastTileShowsItsWordAndOpensAllTryOuts() {
		openHomeTab();
		RecyclerView strip = (RecyclerView) main.findViewById(R.id.recyclerview_horizon);
		waitUntil(5000, () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 7);
		strip.scrollToPosition(6);
		layout(main);
		View last = strip.getLayoutManager().findViewByPosition(6);
		assertTrue(find(last, "查看更多").isShown());
		assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.tv_title).getVisibility());
		last.performClick();
		assertEquals(ActivityTryOutNew.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachEventTileOpensItsTryOutsDetail() {
		openHomeTab();
		RecyclerView strip = (RecyclerView) main.findViewById(R.id.recyclerview_horizon);
		waitUntil(5000, () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 7);
		for (int i = 0; i < 6; i++) {
			strip.scrollToPosition(i);
			layout(main);
			strip.getLayoutManager().findViewByPosition(i).performClick();
			Activity detail = Robolectric.buildActivity(ActivityShiYongInfo.class, shadowOf(main).getNextStartedActivity()).setup().get();
			waitUntil(5000, () -> shows(detail, "试用份数：") && find(detail.getWindow().getDecorView(), "试用份数：").isShown());
		}
	}

	/** 首页 → 精华点评 → 小鹿's row: her review's detail, with its product, useful count and text */
	@Test
	public void anEssenceRowOpensItsReviewsDetailWithItsText() throws Exception {
		openHomeTab();
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(6);
		waitUntil(5000, () -> shows(main, "很滋润，混合皮冬天够用"));
		row((RecyclerView) subTab(EssenceCommentsFragment.class).getScrollableView(), "很滋润，混合皮冬天够用").performClick();
		ActivityProdcutInfoCommentInfo detail = Robolectric.buildActivity(ActivityProdcutInfoCommentInfo.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		waitUntil(5000, () -> shows(detail, "有用（5）") && shows(detail, "点评-水润保湿霜"));
		// the page its web view loads
		try (Scanner page = new Scanner(new URL(detail.mURL).openStream(), "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains("很滋润，混合皮冬天够用"));
		}
	}

	/** 首页 → 闺蜜策划 → its first row: the article's screen, its page fragment in */
	private ActivityController<ActivityInformationInfo> openFirstPlan() {
		openHomeTab();
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(4);
		waitUntil(5000, () -> shows(main, "闺蜜一起去旅行的化妆包"));
		row((RecyclerView) subTab(GirlFrendPlanFragment.class).getScrollableView(), "闺蜜一起去旅行的化妆包").performClick();
		ActivityController<ActivityInformationInfo> article = Robolectric.buildActivity(ActivityInformationInfo.class,
				shadowOf(main).getNextStartedActivity()).setup();
		waitUntil(5000, () -> article.get().getSupportFragmentManager().findFragmentByTag("one") != null);
		return article;
	}

	/** 首页 → 闺蜜策划 → its first row: the article's page, which its web view loads, holds its text */
	@Test
	public void aPlansRowOpensItsArticlesPage() throws Exception {
		ActivityController<ActivityInformationInfo> article = openFirstPlan();
		String url = article.get().getSupportFragmentManager().findFragmentByTag("one").getArguments().getString("url");
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains("闺蜜策划：闺蜜一起去旅行的化妆包。"));
		}
		article.pause().stop().destroy();
		mainScreen.pause().stop().destroy();
	}

	/** 首页 → 闺蜜策划 → its first row, its page in: a tap on the page's picture opens it large */
	@Test
	public void aPictureTappedOnAnArticlesPageOpensLarge() throws Exception {
		ActivityController<ActivityInformationInfo> article = openFirstPlan();
		Fragment one = article.get().getSupportFragmentManager().findFragmentByTag("one");
		String url = one.getArguments().getString("url");
		Matcher picture;
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			picture = Pattern.compile("<img src=\"([^\"]+)\"").matcher(page.useDelimiter("\\A").next());
		}
		assertTrue(picture.find());
		WebView web = ((PullToChangePageWebView) one.getView().findViewById(R.id.webView)).getRefreshableView();
		// the page in, the web view runs the script the app gives it, which hands it the page's pictures
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("window.JSONNativity.stringify(imgs)"));
		((FragmentChangePageWebView.JavascriptInterface_) shadowOf(web).getJavascriptInterface("JSONNativity"))
				.stringify(new String[] { picture.group(1) });
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, picture.group(1)));
		Intent large = shadowOf(article.get()).getNextStartedActivity();
		assertEquals(ActivityImageGalleryPager.class.getName(), large.getComponent().getClassName());
		article.pause().stop().destroy();
		mainScreen.pause().stop().destroy();
	}

	/** 首页 → 彩妆教程 → its second row, 修容入门: the tutorial's page, which its web view loads, holds its title */
	@Test
	public void aTutorialsRowOpensItsPage() throws Exception {
		openHomeTab();
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(3);
		waitUntil(5000, () -> shows(main, "修容入门"));
		row((RecyclerView) subTab(CosmeticsVideoFragment.class).getScrollableView(), "修容入门").performClick();
		ActivityController<ActivityInformationInfo> tutorial = Robolectric.buildActivity(ActivityInformationInfo.class,
				shadowOf(main).getNextStartedActivity()).setup();
		waitUntil(5000, () -> tutorial.get().getSupportFragmentManager().findFragmentByTag("one") != null);
		String url = tutorial.get().getSupportFragmentManager().findFragmentByTag("one").getArguments().getString("url");
		try (Scanner page = new Scanner(new URL(url).openStream(), "UTF-8")) {
			assertTrue(page.useDelimiter("\\A").next().contains("<h3>修容入门</h3>"));
		}
		tutorial.pause().stop().destroy();
		mainScreen.pause().stop().destroy();
	}

	/** 首页 → 彩妆教程 → 修容入门, then a pushed article tapped and pulled up at its end: back on the tutorial, 修容入门 is still shown */
	@Test
	public void aPushedArticlePulledOnLeavesTheTutorialBelowOnItsPage() throws Exception {
		openHomeTab();
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(3);
		waitUntil(5000, () -> shows(main, "修容入门"));
		row((RecyclerView) subTab(CosmeticsVideoFragment.class).getScrollableView(), "修容入门").performClick();
		ActivityController<ActivityInformationInfo> tutorial = Robolectric.buildActivity(ActivityInformationInfo.class,
				shadowOf(main).getNextStartedActivity()).setup();
		waitUntil(5000, () -> tutorial.get().getSupportFragmentManager().findFragmentByTag("one") != null);
		PushAgent.getInstance(main).click(new UMessage(new JSONObject().put("custom", "{\"type\":\"ard\",\"id\":\"7001\"}")));
		ActivityController<ActivityInformationInfo> article = Robolectric.buildActivity(ActivityInformationInfo.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		tutorial.pause().stop();
		waitUntil(5000, () -> article.get().getSupportFragmentManager().findFragmentByTag("one") != null);
		layout(article.get());
		// a finger drags the page up at its end: the pull view takes the drag from the page (which takes the touch down)
		ViewGroup pull = (ViewGroup) article.get().findViewById(R.id.webView);
		long t = SystemClock.uptimeMillis();
		pull.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 900, 0));
		pull.onInterceptTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 800, 0));
		for (int[] e : new int[][] { { MotionEvent.ACTION_MOVE, 500 }, { MotionEvent.ACTION_MOVE, 100 }, { MotionEvent.ACTION_UP, 100 } }) {
			pull.onTouchEvent(MotionEvent.obtain(t, t, e[0], 300, e[1], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		article.pause().stop().destroy();
		tutorial.restart().resume();
		assertNull(tutorial.get().getSupportFragmentManager().findFragmentByTag("two"));
		tutorial.pause().stop().destroy();
		mainScreen.pause().stop().destroy();
	}

	/** 首页 → 彩妆教程, scrolled from 眼线的三种画法 (four pictures) to its end: 卧蚕的画法's row shows its one picture alone */
	@Test
	public void aTutorialRowWithOnePictureShowsOneAfterARowWithFour() {
		openHomeTab();
		((ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(3);
		waitUntil(5000, () -> shows(main, "眼线的三种画法"));
		RecyclerView list = (RecyclerView) subTab(CosmeticsVideoFragment.class).getScrollableView();
		list.scrollToPosition(list.getAdapter().getItemCount() - 1);
		waitUntil(5000, () -> shows(main, "卧蚕的画法"));
		View row = row(list, "卧蚕的画法");
		int shown = 0;
		for (int id : new int[] { R.id.cosmetics_video_image1, R.id.cosmetics_video_image2, R.id.cosmetics_video_image3, R.id.cosmetics_video_image4 }) {
			shown += row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);
		mainScreen.pause().stop().destroy();
	}
}
