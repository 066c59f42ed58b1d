/*
 * Drives the app's search screens under Robolectric. Each test builds activities from intents,
 * types into boxes, fires editor actions or taps views, and then polls with waitUntil until the
 * view tree, a list adapter or the server's recorded requests reach the expected state. showsText
 * lays the window out and searches it for text, while suggestion, rows and name read adapters
 * directly. Product result screens built through open are kept in opened and destroyed in
 * closeResults after each test; tests that build their own controllers destroy them at their end.
 * A started intent is caught from the shadow and fed into a new controller to follow a flow across
 * screens.
 */
package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.QuckSearchResult;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.database.dao.SearchProductHistory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Search: suggestions while typing, a product search that saves its keyword, a topic
 * search, the no-result path and the empty-keyword check, through the app's own screens against
 * the backend stand-in (stubs/server SearchEndpoints); paging and sorting of the results,
 * the rows' use counts and the ad words; a switch of mode, a topic result's author.
 */
public class SearchJobsTest extends AppTestBase {

	/** Whether a TextView under root shows text containing part (after laying out the window). */
	static boolean showsText(Activity a, String part) {
		// Measuring and laying out the decor view at an exact 720x1280 makes adapter-backed lists
		// and grids create their row views, because AbsListView adds children during layout;
		// without this step find would miss text that exists only in rows.
		View decor = a.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		return find(decor, part);
	}

	/**
	 * Depth-first search that stops at the first TextView whose text contains part. EditText is a
	 * TextView, so typed text matches as well: a box holding 晴空 does not match the longer part 晴空
	 * 清透防晒乳, but it does match 晴空 alone.
	 */
	private static boolean find(View v, String part) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(part)) {
			return true;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				if (find(((ViewGroup) v).getChildAt(i), part)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns null while the list is still wrapped in a HeaderViewListAdapter around some adapter
	 * other than ProductNetAdapter. Otherwise it scans every adapter position, headers and footers
	 * included, and keeps only QuckSearchResult.Item entries whose title contains part. A null
	 * adapter also yields null, so waitUntil can call this before the list is filled.
	 */
	private static QuckSearchResult.Item suggestion(ListView list, String part) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter
				&& !(((HeaderViewListAdapter) adapter).getWrappedAdapter() instanceof ActivitySearchNew.ProductNetAdapter)) {
			return null; // still the history
		}
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof QuckSearchResult.Item && ((QuckSearchResult.Item) item).getTitle().contains(part)) {
				return (QuckSearchResult.Item) item;
			}
		}
		return null;
	}

	@Test
	public void typingShowsSuggestionsForTheKeyword() {
		// The text set on the box is the only trigger here; no key or editor action is sent, so
		// the suggestions must come from the box's own text listener.
		ActivitySearchNew search = Robolectric.buildActivity(ActivitySearchNew.class).setup().get();
		((EditText) search.findViewById(R.id.activity_search_new_et_searchContent)).setText("花漾");
		ListView list = (ListView) search.findViewById(R.id.activity_search_new_lv);
		waitUntil(5000, () -> suggestion(list, "花漾") != null);
		assertEquals("花漾", server.requests("511").get(0).param("keyword"));
		assertNull(suggestion(list, "晴空"));
	}

	@Test
	public void productSearchListsMatchesAndSavesTheKeyword() {
		// Emptying the history first makes get(0) at the end this search's keyword rather than an
		// older entry.
		SearchProductHistory.deleteAll();
		ActivitySearchNew search = Robolectric.buildActivity(ActivitySearchNew.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.activity_search_new_et_searchContent);
		box.setText("精华液");
		// The search key on the box starts the product result screen for a result with request
		// code 16, which the next two asserts check.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(ActivitySearchProductListResult.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(16, started.requestCode);

		// Going through open puts the result screen on the list that closeResults tears down.
		ActivitySearchProductListResult results = open(started.intent);
		waitUntil(5000, () -> showsText(results, "水润保湿精华液"));
		// The result screen sets code 1 once it has shown matches; compare RESULT_CANCELED on the
		// no-result path.
		assertEquals(1, shadowOf(results).getResultCode());

		// receiveResult delivers code 1 to the search screen's result handling, and the history is
		// checked only after this step.
		shadowOf(search).receiveResult(started.intent, 1, null);
		assertEquals("精华液", SearchProductHistory.getAll().get(0).inputWords);
	}

	@Test
	public void topicSearchListsTopics() {
		// The topic result screen is opened directly from an intent with requestCode, title and
		// keyword extras, without going through a search box.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivitySearchTalkListResult.class)
				.putExtra("requestCode", 64).putExtra("title", "防晒").putExtra("keyword", "防晒");
		ActivitySearchTalkListResult results = Robolectric.buildActivity(ActivitySearchTalkListResult.class, intent)
				.setup().get();
		waitUntil(5000, () -> showsText(results, "防晒到底要不要卸"));
		assertEquals("防晒", server.requests("512").get(0).param("keyword"));
		// A topic that does not contain the keyword must not appear, so the list is filtered by
		// it.
		assertTrue(!showsText(results, "三分钟快手通勤妆"));
	}

	@Test
	public void topicSearchFindsAForumTopicWithTheCountsTheForumShows() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchTalkListResult.class)
				.putExtra("requestCode", 64).putExtra("title", "底妆").putExtra("keyword", "底妆");
		ActivityController<ActivitySearchTalkListResult> page = Robolectric
				.buildActivity(ActivitySearchTalkListResult.class, intent).setup();
		ActivitySearchTalkListResult results = page.get();
		waitUntil(5000, () -> showsText(results, "油皮夏天的底妆"));
		// The list belongs to the fragment the activity registers under its class name as tag.
		ListView list = ((FragmentSearchTalkListResult) results.getSupportFragmentManager()
				.findFragmentByTag(FragmentSearchTalkListResult.class.getName())).getListView();
		// getView at getHeaderViewsCount builds a fresh first data row, with a null convertView,
		// straight from the adapter, so no layout pass is needed to read its fields.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// 社区 lists this topic with 15 replies and 322 reads
		assertEquals("15", ((TextView) row.findViewById(R.id.replay_count)).getText().toString());
		assertEquals("322", ((TextView) row.findViewById(R.id.read_count)).getText().toString());
		// This controller is not in opened, so the test destroys it itself.
		page.pause().stop().destroy();
	}

	@Test
	public void topicSearchFindsAHomePickWithTheCountsThePicksShow() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchTalkListResult.class)
				.putExtra("requestCode", 64).putExtra("title", "怎么选").putExtra("keyword", "怎么选");
		ActivityController<ActivitySearchTalkListResult> page = Robolectric
				.buildActivity(ActivitySearchTalkListResult.class, intent).setup();
		ActivitySearchTalkListResult results = page.get();
		waitUntil(5000, () -> showsText(results, "卸妆油怎么选"));
		ListView list = ((FragmentSearchTalkListResult) results.getSupportFragmentManager()
				.findFragmentByTag(FragmentSearchTalkListResult.class.getName())).getListView();
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// 今日推荐 lists this post with 17 replies and 359 reads
		assertEquals("17", ((TextView) row.findViewById(R.id.replay_count)).getText().toString());
		assertEquals("359", ((TextView) row.findViewById(R.id.read_count)).getText().toString());
		page.pause().stop().destroy();
	}

	/** A pick found by the topic search reads the day 今日推荐 gives it (its time is midnight of 2025-12-17 in UTC+8). */
	@Test
	public void topicSearchShowsAPicksDayAsThePicksShowIt() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchTalkListResult.class)
				.putExtra("requestCode", 64).putExtra("title", "参赛底妆").putExtra("keyword", "参赛底妆");
		ActivityController<ActivitySearchTalkListResult> page = Robolectric
				.buildActivity(ActivitySearchTalkListResult.class, intent).setup();
		waitUntil(5000, () -> showsText(page.get(), "敏感肌的参赛底妆"));
		ListView list = ((FragmentSearchTalkListResult) page.get().getSupportFragmentManager()
				.findFragmentByTag(FragmentSearchTalkListResult.class.getName())).getListView();
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		// In this row the post_replays view holds the pick's day as text.
		assertEquals("2025-12-17", ((TextView) row.findViewById(R.id.post_replays)).getText().toString());
		page.pause().stop().destroy();
	}

	@Test
	public void keywordNothingMatchesShowsTheNoResultPage() {
		// The no-result screen is reached by opening the product result screen directly with a
		// keyword that matches nothing.
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
				ActivitySearchProductListResult.class).putExtra("searchStr", "火星口红").putExtra("isReply", false)
				.putExtra("requestCode", 16);
		ActivitySearchProductListResult results = open(intent);
		// findViewById returns null until the no-result view is attached, so polling for a
		// non-null view is the wait.
		waitUntil(5000, () -> results.findViewById(R.id.fragment_no_search_result_tv_body_title) != null);
		TextView body = (TextView) results.findViewById(R.id.fragment_no_search_result_tv_body_title);
		assertTrue(body.getText().toString().contains("火星口红"));
		// With no matches the screen leaves RESULT_CANCELED, where a found match sets 1.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(results).getResultCode());
	}

	@Test
	public void emptyKeywordSearchesNothing() {
		ActivitySearchNew search = Robolectric.buildActivity(ActivitySearchNew.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.activity_search_new_et_searchContent);
		// An empty box must start no activity, keep the search list on screen and send no 513
		// request.
		box.setText("");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(shadowOf(search).getNextStartedActivity());
		assertNotNull(search.findViewById(R.id.activity_search_new_lv));
		assertTrue(server.requests("513").isEmpty());
	}

	/** the rows of a product list screen (FragmentProductsSearchResult's list) */
	static ListView resultRows(FragmentActivity a) {
		// Shared by the product result screen and ActivityProdcutsList, since both host
		// FragmentProductsSearchResult under its class name as tag.
		return ((FragmentProductsSearchResult) a.getSupportFragmentManager()
				.findFragmentByTag(FragmentProductsSearchResult.class.getName())).getListView();
	}

	static int rows(ListView list) {
		// Counts data rows only, e.g. adapter count 22 with one header and one footer gives 20. A
		// null adapter gives 0, so polling can start before the first page arrives.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static String name(ListView list, int row) {
		// Returns null until the requested row exists; otherwise it shifts past the headers and
		// returns getPe of that row's SearchResult, which the sort test compares.
		return rows(list) <= row ? null : ((SearchResult) list.getAdapter().getItem(list.getHeaderViewsCount() + row)).getPe();
	}

	/** the list comes to rest on its last row: the scroll events a fling ends with */
	static void loadMore(ListView list) {
		// Replays the scroll listener the list registered: first visible count-3, 3 visible, total
		// count. With count 22 that covers positions 19 to 21, so the last row is visible, and
		// then the idle state follows, the order in which a fling ends.
		AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScroll(list, list.getCount() - 3, 3, list.getCount());
		scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Same extras as the no-result test; going through open ties the screen to closeResults.
	 */
	private ActivitySearchProductListResult search(String keyword) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchProductListResult.class)
				.putExtra("searchStr", keyword).putExtra("isReply", false).putExtra("requestCode", 16);
		return open(intent);
	}

	/** result screens a test opened: while open they take the list events of the app, so each is closed after its test */
	private final List<ActivityController<ActivitySearchProductListResult>> opened = new ArrayList<ActivityController<ActivitySearchProductListResult>>();

	private ActivitySearchProductListResult open(Intent intent) {
		// The controller is added before get, so it is torn down even if the test fails right
		// after.
		opened.add(Robolectric.buildActivity(ActivitySearchProductListResult.class, intent).setup());
		return opened.get(opened.size() - 1).get();
	}

	@After
	public void closeResults() {
		// JUnit makes a new instance for each test method, so opened holds only this test's
		// screens.
		for (ActivityController<ActivitySearchProductListResult> c : opened) {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void twentyFiveMatchesShowOverTwoPagesAlsoAfterASort() {
		ActivitySearchProductListResult a = search("保湿");
		ListView list = resultRows(a);
		// The first page shows 20 rows and loadMore brings 25, so 25 matches fill two pages.
		waitUntil(5000, () -> rows(list) == 20);
		loadMore(list);
		waitUntil(5000, () -> rows(list) == 25);
		assertEquals("2", server.requests("513").get(1).param("page"));
		// a sort starts again from page 1, so its next page is 2 again
		a.findViewById(R.id.price_layout).performClick();
		waitUntil(5000, () -> rows(list) == 20);
		loadMore(list);
		waitUntil(5000, () -> rows(list) == 25);
		assertEquals("2", server.requests("513").get(3).param("page"));
	}

	@Test
	public void eachSortHeaderOrdersTheMatches() {
		ActivitySearchProductListResult a = search("保湿");
		ListView list = resultRows(a);
		// Tapping the same header twice flips its direction, which is why price and score each
		// appear twice in taps.
		waitUntil(5000, () -> rows(list) == 20);
		// header tapped, row looked at, the product it then shows (price down, up; score down, up; reviews)
		Object[][] taps = { { R.id.price_layout, 0, "保湿修护精华油" }, { R.id.price_layout, 0, "保湿润唇膏" },
				{ R.id.score_layout, 0, "水润保湿精华液" }, { R.id.score_layout, 0, "保湿修护精华油" },
				{ R.id.reviews_Number_layout, 1, "水光保湿面霜" } };
		for (Object[] t : taps) {
			a.findViewById((Integer) t[0]).performClick();
			// The reorder comes with a new request, so each tap waits until the expected product
			// stands at the row rather than asserting at once; t is the loop variable the lambda
			// captures.
			waitUntil(5000, () -> t[2].equals(name(list, (Integer) t[1])));
		}
	}

	@Test
	public void aRowsUseCountIsTheDetailsUsedCount() {
		// This keyword yields exactly one row, so the header offset alone picks it.
		ActivitySearchProductListResult a = search("水润保湿");
		ListView list = resultRows(a);
		waitUntil(5000, () -> rows(list) == 1);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		String used = ((TextView) row.findViewById(R.id.used)).getText().toString();
		// Clicking the row starts the product detail screen, whose intent is then built into
		// ActivityProductsInfNew.
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		ActivityProductsInfNew p = Robolectric.buildActivity(ActivityProductsInfNew.class, detail).setup().get();
		// The detail page shows the same number with other wording, e.g. 12人使用 on the row becomes
		// 12个蜜友用过 on the page.
		waitUntil(5000, () -> showsText(p, used.replace("人使用", "个蜜友用过")));
	}

	@Test
	public void productModeShowsProductAdWords() {
		ActivitySearchNew search = Robolectric.buildActivity(ActivitySearchNew.class).setup().get();
		// mADHeader.gv is read straight from the activity's field; the test waits until its
		// adapter holds two words.
		GridView ads = search.mADHeader.gv;
		waitUntil(5000, () -> ads.getAdapter() != null && ads.getAdapter().getCount() == 2);
		// performItemClick with a null view still reaches the grid's item listener; the started
		// intent's pd extra names the product.
		ads.performItemClick(null, 0, 0);
		assertEquals("1002", shadowOf(search).getNextStartedActivity().getStringExtra("pd"));
	}

	@Test
	public void eachAdWordOpensItsPage() {
		ActivitySearchNew search = Robolectric.buildActivity(ActivitySearchNew.class).setup().get();
		GridView ads = search.mADHeader.gv;
		// Switching to topics swaps the grid's adapter, so the wait compares identity with
		// postAdapter rather than a count.
		search.findViewById(R.id.activity_search_new_tv_huati).performClick(); // the topic ad words
		waitUntil(5000, () -> ads.getAdapter() != null && ads.getAdapter() == search.mADHeader.postAdapter);
		ads.performItemClick(null, 0, 0);
		// Each getNextStartedActivity takes the next started intent in order: the first word opens
		// a post page with tid, the second a tryout page.
		Intent post = shadowOf(search).getNextStartedActivity();
		assertEquals(ActivityPostContantWebView.class.getName(), post.getComponent().getClassName());
		assertEquals("5604", post.getStringExtra("tid"));
		ads.performItemClick(null, 1, 1);
		Intent tryout = shadowOf(search).getNextStartedActivity();
		assertEquals(ActivityShiYongInfo.class.getName(), tryout.getComponent().getClassName());
		assertEquals("3001", tryout.getStringExtra("tid"));
	}

	@Test
	public void switchingToTopicsLeavesNoProductSuggestionListed() throws Exception {
		ActivitySearch home = Robolectric.buildActivity(ActivitySearch.class).setup().get(); // the home tab's box
		((EditText) home.findViewById(R.id.et_content)).setText("晴空");
		// Product suggestions for the home box appear before the switch, so their later absence
		// comes from switching.
		waitUntil(5000, () -> showsText(home, "晴空 清透防晒乳"));
		home.findViewById(R.id.tv_HuaTi).performClick();
		// The first 510 request marks the switch to topics; the absence check comes only after
		// waitForRequests.
		waitUntil(5000, () -> server.requests("510").size() == 1);
		waitForRequests(); // no topic holds 晴空
		assertTrue(!showsText(home, "晴空 清透防晒乳"));

		ActivitySearchNew reviews = Robolectric.buildActivity(ActivitySearchNew.class).setup().get(); // the product library's box
		((EditText) reviews.findViewById(R.id.activity_search_new_et_searchContent)).setText("晴空");
		ListView list = (ListView) reviews.findViewById(R.id.activity_search_new_lv);
		waitUntil(5000, () -> suggestion(list, "清透防晒乳") != null);
		reviews.findViewById(R.id.activity_search_new_tv_huati).performClick();
		// Requests are recorded across both screens in this test, so the product library's switch
		// is the second 510 request.
		waitUntil(5000, () -> server.requests("510").size() == 2);
		waitForRequests();
		assertNull(suggestion(list, "清透防晒乳"));
	}

	@Test
	public void aTopicResultsAvatarOpensThePostsAuthor() {
		// Logging in through the login screen first; isFinishing marks a completed login.
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchTalkListResult.class)
				.putExtra("requestCode", 64).putExtra("title", "防晒").putExtra("keyword", "防晒");
		ActivitySearchTalkListResult results = Robolectric.buildActivity(ActivitySearchTalkListResult.class, intent)
				.setup().get();
		ListView list = ((FragmentSearchTalkListResult) results.getSupportFragmentManager()
				.findFragmentByTag(FragmentSearchTalkListResult.class.getName())).getListView();
		waitUntil(5000, () -> showsText(results, "防晒到底要不要卸"));
		// The avatar is clicked on a freshly built first data row; the started intent's id extra
		// must be the post author's.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.post_img).performClick();
		// post 5604 is 小鹿's (forum.json's posts: rd 418 uid 301)
		assertEquals("301", shadowOf(results).getNextStartedActivity().getStringExtra("id"));
	}

	/** Brand and name typed together, as the suggestions show them, find the product. */
	@Test
	public void brandAndNameTypedTogetherFindTheProduct() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySearchProductListResult.class)
				.putExtra("searchStr", "晴空 清透").putExtra("isReply", false).putExtra("requestCode", 16);
		ActivityController<ActivitySearchProductListResult> c = Robolectric
				.buildActivity(ActivitySearchProductListResult.class, intent).setup();
		waitUntil(5000, () -> showsText(c.get(), "清透防晒乳 SPF50"));
		c.pause().stop().destroy();
	}

	/** A recommended keyword searched from the empty box stands first in the history shown on coming back. */
	@Test
	public void aRecommendedKeywordSearchedIsInTheHistoryOnComingBack() {
		// Emptying the history makes the first row after the headers this search's keyword.
		SearchProductHistory.deleteAll();
		ActivityController<ActivitySearch> c = Robolectric.buildActivity(ActivitySearch.class).setup();
		ActivitySearch search = c.get();
		GridView keys = search.mKeyHeader.gv;
		// Position 1 is tapped, so the grid must hold more than one word first.
		waitUntil(5000, () -> keys.getAdapter() != null && keys.getAdapter().getCount() > 1);
		keys.performItemClick(null, 1, 1); // 花漾
		ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
		ActivityController<ActivitySearchProductListResult> results = Robolectric
				.buildActivity(ActivitySearchProductListResult.class, started.intent).setup();
		// The result screen must have set code 1 before it is destroyed, and receiveResult then
		// passes that code to the search screen.
		waitUntil(5000, () -> shadowOf(results.get()).getResultCode() == 1);
		results.pause().stop().destroy();
		shadowOf(search).receiveResult(started.intent, 1, null);
		ListView list = (ListView) search.findViewById(R.id.lv_content);
		assertEquals("花漾", ((SearchProductHistory) list.getItemAtPosition(list.getHeaderViewsCount())).inputWords);
		c.pause().stop().destroy();
	}

	/** a tap on the row (of a list, a grid or a panel) that shows this text, once shown */
	private static void tapRow(Activity a, String text) {
		// ForumJobsTest.find returns the view showing the text. The climb stops at the direct
		// child of the nearest AdapterView, whose getPositionForView already counts headers.
		waitUntil(5000, () -> ForumJobsTest.find(a.getWindow().getDecorView(), text) != null);
		View v = ForumJobsTest.find(a.getWindow().getDecorView(), text);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		list.performItemClick(v, list.getPositionForView(v), 0);
		// Advancing the main looper by 10 ms runs the choice the filter panels post with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the panels post their choice a moment later
	}

	/** 水润保湿's result → its page → its 精华 tag's list, narrowed to 100-200元 and 晴空 (none): back, the results are there */
	@Test
	public void aListOpenedFromAResultThatListsNothingLeavesTheResults() throws Exception {
		ActivityController<ActivitySearchProductListResult> results = Robolectric.buildActivity(ActivitySearchProductListResult.class,
				new Intent(RuntimeEnvironment.getApplication(), ActivitySearchProductListResult.class)
						.putExtra("searchStr", "水润保湿").putExtra("isReply", false).putExtra("requestCode", 16)).setup();
		ListView found = resultRows(results.get());
		waitUntil(5000, () -> rows(found) == 1);
		found.performItemClick(null, found.getHeaderViewsCount(), 0);
		results.pause().stop();
		ActivityController<ActivityProductsInfNew> product = Robolectric.buildActivity(ActivityProductsInfNew.class,
				shadowOf(results.get()).getNextStartedActivity()).setup();
		tapRow(product.get(), "精华");
		product.pause().stop();
		ActivityController<ActivityProdcutsList> tag = Robolectric.buildActivity(ActivityProdcutsList.class,
				shadowOf(product.get()).getNextStartedActivity()).setup();
		ListView listed = resultRows(tag.get());
		// The tag list starts with 7 rows; the price filter narrows it to 2, and the brand filter
		// is confirmed by a 133 request whose bdy contains 202.
		waitUntil(5000, () -> rows(listed) == 7);
		tag.get().findViewById(R.id.activity_productsconditon_price_textview).performClick();
		tapRow(tag.get(), "100-200元");
		waitUntil(5000, () -> rows(listed) == 2);
		tag.get().findViewById(R.id.activity_productsconditon_brandorclasscondition_textview).performClick();
		tapRow(tag.get(), "晴空");
		waitUntil(5000, () -> server.requests("133").stream().anyMatch(r -> String.valueOf(r.param("bdy")).contains("202")));
		waitForRequests();
		// Screens close in reverse order, each covered one restarted before it goes, as the back
		// key would leave them.
		tag.pause().stop().destroy();
		product.start().resume().pause().stop().destroy();
		results.start().resume();
		// After coming back the earlier match is still shown and the result code is still 1.
		assertTrue(showsText(results.get(), "水润保湿精华液"));
		assertEquals(1, shadowOf(results.get()).getResultCode());
		results.pause().stop().destroy();
	}
}
