// Backend stand-in (not part of the app): the live-room chat server, a local WebSocket endpoint on
// 127.0.0.1 (Java-WebSocket's server). It speaks the JSON messages the app's live screens send and
// read (bean.push.*, PushBean): a client logs in to a room ("login" with uid/uname, or
// "login_tourist"), and the room gets a "login" notice and the newcomer a "get" with its own
// client id; "say", "like", "follow" and "share" are relayed to everyone in the room with the
// room's viewer and like counts; every message names its sender (uid, uname and avatar_url, the
// avatar from the user data: profile.json's personal "ul", else users.json's "avatar", else
// live.json's guestAvatar for tourists and unknown users); the server sends "ping" every 30 s (and
// on pingAll) and takes "pong"; "over" (endLive, which the anchor's end of a live, rd 2913, calls)
// tells the room that the live has ended. Anything that is not JSON (the app sends a plain "text"
// first) is ignored.
//
// The app reaches it through the system property chat.url (set by StubServer.shared()), which the
// live screens read in place of their placeholder chat address.
package stubserver;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ChatServer extends WebSocketServer {

	/** The system property the app's live screens read for the chat address. */
	public static final String URL_PROPERTY = "chat.url";

	/** How often every connection gets a "ping". */
	static final long PING_SECONDS = 30;

	/** One connection: its client id and, once logged in, its room and user. */
	static final class Client {
		final String clientId;
		String roomId;
		String uid = "";
		String uname = "";
		String avatar = "";
		long lastPong;

		Client(String clientId) {
			this.clientId = clientId;
		}
	}

	/** A room's running counts. */
	static final class Room {
		final List<WebSocket> members = new ArrayList<WebSocket>();
		int likes;
		int says;
	}

	private final Map<WebSocket, Client> clients = Collections.synchronizedMap(new HashMap<WebSocket, Client>());
	private final Map<String, Room> rooms = new HashMap<String, Room>();
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private final DataStore data;
	private int nextId = 1;

	public ChatServer(int port, DataStore data) {
		super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		this.data = data;
	}

	/** Starts a chat server on a free loopback port and waits until it listens. */
	public static ChatServer startOnFreePort(DataStore data) {
		final ChatServer s = new ChatServer(freePort(), data);
		s.start();
		Executors.newSingleThreadScheduledExecutor(r -> {
			Thread t = new Thread(r, "chatserver-ping");
			t.setDaemon(true);
			return t;
		}).scheduleAtFixedRate(s::pingAll, PING_SECONDS, PING_SECONDS, TimeUnit.SECONDS);
		long end = System.currentTimeMillis() + 5000;
		while (true) {
			try (Socket probe = new Socket(InetAddress.getLoopbackAddress(), s.getPort())) {
				return s;
			} catch (IOException notYet) {
				if (System.currentTimeMillis() > end) {
					throw new IllegalStateException("chat server did not start", notYet);
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return s;
				}
			}
		}
	}

	private static int freePort() {
		try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** ws://127.0.0.1:port, the address for chat.url. */
	public String url() {
		return "ws://127.0.0.1:" + getPort();
	}

	/** Points the app's live screens at this server. */
	public void useForApp() {
		System.setProperty(URL_PROPERTY, url());
	}

	/** Every text message received, in order (a test can read what reached the server). */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<String>(received);
		}
	}

	/** Number of logged-in connections in a room. */
	public synchronized int viewers(String roomId) {
		Room room = rooms.get(roomId);
		return room == null ? 0 : room.members.size();
	}

	/** A room's viewers, says and likes so far (the end figures' people, comments and likes). */
	public synchronized int[] counts(String roomId) {
		Room room = rooms.get(roomId);
		return room == null ? new int[3] : new int[] { room.members.size(), room.says, room.likes };
	}

	/** Sends "ping" to every connection; the app answers "pong". */
	public void pingAll() {
		for (WebSocket conn : connectionsCopy()) {
			send(conn, message("ping", null, null));
		}
	}

	/** The anchor ended the live: the room gets "over", and its counts end with it (a live opened in it again counts afresh). */
	public synchronized void endLive(String roomId) {
		Client none = new Client("");
		none.roomId = roomId;
		broadcast(roomId, message("over", none, rooms.get(roomId)));
		rooms.remove(roomId);
	}

	// ---- WebSocketServer ----

	@Override
	public synchronized void onOpen(WebSocket conn, ClientHandshake handshake) {
		clients.put(conn, new Client(String.valueOf(nextId++)));
	}

	@Override
	public synchronized void onClose(WebSocket conn, int code, String reason, boolean remote) {
		Client client = clients.remove(conn);
		if (client != null && client.roomId != null) {
			Room room = rooms.get(client.roomId);
			if (room != null) {
				room.members.remove(conn);
				broadcast(client.roomId, message("logout", client, room));
			}
		}
	}

	@Override
	public synchronized void onMessage(WebSocket conn, String text) {
		received.add(text);
		JSONObject in;
		try {
			in = new JSONObject(text);
		} catch (JSONException notJson) {
			return;
		}
		Client client = clients.get(conn);
		if (client == null) {
			return;
		}
		String type = in.optString("type", "");
		switch (type) {
		case "login":
		case "login_tourist":
			login(conn, client, in, "login".equals(type));
			break;
		case "pong":
			client.lastPong = System.currentTimeMillis();
			break;
		case "say":
		case "like":
		case "follow":
		case "share":
		case "over":
			relay(client, type, in);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
	}

	// ---- rooms ----

	private void login(WebSocket conn, Client client, JSONObject in, boolean user) {
		String roomId = in.optString("room_id", "");
		if (client.roomId != null && rooms.containsKey(client.roomId)) {
			rooms.get(client.roomId).members.remove(conn);
		}
		client.roomId = roomId;
		client.uid = user ? in.optString("uid", "") : "";
		client.uname = user ? in.optString("uname", "") : "游客";
		client.avatar = avatar(client.uid);
		Room room = rooms.get(roomId);
		if (room == null) {
			room = new Room();
			rooms.put(roomId, room);
		}
		room.members.add(conn);
		broadcast(roomId, message("login", client, room));
		send(conn, message("get", client, room));
	}

	/** The user's avatar from the user data; tourists and unknown users get the guest avatar. */
	private String avatar(String uid) {
		JSONObject personal = data.object("profile").optJSONObject("personal").optJSONObject(uid);
		if (personal != null && personal.optString("ul").length() > 0) {
			return personal.optString("ul");
		}
		JSONArray user = DataStore.where(data.list("users"), "ud", uid);
		if (user.length() > 0 && user.optJSONObject(0).optString("avatar").length() > 0) {
			return user.optJSONObject(0).optString("avatar");
		}
		return data.object("live").optString("guestAvatar");
	}

	private void relay(Client client, String type, JSONObject in) {
		if (client.roomId == null || !rooms.containsKey(client.roomId)) {
			return;
		}
		Room room = rooms.get(client.roomId);
		if ("like".equals(type)) {
			room.likes++;
		} else if ("say".equals(type)) {
			room.says++;
		}
		JSONObject out = message(type, client, room);
		try {
			out.put("content", in.optString("content", ""));
			if (in.has("time")) {
				out.put("time", in.optString("time"));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		broadcast(client.roomId, out);
	}

	/** {type, room_id, from_client_id, uid, uname, avatar_url, time, all_user_num, all_like_num}. */
	private static JSONObject message(String type, Client from, Room room) {
		JSONObject m = new JSONObject();
		try {
			m.put("type", type);
			if (from != null) {
				m.put("room_id", from.roomId == null ? "" : from.roomId);
				m.put("from_client_id", from.clientId);
				m.put("uid", from.uid);
				m.put("uname", from.uname);
				m.put("avatar_url", from.avatar);
				m.put("time", new SimpleDateFormat("HH:mm", Locale.US).format(new Date()));
			}
			if (room != null) {
				m.put("all_user_num", String.valueOf(room.members.size()));
				m.put("all_like_num", String.valueOf(room.likes));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return m;
	}

	private void broadcast(String roomId, JSONObject m) {
		Room room = rooms.get(roomId);
		if (room == null) {
			return;
		}
		for (WebSocket member : new ArrayList<WebSocket>(room.members)) {
			send(member, m);
		}
	}

	private static void send(WebSocket conn, JSONObject m) {
		if (conn.isOpen()) {
			conn.send(m.toString());
		}
	}

	private List<WebSocket> connectionsCopy() {
		synchronized (clients) {
			return new ArrayList<WebSocket>(clients.keySet());
		}
	}
}
