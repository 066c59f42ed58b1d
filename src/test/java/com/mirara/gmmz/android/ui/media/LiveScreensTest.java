package com.mirara.gmmz.android.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.push.SayBean;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.ActivityProductsWriteCommentNew;
import com.lecloud.js.event.SdkPrividerJsContext;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.js.webview.entity.JavaJsResult;
import com.letv.controller.LetvPlayer;
import com.letv.play.PlayCenter;
import com.letv.play.VideoPlayActivity;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.weibo.AccessTokenKeeper;
import com.mirara.gmmz.android.ui.media.adapter.LivePlayBackDetailsProduceAdapter;
import com.mirara.gmmz.android.ui.media.bean.LivePlayBackProduce;
import com.mirara.gmmz.android.ui.media.fragments.FragmentLiveInfo;
import com.mirara.gmmz.android.ui.media.fragments.FragmentLiveTrailerInfo;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinPlayerActivity;
import com.mirara.gmmz.android.ui.testskin.util.Player;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.LiveEndpoints;
import stubserver.ProfileEndpoints;
import stubserver.ReviewEndpoints;
import stubserver.StubRequest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Live video through the app's own screens and the stand-in: the "watch live" list opens a live
 * room that plays the stand-in's stream and shows its chat, the user's own messages and another
 * viewer's, and again after the room was left and resumed, and plays on while its chat is down; a user who goes live gets her own
 * room, which the list shows until she ends it, as it shows a live of the data until its anchor ends it, and
 * her trailer leaves the 预告 list, whose trailers are dated to come, and one without a trailer opens no camera; the
 * anchor's end of a live reaches the stand-in, whose chat tells the room, and a
 * viewer sees the end figures; a playback's detail screen lists its products, counting a review written of one, and its replay keeps
 * the chat list's room and its buttons on the screen and shows each chat line once, at its second; a LeTV live event plays its live on air
 * through PlayCenter, and again from where it was when she comes back to it, and the SDK's JS answers a request made off the main thread. The share menus of the replay and the playback and trailer details lie on the
 * screen; the replay's play/pause and the live room's 聊天 carry their words.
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

	private static void login() {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("meimei");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("secret123");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
	}

	@Test
	public void watchingALiveFromTheListPlaysItsStreamAndShowsTheChatOfTwoSenders() throws Exception {
		login();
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
		LiveChatRoomTest.Viewer other = null;
		try {
			assertEquals("rtmp://pili-live-rtmp.media.example/kimiss/7001", live.get().mVideoView.getVideoPath());
			waitUntil(3000, () -> live.get().from_client_id != null && !live.get().from_client_id.isEmpty());
			other = new LiveChatRoomTest.Viewer().enter("login", "7001", "302", "糖糖");

			EditText chat = (EditText) live.get().findViewById(R.id.editText);
			chat.setText("主播好美");
			chat.onEditorAction(EditorInfo.IME_ACTION_DONE);
			SayBean say = new SayBean();
			say.type = "say";
			say.room_id = "7001";
			say.uid = "302";
			say.uname = "糖糖";
			say.content = "粉底是哪款？";
			other.send(new Gson().toJson(say));

			final View room = live.get().getWindow().getDecorView();
			waitUntil(3000, () -> {
				layout(room);
				return withText(room, "粉底是哪款？") != null && withText(room, "主播好美") != null;
			});
			View mine = row(withText(room, "主播好美"));
			assertNotNull(withText(mine, "meimei"));
			assertNotNull(withText(row(withText(room, "粉底是哪款？")), "糖糖"));
			// Both says reach the other viewer, in whichever order the two senders' sockets deliver them.
			other.waitFor("say", 2);
			assertTrue(other.of("say").get(0).getContent().equals("主播好美")
					|| other.of("say").get(1).getContent().equals("主播好美"));
		} finally {
			if (other != null) {
				other.closeBlocking();
			}
			live.pause().stop().destroy();
			list.pause().stop().destroy();
		}
	}

	@Test
	public void endingALiveTellsTheStandInAndItsViewersSeeTheEndFigures() {
		Intent intent = new Intent();
		intent.putExtra("info", liveRoom("7001"));
		ActivityController<LiveForSeeActivity> live = Robolectric.buildActivity(LiveForSeeActivity.class, intent).setup();
		ActivityController<HWCodecCameraStreamingActivity> camera = null;
		try {
			waitUntil(3000, () -> live.get().from_client_id != null && !live.get().from_client_id.isEmpty());
			HWCodecCameraStreamingActivity.open(live.get(), "{\"id\":\"z1.kimiss.7001\",\"title\":\"7001\","
					+ "\"hub\":\"kimiss\",\"publishKey\":\"k-7001\",\"hosts\":{\"publish\":{\"rtmp\":"
					+ "\"pili-publish.media.example\"}}}", "7001", "z1.kimiss.7001");
			camera = Robolectric.buildActivity(HWCodecCameraStreamingActivity.class,
					shadowOf(live.get()).getNextStartedActivity()).setup();
			camera.get().findViewById(R.id.toggle_streaming).performClick();
			camera.get().findViewById(R.id.close_streaming).performClick();
			assertTrue(camera.get().isFinishing());

			waitUntil(3000, () -> "1530".contentEquals(
					((TextView) live.get().findViewById(R.id.live_play_viewers_id)).getText()));
			assertEquals(View.VISIBLE, live.get().findViewById(R.id.live_media_play_stop_layout).getVisibility());
			assertEquals("7001", server.requests("2913").get(0).param("id"));
		} finally {
			LiveEndpoints.clear(); // 7001 is on the live list again for the other tests
			if (camera != null) {
				camera.pause().stop().destroy();
			}
			live.pause().stop().destroy();
		}
	}

	/** a chat ping that reaches her room as she leaves it is left unanswered, and the room closes */
	@Test
	public void aPingArrivingAsSheLeavesTheRoomIsLeftUnanswered() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("info", liveRoom("7001"));
		ActivityController<LiveForSeeActivity> live = Robolectric.buildActivity(LiveForSeeActivity.class, intent).setup();
		waitUntil(3000, () -> live.get().from_client_id != null && !live.get().from_client_id.isEmpty());
		server.chat().pingAll();
		Thread.sleep(300); // the ping waits on the main thread while she leaves
		live.pause();
		shadowOf(Looper.getMainLooper()).idle();
		live.stop().destroy();
	}

	/** 小鹿's live of the data, once its anchor ends it, leaves 看直播's list of lives */
	@Test
	public void aLiveOfTheDataEndedByItsAnchorLeavesTheLiveList() {
		LiveEndpoints.clear();
		ActivityController<HWCodecCameraStreamingActivity> camera = Robolectric.buildActivity(HWCodecCameraStreamingActivity.class,
				new Intent().putExtra("id", "7001")).setup();
		ActivityController<ActivityWantSeeLive> list = null;
		try {
			camera.get().findViewById(R.id.toggle_streaming).performClick();
			camera.get().findViewById(R.id.close_streaming).performClick();
			waitUntil(3000, () -> !server.requests("2913").isEmpty());
			list = Robolectric.buildActivity(ActivityWantSeeLive.class).setup();
			ActivityWantSeeLive shown = list.get();
			View lives = shown.mFragments[0].getView();
			waitUntil(3000, () -> {
				layout(shown.getWindow().getDecorView(), 6000);
				return withText(lives, "一分钟学会持久底妆") != null;
			});
			assertNull(withText(lives, "秋冬干皮急救妆"));
		} finally {
			LiveEndpoints.clear();
			if (list != null) {
				list.pause().stop().destroy();
			}
			camera.pause().stop().destroy();
		}
	}

	@Test
	public void aRoomLeftForAShareAndResumedPlaysAndChatsAgain() {
		login();
		ActivityController<LiveForSeeActivity> live = Robolectric.buildActivity(LiveForSeeActivity.class,
				new Intent().putExtra("info", liveRoom("7001"))).setup();
		try {
			final View loading = live.get().findViewById(R.id.activity_bottomview_view);
			waitUntil(3000, () -> live.get().from_client_id != null && !live.get().from_client_id.isEmpty());
			live.pause().stop();
			waitUntil(3000, () -> loading.getVisibility() == View.VISIBLE);
			live.get().from_client_id = null;
			live.restart().resume();
			waitUntil(3000, () -> live.get().from_client_id != null && loading.getVisibility() == View.GONE);

			EditText chat = (EditText) live.get().findViewById(R.id.editText);
			chat.setText("我回来了");
			chat.onEditorAction(EditorInfo.IME_ACTION_DONE);
			final View room = live.get().getWindow().getDecorView();
			waitUntil(3000, () -> {
				layout(room);
				return withText(room, "我回来了") != null && withText(room, "我回来了").isShown();
			});
		} finally {
			live.pause().stop().destroy();
		}
	}

	/** a live opened from the list while its chat can't be reached still plays, and her like and chat line don't close it */
	@Test
	public void aLiveOpenedWhileItsChatIsDownPlaysAndTakesHerLikeAndChatLine() throws Exception {
		login();
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("chat.url", "ws://127.0.0.1:" + closed.getLocalPort());
		closed.close();
		ActivityController<ActivityWantSeeLive> list = Robolectric.buildActivity(ActivityWantSeeLive.class).setup();
		ActivityController<LiveForSeeActivity> live = null;
		try {
			final View decor = list.get().getWindow().getDecorView();
			waitUntil(3000, () -> {
				layout(decor);
				return withText(decor, "秋冬干皮急救妆") != null;
			});
			row(withText(decor, "秋冬干皮急救妆")).performClick();
			live = Robolectric.buildActivity(LiveForSeeActivity.class, shadowOf(list.get()).getNextStartedActivity()).setup();
			LiveForSeeActivity room = live.get();
			waitUntil(3000, () -> room.CurrentStateFlag == 2); // the chat's connection was refused
			room.findViewById(R.id.number_likes).performClick();
			EditText chat = (EditText) room.findViewById(R.id.editText);
			chat.setText("主播好美");
			chat.onEditorAction(EditorInfo.IME_ACTION_DONE);
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(room.isFinishing());
			assertEquals("rtmp://pili-live-rtmp.media.example/kimiss/7001", room.mVideoView.getVideoPath());
		} finally {
			server.chat().useForApp();
			if (live != null) {
				live.pause().stop().destroy();
			}
			list.pause().stop().destroy();
		}
	}

	/** the live player opened by a stream's URL and room id opens on that stream in that room */
	@Test
	public void theLivePlayerOpenedByAStreamAndRoomOpensOnThem() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		PLMediaPlayerActivity.open(from, "rtmp://pili-live-rtmp.media.example/kimiss/7001", "7001");
		ActivityController<PLMediaPlayerActivity> c = Robolectric.buildActivity(PLMediaPlayerActivity.class,
				shadowOf(from).getNextStartedActivity()).setup();
		try {
			assertEquals("rtmp://pili-live-rtmp.media.example/kimiss/7001", c.get().mVideoPath);
			assertEquals("7001", c.get().fromId);
		} finally {
			c.pause().stop().destroy();
		}
	}

	/** a chat ping that reaches the live player as she leaves it is left unanswered, and the player closes */
	@Test
	public void aPingArrivingAsSheLeavesTheLivePlayerIsLeftUnanswered() throws Exception {
		ActivityController<PLMediaPlayerActivity> c = Robolectric.buildActivity(PLMediaPlayerActivity.class,
				new Intent().putExtra("info", liveRoom("7001"))).setup();
		waitUntil(3000, () -> c.get().from_client_id != null && !c.get().from_client_id.isEmpty());
		server.chat().pingAll();
		Thread.sleep(300); // the ping waits on the main thread while she leaves
		c.pause();
		shadowOf(Looper.getMainLooper()).idle();
		c.stop().destroy();
	}

	/** the live player opened while its chat can't be reached takes her like and chat line and stays open */
	@Test
	public void theLivePlayerOpenedWhileItsChatIsDownTakesHerLikeAndChatLine() throws Exception {
		login();
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("chat.url", "ws://127.0.0.1:" + closed.getLocalPort());
		closed.close();
		ActivityController<PLMediaPlayerActivity> c = null;
		try {
			c = Robolectric.buildActivity(PLMediaPlayerActivity.class, new Intent().putExtra("info", liveRoom("7001"))).setup();
			PLMediaPlayerActivity room = c.get();
			room.findViewById(R.id.likeNumber).performClick();
			EditText chat = (EditText) room.findViewById(R.id.editText);
			chat.setText("主播好美");
			chat.onEditorAction(EditorInfo.IME_ACTION_DONE);
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(room.isFinishing());
		} finally {
			server.chat().useForApp();
			if (c != null) {
				c.pause().stop().destroy();
			}
		}
	}

	/** the live player opened on a slow network is on screen at once, its chat's answer still on its way */
	@Test
	public void theLivePlayerOpenedOnASlowNetworkComesUpAtOnce() throws Exception {
		java.net.ServerSocket slow = new java.net.ServerSocket(0);
		java.util.concurrent.CountDownLatch answered = slowChat(slow);
		ActivityController<PLMediaPlayerActivity> c = null;
		try {
			c = Robolectric.buildActivity(PLMediaPlayerActivity.class, new Intent().putExtra("info", liveRoom("7001"))).setup();
			assertEquals(1, answered.getCount());
		} finally {
			server.chat().useForApp();
			if (c != null) {
				c.pause().stop().destroy();
			}
			slow.close();
		}
	}

	/** a chat line sent on the chat screen before its 注册 has connected the chat leaves the screen open */
	@Test
	public void aChatLineSentBeforeTheChatIsConnectedLeavesTheScreenOpen() {
		ActivityController<LiveDetailActivity> c = Robolectric.buildActivity(LiveDetailActivity.class).setup();
		try {
			EditText chat = (EditText) c.get().findViewById(R.id.bottom_editText);
			chat.setText("主播好美");
			chat.onEditorAction(EditorInfo.IME_ACTION_DONE);
			assertFalse(c.get().isFinishing());
		} finally {
			c.pause().stop().destroy();
		}
	}

	/** the chat screen's 注册 while its chat can't be reached leaves the screen open */
	@Test
	public void registeringOnTheChatScreenWhileItsChatIsDownLeavesTheScreenOpen() throws Exception {
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		System.setProperty("chat.url", "ws://127.0.0.1:" + closed.getLocalPort());
		closed.close();
		ActivityController<LiveDetailActivity> c = Robolectric.buildActivity(LiveDetailActivity.class).setup();
		try {
			c.get().findViewById(R.id.registerBtn).performClick();
			assertFalse(c.get().isFinishing());
		} finally {
			server.chat().useForApp();
			c.pause().stop().destroy();
		}
	}

	/** the chat screen's 注册 on a slow network comes back at once, the chat's answer still on its way */
	@Test
	public void registeringOnTheChatScreenOnASlowNetworkComesBackAtOnce() throws Exception {
		java.net.ServerSocket slow = new java.net.ServerSocket(0);
		java.util.concurrent.CountDownLatch answered = slowChat(slow);
		ActivityController<LiveDetailActivity> c = Robolectric.buildActivity(LiveDetailActivity.class).setup();
		try {
			c.get().findViewById(R.id.registerBtn).performClick();
			assertEquals(1, answered.getCount());
		} finally {
			server.chat().useForApp();
			c.pause().stop().destroy();
			slow.close();
		}
	}

	/** the chat screen's 注册 tapped twice, then the screen closed: none of its connections stay in the room */
	@Test
	public void registeringTwiceOnTheChatScreenLeavesNoConnectionOnceItCloses() {
		int before = server.chat().viewers("1");
		ActivityController<LiveDetailActivity> c = Robolectric.buildActivity(LiveDetailActivity.class).setup();
		try {
			c.get().findViewById(R.id.registerBtn).performClick();
			waitUntil(3000, () -> server.chat().viewers("1") == before + 1);
			c.get().findViewById(R.id.registerBtn).performClick();
		} finally {
			c.pause().stop().destroy();
		}
		waitUntil(3000, () -> server.chat().viewers("1") == before);
	}

	/** points the app's chat at a server whose handshake's answer takes 10 s; the latch falls once it has answered */
	private static java.util.concurrent.CountDownLatch slowChat(java.net.ServerSocket slow) {
		System.setProperty("chat.url", "ws://127.0.0.1:" + slow.getLocalPort());
		java.util.concurrent.CountDownLatch answered = new java.util.concurrent.CountDownLatch(1);
		new Thread(() -> {
			try {
				java.net.Socket s = slow.accept();
				Thread.sleep(10000); // the handshake's answer takes 10 s, then the connection ends
				answered.countDown();
				s.close();
			} catch (Exception e) {
			}
		}).start();
		return answered;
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

	/** a review written of a playback's product counts on its row, as on the product's page */
	@Test
	public void aPlaybacksProductRowCountsAReviewWrittenOfIt() {
		ReviewEndpoints.clear();
		login();
		ActivityController<ActivityProductsWriteCommentNew> write = Robolectric.buildActivity(ActivityProductsWriteCommentNew.class,
				new Intent().putExtra("pid", "1003")).setup();
		ActivityController<LivePlayBackDetailsActivity> c = null;
		try {
			((EditText) write.get().findViewById(R.id.writecomment_edittext_input)).setText("洗得干净，不紧绷");
			write.get().findViewById(R.id.writecomment_input_buy).setTag("1");
			write.get().findViewById(R.id.iv_is_watch_button).performClick();
			waitUntil(8000, () -> server.requests("80").size() == 1 && write.get().isFinishing());
			c = openPlayback();
			View decor = c.get().getWindow().getDecorView();
			layout(decor, 6000);
			assertNotNull(withText(row(withText(decor, "氨基酸洁面乳（试用）")), "2个评论"));
		} finally {
			ReviewEndpoints.clear();
			if (c != null) {
				c.pause().stop().destroy();
			}
			write.pause().stop().destroy();
		}
	}

	/** the 预告 list dates every trailer to come, the soonest (not live.json's first) tomorrow at its hour */
	@Test
	public void theTrailersAreDatedToCome() throws Exception {
		ActivityController<ActivityWantSeeLive> list = Robolectric.buildActivity(ActivityWantSeeLive.class).setup();
		try {
			ActivityWantSeeLive shown = list.get();
			View trailers = shown.mFragments[1].getView();
			waitUntil(3000, () -> {
				layout(shown.getWindow().getDecorView(), 6000);
				return withText(trailers, "敏感肌换季护理答疑") != null;
			});
			java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
			ViewGroup rows = (ViewGroup) row(withText(trailers, "敏感肌换季护理答疑")).getParent();
			long soonest = Long.MAX_VALUE;
			for (int i = 0; i < rows.getChildCount(); i++) {
				TextView date = (TextView) rows.getChildAt(i).findViewById(R.id.tv_startTime);
				if (date != null) {
					assertTrue(date.getText().toString(), format.parse(date.getText().toString()).getTime() > System.currentTimeMillis());
					soonest = Math.min(soonest, format.parse(date.getText().toString()).getTime());
				}
			}
			// the stand-in's days are UTC's; 敏感肌换季护理答疑, the soonest, is at 20:00
			assertEquals(java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(1) + " 20:00", format.format(soonest));
		} finally {
			list.pause().stop().destroy();
		}
	}

	/** a playback product whose reply gives no score is listed with no stars */
	@Test
	public void aPlaybackProductWithoutAScoreShowsNoStars() throws Exception {
		ActivityController<LivePlayBackDetailsActivity> c = openPlayback();
		LivePlayBackProduce item = new LivePlayBackProduce();
		item.parse(new JSONObject().put("img", "http://img.example/products/1001.jpg").put("name", "水润保湿精华液").put("type", "2"));
		c.get().mAdapter.setData(new ArrayList<LivePlayBackProduce>(Arrays.asList(item)));
		LivePlayBackDetailsProduceAdapter.ViewHolder row =
				c.get().mAdapter.onCreateViewHolder((ViewGroup) c.get().getWindow().getDecorView(), 0);
		c.get().mAdapter.onBindViewHolder(row, 0);
		assertEquals(0f, ((RatingBar) row.itemView.findViewById(R.id.rb_live_details_pro_score)).getRating(), 0f);
		c.pause().stop().destroy();
	}

	/** meimei follows 小鹿, not 糖糖; her follow of 糖糖 on a playback shows on the live list opened after it */
	@Test
	public void theLiveScreensMarkWhomTheUserFollows() {
		login();
		ActivityController<LivePlayBackDetailsActivity> playback = openPlayback();
		ActivityController<ActivityWantSeeLive> list = null;
		try {
			TextView follow = (TextView) playback.get().findViewById(R.id.tv_followText);
			assertEquals("+关注", follow.getText().toString());
			follow.performClick();
			waitUntil(3000, () -> "已关注".contentEquals(follow.getText()));
			list = Robolectric.buildActivity(ActivityWantSeeLive.class).setup();
			View decor = list.get().getWindow().getDecorView();
			waitUntil(3000, () -> {
				layout(decor, 6000);
				return withText(decor, "一分钟学会持久底妆") != null;
			});
			assertNotNull(withText(row(withText(decor, "秋冬干皮急救妆")), "已关注"));
			assertNotNull(withText(row(withText(decor, "一分钟学会持久底妆")), "已关注"));
		} finally {
			ProfileEndpoints.clearFollows();
			if (list != null) {
				list.pause().stop().destroy();
			}
			playback.pause().stop().destroy();
		}
	}

	@Test
	public void aPlaybacksReplayGivesItsChatListRoomWithItsButtonsOnScreen() {
		Intent intent = new Intent();
		intent.putExtra("type", "2");
		intent.putExtra("playBackId", "8002");
		ActivityController<LivePlayBackDetailsActivity> c = Robolectric.buildActivity(LivePlayBackDetailsActivity.class, intent).setup();
		waitUntil(3000, () -> c.get().mAdapter.getItemCount() == 3);
		c.get().findViewById(R.id.iv_big_picture).performClick();
		ActivityController<TestSkinPlayerActivity> replay =
				Robolectric.buildActivity(TestSkinPlayerActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
		try {
			layout(replay.get().getWindow().getDecorView());
			assertEquals(320, replay.get().findViewById(R.id.ry_topic_content).getHeight()); // 160dp, as the live's
			int[] share = new int[2];
			replay.get().findViewById(R.id.share_data).getLocationInWindow(share);
			assertTrue(share[1] + 80 <= 1280);
		} finally {
			replay.pause().stop().destroy();
			c.pause().stop().destroy();
		}
	}

	// The share menus lie over their screens, the replay's play/pause and the live room's
	// 聊天 carry their words.

	private ActivityController<LivePlayBackDetailsActivity> openPlayback() {
		Intent intent = new Intent().putExtra("type", "2").putExtra("playBackId", "8002");
		ActivityController<LivePlayBackDetailsActivity> c = Robolectric.buildActivity(LivePlayBackDetailsActivity.class, intent).setup();
		waitUntil(3000, () -> c.get().mAdapter.getItemCount() == 3);
		return c;
	}

	/** The view once the menu has slid in, checked to lie wholly on the 720x1280 screen. */
	private static View onScreen(ActivityBase a, int id) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		layout(a.getWindow().getDecorView());
		View v = a.findViewById(id);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		assertTrue(v.isShown() && at[1] >= 0 && at[1] + v.getHeight() <= 1280);
		return v;
	}

	@Test
	public void aReplaysShareShowsItsTargetsOnScreenAndQQFriendsSharesTheReplay() {
		PackageInfo qq = new PackageInfo();
		qq.packageName = "com.tencent.mobileqq";
		shadowOf(AppContext.getInstance().getPackageManager()).installPackage(qq);
		ActivityController<LivePlayBackDetailsActivity> c = openPlayback();
		c.get().findViewById(R.id.iv_big_picture).performClick();
		ActivityController<TestSkinPlayerActivity> replay =
				Robolectric.buildActivity(TestSkinPlayerActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
		try {
			replay.get().findViewById(R.id.share_data).performClick();
			onScreen(replay.get(), R.id.comm_share_pop_qqfriend_layout).performClick();
			assertTrue(Tencent.getLastShare().getString("targetUrl").contains("/prelive/7002"));
			assertFalse(replay.get().isShareMenuShow());
		} finally {
			replay.pause().stop().destroy();
			c.pause().stop().destroy();
		}
	}

	@Test
	public void thePlaybackAndTrailerDetailsShareMenusCloseWithTheirCancel() {
		ActivityController<LivePlayBackDetailsActivity> playback = openPlayback();
		ActivityController<LiveTrailerDetaileActivity> trailer = Robolectric.buildActivity(
				LiveTrailerDetaileActivity.class, new Intent().putExtra("id", "9001")).setup();
		try {
			View decor = trailer.get().getWindow().getDecorView();
			waitUntil(3000, () -> {
				layout(decor);
				return withText(decor, "敏感肌换季护理答疑") != null;
			});
			for (ActivityBase a : new ActivityBase[] { playback.get(), trailer.get() }) {
				a.findViewById(R.id.actionbar_share).performClick();
				assertTrue(a.isShareMenuShow());
				onScreen(a, R.id.comm_share_pop_cancel_btn).performClick();
				assertFalse(a.isShareMenuShow());
			}
		} finally {
			trailer.pause().stop().destroy();
			playback.pause().stop().destroy();
		}
	}

	/** 新浪微博 on a live room, a trailer, a playback and its replay, the Weibo client's sign-in agreed to each time: each is posted to Weibo */
	@Test
	public void aWeiboShareOfEachLiveScreenIsPostedAfterTheSignIn() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addActivityIfNotPresent(new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity"));
		JSONObject account = server.data().object("accounts").getJSONArray("weibo").getJSONObject(0);
		ActivityController<LiveForSeeActivity> live = Robolectric.buildActivity(LiveForSeeActivity.class,
				new Intent().putExtra("info", liveRoom("7001"))).setup();
		ActivityController<LiveTrailerDetaileActivity> trailer = Robolectric.buildActivity(
				LiveTrailerDetaileActivity.class, new Intent().putExtra("id", "9001")).setup();
		ActivityController<LivePlayBackDetailsActivity> playback = openPlayback();
		ActivityController<TestSkinPlayerActivity> replay = playReplay(playback);
		try {
			View decor = trailer.get().getWindow().getDecorView();
			waitUntil(3000, () -> {
				layout(decor);
				return withText(decor, "敏感肌换季护理答疑") != null;
			});
			Object[][] screens = { { live.get(), R.id.He_share, "prelive/7001" }, { trailer.get(), R.id.actionbar_share, "prelive/9001" },
					{ playback.get(), R.id.actionbar_share, "prelive/7002" }, { replay.get(), R.id.share_data, "prelive/7002" } };
			for (Object[] screen : screens) {
				ActivityBase a = (ActivityBase) screen[0];
				AccessTokenKeeper.clear(a); // each share signs in afresh
				ShadowToast.reset();
				a.findViewById((Integer) screen[1]).performClick();
				a.findViewById(R.id.comm_share_pop_sina_layout).performClick();
				ShadowActivity.IntentForResult[] signIn = new ShadowActivity.IntentForResult[1];
				// the screens opened before are among the started ones too
				waitUntil(5000, () -> (signIn[0] = shadowOf(a).getNextStartedActivityForResult()) != null
						&& "com.sina.weibo.SSOActivity".equals(signIn[0].intent.getComponent().getClassName()));
				shadowOf(a).receiveResult(signIn[0].intent, Activity.RESULT_OK,
						new Intent().putExtra("access_token", account.getString("token")).putExtra("expires_in", account.getString("expires_in")));
				waitUntil(8000, () -> ShadowToast.showedToast("分享成功"));
				StubRequest post = null;
				for (StubRequest r : server.requests()) {
					if (r.path.startsWith("/2/statuses/")) {
						post = r;
					}
				}
				assertTrue(post.param("status"), post.param("status").contains((String) screen[2]));
			}
		} finally {
			replay.pause().stop().destroy();
			playback.pause().stop().destroy();
			trailer.pause().stop().destroy();
			live.pause().stop().destroy();
		}
	}

	/** The replay of playback 8002 opened from its detail screen, its video playing from 0:00. */
	private ActivityController<TestSkinPlayerActivity> playReplay(ActivityController<LivePlayBackDetailsActivity> c) throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://recordings.media.example/recordings/8002.mp4"),
				new ShadowMediaPlayer.MediaInfo(1830000, 0));
		c.get().findViewById(R.id.iv_big_picture).performClick();
		ActivityController<TestSkinPlayerActivity> replay =
				Robolectric.buildActivity(TestSkinPlayerActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup();
		SurfaceView video = (SurfaceView) replay.get().findViewById(R.id.surfaceView);
		for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(video).getFakeSurfaceHolder().getCallbacks())) {
			cb.surfaceCreated(video.getHolder());
		}
		Player player = (Player) field(replay.get(), "player");
		waitUntil(3000, player::isPlaying);
		return replay;
	}

	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void theReplaysPlayPauseReadsPauseWhilePlayingAndPlayWhilePaused() throws Exception {
		ActivityController<LivePlayBackDetailsActivity> c = openPlayback();
		ActivityController<TestSkinPlayerActivity> replay = playReplay(c);
		try {
			Player player = (Player) field(replay.get(), "player");
			TextView word = (TextView) replay.get().findViewById(R.id.btnPlayUrl_word);
			View button = replay.get().findViewById(R.id.btnPlayUrl);
			assertEquals("暂停", word.getText().toString());
			button.performClick();
			assertFalse(player.isPlaying());
			assertEquals("播放", word.getText().toString());
			button.performClick();
			assertTrue(player.isPlaying());
			assertEquals("暂停", word.getText().toString());
		} finally {
			replay.pause().stop().destroy();
			c.pause().stop().destroy();
		}
	}

	/** a replay that is closed ticks no more */
	@Test
	public void aClosedReplayTicksNoMore() throws Exception {
		ActivityController<LivePlayBackDetailsActivity> c = openPlayback();
		ActivityController<TestSkinPlayerActivity> replay = playReplay(c);
		android.os.Handler ticks = (android.os.Handler) field(replay.get(), "handlerProgress");
		replay.pause().stop().destroy();
		c.pause().stop().destroy();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle(); // a tick posted as it closed
		Thread.sleep(1000); // two ticks' time
		assertFalse(ticks.hasMessages(0));
	}

	// The replay's chat shows each line once, as playback reaches it, and asks each page once.
	@Test
	public void aReplayShowsEachChatLineOnceAtItsSecondAndAsksEachPageOnce() throws Exception {
		ActivityController<LivePlayBackDetailsActivity> c = openPlayback();
		ActivityController<TestSkinPlayerActivity> replay = playReplay(c);
		try {
			android.os.Handler ticks = (android.os.Handler) field(replay.get(), "handlerProgress");
			RecyclerView chat = (RecyclerView) replay.get().findViewById(R.id.ry_topic_content);
			for (int half = 1; half <= 52; half++) { // 26 s played, a tick each half second
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				ticks.sendEmptyMessage(0);
				waitForRequests();
				if (half == 8) { // 4 s (the test clock runs a little ahead of the ticks): only the join at 2 s
					assertEquals(1, chat.getAdapter().getItemCount());
				}
			}
			assertEquals(5, chat.getAdapter().getItemCount());
			List<String> from = new ArrayList<>();
			for (StubRequest r : server.requests("2908")) {
				from.add(r.param("start_time"));
			}
			assertEquals(Arrays.asList("0", "10", "20"), from);
		} finally {
			replay.pause().stop().destroy();
			c.pause().stop().destroy();
		}
	}

	// A replay whose first chat page failed shows the next page's lines at their seconds.
	@Test
	public void aReplayWhoseFirstChatPageFailedShowsTheNextPagesLines() throws Exception {
		ActivityController<LivePlayBackDetailsActivity> c = openPlayback();
		ActivityController<TestSkinPlayerActivity> replay = playReplay(c);
		try {
			waitForRequests();
			Field list = TestSkinPlayerActivity.class.getDeclaredField("dataList");
			list.setAccessible(true);
			list.set(replay.get(), null); // as when the first page's request failed
			android.os.Handler ticks = (android.os.Handler) field(replay.get(), "handlerProgress");
			RecyclerView chat = (RecyclerView) replay.get().findViewById(R.id.ry_topic_content);
			for (int half = 1; half <= 28; half++) { // 14 s played: the page from 10 s is asked at 9 s
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				ticks.sendEmptyMessage(0);
				waitForRequests();
			}
			assertEquals(1, chat.getAdapter().getItemCount()); // its line at 12 s
		} finally {
			replay.pause().stop().destroy();
			c.pause().stop().destroy();
		}
	}

	@Test
	public void theLiveRoomsChatToggleReadsChatAndGoesAwayWithTheKeyboard() {
		ActivityController<LiveForSeeActivity> live = Robolectric.buildActivity(LiveForSeeActivity.class,
				new Intent().putExtra("info", liveRoom("7001"))).setup();
		try {
			View decor = live.get().getWindow().getDecorView();
			layout(decor);
			View toggle = live.get().findViewById(R.id.gone_recyclerView);
			View chat = live.get().findViewById(R.id.recycler_view);
			View word = withText((View) toggle.getParent(), "聊天");
			assertTrue(word.isShown());
			toggle.performClick();
			assertEquals(View.GONE, chat.getVisibility());
			assertTrue(word.isShown()); // still there to bring the chat back
			toggle.performClick();
			assertEquals(View.VISIBLE, chat.getVisibility());
			live.get().onLayoutChange(decor, 0, 0, 720, 600, 0, 0, 720, 1280); // the keyboard comes up
			assertFalse(word.isShown());
			live.get().onLayoutChange(decor, 0, 0, 720, 1280, 0, 0, 720, 600); // and goes
			assertTrue(word.isShown());
		} finally {
			live.pause().stop().destroy();
		}
	}

	@Test
	public void goingLiveOpensTheAnchorsOwnRoomWhichTheLiveListShowsUntilSheEndsIt() {
		ActivityController<HWCodecCameraStreamingActivity> camera = herCamera();
		ActivityController<ActivityWantSeeLive> list = null;
		ActivityController<LiveForSeeActivity> live = null;
		try {
			assertEquals("rtmp://pili-publish.media.example/kimiss/9003", camera.get().mProfile.getPublishUrl());
			camera.get().findViewById(R.id.toggle_streaming).performClick();

			// the live tab (not the trailers' page beside it) lists her room; it opens on her stream
			list = Robolectric.buildActivity(ActivityWantSeeLive.class).setup();
			View lives = list.get().mFragments[0].getView();
			ActivityWantSeeLive shown = list.get();
			waitUntil(3000, () -> {
				layout(shown.getWindow().getDecorView());
				return withText(lives, "通勤五分钟淡妆") != null;
			});
			View mine = row(withText(lives, "通勤五分钟淡妆"));
			assertNotNull(withText(mine, "meimei"));
			assertNotNull(withText(mine, "正在直播"));
			mine.performClick();
			live = Robolectric.buildActivity(LiveForSeeActivity.class, shadowOf(shown).getNextStartedActivity()).setup();
			LiveForSeeActivity room = live.get();
			assertEquals("rtmp://pili-live-rtmp.media.example/kimiss/9003", room.mVideoView.getVideoPath());
			waitUntil(3000, () -> room.from_client_id != null && !room.from_client_id.isEmpty());
			assertEquals(View.GONE, room.findViewById(R.id.play_is_attention).getVisibility()); // no +关注 in her own room

			// her end closes the room: its viewer sees the end figures, and the list no longer has it
			camera.get().findViewById(R.id.close_streaming).performClick();
			camera.pause().stop().destroy();
			waitUntil(3000, () -> "1".contentEquals(((TextView) room.findViewById(R.id.live_play_viewers_id)).getText()));
			assertEquals(View.VISIBLE, room.findViewById(R.id.live_media_play_stop_layout).getVisibility());
			((FragmentLiveInfo) shown.mFragments[0]).doLoadDataFromNetWork(1);
			waitUntil(3000, () -> {
				layout(shown.getWindow().getDecorView());
				return withText(lives, "通勤五分钟淡妆") == null;
			});
		} finally {
			if (live != null) {
				live.pause().stop().destroy();
			}
			if (list != null) {
				list.pause().stop().destroy();
			}
		}
	}

	/** xiaohong has no trailer: her 开始直播 asks for a room that isn't hers, and no camera opens */
	@Test
	public void goingLiveWithoutATrailerOpensNoCamera() throws Exception {
		ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
		((EditText) login.findViewById(R.id.et_name_fragment_login)).setText("xiaohong");
		((EditText) login.findViewById(R.id.et_pwd_fragment_login)).setText("hong2016");
		login.findViewById(R.id.btn_sub_fragment_login).performClick();
		waitUntil(5000, login::isFinishing);
		ActivityController<LiveMediaMainActivity> c = Robolectric.buildActivity(LiveMediaMainActivity.class).setup();
		try {
			waitUntil(3000, () -> c.get().requestData != null);
			c.get().findViewById(R.id.registerBtn).performClick();
			c.get().myDialog.getWindow().findViewById(R.id.btn_dialog_live_sure).performClick();
			waitUntil(3000, () -> !server.requests("2914").isEmpty());
			waitForRequests();
			assertNull(shadowOf(c.get()).getNextStartedActivity());
			assertFalse(c.get().isFinishing());
		} finally {
			c.pause().stop().destroy();
		}
	}

	/** meimei's camera, opened by 我要直播's 确定 (rd 2914 has opened her room 9003) */
	private ActivityController<HWCodecCameraStreamingActivity> herCamera() {
		LiveEndpoints.clear(); // her trailer is still to come
		login();
		ActivityController<LiveMediaMainActivity> c = Robolectric.buildActivity(LiveMediaMainActivity.class).setup();
		waitUntil(3000, () -> c.get().requestData != null);
		c.get().findViewById(R.id.registerBtn).performClick();
		c.get().myDialog.getWindow().findViewById(R.id.btn_dialog_live_sure).performClick();
		final Intent[] next = new Intent[1];
		waitUntil(3000, () -> (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
		c.pause().stop().destroy();
		return Robolectric.buildActivity(HWCodecCameraStreamingActivity.class, next[0]).setup();
	}

	/** 我要直播, 确定, then 关闭 before 开始直播: her room ends (rd 2913), not left on 看直播's list as 正在直播, and as it
	 * never went on air her trailer is still to come on 预告 */
	@Test
	public void closingTheCameraBeforeStreamingEndsHerRoomAndKeepsHerTrailer() throws Exception {
		ActivityController<HWCodecCameraStreamingActivity> camera = herCamera();
		ActivityController<ActivityWantSeeLive> list = null;
		try {
			camera.get().findViewById(R.id.close_streaming).performClick();
			waitUntil(3000, () -> server.requests("2913").size() == 1);
			assertEquals("9003", server.requests("2913").get(0).param("id"));
			waitForRequests();
			list = Robolectric.buildActivity(ActivityWantSeeLive.class).setup();
			ActivityWantSeeLive shown = list.get();
			View lives = shown.mFragments[0].getView(), trailers = shown.mFragments[1].getView();
			waitUntil(3000, () -> {
				layout(shown.getWindow().getDecorView(), 6000);
				return withText(trailers, "通勤五分钟淡妆") != null && withText(lives, "秋冬干皮急救妆") != null;
			});
			assertNull(withText(lives, "通勤五分钟淡妆"));
		} finally {
			if (list != null) {
				list.pause().stop().destroy();
			}
			camera.pause().stop().destroy();
			LiveEndpoints.clear();
		}
	}

	/** an anchor on air who leaves her camera by the back key ends her live as 关闭 does */
	@Test
	public void theBackKeyWhileLiveEndsHerRoom() {
		ActivityController<HWCodecCameraStreamingActivity> camera = herCamera();
		try {
			camera.get().findViewById(R.id.toggle_streaming).performClick();
			camera.get().onBackPressed();
			assertTrue(camera.get().isFinishing());
			waitUntil(3000, () -> server.requests("2913").size() == 1);
		} finally {
			camera.pause().stop().destroy();
			LiveEndpoints.clear();
		}
	}

	/** meimei's own trailer row has no follow button; the list reusing that row for 小鹿's trailer shows 小鹿's 已关注 */
	@Test
	public void aTrailerRowReusedForAnotherAnchorShowsHerFollowButton() {
		LiveEndpoints.clear(); // the trailer that earlier tests went live with is to come again
		login();
		ActivityController<ActivityWantSeeLive> list = Robolectric.buildActivity(ActivityWantSeeLive.class).setup();
		try {
			ActivityWantSeeLive shown = list.get();
			shown.findViewById(R.id.tv_trailer_activity_wantseelive).performClick();
			View trailers = shown.mFragments[1].getView();
			waitUntil(3000, () -> {
				layout(shown.getWindow().getDecorView(), 6000);
				return withText(trailers, "通勤五分钟淡妆") != null;
			});
			View mine = row(withText(trailers, "通勤五分钟淡妆"));
			TextView follow = (TextView) mine.findViewById(R.id.tv_attention);
			assertEquals(View.GONE, follow.getVisibility());
			// The list binds a row scrolled off to the trailer coming on screen, as here her row to 小鹿's.
			RecyclerView rows = (RecyclerView) mine.getParent();
			rows.getAdapter().bindViewHolder(rows.getChildViewHolder(mine),
					rows.getChildAdapterPosition(row(withText(trailers, "敏感肌换季护理答疑"))));
			assertEquals(View.VISIBLE, follow.getVisibility());
			assertEquals("已关注", follow.getText().toString());
		} finally {
			list.pause().stop().destroy();
		}
	}

	/** meimei's announced live (通勤五分钟淡妆) leaves the 预告 list once she goes live, and stays off it after she ends it */
	@Test
	public void theTrailerListListsOnlyTrailersStillToCome() throws Exception {
		login();
		ActivityController<LiveMediaMainActivity> c = Robolectric.buildActivity(LiveMediaMainActivity.class).setup();
		ActivityController<HWCodecCameraStreamingActivity> camera = null;
		ActivityController<ActivityWantSeeLive> list = null;
		try {
			waitUntil(3000, () -> c.get().requestData != null);
			c.get().findViewById(R.id.registerBtn).performClick();
			c.get().myDialog.getWindow().findViewById(R.id.btn_dialog_live_sure).performClick();
			final Intent[] next = new Intent[1];
			waitUntil(3000, () -> (next[0] = shadowOf(c.get()).getNextStartedActivity()) != null);
			camera = Robolectric.buildActivity(HWCodecCameraStreamingActivity.class, next[0]).setup();
			camera.get().findViewById(R.id.toggle_streaming).performClick();

			list = Robolectric.buildActivity(ActivityWantSeeLive.class).setup();
			ActivityWantSeeLive shown = list.get();
			View trailers = shown.mFragments[1].getView();
			waitUntil(3000, () -> {
				layout(shown.getWindow().getDecorView(), 6000);
				return withText(trailers, "敏感肌换季护理答疑") != null;
			});
			assertNull(withText(trailers, "通勤五分钟淡妆"));

			camera.get().findViewById(R.id.close_streaming).performClick();
			waitUntil(3000, () -> !server.requests("2913").isEmpty());
			server.clearLog();
			((FragmentLiveTrailerInfo) shown.mFragments[1]).doLoadDataFromNetWork(1);
			waitUntil(3000, () -> !server.requests("2904").isEmpty());
			waitForRequests();
			layout(shown.getWindow().getDecorView(), 6000);
			assertNotNull(withText(trailers, "敏感肌换季护理答疑"));
			assertNull(withText(trailers, "通勤五分钟淡妆"));
		} finally {
			if (camera != null) {
				camera.pause().stop().destroy();
			}
			if (list != null) {
				list.pause().stop().destroy();
			}
			c.pause().stop().destroy();
		}
	}

	@Test
	public void aLeTVLiveEventPlaysItsLiveOnAirThroughPlayCenter() throws Exception {
		Intent intent = new Intent().putExtra("skinBuildType", 3).putExtra("actionId", "lc-act-301");
		ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
		try {
			// The display creates the video's surface, as on a device.
			ViewGroup skin = (ViewGroup) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
			SurfaceView video = (SurfaceView) skin.getChildAt(0);
			for (SurfaceHolder.Callback cb : new ArrayList<>(shadowOf(video).getFakeSurfaceHolder().getCallbacks())) {
				cb.surfaceCreated(video.getHolder());
				cb.surfaceChanged(video.getHolder(), 0, 720, 405);
			}
			Field f = VideoPlayActivity.class.getDeclaredField("mPlayCenter");
			f.setAccessible(true);
			PlayCenter center = (PlayCenter) f.get(c.get());
			waitUntil(5000, () -> center.getPlayer().isPlaying());
			assertEquals("lc-live-201", ((LetvPlayer) center.getPlayer()).getLiveId());
			assertEquals(0, center.getPlayer().getDuration());
		} finally {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void aLeTVLiveLeftAndReturnedToPlaysAgainFromWhereItWas() throws Exception {
		Intent intent = new Intent().putExtra("skinBuildType", 3).putExtra("actionId", "lc-act-301");
		ActivityController<VideoPlayActivity> c = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
		try {
			ViewGroup skin = (ViewGroup) ((ViewGroup) c.get().findViewById(android.R.id.content)).getChildAt(0);
			SurfaceView video = (SurfaceView) skin.getChildAt(0);
			Set<SurfaceHolder.Callback> callbacks = shadowOf(video).getFakeSurfaceHolder().getCallbacks();
			for (SurfaceHolder.Callback cb : new ArrayList<>(callbacks)) {
				cb.surfaceCreated(video.getHolder());
				cb.surfaceChanged(video.getHolder(), 0, 720, 405);
			}
			Field f = VideoPlayActivity.class.getDeclaredField("mPlayCenter");
			f.setAccessible(true);
			PlayCenter center = (PlayCenter) f.get(c.get());
			waitUntil(5000, () -> center.getPlayer().isPlaying());
			ShadowSystemClock.advanceBy(Duration.ofSeconds(30));
			// Leaving the screen destroys the video's surface, and coming back creates it again.
			c.pause().stop();
			for (SurfaceHolder.Callback cb : new ArrayList<>(callbacks)) {
				cb.surfaceDestroyed(video.getHolder());
			}
			c.restart().resume();
			for (SurfaceHolder.Callback cb : new ArrayList<>(callbacks)) {
				cb.surfaceCreated(video.getHolder());
				cb.surfaceChanged(video.getHolder(), 0, 720, 405);
			}
			waitUntil(5000, () -> center.getPlayer() != null && center.getPlayer().isPlaying());
			assertTrue(center.getPlayer().getCurrentPosition() >= 30000);
		} finally {
			c.pause().stop().destroy();
		}
	}

	@Test
	public void aLeCloudJsRequestMadeOffTheMainThreadAnswersItsCallback() {
		JavaJsProxy proxy = new JavaJsProxy(new SdkPrividerJsContext());
		AtomicReference<JavaJsResult> answer = new AtomicReference<>();
		new Thread(() -> proxy.request("gpc", new JSONObject(), answer::set)).start();
		waitUntil(5000, () -> answer.get() != null);
	}
}
