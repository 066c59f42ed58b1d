package com.mirara.gmmz.android.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Live video through the app's own screens and the stand-in: the "watch live" list opens a live
 * room that plays the stand-in's stream and joins its chat room; the end of a live (the chat's
 * "over") shows the stand-in's end figures; a playback's detail screen lists its products.
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LiveScreensTest extends AppTestBase {

	private static void layout(View root) {
		layout(root, 1280);
	}

	/** Lays the screen out at 720 px wide and this tall (a tall screen shows a whole list). */
	private static void layout(View root, int height) {
		root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 720, height);
	}

	/** The first view under root that shows this text, or null. */
	private static View withText(View root, String text) {
		if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) root;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = withText(g.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The list row (a direct child of a RecyclerView) that holds the view. */
	private static View row(View v) {
		while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	@Test
	public void watchingALiveFromTheListPlaysTheStandInStreamAndJoinsItsChat() {
		final ActivityController<ActivityWantSeeLive> list = Robolectric.buildActivity(ActivityWantSeeLive.class).setup();
		final View decor = list.get().getWindow().getDecorView();
		waitUntil(3000, () -> {
			layout(decor);
			return withText(decor, "秋冬干皮急救妆") != null;
		});
		row(withText(decor, "秋冬干皮急救妆")).performClick();
		Intent next = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(LiveForSeeActivity.class.getName(), next.getComponent().getClassName());

		ActivityController<LiveForSeeActivity> live = Robolectric.buildActivity(LiveForSeeActivity.class, next).setup();
		try {
			assertEquals("rtmp://pili-live-rtmp.media.example/kimiss/7001", live.get().mVideoView.getVideoPath());
			waitUntil(3000, () -> server.chat().received().stream()
					.anyMatch(m -> m.contains("\"login") && m.contains("\"room_id\":\"7001\"")));
			waitUntil(3000, () -> live.get().from_client_id != null && !live.get().from_client_id.isEmpty());
		} finally {
			live.pause().stop().destroy();
			list.pause().stop().destroy();
		}
	}

	@Test
	public void theEndOfALiveShowsTheStandInsEndFigures() {
		Intent intent = new Intent();
		intent.putExtra("info", liveRoom("7001"));
		ActivityController<LiveForSeeActivity> live = Robolectric.buildActivity(LiveForSeeActivity.class, intent).setup();
		try {
			waitUntil(3000, () -> live.get().from_client_id != null && !live.get().from_client_id.isEmpty());
			server.chat().endLive("7001");
			waitUntil(3000, () -> "1530".contentEquals(
					((TextView) live.get().findViewById(R.id.live_play_viewers_id)).getText()));
			assertEquals(View.VISIBLE, live.get().findViewById(R.id.live_media_play_stop_layout).getVisibility());
			assertFalse(server.requests("2910").isEmpty());
		} finally {
			live.pause().stop().destroy();
		}
	}

	private static com.mirara.gmmz.android.ui.media.bean.LivingParentData liveRoom(String id) {
		com.mirara.gmmz.android.ui.media.bean.LivingParentData data = new com.mirara.gmmz.android.ui.media.bean.LivingParentData();
		data.setId(id);
		data.setPlayUrl("rtmp://pili-live-rtmp.media.example/kimiss/" + id);
		data.setStreamId("z1.kimiss." + id);
		data.setUid("301");
		data.setUseName("小鹿");
		data.setIsExpert("1");
		data.setIsfollow("0");
		data.setTitle("秋冬干皮急救妆");
		return data;
	}

	@Test
	public void aPlaybackScreenListsItsProducts() {
		Intent intent = new Intent();
		intent.putExtra("type", "2");
		intent.putExtra("playBackId", "8002");
		ActivityController<LivePlayBackDetailsActivity> c = Robolectric.buildActivity(LivePlayBackDetailsActivity.class, intent).setup();
		try {
			waitUntil(3000, () -> c.get().mAdapter.getItemCount() == 3);
			View decor = c.get().getWindow().getDecorView();
			layout(decor, 6000);
			assertNotNull(withText(decor, "一分钟学会持久底妆"));
			assertNotNull(withText(decor, "水润保湿精华液"));
			assertNotNull(withText(decor, "氨基酸洁面乳（试用）"));
			assertEquals("8002", server.requests("2907").get(0).param("id"));
		} finally {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void goingLiveAsksTheStandInThenOpensTheCameraForTheAnchorsLive() {
		ActivityController<LiveMediaMainActivity> c = Robolectric.buildActivity(LiveMediaMainActivity.class).setup();
		try {
			waitUntil(3000, () -> c.get().requestData != null);
			c.get().findViewById(R.id.registerBtn).performClick();
			c.get().myDialog.getWindow().findViewById(R.id.btn_dialog_live_sure).performClick();
			final Intent[] next = new Intent[1];
			waitUntil(3000, () -> (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
			assertEquals(HWCodecCameraStreamingActivity.class.getName(), next[0].getComponent().getClassName());
			assertEquals("7001", server.requests("2914").get(0).param("id"));
			ActivityController<HWCodecCameraStreamingActivity> camera =
					Robolectric.buildActivity(HWCodecCameraStreamingActivity.class, next[0]).setup();
			assertEquals("rtmp://pili-publish.media.example/kimiss/7001", camera.get().mProfile.getPublishUrl());
			camera.pause().stop().destroy();
		} finally {
			c.pause().stop().destroy();
		}
	}
}
