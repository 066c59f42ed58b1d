/*
 * Drives the short-post flow under Robolectric. Before each test a session is logged in. The tests
 * write picked photos as PNG files, pass them to PhotoDisposeActivity, and feed the intent it
 * starts into ShortPostSendActivity. Checks read the cropped files back by size and pixel colour,
 * and read the stub server's request log by key ("417", "2231"). Those counts and URL checks work
 * only because the setup empties the server log and the WritingEndpoints upload list before each
 * test.
 */
package com.mirara.gmmz.android.ui.shortpost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
 * Short photo posts: two picked photos go through the crop screen (the first, not
 * square, is cropped to the frame's square), then the send screen uploads both and sends the post.
 */
public class ShortPostJobTest extends AppTestBase {

	@Before
	public void logIn() throws Exception {
		// The login screen is built with its full lifecycle so its form views exist before they
		// are filled in and submitted.
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		// The test goes on only once the login screen starts finishing, which it reads as a
		// finished login.
		waitUntil(5000, login::isFinishing);
		Nine_Time_Group_List groups = new Nine_Time_Group_List();
		// Only the group list's shape matters here: its first entry has "fd" "12", and the send
		// test later expects that value after clicking grid item 0.
		groups.parseJson(new JSONObject("{\"de\":{\"ee\":\"1\",\"aey\":[{\"fd\":\"12\",\"tt\":\"护肤\"},{\"fd\":\"13\",\"tt\":\"彩妆\"}]}}"));
		AppTools.getInstance().setLists(groups);
		// Both logs are cleared after the login, so the login's own requests are not counted
		// later, such as in the count of two "417" requests.
		WritingEndpoints.clear();
		server.clearLog();
	}

	/**
	 * Writes a solid w×h PNG as pick<id>.png in the app's files dir, so calls with the same id
	 * overwrite each other, and returns a Photo holding that absolute path. PNG is lossless, so
	 * the quality value 100 has no effect.
	 */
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
		// At 200×100 the short side is 100, so a square crop can be at most 100×100, which is what
		// the checks below assert.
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

		// The controller is kept so the screen's lifecycle can be run to destroy at the end of the
		// test.
		org.robolectric.android.controller.ActivityController<ShortPostSendActivity> screen = Robolectric.buildActivity(ShortPostSendActivity.class, next).setup();
		ShortPostSendActivity send = screen.get();
		send.titleShortpost.setText("今日妆容");
		send.contentShortpost.setText("两张图");
		// Clicking grid position 0 picks the first group, so the post should carry "fd" "12".
		send.flagGridview.performItemClick(null, 0, 0);
		send.findViewById(R.id.next_shortpost).performClick();
		// Waits, with a limit of 8000, until at least one "2231" request has been logged.
		waitUntil(8000, () -> !server.requests("2231").isEmpty());

		// One "417" request is expected for each of the two photos.
		assertEquals(2, server.requests("417").size());
		StubRequest sent = server.requests("2231").get(0);
		assertEquals("今日妆容", sent.param("tt"));
		assertEquals("12", sent.param("fd"));
		assertEquals("1", sent.param("is_short"));
		// Each uploaded URL may sit in either field, and may appear with "/" written as "\/", as
		// JSON encoders may do. The joined text doubles as the failure message.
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
		// An enabled collect button is read as the post having loaded. If the page finishes
		// instead, the next assertion fails.
		waitUntil(5000, () -> post.isFinishing() || collect.isEnabled());
		assertFalse(post.isFinishing());
		screen.pause().stop().destroy();
	}

	/** Fingers on the line y at those x, the first finger's id 0, the next 1. */
	private static MotionEvent touch(long t, int action, float y, float... xs) {
		// Pointer ids run 0, 1, … in the order of xs, so each finger keeps the same id across
		// events.
		MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			fingers[i] = new MotionEvent.PointerProperties();
			fingers[i].id = i;
			fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = xs[i];
			at[i].y = y;
			at[i].pressure = 1;
			at[i].size = 1;
		}
		// Down time is t and event time t+50. Meta and button state, device, edge flags, source
		// and flags are all 0, and precision is 1.
		return MotionEvent.obtain(t, t + 50, action, xs.length, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two fingers on the crop frame, the first lifted, the other held still: the crop stays where it was. */
	@Test
	public void liftingTheFirstOfTwoFingersLeavesTheCropInPlace() throws Exception {
		Photo halves = photo(3, 200, 100);
		Bitmap bmp = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFFCC3333);
		for (int x = 100; x < 200; x++) {
			for (int y = 0; y < 100; y++) {
				bmp.setPixel(x, y, 0xFF3333CC);
			}
		}
		try (FileOutputStream out = new FileOutputStream(halves.getPath())) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		halves.setIsFirstShow(true);
		ArrayList<Photo> picked = new ArrayList<Photo>();
		picked.add(halves);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDisposeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(PhotoDisposeActivity.LASTDATA, (Serializable) picked);
		intent.putExtras(bundle);
		PhotoDisposeActivity dispose = Robolectric.buildActivity(PhotoDisposeActivity.class, intent).setup().get();
		View frame = dispose.findViewById(R.id.clipImageLayout1);
		// The frame must already be laid out, or the touch points would fall outside it.
		assertTrue(frame.getWidth() > 0);
		// The two fingers sit 300 apart on the frame's middle line, 150 either side of its centre.
		float y = frame.getHeight() / 2f, left = frame.getWidth() / 2f - 150, right = frame.getWidth() / 2f + 150;
		long t = SystemClock.uptimeMillis();
		frame.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, y, left));
		// The pointer index shifted into the action marks index 1, the second finger, as the one
		// going down.
		frame.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, left, right));
		// With no index shifted in, this lifts pointer index 0, the first finger.
		frame.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP, y, left, right));
		// The remaining touch is still at the right finger's spot, so the drag should move
		// nothing.
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, right, y, 0));
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, right, y, 0));
		dispose.findViewById(R.id.nextPagerDispose).performClick();

		Intent next = shadowOf(dispose).getNextStartedActivity();
		ArrayList<Photo> clipped = (ArrayList<Photo>) next.getSerializableExtra(ShortPostSendActivity.PASS_DATA);
		Bitmap crop = BitmapFactory.decodeFile(clipped.get(0).getPath());
		// the middle of the picture, its left half red and its right half blue
		assertEquals(0xFFCC3333, crop.getPixel(crop.getWidth() / 4, crop.getHeight() / 2));
		assertEquals(0xFF3333CC, crop.getPixel(crop.getWidth() * 3 / 4, crop.getHeight() / 2));
	}
}
