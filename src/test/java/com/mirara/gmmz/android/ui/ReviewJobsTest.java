package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.mirara.gmmz.android.database.dao.AttentionBrandDao;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.fendanor.utils.BusProvider;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ReviewEndpoints;
import stubserver.StubRequest;

/**
 * The product jobs against the backend stand-in: the reviews tab, a brand's product
 * list narrowed by its filters, a product's detail with its used mark, writing a review with a photo
 * (and the empty-text check), a useful-vote and a reply on a review; a brand list's filters
 * after its second page, the star picker after the review form; the lists' rows after a
 * pick, the product detail's floating bar, its 全部 filters and its related tabs; the review
 * typed in its box, the words of the brand follow, the add tile and the like, the 简介 panel's name.
 */
public class ReviewJobsTest extends AppTestBase {

	/** screens that register on the app's event bus, which outlives a test */
	private final List<ActivityController<? extends Activity>> opened = new ArrayList<ActivityController<? extends Activity>>();

	@Before
	public void forgetWhatEarlierTestsWrote() {
		ReviewEndpoints.clear();
	}

	@After
	public void closeScreens() {
		for (ActivityController<? extends Activity> c : opened) {
			c.pause().stop().destroy();
		}
		CommonUtil.selectImageViewMap.clear();
	}

	/** opens the activity the app started last, as Android would */
	private <T extends Activity> T openStarted(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
		opened.add(c);
		return c.get();
	}

	private static View find(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** taps the row of a list (a filter panel, a picker) that shows this text */
	private static void pick(View root, String text) {
		waitUntil(3000, () -> find(root, text) != null);
		View v = find(root, text);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int position = list.getPositionForView(v);
		list.performItemClick(v, position, list.getItemIdAtPosition(position));
		// the panels post their choice a moment later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	private static void login() {
		if (AppContext.getInstance().isLogin()) {
			return;
		}
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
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
		new AttentionBrandDao().saveData("1111", "201", "花漾", "", "1", "1");
		FragmentActivity a = host(new BeautyNewReputationFragment());
		View decor = a.getWindow().getDecorView();
		waitUntil(5000, () -> server.requests("2703").size() >= 1 && shows(decor, "清透防晒乳 SPF50"));
		assertEquals("1", server.requests("2703").get(0).param("ie"));
		assertTrue(server.requests("2703").get(0).param("brandIds").contains("201"));
		assertFalse(shows(decor, "水润保湿精华液"));
	}

	/** 口碑: a pull to refresh shows the sections as they now are (a review written since counts in its product's tile) */
	@Test
	public void aPullShowsTheReviewsTabAnew() throws Exception {
		FragmentActivity a = host(new BeautyNewReputationFragment());
		View decor = a.getWindow().getDecorView();
		waitUntil(5000, () -> shows(decor, "3点评"));
		new java.net.URL("http://misc.example/common/?c=mapi&rd=80&ad=1001&ct=ok&cs=4&ud=10002").openStream().close();
		((com.mirara.gmmz.android.lib.xlistview.XListView) decor.findViewById(R.id.frag_xlistview)).autoRefresh(); // the finger's pull
		waitUntil(5000, () -> server.requests("2703").size() == 2);
		waitForRequests(); // its answer delivered
		assertTrue(shows(decor, "4点评")); // 水润保湿精华液's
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
	public void aSectionsBrandListIsNarrowedByThePriceFilter() {
		FragmentActivity tab = host(new BeautyNewReputationFragment());
		waitUntil(5000, () -> shows(tab.getWindow().getDecorView(), "氨基酸洁面乳"));
		View section = find(tab.getWindow().getDecorView(), "花漾");
		((View) section.getParent()).findViewById(R.id.tv_item_more).performClick();

		ActivityProdcutsList list = openStarted(ActivityProdcutsList.class);
		View decor = list.getWindow().getDecorView();
		TextView price = (TextView) list.findViewById(R.id.activity_productsconditon_price_textview);
		waitUntil(5000, () -> price.isClickable() && shows(decor, "水润保湿精华液"));
		assertEquals("201", server.requests("131").get(0).param("bid"));
		price.performClick();
		pick(decor, "100元以下");
		waitUntil(5000, () -> !shows(decor, "水润保湿精华液") && shows(decor, "氨基酸洁面乳"));

		assertEquals("100元以下", price.getText().toString());
		StubRequest narrowed = server.requests("133").get(1);
		assertEquals("1", narrowed.param("ppid"));
		assertTrue(narrowed.param("bdy").contains("201"));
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

	/** a seller's tile in 价格对比 opens her buy link (through the web sign-in) on her shop's page with its price */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aSellersTileOpensHerShopsPage() throws Exception {
		String page = shopPageOfTile("1002", "清透防晒乳 SPF50", "￥129");
		assertTrue(page, page.contains("<h3>晴空自营店</h3>") && page.contains("清透防晒乳 SPF50 50ml ￥129"));
	}

	/** of two sellers whose links differ only by a query, the cheaper one's tile opens her own shop's page */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aSellersTileWhoseLinkHasAQueryOpensHerOwnPage() throws Exception {
		String page = shopPageOfTile("1003", "氨基酸洁面乳", "￥79");
		assertTrue(page, page.contains("<h3>花漾专柜 App 专享</h3>") && page.contains("氨基酸洁面乳 100g ￥79"));
	}

	/** the page that the product's 价格对比 tile of this price opens */
	private String shopPageOfTile(String pd, String name, String tile) throws Exception {
		login();
		ActivityProductsInfNew a = productScreen(pd);
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> shows(a.getWindow().getDecorView(), name));
		View price = null;
		android.graphics.Rect seen = new android.graphics.Rect();
		// a finger moves the list up until the tile is wholly in sight
		for (int i = 0; i < 60 && (price == null || !price.getGlobalVisibleRect(seen) || seen.height() < price.getHeight()); i++) {
			list.scrollListBy(100);
			shadowOf(Looper.getMainLooper()).idle();
			price = find(list, tile);
		}
		tapOn(a, price);
		ActivityWebView web = openStarted(ActivityWebView.class);
		return html(web.getSupportFragmentManager().findFragmentByTag(com.fendanor.ui.comm.FragmentWebView.class.getName())
				.getArguments().getString("loadStr"));
	}

	/** a product her 用过 list holds (1001) shows as used on its page, so a tap there takes the mark back */
	@Test
	public void aProductOnHerUsedListShowsUsedOnItsPage() {
		login();
		ActivityProductsInfNew a = productScreen("1001");
		waitUntil(5000, () -> shows(a.getWindow().getDecorView(), "水润保湿精华液"));
		a.findViewById(R.id.re_useafter_new).performClick();
		waitUntil(5000, () -> server.requests("121").size() == 1);
		assertTrue(server.requests("120").isEmpty());
	}

	/** 用过 and 想用 tapped while the phone is offline fail; back online, a finger's tap on each sends it */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void usedAndWantTakeATapAgainAfterAFailedSend() throws Exception {
		login();
		ActivityProductsInfNew a = productScreen("1002");
		waitUntil(5000, () -> shows(a.getWindow().getDecorView(), "清透防晒乳 SPF50"));
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort())); // nothing answers there
		closed.close();
		try {
			tapOn(a, a.findViewById(R.id.re_useafter_new));
			tapOn(a, a.findViewById(R.id.re_wantuse_new));
			waitForRequests();
		} finally {
			server.useAsProxy();
		}
		tapOn(a, a.findViewById(R.id.re_useafter_new));
		waitUntil(5000, () -> server.requests("120").size() == 1);
		tapOn(a, a.findViewById(R.id.re_wantuse_new));
		waitUntil(5000, () -> server.requests("70").size() + server.requests("72").size() == 1);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void productDetailsSwitchBarLeavesTheNameInSightOnOpening() {
		ActivityProductsInfNew a = productScreen("1002");
		View decor = a.getWindow().getDecorView();
		waitUntil(5000, () -> shows(decor, "清透防晒乳 SPF50"));
		View bar = a.findViewById(R.id.fragment_products_info_changes);
		int[] barAt = new int[2], nameAt = new int[2];
		bar.getLocationInWindow(barAt);
		a.findViewById(R.id.products_name_zh).getLocationInWindow(nameAt);
		assertTrue(bar.isShown());
		assertTrue(barAt[1] + bar.getHeight() <= nameAt[1]);
		// the used/want spinners show only while their request runs
		assertFalse(a.findViewById(R.id.products_info_progressbar_used).isShown());
		assertFalse(a.findViewById(R.id.products_info_progressbar_want).isShown());
	}

	private ActivityProductsWriteCommentNew writeScreen() {
		return writeScreen("1004");
	}

	private ActivityProductsWriteCommentNew writeScreen(String pid) {
		login();
		Intent in = new Intent().putExtra("pid", pid);
		ActivityController<ActivityProductsWriteCommentNew> c = Robolectric.buildActivity(ActivityProductsWriteCommentNew.class, in).setup();
		opened.add(c);
		return c.get();
	}

	private ActivityProductsInfNew productScreen(String pd) {
		ActivityController<ActivityProductsInfNew> c = Robolectric.buildActivity(ActivityProductsInfNew.class,
				new Intent().putExtra("pd", pd)).setup();
		opened.add(c);
		return c.get();
	}

	private static String photo(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		Bitmap bmp = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFF66AACC);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getAbsolutePath();
	}

	@Test
	public void aReviewWithAPhotoIsListedUnderItsStars() throws Exception {
		login();
		ActivityProductsInfNew product = productScreen("1004");
		waitUntil(5000, () -> product.findViewById(R.id.re_writer_new).hasOnClickListeners());
		product.findViewById(R.id.re_writer_new).performClick();
		ActivityProductsWriteCommentNew write = openStarted(ActivityProductsWriteCommentNew.class);
		View decor = write.getWindow().getDecorView();
		// the form's input shows once the purchase channels (rd 90) are in
		waitUntil(5000, () -> write.findViewById(R.id.writecomment_edittext_input).isShown());
		// the review goes in the box that reads 说说你的使用感受; no other field is shown to take text
		EditText box = (EditText) write.findViewById(R.id.writecomment_edittext_input);
		assertEquals("说说你的使用感受", box.getHint().toString());
		assertFalse(write.findViewById(R.id.et_write_comment_contact).isShown());
		box.setText("质地清爽，很好推开");
		// the add tile reads 添加图片, and a tap there opens the photo sources
		tapOn(write, find(decor, "添加图片"));
		assertTrue(write.findViewById(R.id.watch_share_photoimage).isShown() && write.findViewById(R.id.watch_share_losephotoimage).isShown());
		((RatingBar) write.findViewById(R.id.writecomment_ratingstar)).setRating(4);
		write.findViewById(R.id.writecomment_input_buy).performClick();
		pick(decor, "天猫");
		decor.findViewById(R.id.btn_ok).performClick();
		String path = photo("review1.jpg");
		CommonUtil.selectImageViewMap.put(path, path);
		BusProvider.getInstance().post(new FirstItemVisibleEvent(10));
		write.findViewById(R.id.iv_is_watch_button).performClick();
		waitUntil(8000, () -> server.requests("80").size() == 1 && write.isFinishing());

		StubRequest r = server.requests("80").get(0);
		assertEquals("1004", r.param("ad"));
		assertEquals("4", r.param("cs"));
		assertEquals("1", r.param("buy"));
		assertEquals(1, server.requests("417").size());
		assertTrue(r.param("ct"), r.param("ct").startsWith("质地清爽，很好推开<img src=\"http://img.example/"));

		ActivityProductsInfNew again = productScreen("1004");
		waitUntil(5000, () -> again.findViewById(R.id.linea_pingfen_products).hasOnClickListeners());
		again.findViewById(R.id.linea_pingfen_products).performClick();
		pick(again.getWindow().getDecorView(), "4星");
		again.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
		ListView comments = (ListView) again.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> server.requests("2736").stream().anyMatch(q -> "4".equals(q.param("cs")))
				&& comments.getAdapter() != null && comments.getAdapter().getCount() == comments.getHeaderViewsCount() + comments.getFooterViewsCount() + 1);
		View row = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
		assertTrue(shows(row, "质地清爽，很好推开"));
		assertTrue(shows(row, "meimei"));
	}

	/** 写点评's photo sheet, the phone turned: the sheet keeps its title */
	@Test
	public void thePhotoSheetKeepsItsTitleWhenThePhoneTurns() {
		login();
		ActivityController<ActivityProductsWriteCommentNew> c = Robolectric.buildActivity(ActivityProductsWriteCommentNew.class,
				new Intent().putExtra("pid", "1004")).setup();
		opened.add(c);
		waitUntil(5000, () -> c.get().findViewById(R.id.writecomment_edittext_input).isShown());
		tapOn(c.get(), find(c.get().getWindow().getDecorView(), "添加图片"));
		c.recreate();
		View sheet = c.get().findViewById(R.id.watch_share_photoimage);
		assertEquals("设置封面", ((TextView) sheet.findViewById(R.id.tv_comm_title)).getText().toString());
	}

	/** 写点评 left by the bar's 返回 with a photo chosen: the next review, of another product, carries no photo */
	@Test
	public void aPhotoOfAReviewLeftUnsentGoesWithNoLaterReview() throws Exception {
		ActivityProductsWriteCommentNew left = writeScreen("1004");
		String path = photo("left.jpg");
		CommonUtil.selectImageViewMap.put(path, path);
		BusProvider.getInstance().post(new FirstItemVisibleEvent(10));
		left.findViewById(R.id.ActionBar_back).performClick();
		assertTrue(left.isFinishing());
		ActivityProductsWriteCommentNew write = writeScreen("1006");
		((EditText) write.findViewById(R.id.writecomment_edittext_input)).setText("遮瑕适中");
		write.findViewById(R.id.writecomment_input_buy).setTag("1");
		write.findViewById(R.id.iv_is_watch_button).performClick();
		waitUntil(8000, () -> server.requests("80").size() == 1 && write.isFinishing());
		assertEquals("遮瑕适中", server.requests("80").get(0).param("ct"));
	}

	/** a review's text with markup in it shows as typed on its page, its photo there too */
	@Test
	public void aReviewsPageShowsItsTextAsTyped() throws Exception {
		ActivityProductsWriteCommentNew write = writeScreen("1006");
		((EditText) write.findViewById(R.id.writecomment_edittext_input)).setText("a<b 不油腻 & 清爽");
		String path = photo("typed.jpg");
		CommonUtil.selectImageViewMap.put(path, path);
		BusProvider.getInstance().post(new FirstItemVisibleEvent(10));
		write.findViewById(R.id.writecomment_input_buy).setTag("1");
		write.findViewById(R.id.iv_is_watch_button).performClick();
		waitUntil(8000, () -> server.requests("80").size() == 1 && write.isFinishing());
		ListView list = (ListView) productScreen("1006").findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		int row = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getItemIdAtPosition(row));
		ActivityProdcutInfoCommentInfo info = openStarted(ActivityProdcutInfoCommentInfo.class);
		String page = html(info.getSupportFragmentManager().findFragmentByTag(com.fendanor.ui.comm.FragmentWebView.class.getName())
				.getArguments().getString("loadStr"));
		assertTrue(page, page.contains("<p>a&lt;b 不油腻 &amp; 清爽<img src=\"http://img.example/"));
	}

	/** A review typed with "&lt;" in it reads as typed on its product page's row */
	@Test
	public void aReviewsRowShowsAnEntityAsTyped() {
		assertTrue(shows(rowOfReviewWritten("成分表写着&lt;5%酒精&gt; &amp; 不黏"), "成分表写着&lt;5%酒精&gt; &amp; 不黏"));
	}

	/** 写点评 on 1006 with this text, then the product page's row of it */
	private View rowOfReviewWritten(String text) {
		ActivityProductsWriteCommentNew write = writeScreen("1006");
		((EditText) write.findViewById(R.id.writecomment_edittext_input)).setText(text);
		write.findViewById(R.id.writecomment_input_buy).setTag("1");
		write.findViewById(R.id.iv_is_watch_button).performClick();
		waitUntil(8000, () -> server.requests("80").size() == 1 && write.isFinishing());
		ListView list = (ListView) productScreen("1006").findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 1);
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
	}

	/** 写点评: back closing the 购买渠道 picker keeps the photo chosen, and the review carries it */
	@Test
	public void backClosingThePurchasePickerKeepsThePhoto() throws Exception {
		ActivityProductsWriteCommentNew write = writeScreen("1004");
		View decor = write.getWindow().getDecorView();
		waitUntil(5000, () -> write.findViewById(R.id.writecomment_edittext_input).isShown());
		((EditText) write.findViewById(R.id.writecomment_edittext_input)).setText("颜色正");
		String path = photo("kept.jpg");
		CommonUtil.selectImageViewMap.put(path, path);
		BusProvider.getInstance().post(new FirstItemVisibleEvent(10));
		write.findViewById(R.id.writecomment_input_buy).performClick();
		waitUntil(3000, () -> find(decor, "天猫") != null);
		write.onBackPressed();
		assertFalse(write.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // the picker slides away
		write.findViewById(R.id.writecomment_input_buy).performClick();
		pick(decor, "天猫");
		decor.findViewById(R.id.btn_ok).performClick();
		write.findViewById(R.id.iv_is_watch_button).performClick();
		waitUntil(8000, () -> server.requests("80").size() == 1 && write.isFinishing());
		assertTrue(server.requests("80").get(0).param("ct").contains("<img src="));
	}

	/** a written review's row carries its writer's level, and her skin type's filter lists it */
	@Test
	public void aWrittenReviewCarriesItsWritersLevelAndSkinType() {
		ActivityProductsWriteCommentNew write = writeScreen();
		((EditText) write.findViewById(R.id.writecomment_edittext_input)).setText("很温和，不闷痘");
		((RatingBar) write.findViewById(R.id.writecomment_ratingstar)).setRating(5);
		write.findViewById(R.id.writecomment_input_buy).setTag("1");
		write.findViewById(R.id.iv_is_watch_button).performClick();
		waitUntil(8000, () -> server.requests("80").size() == 1 && write.isFinishing());

		// meimei is L4 with 中性 skin; none of the product's other reviews is of that skin
		ActivityProductsInfNew a = productScreen("1004");
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 2);
		choose(a, R.id.linea_fuzhi_products, "中性皮肤");
		waitUntil(5000, () -> comments(list) == 1);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertTrue(shows(row, "很温和，不闷痘"));
		assertTrue(shows(row, "Lv4"));
		assertEquals(View.VISIBLE, row.findViewById(R.id.fuzhi).getVisibility()); // her skin type's badge
	}

	/** a member just signed up by phone code: her review's row carries the name she chose in LoginBanding */
	@Test
	public void aNewMembersReviewCarriesTheNameSheChose() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		login.findViewById(R.id.login_phone_linear).performClick();
		((EditText) login.findViewById(R.id.et_mobile_fragment_login)).setText("13100131700");
		((EditText) login.findViewById(R.id.et_code_fragment_login)).setText("246810");
		login.findViewById(R.id.btn_phone_sub_fragment_login).performClick();
		waitUntil(5000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		com.mirara.gmmz.android.ui.banding.LoginBanding banding = openStarted(com.mirara.gmmz.android.ui.banding.LoginBanding.class);
		((EditText) banding.findViewById(R.id.et_account)).setText("小美131");
		banding.findViewById(R.id.btn_login).performClick();
		waitUntil(5000, banding::isFinishing);
		assertTrue(shows(rowOfReviewWritten("第一次写点评，很服帖"), "小美131"));
	}

	/** 产品分类 → 面霜: a row's 条点评 counts the product's reviews, one she wrote included, as its page does */
	@Test
	public void aCategoryRowCountsTheReviewsItsPageLists() {
		ActivityProductsWriteCommentNew write = writeScreen("801");
		((EditText) write.findViewById(R.id.writecomment_edittext_input)).setText("保湿够用，不油腻");
		write.findViewById(R.id.writecomment_input_buy).setTag("1");
		write.findViewById(R.id.iv_is_watch_button).performClick();
		waitUntil(8000, () -> server.requests("80").size() == 1 && write.isFinishing());

		ActivityController<FindClassifyItemActivity> c = Robolectric.buildActivity(FindClassifyItemActivity.class,
				new Intent().putExtra("catid", "101").putExtra("title", "面霜")).setup();
		opened.add(c);
		ListView list = c.get().mMainFragment.getListView();
		waitUntil(5000, () -> comments(list) == 3);
		// 水润保湿霜 comes first; its page lists 小鹿's review and hers
		assertTrue(shows(list.getAdapter().getView(list.getHeaderViewsCount(), null, list), "2条点评"));
	}

	/** her own review of a product (闺房 → 点评) is also on the product's page */
	@Test
	public void herOwnReviewIsListedOnItsProductsPage() {
		ActivityProductsInfNew a = productScreen("1001");
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 3);
		View row = list.getAdapter().getView(list.getHeaderViewsCount() + 2, null, list);
		assertTrue(shows(row, "meimei") && shows(row, "很好吸收，不黏腻。"));
	}

	/** a second review of a product she has reviewed is refused, and the form stays open */
	@Test
	public void aSecondReviewOfTheSameProductIsRefused() {
		login();
		ActivityController<ActivityProductsWriteCommentNew> c = Robolectric.buildActivity(ActivityProductsWriteCommentNew.class,
				new Intent().putExtra("pid", "1001")).setup();
		opened.add(c);
		ActivityProductsWriteCommentNew write = c.get();
		((EditText) write.findViewById(R.id.writecomment_edittext_input)).setText("再用一瓶，还是很好");
		((RatingBar) write.findViewById(R.id.writecomment_ratingstar)).setRating(5);
		write.findViewById(R.id.writecomment_input_buy).setTag("1");
		write.findViewById(R.id.iv_is_watch_button).performClick();
		waitUntil(8000, () -> "亲，不能重复点评哦！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(write.isFinishing());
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

	/** 新浪微博 on a review's page, the Weibo client's sign-in agreed to: the review is posted to Weibo */
	@Test
	public void aWeiboShareOfAReviewIsPostedAfterTheSignIn() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"));
		JSONObject account = server.data().object("accounts").getJSONArray("weibo").getJSONObject(0);
		Intent in = new Intent().putExtra("commentId", "5002").putExtra("productId", "1001");
		ActivityController<ActivityProdcutInfoCommentInfo> c = Robolectric.buildActivity(ActivityProdcutInfoCommentInfo.class, in).setup();
		opened.add(c);
		View share = c.get().findViewById(R.id.actionbar_share);
		waitUntil(5000, share::isShown);
		share.performClick();
		c.get().findViewById(R.id.comm_share_pop_sina_layout).performClick();
		ShadowActivity.IntentForResult[] signIn = new ShadowActivity.IntentForResult[1];
		waitUntil(5000, () -> (signIn[0] = shadowOf(c.get()).getNextStartedActivityForResult()) != null);
		shadowOf(c.get()).receiveResult(signIn[0].intent, Activity.RESULT_OK,
				new Intent().putExtra("access_token", account.getString("token")).putExtra("expires_in", account.getString("expires_in")));
		waitUntil(8000, () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
		StubRequest post = server.requests().stream().filter(r -> "/2/statuses/upload.json".equals(r.path)).findFirst().get();
		assertTrue(post.param("status"), post.param("status").contains("reviewid=5002"));
	}

	@Test
	public void aUsefulVoteAndAReplyChangeTheReview() {
		login();
		Intent in = new Intent().putExtra("commentId", "5001").putExtra("productId", "1001");
		ActivityController<ActivityProdcutInfoCommentInfo> c = Robolectric.buildActivity(ActivityProdcutInfoCommentInfo.class, in).setup();
		opened.add(c);
		ActivityProdcutInfoCommentInfo a = c.get();
		TextView vote = (TextView) a.findViewById(R.id.prodcut_info_comment_bom_ishelper);
		waitUntil(5000, () -> a.findViewById(R.id.prodcut_info_comment_bom_layout).isShown());
		assertEquals("有用（6）", vote.getText().toString());
		assertTrue(shows(a.getWindow().getDecorView(), "点评-水润保湿精华液"));
		vote.performClick();
		waitUntil(5000, () -> !vote.isEnabled() && "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("有用（7）", vote.getText().toString());
		assertEquals("5001", server.requests("2220").get(0).param("commentid"));

		((EditText) a.findViewById(R.id.prodcut_info_comment_bom_write_content)).setText("同感，我也在用");
		a.findViewById(R.id.prodcut_info_comment_bom_send).performClick();
		waitUntil(5000, () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		StubRequest r = server.requests("2221").get(0);
		assertEquals("5001", r.param("commentid"));
		assertEquals("同感，我也在用", r.param("message"));
		WebView page = findWebView(a.getWindow().getDecorView());
		String reloaded = shadowOf(page).getLastLoadedUrl();
		assertTrue(reloaded, reloaded.contains("reviewid=5001") && reloaded.matches(".*toreplyid=\\d+.*"));
	}

	/** the review page as its WebView gets it (Robolectric's WebView loads nothing) */
	private static String html(String url) throws Exception {
		try (java.io.InputStream in = new java.net.URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** the 回复 link on a reply of the review page, tapped, starts a reply to that reply, which the page then shows */
	@Test
	public void aReplysLinkOnTheReviewPageStartsAReplyToIt() throws Exception {
		login();
		Intent in = new Intent().putExtra("commentId", "5001").putExtra("productId", "1001");
		ActivityController<ActivityProdcutInfoCommentInfo> c = Robolectric.buildActivity(ActivityProdcutInfoCommentInfo.class, in).setup();
		opened.add(c);
		ActivityProdcutInfoCommentInfo a = c.get();
		waitUntil(5000, () -> a.findViewById(R.id.prodcut_info_comment_bom_layout).isShown());
		WebView page = findWebView(a.getWindow().getDecorView());
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("<li id=\"8001\".*?href=\"([^\"]+)\"").matcher(html(a.mURL));
		assertTrue(link.find()); // 果子's reply
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link.group(1));
		((EditText) a.findViewById(R.id.prodcut_info_comment_bom_write_content)).setText("谢谢，我也去试试");
		a.findViewById(R.id.prodcut_info_comment_bom_send).performClick();
		waitUntil(5000, () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("8001", server.requests("2221").get(0).param("replycid"));
		assertTrue(html(shadowOf(page).getLastLoadedUrl()).contains("<b>meimei</b> 回复 <b>果子</b>：谢谢，我也去试试"));
	}

	/** a reply by a phone-code account shows on the review page under the name she chose, as typed */
	@Test
	public void aReplyShowsThePhoneAccountsChosenName() throws Exception {
		new java.net.URL("http://misc.example/common/mapi/v150/?rd=2403&mobile=13900003456&username=" + android.net.Uri.encode("小新<b>&")).openStream().close();
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		login.findViewById(R.id.login_phone_linear).performClick();
		((EditText) login.findViewById(R.id.et_mobile_fragment_login)).setText("13900003456");
		((EditText) login.findViewById(R.id.et_code_fragment_login)).setText("246810");
		login.findViewById(R.id.btn_phone_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		ActivityController<ActivityProdcutInfoCommentInfo> c = Robolectric.buildActivity(ActivityProdcutInfoCommentInfo.class,
				new Intent().putExtra("commentId", "5001").putExtra("productId", "1001")).setup();
		opened.add(c);
		waitUntil(5000, () -> c.get().findViewById(R.id.prodcut_info_comment_bom_layout).isShown());
		((EditText) c.get().findViewById(R.id.prodcut_info_comment_bom_write_content)).setText("同款");
		c.get().findViewById(R.id.prodcut_info_comment_bom_send).performClick();
		waitUntil(5000, () -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(html(c.get().mURL).contains("<b>小新&lt;b&gt;&amp;</b>：同款"));
	}

	@Test
	public void aBrandListsFiltersAfterItsSecondPageNarrowTheWholeList() {
		ActivityProdcutsList.openAsBrandInit(Robolectric.buildActivity(FragmentActivity.class).setup().get(), new String[] { "201" }, "花漾");
		ActivityProdcutsList a = openStarted(ActivityProdcutsList.class);
		ListView list = SearchJobsTest.resultRows(a);
		TextView sort = (TextView) a.findViewById(R.id.activity_productsconditon_sort_textview);
		waitUntil(5000, () -> sort.isClickable() && SearchJobsTest.rows(list) == 20);
		SearchJobsTest.loadMore(list);
		waitUntil(5000, () -> SearchJobsTest.rows(list) == 23);
		sort.performClick();
		pick(a.getWindow().getDecorView(), "按评分排序");
		waitUntil(5000, () -> SearchJobsTest.rows(list) == 20);
		List<StubRequest> asked = server.requests("133");
		assertEquals("1", asked.get(asked.size() - 1).param("ie"));
		SearchJobsTest.loadMore(list);
		waitUntil(5000, () -> SearchJobsTest.rows(list) == 23);
	}

	@Test
	public void theStarPickerShowsItsOptionsAfterComingBackFromTheReviewForm() {
		login();
		ActivityProductsInfNew product = productScreen("1001");
		waitUntil(5000, () -> product.findViewById(R.id.re_writer_new).hasOnClickListeners());
		product.findViewById(R.id.re_writer_new).performClick();
		ActivityProductsWriteCommentNew write = openStarted(ActivityProductsWriteCommentNew.class);
		waitUntil(5000, () -> write.findViewById(R.id.writecomment_edittext_input).isShown());
		write.findViewById(R.id.writecomment_input_buy).performClick();
		pick(write.getWindow().getDecorView(), "天猫");
		write.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
		write.finish();

		product.findViewById(R.id.linea_pingfen_products).performClick();
		View decor = product.getWindow().getDecorView();
		decor.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, 720, 1280);
		assertTrue(product.findViewById(R.id.bom_menu_layout_genera).findViewById(R.id.listview).getHeight() > 0);
		assertTrue(find(decor, "4星") != null);
	}

	/** The brand search's 清除 (a word over the clear image): typed text brings it, a tap there empties the field and it goes. */
	@Test
	public void brandSearchClearEmptiesTheField() {
		ActivityController<ActivityBrand> c = Robolectric.buildActivity(ActivityBrand.class,
				new Intent().putExtra("fromType", "2")).setup();
		opened.add(c);
		View root = c.get().getWindow().getDecorView();
		c.get().findViewById(R.id.serach_action).performClick();
		EditText input = (EditText) c.get().findViewById(R.id.edit_choose_edit);
		input.setText("花");
		tapOn(c.get(), find(root, "清除"));
		assertEquals("", input.getText().toString());
		assertEquals(null, find(root, "清除"));
	}

	/** 添加我喜欢的品牌's search: 晴空 unfollowed there, 取消 saves her follows as 完成 would, 花漾 kept */
	@Test
	public void aBrandUnfollowedInTheBrandSearchKeepsHerOtherFollows() {
		login();
		ActivityController<ActivityBrand> c = Robolectric.buildActivity(ActivityBrand.class,
				new Intent().putExtra("fromType", "3")).setup();
		opened.add(c);
		View root = c.get().getWindow().getDecorView();
		waitUntil(5000, () -> find(root, "Z") != null); // 全部品牌 has come
		waitUntil(5000, () -> !AttentionBrandDao.getAll("晴", "10001", "2").isEmpty()); // and is kept for the search (a thread)
		c.get().findViewById(R.id.serach_action).performClick();
		((EditText) c.get().findViewById(R.id.edit_choose_edit)).setText("晴");
		pick(root, "晴空");
		c.get().findViewById(R.id.tv_cancel_searchnew).performClick();
		waitUntil(5000, () -> c.get().isFinishing());
		String sent = server.requests("2735").get(0).param("brandIds");
		assertTrue(sent.contains("201"));
		assertFalse(sent.contains("202"));
	}

	/** a finger's tap at the middle of a view that is shown: it reaches whatever lies there on the screen */
	private static void tapOn(Activity a, View shown) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the screen out
		int[] at = new int[2];
		shown.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		float x = at[0] + shown.getWidth() / 2f, y = at[1] + shown.getHeight() / 2f;
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // a list's tap counts once no second one follows
	}

	/** a brand's page: its follow button reads 已关注 (the user follows 花漾), a tap there unfollows, then 关注 follows again */
	@Test
	public void aBrandsFollowButtonReadsItsStateAndATapThereTurnsIt() {
		login();
		ActivityProdcutsList.openAsBrandInit(Robolectric.buildActivity(FragmentActivity.class).setup().get(), new String[] { "201" }, "花漾");
		ActivityProdcutsList a = openStarted(ActivityProdcutsList.class);
		View decor = a.getWindow().getDecorView();
		waitUntil(5000, () -> find(decor, "已关注") != null);
		tapOn(a, find(decor, "已关注"));
		waitUntil(5000, () -> find(decor, "关注") != null);
		assertEquals("201", server.requests("205").get(0).param("bd"));
		tapOn(a, find(decor, "关注"));
		waitUntil(5000, () -> find(decor, "已关注") != null);
		assertTrue(server.requests("202").get(0).param("bdy").contains("201"));
	}

	/** an efficacy's list (口碑 → 功效 → 修护) is no brand's: its title bar has no follow button */
	@Test
	public void anEfficacysListShowsNoFollowButton() {
		FragmentActivity tab = host(new BeautyNewReputationFragment());
		waitUntil(5000, () -> shows(tab.getWindow().getDecorView(), "功效"));
		tab.findViewById(R.id.ll_gongxiao).performClick();
		pick(openStarted(ActivityFindCommentProductGongXiaoList.class).getWindow().getDecorView(), "修护");
		ActivityProdcutsList a = openStarted(ActivityProdcutsList.class);
		waitUntil(5000, () -> shows(a.getWindow().getDecorView(), "舒缓修护面霜"));
		assertFalse(a.findViewById(R.id.actionbar_right_image_action).isShown());
	}

	/** 口碑's 产品库 shows its 彩妆 tile to a user who has picked no brands, and a tap there opens 彩妆's list */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theLibrarysTilesShowBeforeAnyBrandIsPicked() {
		FragmentActivity tab = host(new BeautyNewReputationFragment());
		View decor = tab.getWindow().getDecorView();
		waitUntil(5000, () -> find(decor, "彩妆") != null);
		tapOn(tab, find(decor, "彩妆"));
		ActivityProdcutsNewList a = openStarted(ActivityProdcutsNewList.class);
		waitUntil(5000, () -> shows(a.getWindow().getDecorView(), "丝绒哑光口红 #02"));
	}

	/** 口碑: a finger drawn up from a brand's product strip scrolls the tab (the strip takes sideways drags only) */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aFingerDrawnUpFromAProductStripScrollsTheTab() {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		opened.add(c);
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BeautyNewReputationFragment()).commitNow();
		View decor = c.get().getWindow().getDecorView();
		waitUntil(5000, () -> find(decor, "水润保湿精华液") != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the screen out
		View tile = find(decor, "水润保湿精华液");
		ListView list = (ListView) decor.findViewById(R.id.frag_xlistview);
		int row = list.getHeaderViewsCount(); // 花漾's strip
		int before = list.getChildAt(row - list.getFirstVisiblePosition()).getTop();
		int[] at = new int[2];
		tile.getLocationInWindow(at);
		// a finger's moves come a few pixels apart, each under the touch slop
		long t = SystemClock.uptimeMillis();
		float x = at[0] + tile.getWidth() / 2f, y = at[1] + tile.getHeight() / 2f;
		c.get().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 60; i++) {
			c.get().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 5, 0));
		}
		c.get().dispatchTouchEvent(MotionEvent.obtain(t, t + 1160, MotionEvent.ACTION_UP, x, y - 300, 0));
		assertTrue(list.getChildAt(row - list.getFirstVisiblePosition()).getTop() <= before - 250);
	}

	/** a finger drawn from the middle of a shown view by dy, in moves a frame apart, and lifted */
	static void drawFinger(Activity a, View from, int dy, int moves) {
		int[] at = new int[2];
		from.getLocationInWindow(at);
		float x = at[0] + from.getWidth() / 2f, y = at[1] + from.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= moves; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			a.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / moves, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
	}

	/** 口碑: after a pull, a quick flick up begun on a product strip flings the tab on after the lift */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aFlickFromAProductStripAfterAPullFlingsOn() throws Exception {
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		opened.add(c);
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BeautyNewReputationFragment()).commitNow();
		View decor = c.get().getWindow().getDecorView();
		waitUntil(5000, () -> find(decor, "水润保湿精华液") != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame lays the screen out
		drawFinger(c.get(), find(decor, "花漾"), 600, 20); // the pull, from 花漾's title line
		waitUntil(5000, () -> server.requests("2703").size() == 2);
		waitForRequests(); // its answer delivered
		Bitmap frame = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 30; i++) { // the header closes, a drawn frame at a time
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			decor.draw(new android.graphics.Canvas(frame));
		}
		ListView list = (ListView) decor.findViewById(R.id.frag_xlistview);
		int row = list.getHeaderViewsCount(); // 花漾's strip
		drawFinger(c.get(), find(decor, "水润保湿精华液"), -200, 5);
		int atLift = list.getChildAt(row - list.getFirstVisiblePosition()).getTop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertTrue(list.getChildAt(row - list.getFirstVisiblePosition()).getTop() <= atLift - 100);
	}

	/** 排行榜: each of its seven tabs reads a chart, and a tap on the last one shows that chart's products */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void eachChartTabShowsItsChart() {
		ActivityFindCommentCharts.open(Robolectric.buildActivity(FragmentActivity.class).setup().get());
		ActivityFindCommentCharts a = openStarted(ActivityFindCommentCharts.class);
		View decor = a.getWindow().getDecorView();
		waitUntil(5000, () -> shows(decor, "水润保湿精华液"));
		TextView last = (TextView) a.findViewById(R.id.meiyan_text_view);
		assertEquals("粉底", last.getText().toString());
		tapOn(a, last);
		waitUntil(5000, () -> shows(decor, "轻透柔雾粉底液") && !shows(decor, "水润保湿精华液"));
	}

	/** a comment row's like reads 赞, and a tap there likes that comment */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCommentsLikeReadsItsWordAndATapThereLikesIt() {
		login();
		ActivityProductsInfNew a = productScreen("1005");
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 7);
		// a finger moves the list up until the first comment reaches the list's top
		for (int i = 0; i < 60 && list.getFirstVisiblePosition() < list.getHeaderViewsCount(); i++) {
			list.scrollListBy(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View row = find(list, "油皮也不闷，冬天脸不紧绷了。");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		tapOn(a, find(row, "赞"));
		waitUntil(5000, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the like's pulse
			return server.requests("41").size() == 1;
		});
		assertEquals("1005", server.requests("41").get(0).param("pd"));
		assertEquals("0", server.requests("41").get(0).param("ir"));
	}

	/** 简介: the product's name whole in its band, centred, under the screen's one bar */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theIntroPanelShowsTheNameWholeAndCentred() {
		ActivityProductsInfNew a = productScreen("1005");
		waitUntil(5000, () -> a.findViewById(R.id.productsinfo_tv).getTag() != null);
		a.findViewById(R.id.productsinfo_tv).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		View panel = a.getSupportFragmentManager().findFragmentByTag(FragmentProductsInfoJianJie.class.getName()).getView();
		TextView title = (TextView) panel.findViewById(R.id.title);
		View band = panel.findViewById(R.id.title_layout);
		assertEquals("舒缓修护面霜", title.getText().toString());
		assertTrue(title.getPaint().measureText("舒缓修护面霜") <= title.getWidth());
		assertEquals(band.getWidth() / 2f, title.getLeft() + title.getWidth() / 2f, 1f);
		assertEquals(band, title.getParent());
	}

	/** the view the window draws last at a point that paints there (a background, a text, a picture), or null */
	private static View paintedAt(View v, int x, int y) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
			return null;
		}
		for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
			View top = paintedAt(((ViewGroup) v).getChildAt(i), x, y);
			if (top != null) {
				return top;
			}
		}
		return v.getBackground() != null || v instanceof TextView || v instanceof ImageView ? v : null;
	}

	/** once the panel has slid away, the first row of the product list shows: nothing is drawn over its name */
	private static void firstRowInSight(Activity a) {
		ListView list = SearchJobsTest.resultRows((FragmentActivity) a);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		View row = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
		TextView name = (TextView) row.findViewById(R.id.title);
		int[] at = new int[2];
		name.getLocationInWindow(at);
		assertEquals(name.getText().toString(), name, paintedAt(a.getWindow().getDecorView(), at[0] + 10, at[1] + name.getHeight() / 2));
	}

	/** 口碑 → 彩妆: the tile opens its list once the tab's header (its categories) is in. */
	private ActivityProdcutsNewList openMakeupList() {
		FragmentActivity tab = host(new BeautyNewReputationFragment());
		waitUntil(5000, () -> {
			tab.findViewById(R.id.ll_caizhuang).performClick();
			return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
		});
		return openStarted(ActivityProdcutsNewList.class);
	}

	/** 口碑 → 彩妆: after a pick in 排序, 分类 and 品牌 the list's rows show, nothing white over them */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aCategoryListShowsItsRowsAfterEachPick() throws Exception {
		ActivityProdcutsNewList a = openMakeupList();
		View decor = a.getWindow().getDecorView();
		View sort = a.findViewById(R.id.activity_prodcutslist_conditionbar_item4_text);
		// the bar takes taps once its conditions are in
		waitUntil(5000, () -> sort.isClickable() && SearchJobsTest.rows(SearchJobsTest.resultRows(a)) > 0);
		waitForRequests(); // and once everything the screen asked has answered
		int asked = server.requests("133").size();
		sort.performClick();
		pick(decor, "按评分排序");
		waitUntil(5000, () -> server.requests("133").size() > asked && SearchJobsTest.rows(SearchJobsTest.resultRows(a)) > 0);
		firstRowInSight(a);
		// 分类 opens once the screen's category list (its own request) is in
		waitUntil(5000, () -> AppContext.getInstance().savePageData.get("data") != null);
		a.findViewById(R.id.activity_prodcutslist_conditionbar_item3_text).performClick();
		pick(decor, "口红");
		waitUntil(5000, () -> shows(decor, "丝绒哑光口红 #02") && !shows(decor, "轻透柔雾粉底液"));
		firstRowInSight(a);
		a.findViewById(R.id.activity_prodcutslist_conditionbar_item5_text).performClick();
		pick(decor, "花漾");
		waitUntil(5000, () -> shows(decor, "保湿润唇膏") && !shows(decor, "丝绒哑光口红 #02"));
		firstRowInSight(a);
	}

	/** 口碑 → 彩妆: 排序 opened and closed with back: 分类 still opens and its pick filters the list */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aCategoryListsClassPanelOpensAfterBackClosedAnotherPanel() throws Exception {
		ActivityProdcutsNewList a = openMakeupList();
		View decor = a.getWindow().getDecorView();
		View sort = a.findViewById(R.id.activity_prodcutslist_conditionbar_item4_text);
		waitUntil(5000, () -> sort.isClickable() && SearchJobsTest.rows(SearchJobsTest.resultRows(a)) > 0);
		waitForRequests();
		waitUntil(5000, () -> AppContext.getInstance().savePageData.get("data") != null);
		sort.performClick();
		waitUntil(3000, () -> find(decor, "按评分排序") != null);
		a.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(a.isFinishing());
		a.findViewById(R.id.activity_prodcutslist_conditionbar_item3_text).performClick();
		pick(decor, "口红");
		waitUntil(5000, () -> shows(decor, "丝绒哑光口红 #02") && !shows(decor, "轻透柔雾粉底液"));
	}

	/** 口碑 → 彩妆: 口红 picked in 分类, then 护肤 › 面部护理 in the title's list: that category's products show, unfiltered by 口红 */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void anotherTitleCategoryAfterAClassPickListsItsProducts() throws Exception {
		ActivityProdcutsNewList a = openMakeupList();
		View decor = a.getWindow().getDecorView();
		waitUntil(5000, () -> server.requests("2506").size() == 1 && SearchJobsTest.rows(SearchJobsTest.resultRows(a)) > 0);
		waitForRequests(); // 彩妆's categories kept for 分类
		a.findViewById(R.id.activity_prodcutslist_conditionbar_item3_text).performClick();
		pick(decor, "口红");
		waitUntil(5000, () -> shows(decor, "丝绒哑光口红 #02") && !shows(decor, "轻透柔雾粉底液"));
		a.findViewById(R.id.activity_prodcutslist_titlebar_item_text).performClick();
		pick(decor, "护肤");
		pick(decor, "面部护理");
		waitUntil(5000, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10)); // the panel posts its choice a moment after its list is in
			return shows(decor, "水润保湿精华液");
		});
	}

	/** 口碑 → 彩妆: its 排序 panel opened a second time takes a tap on another order */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aCategoryListsSortPanelOpenedAgainTakesATap() throws Exception {
		ActivityProdcutsNewList.openAsClassInit(Robolectric.buildActivity(FragmentActivity.class).setup().get(), null, "彩妆", "2", "0", false);
		ActivityProdcutsNewList a = openStarted(ActivityProdcutsNewList.class);
		View decor = a.getWindow().getDecorView();
		View sort = a.findViewById(R.id.activity_prodcutslist_conditionbar_item4_text);
		waitUntil(5000, () -> sort.isClickable() && SearchJobsTest.rows(SearchJobsTest.resultRows(a)) > 0);
		waitForRequests(); // everything the screen asked has answered
		tapOn(a, sort);
		tapOn(a, find(decor, "按价格排序"));
		waitUntil(5000, () -> server.requests("133").stream().anyMatch(r -> "2".equals(r.param("pst"))));
		tapOn(a, sort);
		tapOn(a, find(decor, "按评分排序"));
		waitUntil(5000, () -> server.requests("133").stream().anyMatch(r -> "1".equals(r.param("pst"))));
	}

	/** a brand's page: its 价格 panel opened a second time takes a tap on another range */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aBrandPagesPricePanelOpenedAgainTakesATap() {
		ActivityProdcutsList.openAsBrandInit(Robolectric.buildActivity(FragmentActivity.class).setup().get(), new String[] { "201" }, "花漾");
		ActivityProdcutsList a = openStarted(ActivityProdcutsList.class);
		View decor = a.getWindow().getDecorView();
		TextView price = (TextView) a.findViewById(R.id.activity_productsconditon_price_textview);
		waitUntil(5000, () -> price.isClickable() && SearchJobsTest.rows(SearchJobsTest.resultRows(a)) == 20);
		tapOn(a, price);
		tapOn(a, find(decor, "100元以下"));
		waitUntil(5000, () -> server.requests("133").stream().anyMatch(r -> "1".equals(r.param("ppid"))));
		tapOn(a, price);
		tapOn(a, find(decor, "100-200元"));
		waitUntil(5000, () -> server.requests("133").stream().anyMatch(r -> "2".equals(r.param("ppid"))));
	}

	/** a brand's page: after a pick in 排序 and 分类 the list's rows show, nothing white over them */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aBrandPageShowsItsRowsAfterEachPick() {
		ActivityProdcutsList.openAsBrandInit(Robolectric.buildActivity(FragmentActivity.class).setup().get(), new String[] { "201" }, "花漾");
		ActivityProdcutsList a = openStarted(ActivityProdcutsList.class);
		View decor = a.getWindow().getDecorView();
		TextView sort = (TextView) a.findViewById(R.id.activity_productsconditon_sort_textview);
		waitUntil(5000, () -> sort.isClickable() && SearchJobsTest.rows(SearchJobsTest.resultRows(a)) == 20);
		sort.performClick();
		pick(decor, "按评分排序");
		waitUntil(5000, () -> server.requests("133").size() == 2 && SearchJobsTest.rows(SearchJobsTest.resultRows(a)) == 20);
		firstRowInSight(a);
		a.findViewById(R.id.activity_productsconditon_brandorclasscondition_textview).performClick();
		pick(decor, "彩妆");
		pick(decor, "口红");
		waitUntil(5000, () -> shows(decor, "保湿润唇膏") && !shows(decor, "水润保湿精华液"));
		firstRowInSight(a);
	}

	/** a brand's page with its 分类 panel open, its process killed in the background: it comes back and the panel takes a pick */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aBrandPageComesBackAfterItsProcessWasKilled() {
		ActivityProdcutsList.openAsBrandInit(Robolectric.buildActivity(FragmentActivity.class).setup().get(), new String[] { "201" }, "花漾");
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<ActivityProdcutsList> page = Robolectric.buildActivity(ActivityProdcutsList.class, intent).setup();
		TextView classes = (TextView) page.get().findViewById(R.id.activity_productsconditon_brandorclasscondition_textview);
		waitUntil(5000, () -> classes.isClickable() && SearchJobsTest.rows(SearchJobsTest.resultRows(page.get())) == 20);
		classes.performClick();
		String key = page.get().getSupportFragmentManager().findFragmentByTag("activity_prodcutslist_brand").getArguments().getString("globle_Key");
		Bundle saved = new Bundle();
		page.pause().saveInstanceState(saved).stop().destroy();
		AppContext.getInstance().removeGlobalVariable(key); // the killed process's memory is gone
		ActivityController<ActivityProdcutsList> again = Robolectric.buildActivity(ActivityProdcutsList.class, intent).setup(saved);
		View decor = again.get().getWindow().getDecorView();
		TextView classesAgain = (TextView) again.get().findViewById(R.id.activity_productsconditon_brandorclasscondition_textview);
		waitUntil(5000, () -> classesAgain.isClickable() && SearchJobsTest.rows(SearchJobsTest.resultRows(again.get())) == 20);
		classesAgain.performClick();
		pick(decor, "彩妆");
		pick(decor, "口红");
		waitUntil(5000, () -> shows(decor, "保湿润唇膏") && !shows(decor, "水润保湿精华液"));
		again.pause().stop().destroy();
	}

	private static int comments(ListView list) {
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** a product with seven reviews: scrolled into them, the floating bar shows the tabs and the filters */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void scrolledIntoTheCommentsTheFloatingBarShowsTheTabsAndFilters() {
		ActivityProductsInfNew a = productScreen("1005");
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		View bar = a.findViewById(R.id.fragment_products_info_changes);
		waitUntil(5000, () -> comments(list) == 7);
		boolean hidWhileTheRowWasInSight = false;
		// a finger moves the list up until the first comment reaches the list's top
		for (int i = 0; i < 60 && list.getFirstVisiblePosition() < list.getHeaderViewsCount(); i++) {
			list.scrollListBy(100);
			shadowOf(Looper.getMainLooper()).idle();
			hidWhileTheRowWasInSight |= !bar.isShown();
		}
		assertTrue(list.getFirstVisiblePosition() >= list.getHeaderViewsCount());
		assertTrue(hidWhileTheRowWasInSight);
		assertTrue(bar.isShown());
		for (String word : new String[] { "全部点评", "相关产品", "相关文章", "按肤质", "按评分", "按年龄" }) {
			assertTrue(word, find(bar, word) != null);
		}
	}

	/** 相关产品 tapped on the floating bar on opening, before the list's own tab row was in sight: that row underlines it too */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void theListsTabRowUnderlinesTheTabTappedOnTheFloatingBar() {
		ActivityProductsInfNew a = productScreen("1005");
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 7);
		tapOn(a, a.findViewById(R.id.fragment_products_info_changes).findViewById(R.id.relate_product));
		waitUntil(5000, () -> comments(list) == 4);
		// a finger moves the list up until its own tab row is in sight
		for (int i = 0; i < 60 && list.findViewById(R.id.line_all_up) == null; i++) {
			list.scrollListBy(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		int[] line = new int[2], tab = new int[2];
		waitUntil(3000, () -> { // the underline slides
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			list.findViewById(R.id.line_all_up).getLocationInWindow(line);
			list.findViewById(R.id.relate_product).getLocationInWindow(tab);
			return tab[0] == line[0];
		});
		assertEquals(tab[0], line[0]);
	}

	/** opens a comment filter of the product detail, picks an option and confirms; the picker slides away */
	private static void choose(Activity a, int filter, String option) {
		a.findViewById(filter).performClick();
		// the picker, not the charts' labels of the same words
		View picker = a.findViewById(R.id.bom_menu_layout_genera);
		pick(picker, option);
		picker.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	/** each 全部 option (its label is what the app sends) shows all seven comments again */
	@Test
	public void eachAllOptionShowsAllCommentsAgain() {
		ActivityProductsInfNew a = productScreen("1005");
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 7);
		// the filter, an option that leaves two comments, its 全部 option and the parameter that carries it
		Object[][] filters = { { R.id.linea_fuzhi_products, "混合性皮肤", "全部肤质", "cq" },
				{ R.id.linea_pingfen_products, "5星", "全部评分", "cs" },
				{ R.id.linea_old_products, "18-24岁", "全部年龄", "ca" } };
		for (Object[] f : filters) {
			choose(a, (Integer) f[0], (String) f[1]);
			waitUntil(5000, () -> comments(list) == 2);
			choose(a, (Integer) f[0], (String) f[2]);
			waitUntil(5000, () -> comments(list) == 7);
			List<StubRequest> asked = server.requests("2736");
			assertEquals(f[2], asked.get(asked.size() - 1).param((String) f[3]));
		}
	}

	/** 相关产品 and 相关文章 list rows; a product opens its detail, an article its page, a post its page */
	@Test
	public void bothRelatedTabsShowRowsThatOpen() {
		ActivityProductsInfNew a = productScreen("1005");
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 7);
		a.findViewById(R.id.relate_product).performClick();
		// the other eight 面霜 of the sample, two a row
		waitUntil(5000, () -> comments(list) == 4 && find(list, "水光保湿面霜") != null);
		assertEquals("312", server.requests("2736").get(server.requests("2736").size() - 1).param("pcdy"));
		((View) find(list, "水光保湿面霜").getParent()).performClick();
		ActivityProductsInfNew other = openStarted(ActivityProductsInfNew.class);
		waitUntil(5000, () -> shows(other.getWindow().getDecorView(), "水光保湿面霜"));

		a.findViewById(R.id.recomment_artical).performClick();
		waitUntil(5000, () -> comments(list) == 10 && find(list, "本周新品评测合集") != null);
		((View) find(list, "本周新品评测合集").getParent()).performClick();
		ActivityInformationInfo article = openStarted(ActivityInformationInfo.class);
		waitUntil(5000, () -> !server.requests("2331").isEmpty());
		assertEquals("7001", server.requests("2331").get(0).param("td"));
		// the article's column, from its details
		waitUntil(5000, () -> shows(article.getWindow().getDecorView(), "专题"));
		list.setSelection(list.getHeaderViewsCount() + 4);
		shadowOf(Looper.getMainLooper()).idle();
		((View) find(list, "换季敏感肌的护肤清单").getParent()).performClick();
		ActivityPostContantWebView post = openStarted(ActivityPostContantWebView.class);
		waitUntil(5000, () -> !server.requests("418").isEmpty());
		assertEquals("5601", server.requests("418").get(0).param("td"));
		// the post's page count, from its reply (its three floors, one page)
		waitUntil(5000, () -> shows(post.getWindow().getDecorView(), " 1/1 "));
	}

	/** 相关产品's last row holds one product: a tap beside it opens nothing, a tap on it opens its page */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aTapBesideALoneRelatedProductOpensNothing() {
		ActivityProductsInfNew a = productScreen("1004");
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 1);
		a.findViewById(R.id.relate_product).performClick();
		// the other three 口红 of the sample, the last alone in its row
		waitUntil(5000, () -> comments(list) == 2 && find(list, "保湿滋润口红 #05") != null);
		View lone = (View) find(list, "保湿滋润口红 #05").getParent();
		tapOn(a, ((ViewGroup) lone.getParent()).getChildAt(1));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		tapOn(a, lone);
		assertEquals("1019", openStarted(ActivityProductsInfNew.class).getIntent().getStringExtra("pd"));
	}

	/** a related product opened over a product's page and closed: the page behind keeps its own share and shows no intro */
	@Test
	public void aRelatedProductsPageLeavesThePageBehindItsOwn() {
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
		ActivityController<ActivityProductsInfNew> behind = Robolectric.buildActivity(ActivityProductsInfNew.class,
				new Intent().putExtra("pd", "1009")).setup();
		opened.add(behind);
		ListView list = (ListView) behind.get().findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 1);
		behind.get().findViewById(R.id.relate_product).performClick();
		waitUntil(5000, () -> find(list, "舒缓修护面霜") != null);
		((View) find(list, "舒缓修护面霜").getParent()).performClick();
		behind.pause(); // as Android does while another page is in front
		ActivityController<ActivityProductsInfNew> front = Robolectric.buildActivity(ActivityProductsInfNew.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		waitUntil(5000, () -> front.get().findViewById(R.id.productsinfo_tv).getTag() != null);
		front.get().findViewById(R.id.productsinfo_tv).performClick();
		front.pause().stop().destroy();
		behind.resume();

		assertNull(behind.get().getSupportFragmentManager().findFragmentByTag(FragmentProductsInfoJianJie.class.getName()));
		behind.get().findViewById(R.id.actionbar_share).performClick();
		behind.get().findViewById(R.id.comm_share_pop_qqfriend_layout).performClick();
		assertTrue(Tencent.getLastShare().getString("title").startsWith("水光保湿面霜"));
	}

	/** pulled up at the bottom of 相关文章, the next page comes in, its one odd item in a row of its own, the space beside it no link */
	@Test
	public void relatedArticlesLoadTheirLastPage() {
		ActivityProductsInfNew a = productScreen("1005");
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 7);
		a.findViewById(R.id.recomment_artical).performClick();
		waitUntil(5000, () -> comments(list) == 10);
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount()); // the last row: the footer takes no selection
		// twenty of the sample's 21 on the first page, the last post on the second
		waitUntil(5000, () -> comments(list) == 11);
		assertEquals("2", server.requests("2736").get(server.requests("2736").size() - 1).param("ie"));
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount()); // the last row: the footer takes no selection
		waitUntil(5000, () -> find(list, "素颜霜是智商税吗") != null);
		// a tap beside that odd item opens nothing
		View lone = (View) find(list, "素颜霜是智商税吗").getParent();
		tapOn(a, ((ViewGroup) lone.getParent()).getChildAt(1));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// 全部点评 starts again from its first page
		a.findViewById(R.id.all_comment).performClick();
		waitUntil(5000, () -> comments(list) == 7);
	}

	/** a finger held on 相关文章's 正在加载… footer while the next page comes in, then lifted, opens no review */
	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void aTouchHeldOnTheRelatedFooterWhileAPageComesInOpensNoReview() {
		ActivityProductsInfNew a = productScreen("1002");
		ListView list = (ListView) a.findViewById(R.id.products_info_listview);
		waitUntil(5000, () -> comments(list) == 3);
		a.findViewById(R.id.recomment_artical).performClick();
		waitUntil(5000, () -> comments(list) == 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount()); // the last row: the footer takes no selection
		// laid out at once: the end asks for page 2, whose answer waits for the main looper
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		View footer = list.getChildAt(list.getChildCount() - 1);
		assertTrue(shows(footer, a.getString(R.string.loadmore_footer_loading)));
		int[] at = new int[2];
		footer.getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		float x = at[0] + footer.getWidth() / 2f, y = at[1] + footer.getHeight() / 2f;
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		waitUntil(5000, () -> comments(list) == 11); // the new row now stands under the finger
		a.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static WebView findWebView(View root) {
		if (root instanceof WebView) {
			return (WebView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) root).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
