package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.FragmentGuifangBean;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.ui.banding.LoginBanding;
import com.mirara.gmmz.android.ui.guifang.SimpleActivity;
import com.mirara.gmmz.android.ui.shortpost.PhotoDisposeActivity;
import com.mirara.gmmz.android.ui.shortpost.PhotoPagerDeleteActivity;
import com.mirara.gmmz.android.ui.shortpost.PhotoPickerActivity;
import com.mirara.gmmz.android.ui.shortpost.ShortPostSendActivity;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.ui.video.VideoSelectActivity;
import com.mirara.gmmz.android.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubRequest;
import stubserver.WritingEndpoints;

/**
 * The long-post editor, used as a user would: 社区 → ✎ → 发长帖 → a group; text typed
 * into the blocks, photos picked in the album, 发布 (uploads, then the post); a draft saved from the
 * editor's back panel and reopened from 闺房 → 草稿. Text is measured for real (NATIVE graphics), so
 * a paragraph wraps as on a phone. Also the words on the editor's and the short-post send
 * screen's shape-only controls, each tapped where it is drawn.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WritingJobsTest extends AppTestBase {

	private static final String PARAGRAPH = "这瓶精华我用了两周，皮肤明显细腻了，早晚各一次，配合面霜效果更好，推荐给换季敏感的姐妹们试试。";

	private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

	/** The phone's photo library (MediaStore), as the album screens query it (a date asked for is left empty). */
	public static class PhotoLibrary extends ContentProvider {
		static final List<String> PHOTOS = new ArrayList<String>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getPath().endsWith("/images/media")) {
				for (int i = 0; i < PHOTOS.size(); i++) {
					cursor.addRow(Arrays.copyOf(new Object[] {String.valueOf(i + 1), PHOTOS.get(i), "7", "Camera"}, projection.length));
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void logIn() throws Exception {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		CommonUtil.selectImageViewMap.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhotoLibrary.PHOTOS.clear();
		PhotoLibrary.PHOTOS.add(photo("photo1.jpg", 0xFFCC6699));
		PhotoLibrary.PHOTOS.add(photo("photo2.jpg", 0xFF6699CC));
		Robolectric.setupContentProvider(PhotoLibrary.class, MediaStore.AUTHORITY);
		WritingEndpoints.clear();
		server.clearLog();
	}

	/** The screens leave the app's event bus (the bus outlives a test). */
	@After
	public void closeScreens() {
		for (ActivityController<?> screen : opened) {
			screen.pause().stop().destroy();
		}
	}

	private static String photo(String name, int color) throws Exception {
		File dir = new File("target/test-photos").getAbsoluteFile();
		dir.mkdirs();
		File f = new File(dir, name);
		Bitmap bmp = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getAbsolutePath();
	}

	/** Runs the main looper until nothing is due; fails when the screen never comes to rest. */
	private static void settle() {
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		for (int i = 0; i < 3000; i++) {
			if (looper.isIdle()) {
				return;
			}
			looper.runOneTask();
		}
		throw new AssertionError("the screen never comes to rest (it keeps laying out)");
	}

	private <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup().visible();
		opened.add(screen);
		settle();
		return screen.get();
	}

	/** Opens the screen the app started last of this type. */
	private <T extends Activity> T next(Class<T> type) {
		Intent intent;
		do {
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		} while (!type.getName().equals(intent.getComponent().getClassName()));
		return open(type, intent);
	}

	/** 社区 → ✎ → the choice of that id in the panel that opens (发长帖, 发短帖). */
	private ActivityMain write(int choice) {
		ActivityMain main = open(ActivityMain.class, null);
		main.showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> AppTools.getInstance().getLists() != null);
		main.findViewById(R.id.error_open).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
		return main;
	}

	/** 社区 → ✎ → 发长帖 → the group at that place of the grid. */
	private MultipleChoiceListView editorOfGroup(int group) {
		write(R.id.edit_topic);
		TopicMarrowActivity groups = next(TopicMarrowActivity.class);
		GridView grid = (GridView) groups.findViewById(R.id.noScrollgridview);
		grid.performItemClick(grid.getChildAt(group), group, group);
		return next(MultipleChoiceListView.class);
	}

	/** A finger's tap, then the keyboard's text (committed as an input method does). */
	private static void type(EditText field, String text) {
		long t = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 10, 0));
		settle();
		field.onCreateInputConnection(new EditorInfo()).commitText(text, 1);
		settle();
	}

	/** The text field of the editor's block at that place (scrolled into view). */
	private static EditText block(MultipleChoiceListView editor, int place) {
		ListView blocks = (ListView) editor.findViewById(R.id.listView1);
		blocks.setSelection(place);
		settle();
		assertTrue("no block " + place + " of " + editor.arrayList.size(), place < editor.arrayList.size());
		View row = blocks.getChildAt(place - blocks.getFirstVisiblePosition());
		return (EditText) row.findViewById(R.id.adapter_edit_text);
	}

	/** 相册 → 所有图片 → the photos at those places → 完成. */
	private void pickPhotos(MultipleChoiceListView editor, int... places) {
		editor.findViewById(R.id.add_folder).performClick();
		ImageGridActivity album = next(ImageGridActivity.class);
		ListView buckets = (ListView) album.findViewById(R.id.listView);
		buckets.performItemClick(buckets.getChildAt(0), 0, 0);
		settle();
		GridView photos = (GridView) album.findViewById(R.id.gridView);
		for (int place : places) {
			photos.getChildAt(place).performClick();
		}
		album.findViewById(R.id.imageview_sure).performClick();
		settle();
	}

	/** A tap on the words shown: it reaches the nearest view that takes clicks, or the list row. */
	private static void tapLabel(View root, String label) {
		View v = find(root, label);
		while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) {
			assertTrue("a tap on " + label + " reaches nothing", v.getParent() instanceof View);
			v = (View) v.getParent();
		}
		if (v.hasOnClickListeners()) {
			v.performClick();
		} else {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int place = list.getPositionForView(v);
			list.performItemClick(v, place, list.getItemIdAtPosition(place));
		}
		settle();
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String blocks(StubRequest post) throws Exception {
		JSONArray msg = new JSONArray(post.param("msg"));
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < msg.length(); i++) {
			JSONObject val = msg.getJSONObject(i).getJSONObject("val");
			sb.append(msg.getJSONObject(i).getString("type")).append(':')
					.append(val.optString("content", val.optString("imgurl"))).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void longPostWithTwoAlbumPhotosIsSentInTheOrderWritten() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(0);
		type(editor.titleEdit, "换季护肤");
		type(block(editor, 0), PARAGRAPH);
		pickPhotos(editor, 0);
		type(block(editor, 2), "晚上再叠一层面霜。");
		pickPhotos(editor, 1);
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !server.requests("2231").isEmpty());

		List<StubRequest> uploads = server.requests("417");
		assertEquals(2, uploads.size());
		assertTrue(uploads.get(0).param("ife"), uploads.get(0).param("ife").contains("photo1"));
		assertTrue(uploads.get(1).param("ife"), uploads.get(1).param("ife").contains("photo2"));
		StubRequest sent = server.requests("2231").get(0);
		assertTrue(server.requests().indexOf(uploads.get(1)) < server.requests().indexOf(sent));
		assertEquals("换季护肤", sent.param("tt"));
		assertEquals("31", sent.param("fd"));
		assertEquals("txt:" + PARAGRAPH + "\nimg:" + WritingEndpoints.uploads().get(0) + "\ntxt:晚上再叠一层面霜。\nimg:"
				+ WritingEndpoints.uploads().get(1) + "\ntxt:\n", blocks(sent));
	}

	/** A long post sent stands first in its group's 最新, with the phone mark, and in 社区's list. */
	@Test
	public void aSentPostIsListedFirstInItsGroup() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(0);
		type(editor.titleEdit, "换季护肤");
		type(block(editor, 0), PARAGRAPH);
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !server.requests("2231").isEmpty());

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NineTimeGroupItemActivity.class);
		NineTimeGroupItemActivity group = open(NineTimeGroupItemActivity.class, intent.putExtra("groupId", "31").putExtra("title", "护肤交流"));
		ListView list = ((NineTimeGroupItemFragment) group.getSupportFragmentManager().findFragmentById(R.id.fragment_webview)).getListView();
		waitUntil(5000, () -> {
			group.getWindow().getDecorView().layout(0, 0, 720, 1280);
			return find(list, "换季护肤") != null;
		});
		assertEquals("换季护肤", ((NineTopicTimeItem) list.getItemAtPosition(list.getHeaderViewsCount())).getTt());
		View row = find(list, "换季护肤");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		assertEquals(View.VISIBLE, row.findViewById(R.id.topic_phone).getVisibility());

		ActivityMain main = open(ActivityMain.class, null);
		main.showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> {
			main.getWindow().getDecorView().layout(0, 0, 720, 1280);
			return find(main.getWindow().getDecorView(), "换季护肤") != null;
		});
	}

	/** A short post of one photo sent stands in 社区's list with that photo, its cover, on its row. */
	@Test
	public void aSentShortPostShowsItsPhotoOnItsRow() throws Exception {
		write(R.id.post_topic);
		ShortPostSendActivity send = pickForShortPost(next(PhotoPickerActivity.class), 0);
		((EditText) send.findViewById(R.id.title_shortpost)).setText("今日妆容");
		((EditText) send.findViewById(R.id.content_shortpost)).setText("一张图");
		GridView groups = (GridView) send.findViewById(R.id.flag_gridview);
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		send.findViewById(R.id.next_shortpost).performClick();
		waitUntil(8000, () -> !server.requests("2231").isEmpty());

		ActivityMain main = open(ActivityMain.class, null);
		main.showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> {
			main.getWindow().getDecorView().layout(0, 0, 720, 1280);
			return find(main.getWindow().getDecorView(), "今日妆容") != null;
		});
		View row = find(main.getWindow().getDecorView(), "今日妆容");
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		assertEquals(View.VISIBLE, row.findViewById(R.id.image1).getVisibility());
		assertEquals(WritingEndpoints.uploads().get(0), row.findViewById(R.id.image1).getTag());
	}

	/** A long post sent is counted among 闺房's 话题 and listed there, with no picture mark when it has none. */
	@Test
	public void aSentPostIsAmongHerTopics() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(0);
		type(editor.titleEdit, "换季护肤");
		type(block(editor, 0), PARAGRAPH);
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !server.requests("2231").isEmpty());

		ActivityMain main = open(ActivityMain.class, null);
		main.showTab(ActivityMain.TAB_GUIFANG);
		waitUntil(5000, () -> "meimei".equals(((TextView) main.findViewById(R.id.image_layout_name)).getText().toString()));
		ListView rows = (ListView) main.findViewById(R.id.style_listView);
		int row = 0;
		while (!(rows.getItemAtPosition(row) instanceof FragmentGuifangBean) || !"话题".equals(((FragmentGuifangBean) rows.getItemAtPosition(row)).name)) {
			row++;
		}
		assertEquals("3", ((FragmentGuifangBean) rows.getItemAtPosition(row)).num); // her two of profile.json and the one sent
		rows.setSelection(row);
		settle();
		tapLabel(rows, "话题");
		Activity topics = next(com.mirara.gmmz.android.ui.guifang.TopicActivity.class);
		waitUntil(5000, () -> {
			topics.getWindow().getDecorView().layout(0, 0, 720, 1280);
			return find(topics.getWindow().getDecorView(), "换季护肤") != null;
		});
		View mine = find(topics.getWindow().getDecorView(), "换季护肤");
		while (!(mine.getParent() instanceof ListView)) {
			mine = (View) mine.getParent();
		}
		assertFalse(mine.findViewById(R.id.topic_img).isShown()); // a post of text only carries no picture mark
	}

	/** A long post sent leads 社区's list, where ✎ was tapped, as she comes back to it. */
	@Test
	public void aSentPostLeadsTheForumListItWasWrittenFrom() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(0);
		ActivityMain main = (ActivityMain) opened.get(0).get();
		waitUntil(5000, () -> firstTopic(main) != null); // the list as it stood
		type(editor.titleEdit, "换季护肤");
		type(block(editor, 0), PARAGRAPH);
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> "换季护肤".equals(firstTopic(main).getTt()));
	}

	/** A new member (signed up by phone code, no skin type given) sends a post: her row in 社区's list, drawn to its end and back, carries no other member's skin-type mark. */
	@Test
	public void aPostOfAWriterWithNoSkinTypeCarriesNoSkinMarkInTheForumList() throws Exception {
		signUpByPhone("13100131000", "小美131");
		sendPost();
		ActivityMain main = (ActivityMain) opened.get(2).get();
		waitUntil(8000, () -> "换季护肤".equals(firstTopic(main).getTt()));

		ListView list = ((NineTimeTopicFragment) main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2")
				.getChildFragmentManager().getFragments().get(0)).getListView();
		while (list.canScrollList(1)) {
			list.scrollListBy(200); // a finger draws it to its end
		}
		while (list.canScrollList(-1)) {
			list.scrollListBy(-200); // and back
		}
		View row = find(list, "换季护肤");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		assertNull(row.findViewById(R.id.post_useri_lv).getBackground());
	}

	/** A new member replies to her own post, then to six others': her row at the end of 闺房 → 话题 → 回复的话题, drawn to it, carries no other member's skin-type mark. */
	@Test
	public void herOwnRepliedPostCarriesNoSkinMarkInHerRepliedTopics() throws Exception {
		ActivityLogin login = signUpByPhone("13100131001", "小美1311");
		sendPost();
		for (String tid : new String[] {WritingEndpoints.posts().get(0).get("td"), "5601", "5602", "5603", "5604", "5605", "5606"}) {
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class).putExtra("tid", tid).putExtra("is_short", "0");
			open(ActivityPostContantWebView.class, intent).findViewById(R.id.tlk_contact_b_reply).performClick();
			SendTopicActivity reply = next(SendTopicActivity.class);
			type((EditText) reply.findViewById(R.id.topic_contact_txt), "同感");
			reply.findViewById(R.id.action_bar_send_txt).performClick();
			waitUntil(8000, reply::isFinishing);
		}

		com.mirara.gmmz.android.ui.guifang.TopicActivity.open(login, "");
		Activity topics = next(com.mirara.gmmz.android.ui.guifang.TopicActivity.class);
		tapLabel(topics.getWindow().getDecorView(), "回复的话题");
		View root = topics.getWindow().getDecorView();
		waitUntil(5000, () -> {
			root.layout(0, 0, 720, 1280);
			return find(root, "眼霜真的有用吗") != null;
		});
		View first = find(root, "眼霜真的有用吗");
		while (!(first instanceof ListView)) {
			first = (View) first.getParent();
		}
		ListView list = (ListView) first;
		while (list.canScrollList(1)) {
			list.scrollListBy(200); // a finger draws it to its end
		}
		View row = find(list, "换季护肤");
		while (row.getParent() != list) {
			row = (View) row.getParent();
		}
		assertNull(row.findViewById(R.id.post_useri).getBackground());
	}

	/** A new member signs up by phone code and names herself in LoginBanding (no skin type given). */
	private ActivityLogin signUpByPhone(String mobile, String name) {
		ActivityLogin login = open(ActivityLogin.class, null);
		login.findViewById(R.id.login_phone_linear).performClick();
		((EditText) login.findViewById(R.id.et_mobile_fragment_login)).setText(mobile);
		((EditText) login.findViewById(R.id.et_code_fragment_login)).setText("246810");
		login.findViewById(R.id.btn_phone_sub_fragment_login).performClick();
		waitUntil(5000, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		LoginBanding banding = next(LoginBanding.class);
		((EditText) banding.findViewById(R.id.et_account)).setText(name);
		banding.findViewById(R.id.btn_login).performClick();
		waitUntil(5000, banding::isFinishing);
		return login;
	}

	/** The first of eleven posts she sent, deleted from its page on 社区's page 2, leaves the list, open behind the page, once that list is pulled down. */
	@Test
	public void aDeletedPostLeavesTheForumListPulledDown() throws Exception {
		for (int i = 1; i <= 11; i++) {
			sendPost();
			int sent = i;
			waitUntil(8000, () -> server.requests("2231").size() == sent);
		}
		String td = WritingEndpoints.posts().get(0).get("td"); // the oldest: the eleventh row, on page 2
		ActivityMain main = open(ActivityMain.class, null);
		main.showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> firstTopic(main) != null);
		NineTimeTopicFragment topics = null;
		for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2").getChildFragmentManager().getFragments()) {
			topics = f instanceof NineTimeTopicFragment ? (NineTimeTopicFragment) f : topics;
		}
		ListView list = topics.getListView();
		android.widget.AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
		scroll.onScroll(list, list.getCount() - 3, 3, list.getCount()); // the list comes to rest on its last row: page 2
		scroll.onScrollStateChanged(list, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitUntil(5000, () -> lists(list, td));
		postsMenu(td, "换季护肤").findViewById(R.id.tv_delete_menu_postcontent).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(5000, () -> "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		((com.mirara.gmmz.android.lib.xlistview.XListView) list).autoRefresh(); // the finger's pull
		waitUntil(5000, () -> !lists(list, td));
	}

	/** Whether a topic row of the list is the post td. */
	private static boolean lists(ListView list, String td) {
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof NineTopicTimeItem && td.equals(((NineTopicTimeItem) list.getItemAtPosition(i)).getId())) {
				return true;
			}
		}
		return false;
	}

	/** A reply sent raises its topic's reply count, and the topic leads 社区's list by newest reply. */
	@Test
	public void aSentReplyCountsOnItsTopicAndBringsItFirst() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class)
				.putExtra("tid", "5612").putExtra("is_short", "0").putExtra("title", "素颜霜是智商税吗");
		open(ActivityPostContantWebView.class, intent).findViewById(R.id.tlk_contact_b_reply).performClick();
		SendTopicActivity reply = next(SendTopicActivity.class);
		type((EditText) reply.findViewById(R.id.topic_contact_txt), "用过，还不错");
		reply.findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, () -> !server.requests("416").isEmpty());

		ActivityMain main = open(ActivityMain.class, null);
		main.showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> firstTopic(main) != null);
		NineTopicTimeItem topic = firstTopic(main);
		assertEquals("素颜霜是智商税吗", topic.getTt());
		assertEquals("26", topic.getRm());
	}

	/** A reply sent on a post of 首页's 好友动态 (小鹿's 换季敏感肌的护肤清单) raises the count on its row there. */
	@Test
	public void aSentReplyCountsOnItsRowInTheFriendsFeed() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class)
				.putExtra("tid", "5601").putExtra("is_short", "0").putExtra("title", "换季敏感肌的护肤清单");
		open(ActivityPostContantWebView.class, intent).findViewById(R.id.tlk_contact_b_reply).performClick();
		SendTopicActivity reply = next(SendTopicActivity.class);
		type((EditText) reply.findViewById(R.id.topic_contact_txt), "好看");
		reply.findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, () -> !server.requests("416").isEmpty());

		ActivityMain main = open(ActivityMain.class, null);
		((android.support.v4.view.ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(5);
		View[] title = new View[1];
		waitUntil(5000, () -> {
			main.getWindow().getDecorView().layout(0, 0, 720, 1280);
			return (title[0] = find(main.getWindow().getDecorView(), "换季敏感肌的护肤清单")) != null;
		});
		View row = title[0];
		while (row.findViewById(R.id.tv_likes) == null) {
			row = (View) row.getParent();
		}
		assertEquals("4", ((TextView) row.findViewById(R.id.tv_likes)).getText().toString()); // its three and this one
	}

	/** A reply sent on a video post (糖糖's 五分钟日常妆视频) raises the count on its row in 首页's 美妆视频 and dates it. */
	@Test
	public void aSentReplyCountsOnItsRowInTheVideos() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class)
				.putExtra("tid", "5401").putExtra("title", "五分钟日常妆视频").putExtra("isvideo", "1");
		open(ActivityPostContantWebView.class, intent).findViewById(R.id.tlk_contact_b_reply).performClick();
		SendTopicActivity reply = next(SendTopicActivity.class);
		type((EditText) reply.findViewById(R.id.topic_contact_txt), "学会了");
		reply.findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, () -> !server.requests("416").isEmpty());

		ActivityMain main = open(ActivityMain.class, null);
		((android.support.v4.view.ViewPager) main.findViewById(R.id.rootscrollViewPager)).setCurrentItem(2);
		View[] title = new View[1];
		waitUntil(5000, () -> {
			main.getWindow().getDecorView().layout(0, 0, 720, 1280);
			return (title[0] = find(main.getWindow().getDecorView(), "五分钟日常妆视频")) != null;
		});
		View row = title[0];
		while (row.findViewById(R.id.tv_likes) == null) {
			row = (View) row.getParent();
		}
		assertEquals("13", ((TextView) row.findViewById(R.id.tv_likes)).getText().toString()); // its twelve and this one
		assertEquals("刚刚", ((TextView) row.findViewById(R.id.tv_showtime)).getText().toString()); // the reply's time, as 社区's row
	}

	/** A reply sent on a lesson's post (学化妆 → 粉底's 粉底液的三种上法) raises the count on its tile there. */
	@Test
	public void aSentReplyCountsOnItsLessonTile() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class)
				.putExtra("tid", "5201").putExtra("is_short", "0").putExtra("title", "粉底液的三种上法");
		open(ActivityPostContantWebView.class, intent).findViewById(R.id.tlk_contact_b_reply).performClick();
		SendTopicActivity reply = next(SendTopicActivity.class);
		type((EditText) reply.findViewById(R.id.topic_contact_txt), "学到了");
		reply.findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, () -> !server.requests("416").isEmpty());

		Activity tag = open(com.mirara.gmmz.android.ui.guifang.LearnMakeUpItemActivity.class, new Intent().putExtra("id", "31").putExtra("name", "粉底"));
		View[] title = new View[1];
		waitUntil(5000, () -> {
			tag.getWindow().getDecorView().layout(0, 0, 720, 1280);
			return (title[0] = find(tag.getWindow().getDecorView(), "粉底液的三种上法")) != null;
		});
		View tile = title[0];
		while (tile.findViewById(R.id.tv_postreplay_homelist) == null) {
			tile = (View) tile.getParent();
		}
		assertEquals("5", ((TextView) tile.findViewById(R.id.tv_postreplay_homelist)).getText().toString()); // its four and this one
	}

	/** A reply sent on her own topic raises its reply count in her 话题 too. */
	@Test
	public void aSentReplyCountsOnHerTopicsRow() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class)
				.putExtra("tid", "5701").putExtra("is_short", "0").putExtra("title", "我的换季护肤笔记");
		open(ActivityPostContantWebView.class, intent).findViewById(R.id.tlk_contact_b_reply).performClick();
		SendTopicActivity reply = next(SendTopicActivity.class);
		type((EditText) reply.findViewById(R.id.topic_contact_txt), "再补充一点");
		reply.findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, () -> !server.requests("416").isEmpty());

		com.mirara.gmmz.android.ui.guifang.TopicActivity.open(reply, "");
		Activity topics = next(com.mirara.gmmz.android.ui.guifang.TopicActivity.class);
		View[] title = new View[1];
		waitUntil(5000, () -> {
			topics.getWindow().getDecorView().layout(0, 0, 720, 1280);
			return (title[0] = find(topics.getWindow().getDecorView(), "我的换季护肤笔记")) != null;
		});
		View row = title[0];
		while (row.findViewById(R.id.replay_count) == null) {
			row = (View) row.getParent();
		}
		assertEquals("7", ((TextView) row.findViewById(R.id.replay_count)).getText().toString());
	}

	/** A reply sent puts its topic first in 闺房's 回复的话题, above the topics of her earlier floors. */
	@Test
	public void aSentReplyPutsItsTopicFirstInHerRepliedTopics() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class)
				.putExtra("tid", "5606").putExtra("is_short", "0").putExtra("title", "眼霜真的有用吗");
		open(ActivityPostContantWebView.class, intent).findViewById(R.id.tlk_contact_b_reply).performClick();
		SendTopicActivity reply = next(SendTopicActivity.class);
		type((EditText) reply.findViewById(R.id.topic_contact_txt), "坚持用了半年，有点用");
		reply.findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, () -> !server.requests("416").isEmpty());

		com.mirara.gmmz.android.ui.guifang.TopicActivity.open(reply, "");
		Activity topics = next(com.mirara.gmmz.android.ui.guifang.TopicActivity.class);
		tapLabel(topics.getWindow().getDecorView(), "回复的话题");
		View[] title = new View[1];
		waitUntil(5000, () -> {
			topics.getWindow().getDecorView().layout(0, 0, 720, 1280);
			return (title[0] = find(topics.getWindow().getDecorView(), "眼霜真的有用吗")) != null;
		});
		View row = title[0];
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		int first = list.getHeaderViewsCount();
		assertEquals(first + 10, list.getCount() - list.getFooterViewsCount()); // a page: the one replied to now, then by her newest floors
		assertEquals("眼霜真的有用吗", ((NineTopicTimeItem) list.getItemAtPosition(first)).getTt());
		assertEquals("平价粉底液横评", ((NineTopicTimeItem) list.getItemAtPosition(first + 1)).getTt());
	}

	/** 社区 → ✎ → 发长帖 → 护肤交流: 换季护肤 with one paragraph, sent. */
	private void sendPost() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(0);
		type(editor.titleEdit, "换季护肤");
		type(block(editor, 0), PARAGRAPH);
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !WritingEndpoints.posts().isEmpty());
	}

	/** The page of her post, its 更多 menu open. */
	private ActivityPostContantWebView postsMenu(String tid, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class)
				.putExtra("tid", tid).putExtra("is_short", "0").putExtra("title", title);
		ActivityPostContantWebView post = open(ActivityPostContantWebView.class, intent);
		waitUntil(5000, () -> post.findViewById(R.id.actionbar_share).getVisibility() == View.VISIBLE);
		post.findViewById(R.id.actionbar_share).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return post;
	}

	/** 更多 → 编辑 on a post she sent opens the editor with its title and its text. */
	@Test
	public void editingASentPostShowsItsText() throws Exception {
		sendPost();
		postsMenu(WritingEndpoints.posts().get(0).get("td"), "换季护肤").findViewById(R.id.tv_bianji_menu_postcontent).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu closes, then the editor opens
		MultipleChoiceListView editor = next(MultipleChoiceListView.class);
		waitUntil(5000, () -> "换季护肤".equals(editor.titleEdit.getText().toString()));
		assertEquals(PARAGRAPH, block(editor, 0).getText().toString());
	}

	/** 更多 → 删除 on a post she sent deletes it. */
	@Test
	public void aSentPostIsDeletedFromItsPage() throws Exception {
		sendPost();
		postsMenu(WritingEndpoints.posts().get(0).get("td"), "换季护肤").findViewById(R.id.tv_delete_menu_postcontent).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(5000, () -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("删除"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	/** 更多 → 编辑 on her post of the sample opens the editor with its title. */
	@Test
	public void editingHerEarlierPostShowsItsTitle() throws Exception {
		postsMenu("5701", "我的换季护肤笔记").findViewById(R.id.tv_bianji_menu_postcontent).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu closes, then the editor opens
		MultipleChoiceListView editor = next(MultipleChoiceListView.class);
		waitUntil(5000, () -> "我的换季护肤笔记".equals(editor.titleEdit.getText().toString()));
	}

	/** 更多 → 编辑 on the post page's menu; the editor once it shows the post's title. */
	private MultipleChoiceListView edit(ActivityPostContantWebView post, String title) {
		post.findViewById(R.id.tv_bianji_menu_postcontent).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the menu closes, then the editor opens
		MultipleChoiceListView editor = next(MultipleChoiceListView.class);
		waitUntil(5000, () -> title.equals(editor.titleEdit.getText().toString()));
		return editor;
	}

	/** A post she sent, edited to a new title and 发布: 编辑 again and 社区's list show the new title. */
	@Test
	public void anEditedPostIsShownAsEdited() throws Exception {
		sendPost();
		String td = WritingEndpoints.posts().get(0).get("td");
		MultipleChoiceListView editor = edit(postsMenu(td, "换季护肤"), "换季护肤");
		editor.titleEdit.setText("换季护肤心得");
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !server.requests("2234").isEmpty());

		ActivityPostContantWebView edited = postsMenu(td, "换季护肤心得");
		assertEquals("换季护肤心得", edited.result.getTt()); // the title its share and report use
		edit(edited, "换季护肤心得");
		ActivityMain main = open(ActivityMain.class, null);
		main.showTab(ActivityMain.TAB_LATENINE);
		waitUntil(5000, () -> firstTopic(main) != null);
		assertEquals("换季护肤心得", firstTopic(main).getTt());
	}

	/** Her sample post, its text edited from its page: the page then shows the text as edited, as 编辑 does. */
	@Test
	public void herEditedSamplePostsPageShowsItsNewText() throws Exception {
		MultipleChoiceListView editor = edit(postsMenu("5701", "我的换季护肤笔记"), "我的换季护肤笔记");
		editor.arrayList.get(0).val.content = "换季先换洁面";
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !server.requests("2234").isEmpty());
		ActivityPostContantWebView post = postsMenu("5701", "我的换季护肤笔记");
		String address = post.getSupportFragmentManager().findFragmentById(R.id.tlk_contact_v_content_fragment).getArguments().getString("loadStr");
		try (java.io.InputStream page = new java.net.URL(address).openStream()) {
			String html = new String(page.readAllBytes(), "UTF-8");
			assertTrue(html, html.contains("<p>换季先换洁面</p>") && !html.contains("氨基酸"));
		}
	}

	/** 编辑 on a short post of two photos shows both, its cover first, and sends both again. */
	@Test
	public void editingAShortPostShowsAllItsPhotosCoverFirst() throws Exception {
		write(R.id.post_topic);
		ShortPostSendActivity send = pickForShortPost(next(PhotoPickerActivity.class), 0, 1);
		((EditText) send.findViewById(R.id.title_shortpost)).setText("今日妆容");
		((EditText) send.findViewById(R.id.content_shortpost)).setText("两张图");
		GridView groups = (GridView) send.findViewById(R.id.flag_gridview);
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		send.findViewById(R.id.next_shortpost).performClick();
		waitUntil(8000, send::isFinishing);
		ActivityPostContantWebView post = next(ActivityPostContantWebView.class);
		waitUntil(5000, () -> post.findViewById(R.id.actionbar_share).getVisibility() == View.VISIBLE);
		post.findViewById(R.id.actionbar_share).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		MultipleChoiceListView editor = edit(post, "今日妆容");

		String cover = server.requests("2231").get(0).param("firstImg");
		String other = WritingEndpoints.uploads().get(cover.equals(WritingEndpoints.uploads().get(0)) ? 1 : 0);
		List<String> photos = new ArrayList<String>();
		for (com.mirara.gmmz.android.bean.sendtopic.TopicItem block : editor.arrayList) {
			if ("img".equals(block.type)) {
				photos.add(block.val.imgurl);
			}
		}
		assertEquals(Arrays.asList(cover, other), photos);
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !server.requests("2234").isEmpty());
		assertEquals("txt:两张图\nimg:" + cover + "\nimg:" + other + "\n", blocks(server.requests("2234").get(0)));
	}

	/** 编辑 on a long post sent with a product (its 添加产品) shows the product's card (the editor crashed on it). */
	@Test
	public void editingALongPostWithAProductShowsTheProduct() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(0);
		type(editor.titleEdit, "口红推荐");
		type(block(editor, 0), "这支很好");
		editor.findViewById(R.id.add_product).performClick();
		Activity products = next(ActivityProdcutsNewList.class);
		waitUntil(5000, () -> find(products.getWindow().getDecorView(), "丝绒哑光口红 #02") != null);
		tapLabel(products.getWindow().getDecorView(), "丝绒哑光口红 #02");
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !WritingEndpoints.posts().isEmpty());

		MultipleChoiceListView again = edit(postsMenu(WritingEndpoints.posts().get(0).get("td"), "口红推荐"), "口红推荐");
		again.getWindow().getDecorView().layout(0, 0, 720, 1280);
		assertNotNull(find(again.findViewById(R.id.listView1), "丝绒哑光口红 #02"));
	}

	/** 更多 → 删除 on her post of the sample takes it out of 闺房's 话题. */
	@Test
	public void aDeletedPostLeavesHerTopics() throws Exception {
		ActivityPostContantWebView post = postsMenu("5701", "我的换季护肤笔记");
		post.findViewById(R.id.tv_delete_menu_postcontent).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(5000, () -> "删除成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

		com.mirara.gmmz.android.ui.guifang.TopicActivity.open(post, "");
		Activity topics = next(com.mirara.gmmz.android.ui.guifang.TopicActivity.class);
		waitUntil(5000, () -> {
			topics.getWindow().getDecorView().layout(0, 0, 720, 1280);
			return find(topics.getWindow().getDecorView(), "求推荐平价粉底") != null;
		});
		assertNull(find(topics.getWindow().getDecorView(), "我的换季护肤笔记"));
	}

	/** The first topic row of 社区's list, once it has one. */
	private static NineTopicTimeItem firstTopic(ActivityMain main) {
		android.support.v4.app.Fragment tab = main.getSupportFragmentManager().findFragmentByTag("ActivityMain_tab_2");
		for (android.support.v4.app.Fragment f : tab == null ? new ArrayList<android.support.v4.app.Fragment>() : tab.getChildFragmentManager().getFragments()) {
			ListView list = f instanceof NineTimeTopicFragment ? ((NineTimeTopicFragment) f).getListView() : null;
			for (int i = 0; list != null && i < list.getCount(); i++) {
				if (list.getItemAtPosition(i) instanceof NineTopicTimeItem) {
					return (NineTopicTimeItem) list.getItemAtPosition(i);
				}
			}
		}
		return null;
	}

	@Test
	public void draftSavedFromTheEditorReopensFromDraftsAndIsSent() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(1);
		type(editor.titleEdit, "草稿标题");
		type(block(editor, 0), "先存一下");
		pickPhotos(editor, 0);
		editor.onBackPressed();
		settle();
		tapLabel(editor.getWindow().getDecorView(), "保存到草稿");
		assertTrue(editor.isFinishing());

		Intent draftsIntent = new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class).putExtra("oid", "");
		SimpleActivity drafts = open(SimpleActivity.class, draftsIntent);
		tapLabel(drafts.getWindow().getDecorView(), "草稿标题[彩妆达人]");
		MultipleChoiceListView again = next(MultipleChoiceListView.class);
		assertEquals("草稿标题", again.titleEdit.getText().toString());
		assertEquals("彩妆达人", ((TextView) again.findViewById(R.id.content_title)).getText().toString());
		assertEquals("先存一下", block(again, 0).getText().toString());
		again.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !server.requests("2231").isEmpty());

		StubRequest sent = server.requests("2231").get(0);
		assertEquals("草稿标题", sent.param("tt"));
		assertEquals("32", sent.param("fd"));
		assertEquals("txt:先存一下\nimg:" + WritingEndpoints.uploads().get(0) + "\ntxt:\n", blocks(sent));
	}

	/** Once 发长帖's group chooser has opened, 社区's 小组 still shows every group, each tile opening its own. */
	@Test
	public void theGroupsTabKeepsEveryGroupAfterTheGroupChooser() throws Exception {
		ActivityMain main = write(R.id.edit_topic);
		next(TopicMarrowActivity.class);
		main.findViewById(R.id.tvTabGroups).performClick();
		settle();
		View grid = main.findViewById(R.id.grideView);
		String[][] groups = {{"护肤交流", "31"}, {"彩妆达人", "32"}, {"美发美甲", "33"}, {"美妆大赛", "95"}, {"品牌福利", "96"}};
		for (String[] group : groups) {
			assertTrue(group[0] + " is not shown", find(grid, group[0]) != null);
			tapLabel(grid, group[0]);
			Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertTrue(group[0] + " opens nothing", opened != null);
			assertEquals(group[0], group[1], opened.getStringExtra("groupId"));
		}
	}

	/** 发长帖's 发帖规则 opens the posting rules' page, which stays open (it closed with a 404 toast). */
	@Test
	public void theEditorsRulesLinkOpensTheRules() throws Exception {
		editorOfGroup(0).findViewById(R.id.rule_layout).performClick();
		ActivityPostContantWebView rules = next(ActivityPostContantWebView.class);
		waitUntil(5000, () -> rules.isFinishing() || rules.result != null);
		assertFalse(rules.isFinishing());
		assertEquals("发帖规则", rules.result.getTt());
	}

	@Test
	public void postWithoutTitleStopsAtTheCheck() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleChoiceListView.class);
		intent.putExtra("ENTRANCEMU", MultipleChoiceListView.ENTRANCEMU.SEND_TOPIC);
		intent.putExtra("td", "31");
		MultipleChoiceListView editor = open(MultipleChoiceListView.class, intent);
		type(block(editor, 0), "这瓶精华很好用");
		editor.findViewById(R.id.right_send_button).performClick();
		settle();

		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("417").isEmpty());
		assertTrue(server.requests("2231").isEmpty());
		assertFalse(editor.isFinishing());
	}

	// The controls that showed only a shape carry their words. Each is tapped where its
	// word is drawn, as a finger would, and still does its job.

	/** A finger's tap at the middle of the word shown: it reaches whatever lies under it on the screen. */
	private static void tapWord(Activity screen, String word) {
		View shown = find(screen.getWindow().getDecorView(), word);
		assertTrue(word + " is not shown", shown != null);
		int[] at = new int[2];
		shown.getLocationInWindow(at);
		float x = at[0] + shown.getWidth() / 2f;
		float y = at[1] + shown.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/** 所有图片 → the photos at those places → 下一步, then 下一步 under the crop frames: the send screen. */
	private ShortPostSendActivity pickForShortPost(PhotoPickerActivity picker, int... places) {
		ListView albums = (ListView) picker.findViewById(R.id.lv_shortpost_directory);
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		settle();
		GridView photos = (GridView) picker.findViewById(R.id.gv_shortpost_photos);
		for (int place : places) {
			photos.performItemClick(photos.getChildAt(place), place, place);
		}
		picker.findViewById(R.id._continue).performClick();
		next(PhotoDisposeActivity.class).findViewById(R.id.nextPagerDispose).performClick();
		return next(ShortPostSendActivity.class);
	}

	/** The intent as Android hands it over between screens: its extras copied through a parcel. */
	private static Intent parceled(Intent intent) {
		android.os.Parcel parcel = android.os.Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	/** The photos the send screen's grid shows, by their library ids (the add tile left out). */
	private static List<Integer> photosShown(ShortPostSendActivity send) {
		GridView grid = (GridView) send.findViewById(R.id.photos_gridview);
		List<Integer> ids = new ArrayList<Integer>();
		for (int i = 0; i < grid.getCount(); i++) {
			Photo photo = (Photo) grid.getItemAtPosition(i);
			if (photo.getType() != 1) {
				ids.add(photo.getId());
			}
		}
		return ids;
	}

	/** How many views under v show that word. */
	private static int shownCount(View v, String word) {
		int n = v instanceof TextView && v.isShown() && word.equals(((TextView) v).getText().toString()) ? 1 : 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += shownCount(((ViewGroup) v).getChildAt(i), word);
		}
		return n;
	}

	@Test
	public void editWordSwitchesABlockToReadOnlyAndBack() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(0);
		type(block(editor, 0), "先写一句");
		tapWord(editor, "编辑");
		TextView readOnly = (TextView) ((View) block(editor, 0).getParent()).findViewById(R.id.edit_text);
		assertTrue(readOnly.isShown());
		assertFalse(block(editor, 0).isShown());
		assertEquals("先写一句", readOnly.getText().toString());

		tapWord(editor, "编辑");
		assertTrue(block(editor, 0).isShown());
		assertEquals("先写一句", block(editor, 0).getText().toString());
	}

	@Test
	public void faceWordOpensTheFaces() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(0);
		type(block(editor, 0), "好看");
		assertFalse(editor.findViewById(R.id.emojiLayout).isShown());
		tapWord(editor, "表情");
		assertTrue(editor.findViewById(R.id.emojiLayout).isShown());
		assertTrue(editor.findViewById(R.id.facerelativelayout).isShown());
		assertEquals(1, shownCount(editor.getWindow().getDecorView(), "表情"));
	}

	/** A photo picked past 发短帖's limit: the notice says so, with no blank title bar over it. */
	@Test
	public void thePhotoLimitNoticeHasNoBlankTitleBar() throws Exception {
		for (int i = 3; i <= 10; i++) {
			PhotoLibrary.PHOTOS.add(photo("photo" + i + ".jpg", 0xFF66CC99));
		}
		write(R.id.post_topic);
		PhotoPickerActivity picker = next(PhotoPickerActivity.class);
		int limit = picker.getIntent().getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0);
		ListView albums = (ListView) picker.findViewById(R.id.lv_shortpost_directory);
		albums.performItemClick(albums.getChildAt(0), 0, 0);
		settle();
		GridView photos = (GridView) picker.findViewById(R.id.gv_shortpost_photos);
		for (int place = 0; place <= limit; place++) {
			photos.performItemClick(photos.getChildAt(place), place, place);
		}
		settle();
		android.app.Dialog notice = ShadowDialog.getLatestDialog();
		assertEquals("最多只能选" + limit + "张图片", ((TextView) notice.findViewById(R.id.tv_shortpost_max_info)).getText().toString());
		View title = notice.findViewById(android.R.id.title);
		assertTrue("a blank title bar over the notice", title == null || !title.isShown());
	}

	@Test
	public void deleteWordUnderAPhotoTakesItOut() throws Exception {
		write(R.id.post_topic);
		ShortPostSendActivity send = pickForShortPost(next(PhotoPickerActivity.class), 0, 1);
		assertEquals(2, shownCount(send.getWindow().getDecorView(), "删除"));
		int first = photosShown(send).get(0);
		tapWord(send, "删除");
		assertEquals(1, photosShown(send).size());
		assertFalse(photosShown(send).contains(first));
		assertEquals(1, shownCount(send.getWindow().getDecorView(), "删除"));
	}

	@Test
	public void addWordOnTheAddTileOnlyAddsPhotos() throws Exception {
		write(R.id.post_topic);
		ShortPostSendActivity send = pickForShortPost(next(PhotoPickerActivity.class), 0);
		View root = send.getWindow().getDecorView();
		GridView grid = (GridView) send.findViewById(R.id.photos_gridview);
		assertEquals(1, shownCount(root, "添加图片"));
		assertEquals(1, shownCount(grid.getChildAt(1), "添加图片"));
		tapWord(send, "添加图片");
		PhotoPickerActivity picker = next(PhotoPickerActivity.class);
		assertEquals(8, picker.getIntent().getIntExtra(PhotoPickerActivity.EXTRA_MAX_COUNT, 0));

		ShortPostSendActivity more = pickForShortPost(picker, 1);
		assertEquals(2, photosShown(more).size());
		assertEquals(1, shownCount(more.getWindow().getDecorView(), "添加图片"));
		assertEquals(1, shownCount(((GridView) more.findViewById(R.id.photos_gridview)).getChildAt(2), "添加图片"));
	}

	/** 晒图's send screen offers the groups a short post may go to; 小组 still shows and opens 品牌福利 */
	@Test
	public void theGroupsTabKeepsBrandWelfareAfterTheShortPostScreen() throws Exception {
		ActivityMain main = write(R.id.post_topic);
		pickForShortPost(next(PhotoPickerActivity.class), 0);
		main.findViewById(R.id.tvTabGroups).performClick();
		settle();
		tapLabel(main.findViewById(R.id.grideView), "品牌福利");
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue("品牌福利 opens nothing", opened != null);
		assertEquals("96", opened.getStringExtra("groupId"));
	}

	/** A product picked with 添加产品 on the short post's send screen is sent with the post, and its page shows it, opening the product. */
	@Test
	public void aProductAddedToAShortPostIsSentWithItAndOpensFromItsPage() throws Exception {
		write(R.id.post_topic);
		ShortPostSendActivity send = pickForShortPost(next(PhotoPickerActivity.class), 0);
		((EditText) send.findViewById(R.id.title_shortpost)).setText("今日妆容");
		((EditText) send.findViewById(R.id.content_shortpost)).setText("带一支口红");
		GridView groups = (GridView) send.findViewById(R.id.flag_gridview);
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		tapWord(send, "添加产品");
		Activity products = next(ActivityProdcutsNewList.class);
		waitUntil(5000, () -> find(products.getWindow().getDecorView(), "丝绒哑光口红 #02") != null);
		tapLabel(products.getWindow().getDecorView(), "丝绒哑光口红 #02");
		assertTrue(find(send.getWindow().getDecorView(), "丝绒哑光口红 #02") != null);

		send.findViewById(R.id.next_shortpost).performClick();
		waitUntil(8000, () -> !server.requests("2231").isEmpty());
		String sent = server.requests("2231").get(0).param("msg");
		assertTrue(sent, sent.contains("\"type\":\"product\""));
		waitUntil(8000, send::isFinishing);
		ActivityPostContantWebView post = next(ActivityPostContantWebView.class);
		waitUntil(5000, () -> post.getSupportFragmentManager().findFragmentById(R.id.tlk_contact_v_content_fragment) != null);
		String address = post.getSupportFragmentManager().findFragmentById(R.id.tlk_contact_v_content_fragment).getArguments().getString("loadStr");
		String html;
		try (java.io.InputStream page = new java.net.URL(address).openStream()) {
			html = new String(page.readAllBytes(), "UTF-8");
		}
		java.util.regex.Matcher link = java.util.regex.Pattern.compile("<a class=\"product\" href=\"([^\"]+)\">.*?丝绒哑光口红 #02</a>").matcher(html);
		assertTrue(html, link.find());
		android.webkit.WebView web = (android.webkit.WebView) ((ViewGroup) post.findViewById(R.id.pull_web_view)).getChildAt(0);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1)); // her tap on it
		Intent product = shadowOf(post).getNextStartedActivity();
		assertEquals(ActivityProductsInfNew.class.getName(), product.getComponent().getClassName());
		assertEquals("1004", product.getStringExtra("pd"));
	}

	/** A short post kept as a draft (存草稿) with 彩妆达人 chosen shows 彩妆达人 chosen again on 继续编辑 */
	@Test
	public void aContinuedShortPostDraftShowsItsGroupChosen() throws Exception {
		write(R.id.post_topic);
		ShortPostSendActivity send = pickForShortPost(next(PhotoPickerActivity.class), 0);
		GridView groups = (GridView) send.findViewById(R.id.flag_gridview);
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		send.onBackPressed();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_save_draft).performClick();

		write(R.id.post_topic);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_continue).performClick();
		GridView again = (GridView) next(ShortPostSendActivity.class).findViewById(R.id.flag_gridview);
		TextView chosen = (TextView) again.getChildAt(1);
		assertEquals("彩妆达人", chosen.getText().toString());
		assertEquals(Color.WHITE, chosen.getCurrentTextColor()); // white on the chosen tile's pink
		assertFalse(Color.WHITE == ((TextView) again.getChildAt(0)).getCurrentTextColor());
	}

	/** The phone's back key on the short post's send screen offers 存草稿, as its ← does (the key did nothing) */
	@Test
	public void theBackKeyOnTheShortPostSendScreenOffersToKeepADraft() throws Exception {
		write(R.id.post_topic);
		ShortPostSendActivity send = pickForShortPost(next(PhotoPickerActivity.class), 0);
		send.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		send.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_save_draft));
	}

	/** The second photo made the cover (tap it, 设为封面, ←) is still the cover when the draft kept is continued */
	@Test
	public void aShortPostDraftKeepsTheCoverChosen() throws Exception {
		write(R.id.post_topic);
		ShortPostSendActivity send = pickForShortPost(next(PhotoPickerActivity.class), 0, 1);
		GridView grid = (GridView) send.findViewById(R.id.photos_gridview);
		grid.getChildAt(1).findViewById(R.id.item_shortgrid_photo).performClick();
		Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PhotoPagerDeleteActivity viewer = open(PhotoPagerDeleteActivity.class, parceled(asked));
		viewer.findViewById(R.id.tv_photodelete).performClick();
		settle();
		viewer.findViewById(R.id.back_photodelete).performClick();
		shadowOf(send).receiveResult(asked, shadowOf(viewer).getResultCode(), parceled(shadowOf(viewer).getResultIntent()));
		settle();
		send.onBackPressed();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_save_draft).performClick();

		write(R.id.post_topic);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_continue).performClick();
		GridView again = (GridView) next(ShortPostSendActivity.class).findViewById(R.id.photos_gridview);
		assertEquals(View.GONE, again.getChildAt(0).findViewById(R.id.flag_pictrue_item).getVisibility());
		assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.flag_pictrue_item).getVisibility());
	}

	/** A short post kept as a draft with no group chosen is listed in 闺房 → 草稿 by its title */
	@Test
	public void aShortPostDraftWithNoGroupIsListedInTheDrafts() throws Exception {
		write(R.id.post_topic);
		ShortPostSendActivity send = pickForShortPost(next(PhotoPickerActivity.class), 0);
		((EditText) send.findViewById(R.id.title_shortpost)).setText("今日妆容");
		send.onBackPressed();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_save_draft).performClick();

		SimpleActivity drafts = open(SimpleActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class).putExtra("oid", ""));
		assertNotNull(find(drafts.getWindow().getDecorView(), "今日妆容"));
	}

	/** A long-post draft kept with a product reopens with it after a reply and a short post were sent with the same product (it crashed) */
	@Test
	public void aKeptDraftsProductOutlivesAReplyAndAPostSentWithIt() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(0);
		type(editor.titleEdit, "长草稿");
		editor.findViewById(R.id.add_product).performClick();
		pickLipstick();
		editor.onBackPressed();
		settle();
		tapLabel(editor.getWindow().getDecorView(), "保存到草稿");
		closeFinished();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPostContantWebView.class).putExtra("tid", "5612").putExtra("is_short", "0");
		open(ActivityPostContantWebView.class, intent).findViewById(R.id.tlk_contact_b_reply).performClick();
		SendTopicActivity reply = next(SendTopicActivity.class);
		type((EditText) reply.findViewById(R.id.topic_contact_txt), "推荐这支");
		reply.findViewById(R.id.topic_addtag_img).performClick();
		reply.findViewById(R.id.sendtopicactivity_photofragment_cosmetic).performClick();
		pickLipstick();
		reply.findViewById(R.id.action_bar_send_txt).performClick();
		waitUntil(8000, reply::isFinishing);
		closeFinished();
		write(R.id.post_topic);
		ShortPostSendActivity send = pickForShortPost(next(PhotoPickerActivity.class), 0);
		((EditText) send.findViewById(R.id.title_shortpost)).setText("今日妆容");
		((EditText) send.findViewById(R.id.content_shortpost)).setText("带一支口红");
		((GridView) send.findViewById(R.id.flag_gridview)).performItemClick(null, 0, 0);
		tapWord(send, "添加产品");
		pickLipstick();
		send.findViewById(R.id.next_shortpost).performClick();
		waitUntil(8000, send::isFinishing);

		SimpleActivity drafts = open(SimpleActivity.class, new Intent(RuntimeEnvironment.getApplication(), SimpleActivity.class).putExtra("oid", ""));
		tapLabel(drafts.getWindow().getDecorView(), "长草稿[护肤交流]");
		assertEquals("丝绒哑光口红 #02", next(MultipleChoiceListView.class).arrayList.get(1).val.proItem.getPe());
	}

	/** The screens that finished are destroyed, as Android destroys them once they are left. */
	private void closeFinished() {
		for (java.util.Iterator<ActivityController<?>> it = opened.iterator(); it.hasNext();) {
			ActivityController<?> screen = it.next();
			if (screen.get().isFinishing()) {
				screen.pause().stop().destroy();
				it.remove();
			}
		}
	}

	/** 添加产品's list → 丝绒哑光口红 #02 */
	private void pickLipstick() {
		Activity products = next(ActivityProdcutsNewList.class);
		waitUntil(5000, () -> find(products.getWindow().getDecorView(), "丝绒哑光口红 #02") != null);
		tapLabel(products.getWindow().getDecorView(), "丝绒哑光口红 #02");
	}

	/** xiaohong's short-post draft, continued after meimei kept one on the phone, shows her own photo alone */
	@Test
	public void aContinuedShortPostDraftShowsOnlyHerOwnPhotos() throws Exception {
		write(R.id.post_topic);
		pickForShortPost(next(PhotoPickerActivity.class), 0).onBackPressed();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_save_draft).performClick();
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("xiaohong");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("hong2016");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		write(R.id.post_topic);
		pickForShortPost(next(PhotoPickerActivity.class), 1).onBackPressed();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.confirm_save_draft).performClick();

		write(R.id.post_topic);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.edit_continue).performClick();
		GridView photos = (GridView) next(ShortPostSendActivity.class).findViewById(R.id.photos_gridview);
		assertEquals(2, photos.getCount()); // her photo and the add tile
	}

	@Test
	public void aPickedPhotoOpensTheViewerWithItsPageNumberAndSaveReadableAndSaveSaves() throws Exception {
		MultipleChoiceListView editor = editorOfGroup(0);
		pickPhotos(editor, 0, 1);
		int photo = 0;
		while (!"img".equals(editor.arrayList.get(photo).type)) {
			photo++;
		}
		((ListView) editor.findViewById(R.id.listView1)).performItemClick(null, photo, 0);
		ActivityImageGalleryPager viewer = next(ActivityImageGalleryPager.class);
		View decor = viewer.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		for (String word : new String[] { "1 / 2", "保存" }) { // white words, so not on white
			int[] at = new int[2];
			find(decor, word).getLocationInWindow(at);
			assertTrue(word, screen.getPixel(at[0] + 1, at[1] + 1) != Color.WHITE);
		}
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		tapWord(viewer, "保存");
		waitUntil(5000, () -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** A winner who owes her report (rd 2918's 704 sends her to 我的闺房) finds the won try-out there with 写报告. */
	@Test
	public void aWinnerOwingHerReportWritesItFromHerTryOuts() throws Exception {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("xiaohong");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("hong2016");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, () -> "10002".equals(AppContext.getInstance().getUserId_2()));
		ActivityMain main = open(ActivityMain.class, null);
		main.showTab(ActivityMain.TAB_GUIFANG);
		waitUntil(5000, () -> "xiaohong".equals(((TextView) main.findViewById(R.id.image_layout_name)).getText().toString()));
		ListView rows = (ListView) main.findViewById(R.id.style_listView);
		int row = 0;
		while (!(rows.getItemAtPosition(row) instanceof FragmentGuifangBean) || !"试用".equals(((FragmentGuifangBean) rows.getItemAtPosition(row)).name)) {
			row++;
		}
		rows.setSelection(row);
		settle();
		tapLabel(rows, "试用");
		Activity tryOuts = next(com.mirara.gmmz.android.ui.guifang.TryOutSeeActivity.class);
		waitUntil(5000, () -> find(tryOuts.getWindow().getDecorView(), "写报告") != null);
		tapWord(tryOuts, "写报告");
		Intent report = shadowOf(tryOuts).getNextStartedActivity();
		assertEquals(ActivityWebView.class.getName(), report.getComponent().getClassName());
		assertTrue(report.getStringExtra("url"), report.getStringExtra("url").contains("c=Mobile_AppPublishTryReport&tryid=2902&productid=1003"));
	}

	/** 插入视频 → 优酷, a video's page opened there, then another app's window over it and gone: that page still shows, with 选择 */
	@Test
	public void aVideoPageOpenedToPickStaysAfterAnotherApp() {
		MultipleChoiceListView editor = editorOfGroup(0);
		editor.findViewById(R.id.add_video).performClick();
		settle();
		editor.findViewById(R.id.tv_topic_video_youku).performClick();
		VideoSelectActivity videos = next(VideoSelectActivity.class);
		WebView web = (WebView) videos.findViewById(R.id.video_webview);
		String page = "http://v.youku.com/v_show/id_XMTY0OTI2MDY0OA==.html";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page);
		opened.get(opened.size() - 1).pause().resume();
		settle();
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		assertTrue(videos.findViewById(R.id.video_webview_select).isShown());
	}
}
