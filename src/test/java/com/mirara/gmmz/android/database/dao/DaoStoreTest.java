/*
 * Runs the app's ActiveAndroid DAOs under Robolectric, with ActiveAndroid's Application so that a
 * database is set up for each test. Each test saves rows through a DAO's own save method and reads
 * them back through its static queries. It checks the order, the filter or the cap that the query
 * applies, then deletes rows and reads again.
 */
package com.mirara.gmmz.android.database.dao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The app's DAOs over the ActiveAndroid stand-in: rows saved, read back in the DAO's order, updated and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.activeandroid.app.Application.class)
public class DaoStoreTest {

	@Test
	public void searchHistoryListsNewestFirstAndDeletes() {
		// The save order matters: getAll is expected to list newest first, so 防晒, saved last,
		// comes back at index 0 and 面霜 at index 2.
		new SearchProductHistory().saveInputHistory("面霜");
		new SearchProductHistory().saveItemHistory("兰蔻小黑瓶", "p42", new String[] {"兰蔻", "精华"});
		new SearchProductHistory().saveInputHistory("防晒");

		List<SearchProductHistory> all = SearchProductHistory.getAll();
		assertEquals(3, all.size());
		assertEquals("防晒", all.get(0).inputWords);
		// The item entry sits in the middle. It is stored with type "1", and its words come back
		// as the same array.
		assertEquals("1", all.get(1).type);
		assertArrayEquals(new String[] {"兰蔻", "精华"}, all.get(1).getWords_());
		assertEquals("面霜", all.get(2).inputWords);

		SearchProductHistory.deleteItemHistoryByInputword("防晒");
		SearchProductHistory.deleteItemHistoryByPostId("p42");
		// With 防晒 deleted by input word and the item deleted by its post id, only 面霜 is left.
		assertEquals("面霜", SearchProductHistory.getAll().get(0).inputWords);
		SearchProductHistory.deleteAll();
		assertTrue(SearchProductHistory.getAll().isEmpty());
	}

	@Test
	public void scanHistoryListsFiftyNewestByTime() {
		// The times (i * 7) % 52 visit each of 0 to 51 exactly once, since 7 and 52 share no
		// factor (i = 1 gives 7, i = 8 gives 4). The fifty newest are therefore times 51 down to
		// 2, and times 1 and 0 fall off the cap.
		for (int i = 0; i < 52; i++) {
			new BarScannerRecordHistoryDao().saveData("p" + i, "code" + i, (i * 7) % 52);
		}
		List<BarScannerRecordHistoryDao> all = BarScannerRecordHistoryDao.getAll();
		assertEquals(50, all.size());
		assertEquals(51L, all.get(0).time);
		assertEquals(2L, all.get(49).time);
	}

	@Test
	public void brandFollowUpdatesEveryTypeAndSearchMatchesEitherName() {
		new AttentionBrandDao().saveData("u1", "b1", "兰蔻", "lankou", "0", "1");
		new AttentionBrandDao().saveData("u1", "b1", "兰蔻", "lankou", "0", "2");
		new AttentionBrandDao().saveData("u1", "b2", "雅诗兰黛", "yashilandai", "0", "1");
		new AttentionBrandDao().saveData("u2", "b1", "兰蔻", "lankou", "0", "1");

		// u1 follows b1 twice, with types "1" and "2". The update is expected to reach both rows,
		// so two u1 rows match afterwards, while u2's row for the same brand is untouched.
		AttentionBrandDao.updateAttentionBrands("u1", "b1", "1");
		assertEquals(2, AttentionBrandDao.getLikeAllAll("u1", "1").size());
		assertEquals(0, AttentionBrandDao.getLikeAllAll("u2", "1").size());

		// The search word may match either name. 兰 is in both Chinese names (兰蔻 and 雅诗兰黛), giving
		// two rows, while yashi matches only one pinyin name.
		assertEquals(2, AttentionBrandDao.getAll("兰", "u1", "1").size());
		assertEquals(1, AttentionBrandDao.getAll("yashi", "u1", "1").size());

		AttentionBrandDao.deleteUnloginAll("u1");
		assertEquals(0, AttentionBrandDao.getLikeAll("u1", "1").size());
		assertEquals(1, AttentionBrandDao.getLikeAll("u2", "1").size());
	}

	@Test
	public void productCacheReadsOneRowAndDeletesById() {
		new ProductMessage().saveproductMessage("42", "面霜", "199", "7", "http://img.example/42.jpg", "4.5");
		new ProductMessage().saveproductMessage("43", "精华", "299", "3", "http://img.example/43.jpg", "4.0");

		assertEquals("4.5", ProductMessage.selectproductItemByPostId("42").product_rating);
		// Deleting by post id removes row 42 only: the lookup then returns null, and row 43 still
		// reads back.
		ProductMessage.deleteproductItemByPostId("42");
		assertNull(ProductMessage.selectproductItemByPostId("42"));
		assertEquals("精华", ProductMessage.selectproductItemByPostId("43").product_title);
	}
}
