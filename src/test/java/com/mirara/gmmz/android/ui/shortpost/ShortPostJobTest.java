package com.mirara.gmmz.android.ui.shortpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.shortpost.bean.Photo;
import com.mirara.gmmz.android.utils.AppTools;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import stubserver.StubRequest;
import stubserver.WritingEndpoints;

/**
 * Short photo posts (issue 12): two picked photos go through the crop screen (the first, not
 * square, is cropped to the frame's square), then the send screen uploads both and sends the post.
 */
public class ShortPostJobTest extends AppTestBase {

	@Before
	public void logIn() throws Exception {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		Nine_Time_Group_List groups = new Nine_Time_Group_List();
		groups.parseJson(new JSONObject("{\"de\":{\"ee\":\"1\",\"aey\":[{\"fd\":\"12\",\"tt\":\"护肤\"},{\"fd\":\"13\",\"tt\":\"彩妆\"}]}}"));
		AppTools.getInstance().setLists(groups);
		WritingEndpoints.clear();
		server.clearLog();
	}

	private static Photo photo(int id, int w, int h) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick" + id + ".png");
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFF3399CC);
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return new Photo(id, f.getAbsolutePath());
	}

	@Test
	public void twoPickedPhotosOneCroppedAreSentWithThePost() throws Exception {
		ArrayList<Photo> picked = new ArrayList<Photo>();
		Photo wide = photo(1, 200, 100);
		wide.setIsFirstShow(true);
		picked.add(wide);
		picked.add(photo(2, 80, 80));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDisposeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PhotoDisposeActivity.LASTDATA, (Serializable) picked);
		intent.putExtras(bundle);
		PhotoDisposeActivity dispose = Robolectric.buildActivity(PhotoDisposeActivity.class, intent).setup().get();
		dispose.findViewById(R.id.nextPagerDispose).performClick();

		Intent next = shadowOf(dispose).getNextStartedActivity();
		assertEquals(ShortPostSendActivity.class.getName(), next.getComponent().getClassName());
		ArrayList<Photo> clipped = (ArrayList<Photo>) next.getSerializableExtra(ShortPostSendActivity.PASS_DATA);
		Bitmap first = BitmapFactory.decodeFile(clipped.get(0).getPath());
		assertEquals(first.getWidth(), first.getHeight());
		assertEquals(100, first.getWidth());

		org.robolectric.android.controller.ActivityController<ShortPostSendActivity> screen = Robolectric.buildActivity(ShortPostSendActivity.class, next).setup();
		ShortPostSendActivity send = screen.get();
		send.titleShortpost.setText("今日妆容");
		send.contentShortpost.setText("两张图");
		send.flagGridview.performItemClick(null, 0, 0);
		send.findViewById(R.id.next_shortpost).performClick();
		waitUntil(8000, () -> !server.requests("2231").isEmpty());

		assertEquals(2, server.requests("417").size());
		StubRequest sent = server.requests("2231").get(0);
		assertEquals("今日妆容", sent.param("tt"));
		assertEquals("12", sent.param("fd"));
		assertEquals("1", sent.param("is_short"));
		String all = sent.param("firstImg") + sent.param("msg");
		for (String url : WritingEndpoints.uploads()) {
			assertTrue(all, all.contains(url) || all.contains(url.replace("/", "\\/")));
		}
		// the new post's page opens and the stand-in serves the post it accepted (rd 418)
		waitUntil(5000, () -> shadowOf(send).peekNextStartedActivity() != null);
		Intent page = shadowOf(send).getNextStartedActivity();
		assertEquals(ActivityPostContantWebView.class.getName(), page.getComponent().getClassName());
		ActivityPostContantWebView post = Robolectric.buildActivity(ActivityPostContantWebView.class, page).setup().get();
		android.widget.Button collect = (android.widget.Button) post.findViewById(R.id.tlk_contact_b_collection);
		waitUntil(5000, () -> post.isFinishing() || collect.isEnabled());
		assertFalse(post.isFinishing());
		screen.pause().stop().destroy();
	}
}
