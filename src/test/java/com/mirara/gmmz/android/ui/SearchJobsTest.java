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
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.QuckSearchResult;
import com.mirara.gmmz.android.database.dao.SearchProductHistory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Search (issue 10): suggestions while typing, a product search that saves its keyword, a topic
 * search, the no-result path and the empty-keyword check, through the app's own screens against
 * the backend stand-in (stubs/server SearchEndpoints).
 */
public class SearchJobsTest extends AppTestBase {

	/** Whether a TextView under root shows text containing part (after laying out the window). */
	static boolean showsText(Activity a, String part) {
		View decor = a.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		return find(decor, part);
	}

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
		ActivitySearchNew search = Robolectric.buildActivity(ActivitySearchNew.class).setup().get();
		((EditText) search.findViewById(R.id.activity_search_new_et_searchContent)).setText("花漾");
		ListView list = (ListView) search.findViewById(R.id.activity_search_new_lv);
		waitUntil(5000, () -> suggestion(list, "花漾") != null);
		assertEquals("花漾", server.requests("511").get(0).param("keyword"));
		assertNull(suggestion(list, "晴空"));
	}

	@Test
	public void productSearchListsMatchesAndSavesTheKeyword() {
		SearchProductHistory.deleteAll();
		ActivitySearchNew search = Robolectric.buildActivity(ActivitySearchNew.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.activity_search_new_et_searchContent);
		box.setText("精华液");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ShadowActivity.IntentForResult started = shadowOf(search).getNextStartedActivityForResult();
		assertEquals(ActivitySearchProductListResult.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(16, started.requestCode);

		ActivitySearchProductListResult results = Robolectric
				.buildActivity(ActivitySearchProductListResult.class, started.intent).setup().get();
		waitUntil(5000, () -> showsText(results, "水润保湿精华液"));
		assertEquals(1, shadowOf(results).getResultCode());

		shadowOf(search).receiveResult(started.intent, 1, null);
		assertEquals("精华液", SearchProductHistory.getAll().get(0).inputWords);
	}

	@Test
	public void topicSearchListsTopics() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ActivitySearchTalkListResult.class)
				.putExtra("requestCode", 64).putExtra("title", "防晒").putExtra("keyword", "防晒");
		ActivitySearchTalkListResult results = Robolectric.buildActivity(ActivitySearchTalkListResult.class, intent)
				.setup().get();
		waitUntil(5000, () -> showsText(results, "防晒到底要不要卸"));
		assertEquals("防晒", server.requests("512").get(0).param("keyword"));
		assertTrue(!showsText(results, "三分钟快手通勤妆"));
	}

	@Test
	public void keywordNothingMatchesShowsTheNoResultPage() {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
				ActivitySearchProductListResult.class).putExtra("searchStr", "火星口红").putExtra("isReply", false)
				.putExtra("requestCode", 16);
		ActivitySearchProductListResult results = Robolectric
				.buildActivity(ActivitySearchProductListResult.class, intent).setup().get();
		waitUntil(5000, () -> results.findViewById(R.id.fragment_no_search_result_tv_body_title) != null);
		TextView body = (TextView) results.findViewById(R.id.fragment_no_search_result_tv_body_title);
		assertTrue(body.getText().toString().contains("火星口红"));
		assertEquals(Activity.RESULT_CANCELED, shadowOf(results).getResultCode());
	}

	@Test
	public void emptyKeywordSearchesNothing() {
		ActivitySearchNew search = Robolectric.buildActivity(ActivitySearchNew.class).setup().get();
		EditText box = (EditText) search.findViewById(R.id.activity_search_new_et_searchContent);
		box.setText("");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertNull(shadowOf(search).getNextStartedActivity());
		assertNotNull(search.findViewById(R.id.activity_search_new_lv));
		assertTrue(server.requests("513").isEmpty());
	}
}
