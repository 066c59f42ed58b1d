package com.mirara.gmmz.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.sendtopic.TopicItem;
import com.mirara.gmmz.android.database.dao.TopicMessageNew;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.utils.CommonUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubRequest;
import stubserver.WritingEndpoints;

/**
 * The long-post editor (issue 12): a post with a title, text and an image reaches the stand-in
 * after the image upload; a post without a title stops at the editor's check; a draft saved and
 * reopened keeps its blocks.
 */
public class WritingJobsTest extends AppTestBase {

	private final List<ActivityController<MultipleChoiceListView>> editors = new ArrayList<ActivityController<MultipleChoiceListView>>();

	@Before
	public void logIn() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, () -> AppContext.getInstance().isLogin());
		CommonUtil.selectImageViewMap.clear();
		CommonUtil.selectTwoImageViewMap.clear();
		WritingEndpoints.clear();
		server.clearLog();
	}

	/** The editors leave the app's event bus (the bus outlives a test). */
	@After
	public void closeEditors() {
		for (ActivityController<MultipleChoiceListView> editor : editors) {
			editor.pause().stop().destroy();
		}
	}

	private static String photo(String name, int w, int h) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFFCC6699);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f.getAbsolutePath();
	}

	private MultipleChoiceListView openEditor(Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleChoiceListView.class);
		intent.putExtra("ENTRANCEMU", MultipleChoiceListView.ENTRANCEMU.SEND_TOPIC);
		intent.putExtra("td", "12");
		intent.putExtra("arrayTitle", "护肤");
		if (extras != null) {
			intent.putExtras(extras);
		}
		ActivityController<MultipleChoiceListView> editor = Robolectric.buildActivity(MultipleChoiceListView.class, intent).setup();
		editors.add(editor);
		return editor.get();
	}

	/** Title, a text block and an album image, as the album screen hands them over (event 10). */
	private MultipleChoiceListView writePost(String title) throws Exception {
		MultipleChoiceListView editor = openEditor(null);
		editor.titleEdit.setText(title);
		editor.arrayList.get(0).val.content = "这瓶精华很好用";
		String path = photo("long1.jpg", 120, 90);
		CommonUtil.selectImageViewMap.put(path, path);
		CommonUtil.selectTwoImageViewMap.put(path, path);
		BusProvider.getInstance().post(new FirstItemVisibleEvent(10));
		return editor;
	}

	@Test
	public void postWithTitleTextAndImageIsSentAfterTheUpload() throws Exception {
		MultipleChoiceListView editor = writePost("春季护肤");
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(8000, () -> !server.requests("2231").isEmpty());

		List<StubRequest> uploads = server.requests("417");
		assertEquals(1, uploads.size());
		assertTrue(server.requests().indexOf(uploads.get(0)) < server.requests().indexOf(server.requests("2231").get(0)));
		StubRequest sent = server.requests("2231").get(0);
		assertEquals("春季护肤", sent.param("tt"));
		assertEquals("12", sent.param("fd"));
		String msg = sent.param("msg");
		assertEquals(msg, 3, new JSONArray(msg).length());
		assertTrue(msg, msg.contains("这瓶精华很好用"));
		assertTrue(msg, msg.contains(WritingEndpoints.uploads().get(0)));
	}

	@Test
	public void postWithoutTitleStopsAtTheCheck() throws Exception {
		MultipleChoiceListView editor = writePost("");
		editor.findViewById(R.id.right_send_button).performClick();
		waitUntil(2000, () -> ShadowToast.getLatestToast() != null);

		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("417").isEmpty());
		assertTrue(server.requests("2231").isEmpty());
	}

	@Test
	public void draftSavedAndReopenedKeepsItsBlocks() throws Exception {
		MultipleChoiceListView editor = writePost("草稿标题");
		String path = CommonUtil.selectImageViewMap.keySet().iterator().next();
		BusProvider.getInstance().post(new FirstItemVisibleEvent(10024));

		TopicMessageNew draft = null;
		for (TopicMessageNew saved : TopicMessageNew.selectTopicItemByPost(AppContext.getInstance().getUserId_2())) {
			if ("草稿标题".equals(saved.topic_title)) {
				draft = saved;
			}
		}
		assertEquals("护肤", draft.topic_array_title);
		Intent reopen = new Intent();
		reopen.putExtra("title", draft.topic_title);
		reopen.putExtra("contentId", draft.topic_contentId);
		MultipleChoiceListView again = openEditor(reopen);

		assertEquals("草稿标题", again.titleEdit.getText().toString());
		StringBuilder kinds = new StringBuilder();
		for (TopicItem item : again.arrayList) {
			kinds.append(item.type).append(' ');
		}
		assertEquals("txt img txt ", kinds.toString());
		assertEquals("这瓶精华很好用", again.arrayList.get(0).val.content);
		assertEquals(path, again.arrayList.get(1).val.imgurl);
	}
}
