package com.mirara.gmmz.android.database.dao;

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
	public void scanHistoryKeepsNewestFirstAndClears() {
		new BarScannerRecordHistoryDao().saveData("p1", "6901", 100L);
		new BarScannerRecordHistoryDao().saveData("p2", "6902", 300L);
		new BarScannerRecordHistoryDao().saveData("p3", "6903", 200L);

		List<BarScannerRecordHistoryDao> all = BarScannerRecordHistoryDao.getAll();
		assertEquals(3, all.size());
		assertEquals("6902", all.get(0).barcode);
		assertEquals("p3", all.get(1).pid);
		assertEquals(100L, all.get(2).time);

		BarScannerRecordHistoryDao.deleteAll();
		assertTrue(BarScannerRecordHistoryDao.getAll().isEmpty());
	}

	@Test
	public void scanHistoryListsAtMostFifty() {
		for (int i = 0; i < 52; i++) {
			new BarScannerRecordHistoryDao().saveData("p" + i, "code" + i, i);
		}
		List<BarScannerRecordHistoryDao> all = BarScannerRecordHistoryDao.getAll();
		assertEquals(50, all.size());
		assertEquals("code51", all.get(0).barcode);
	}

	@Test
	public void productCacheReadsOneRowAndDeletesById() {
		new ProductMessage().saveproductMessage("42", "面霜", "199", "7", "http://img.example/42.jpg", "4.5");
		new ProductMessage().saveproductMessage("43", "精华", "299", "3", "http://img.example/43.jpg", "4.0");

		ProductMessage row = ProductMessage.selectproductItemByPostId("42");
		assertEquals("面霜", row.product_title);
		assertEquals("4.5", row.product_rating);

		ProductMessage.deleteproductItemByPostId("42");
		assertNull(ProductMessage.selectproductItemByPostId("42"));
		assertEquals("精华", ProductMessage.selectproductItemByPostId("43").product_title);
	}

	@Test
	public void commentLikeIsPerUserAndUnlikeRemovesIt() {
		new CommentZanDao().saveData("c1", "u1");
		new CommentZanDao().saveData("c1", "u2");

		CommentZanDao.delete("c1", "u1");
		assertTrue(CommentZanDao.getAll("c1", "u1").isEmpty());
		assertEquals("1", CommentZanDao.getAll("c1", "u2").get(0).isZan);
	}
}
