package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.mirara.gmmz.android.database.dao.AttentionBrandDao;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubRequest;

/**
 * The product jobs of issue 9 against the backend stand-in: a product's detail with its used mark,
 * writing a review (and the empty-text check), a useful-vote and a reply on a review.
 */
public class ReviewJobsTest extends AppTestBase {

	private static void login() {
		if (AppContext.getInstance().isLogin()) {
			return;
		}
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, () -> AppContext.getInstance().isLogin());
	}

	private static boolean shows(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (shows(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static FragmentActivity host(Fragment f) {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return a;
	}

	@Test
	public void reviewsTabListsReviewsOfBrandsNotFollowed() {
		FragmentActivity a = host(new BeautyNewReputationFragment());
		View decor = a.getWindow().getDecorView();
		waitUntil(5000, () -> server.requests("2703").size() >= 1 && shows(decor, "丝绒哑光口红 #02"));
		assertEquals("1", server.requests("2703").get(0).param("ie"));
	}

	@Test
	public void aBrandFollowWhileLoggedOutIsKeptInAttentionBrandDao() {
		assertFalse(AppContext.getInstance().isLogin());
		FragmentActivity a = host(FragmentHotBrandChoose.newInstance("0"));
		waitUntil(5000, () -> AttentionBrandDao.getLikeAll("1111", "1").size() == 3);
		ListView list = (ListView) a.findViewById(R.id.listview);
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof com.mirara.gmmz.android.bean.ProductsHotBrandItem
					&& "花漾".equals(((com.mirara.gmmz.android.bean.ProductsHotBrandItem) item).getBcm())) {
				row = i;
			}
		}
		list.performItemClick(list.getChildAt(row), row, row);
		assertEquals(1, AttentionBrandDao.getLikeAllAll("1111", "1").stream()
				.filter(d -> "201".equals(d.attbid)).count());
	}

	@Test
	public void aBrandFilterNarrowsTheProductList() {
		Intent in = new Intent().putExtra("bdy", new String[] { "202" }).putExtra("initType", 3)
				.putExtra("title", "晴空").putExtra("isReply", false);
		ActivityProdcutsList a = Robolectric.buildActivity(ActivityProdcutsList.class, in).setup().get();
		View decor = a.getWindow().getDecorView();
		waitUntil(5000, () -> shows(decor, "舒缓修护面霜"));
		assertTrue(server.requests("133").get(0).param("bdy").contains("202"));
		assertTrue(shows(decor, "清透防晒乳 SPF50"));
		assertFalse(shows(decor, "水润保湿精华液"));
	}

	@Test
	public void productDetailShowsItsDataAndMarksItUsed() {
		login();
		Intent in = new Intent().putExtra("pd", "1002");
		ActivityProductsInfNew a = Robolectric.buildActivity(ActivityProductsInfNew.class, in).setup().get();
		View decor = a.getWindow().getDecorView();
		waitUntil(5000, () -> shows(decor, "清透防晒乳 SPF50"));
		assertEquals("1002", server.requests("134").get(0).param("pd"));

		a.findViewById(R.id.re_useafter_new).performClick();
		waitUntil(5000, () -> server.requests("120").size() == 1);
		assertTrue(server.requests("120").get(0).param("pdy").contains("1002"));
	}

	private ActivityProductsWriteCommentNew writeScreen() {
		login();
		Intent in = new Intent().putExtra("pid", "1001");
		return Robolectric.buildActivity(ActivityProductsWriteCommentNew.class, in).setup().get();
	}

	@Test
	public void aReviewWithTextAndStarsReachesTheStandIn() {
		ActivityProductsWriteCommentNew a = writeScreen();
		((EditText) a.findViewById(R.id.et_write_comment_contact)).setText("质地清爽，很好推开");
		((RatingBar) a.findViewById(R.id.writecomment_ratingstar)).setRating(4);
		a.findViewById(R.id.writecomment_input_buy).setTag("1");
		a.findViewById(R.id.iv_is_watch_button).performClick();
		waitUntil(5000, () -> server.requests("80").size() == 1);
		StubRequest r = server.requests("80").get(0);
		assertEquals("1001", r.param("ad"));
		assertEquals("4", r.param("cs"));
		assertTrue(r.param("ct").startsWith("质地清爽，很好推开"));
	}

	@Test
	public void aReviewWithoutTextIsStoppedByTheCheck() {
		ActivityProductsWriteCommentNew a = writeScreen();
		((RatingBar) a.findViewById(R.id.writecomment_ratingstar)).setRating(5);
		a.findViewById(R.id.writecomment_input_buy).setTag("1");
		a.findViewById(R.id.iv_is_watch_button).performClick();
		assertEquals("请输入点评内容", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("80").isEmpty());
	}

	@Test
	public void aUsefulVoteAndAReplyReachTheStandIn() {
		login();
		Intent in = new Intent().putExtra("commentId", "5001").putExtra("productId", "1001");
		ActivityProdcutInfoCommentInfo a = Robolectric.buildActivity(ActivityProdcutInfoCommentInfo.class, in).setup().get();
		View vote = a.findViewById(R.id.prodcut_info_comment_bom_ishelper);
		vote.performClick();
		waitUntil(5000, () -> server.requests("2220").size() == 1);
		waitUntil(5000, () -> !vote.isEnabled() && "操作成功".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) a.findViewById(R.id.prodcut_info_comment_bom_write_content)).setText("同感，我也在用");
		a.findViewById(R.id.prodcut_info_comment_bom_send).performClick();
		waitUntil(5000, () -> server.requests("2221").size() == 1);
		StubRequest r = server.requests("2221").get(0);
		assertEquals("5001", r.param("commentid"));
		assertEquals("同感，我也在用", r.param("message"));
		assertFalse(r.param("un", "").isEmpty());
	}
}
