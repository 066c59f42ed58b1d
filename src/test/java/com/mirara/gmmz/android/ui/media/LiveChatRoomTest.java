/*
 * Opens real WebSocket connections to the shared chat server and checks that messages reach only
 * their own room. Each Viewer parses incoming frames on the socket's thread into a locked list,
 * and the test thread polls that list through of and waitFor. Every connection made by viewer() is
 * recorded so that @After closes it.
 */
package com.mirara.gmmz.android.ui.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.mirara.gmmz.android.AppTestBase;
import com.mirara.gmmz.android.bean.push.LikeBean;
import com.mirara.gmmz.android.bean.push.LoginClientBean;
import com.mirara.gmmz.android.bean.push.PushBean;
import com.mirara.gmmz.android.bean.push.SayBean;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_17;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The live room's chat: clients built like the live screen's (Draft_17, the app's push beans sent
 * as Gson JSON, replies read by PushBean.produce) reach the stand-in's chat server through the
 * chat.url setting and see what the others in their room send.
 */
public class LiveChatRoomTest {

	/** A chat connection that keeps every PushBean the server sends. */
	static final class Viewer extends WebSocketClient {
		/**
		 * Written by onMessage on the socket's thread and read by of() on the test thread, so each
		 * access locks this list.
		 */
		final List<PushBean> got = new ArrayList<PushBean>();

		Viewer() throws Exception {
			super(new URI(System.getProperty("chat.url", "ws://chat.example")), new Draft_17());
		}

		/**
		 * Blocks until the socket opens and asserts that it did. It then sends "text" and the
		 * login bean as JSON, and returns once the first "get" reply has arrived, so a viewer made
		 * right after it enters the room later.
		 */
		Viewer enter(String type, String room, String uid, String uname) throws Exception {
			assertTrue(connectBlocking());
			send("text");
			LoginClientBean login = new LoginClientBean();
			login.type = type;
			login.room_id = room;
			login.uid = uid;
			login.uname = uname;
			send(new Gson().toJson(login));
			waitFor("get", 1);
			return this;
		}

		@Override
		public void onMessage(String s) {
			try {
				// A frame that is not a JSON object makes the JSONObject constructor throw, and
				// the AssertionError is raised on the socket's thread, not the test's.
				PushBean bean = new PushBean().produce(new JSONObject(s));
				synchronized (got) {
					got.add(bean);
				}
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}

		List<PushBean> of(String type) {
			List<PushBean> out = new ArrayList<PushBean>();
			synchronized (got) {
				for (PushBean b : got) {
					if (type.equals(b.getType())) {
						out.add(b);
					}
				}
			}
			return out;
		}

		/**
		 * Polls every 5 ms until count messages of the type have arrived, then returns the
		 * count-th one, counted from 1. The deadline is 3000 ms times AppTestBase.WAIT_SCALE, for
		 * example 6000 ms at a scale of 2. A count of 0 ends the loop at once and get(-1) throws.
		 */
		PushBean waitFor(String type, int count) throws InterruptedException {
			long end = System.currentTimeMillis() + 3000 * AppTestBase.WAIT_SCALE;
			while (of(type).size() < count) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("no " + type + " message; got " + got.size() + " messages");
				}
				Thread.sleep(5);
			}
			return of(type).get(count - 1);
		}

		/**
		 * The open, close and error events are ignored; a refused connection shows up only as
		 * connectBlocking returning false in enter.
		 */
		@Override
		public void onOpen(ServerHandshake h) {
		}

		@Override
		public void onClose(int code, String reason, boolean remote) {
		}

		@Override
		public void onError(Exception e) {
		}
	}

	private final List<Viewer> viewers = new ArrayList<Viewer>();

	@Before
	public void startChat() {
		StubServer.shared();
	}

	@After
	public void leave() throws Exception {
		for (Viewer v : viewers) {
			v.closeBlocking();
		}
	}

	private Viewer viewer() throws Exception {
		Viewer v = new Viewer();
		viewers.add(v);
		return v;
	}

	@Test
	public void twoViewersInOneRoomSeeEachOthersSayAndLike() throws Exception {
		Viewer anna = viewer().enter("login", "room-7", "301", "小鹿");
		Viewer ben = viewer().enter("login", "room-7", "302", "糖糖");
		// ben's first get answers his own login, which came after anna's, so the user count is
		// "2".
		assertEquals("2", ben.waitFor("get", 1).getAll_user_num());

		SayBean say = new SayBean();
		say.type = "say";
		say.room_id = "room-7";
		say.content = "大家好";
		say.uid = "301";
		say.uname = "小鹿";
		anna.send(new Gson().toJson(say));
		PushBean heard = ben.waitFor("say", 1);
		assertEquals("大家好", heard.getContent());
		assertEquals("小鹿", heard.getUname());

		LikeBean like = new LikeBean();
		like.type = "like";
		like.room_id = "room-7";
		like.uid = "302";
		like.uname = "糖糖";
		ben.send(new Gson().toJson(like));
		PushBean liked = anna.waitFor("like", 1);
		assertEquals("糖糖", liked.getUname());
		// One like so far in room-7 gives "1", and both viewers are still counted.
		assertEquals("1", liked.getAll_like_num());
		assertEquals("2", liked.getAll_user_num());
	}

	@Test
	public void otherRoomsDoNotHearItAndTouristsEnterAsGuests() throws Exception {
		Viewer anna = viewer().enter("login", "room-8", "301", "小鹿");
		// The tourist login has no uid or uname; Gson omits the null fields from the JSON.
		Viewer guest = viewer().enter("login_tourist", "room-8", null, null);
		Viewer elsewhere = viewer().enter("login", "room-9", "303", "阿满");
		// The second login anna sees is the guest's, and its uname comes back as 游客.
		assertEquals("游客", anna.waitFor("login", 2).getUname());

		SayBean say = new SayBean();
		say.type = "say";
		say.room_id = "room-8";
		say.content = "只在八号房";
		guest.send(new Gson().toJson(say));
		assertEquals("只在八号房", anna.waitFor("say", 1).getContent());

		// Ending room-9's live sends "over" only to that room: elsewhere receives it and anna does
		// not.
		StubServer.shared().chat().endLive("room-9");
		elsewhere.waitFor("over", 1);
		assertTrue(elsewhere.of("say").isEmpty());
		assertTrue(anna.of("over").isEmpty());
	}
}
