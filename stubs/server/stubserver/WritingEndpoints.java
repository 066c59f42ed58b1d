// Backend stand-in (not part of the app): the writing jobs' requests. Image upload (rd 417, multipart
// field "ife"), new long or short post (rd 2231), post from SendTopicActivity (rd 415), reply
// (rd 416), the edited post (rd 2234) and a post's blocks for editing (rd 2233: its newest edit's, else as sent, a short
// post's cover among them, a product block with its product; a sample post's are its "aey" in data/forum.json's posts). It keeps what it received: each upload gets its own image URL, each post a new id, and the posts are kept in
// order (posts()) with the fields the app sent; a post page asks ForumEndpoints (rd 418) for an
// accepted post, which reads it here (accepted()), as its web page does with the replies (replies()), and the forum's and its group's topic lists
// (rd 410/411, 413) list the new posts first (topics()); they, the user's topic lists (rd 450-452),
// the topic search (rd 512) and the home tab's picks, videos and friends' feed (rd 2911, 2420, 540) count each reply
// on its topic (replied()); every topic list shows an edited post's newest title and pictures (edited()).
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class WritingEndpoints {
	private static final List<Map<String, String>> POSTS = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private static final List<String> UPLOADS = Collections.synchronizedList(new ArrayList<String>());
	private static int nextPost = 900001;

	private WritingEndpoints() {
	}

	/** The posts received (new, edited and replies), each the form fields the app sent plus "td" and "dateline" (when accepted, in seconds); a reply's topic id is "ptd". */
	public static List<Map<String, String>> posts() {
		return POSTS;
	}

	/** The image URLs handed out for uploads, in order. */
	public static List<String> uploads() {
		return UPLOADS;
	}

	public static void clear() {
		POSTS.clear();
		UPLOADS.clear();
	}

	public static void register(StubServer s) {
		s.onRd("417", (req, data) -> {
			String file = req.param("ife");
			if (file == null) {
				return StubReply.ee("417", "0");
			}
			String url = "http://img.example/upload/" + (UPLOADS.size() + 1) + ".png";
			UPLOADS.add(url);
			return StubReply.ok("417", new JSONObject().put("il", url).put("se", file).put("w", "640").put("h", "640"));
		});
		s.onRd("2231", (req, data) -> post(req, "2231"));
		s.onRd("415", (req, data) -> post(req, "415"));
		s.onRd("2234", (req, data) -> post(req, "2234"));
		s.onRd("416", (req, data) -> {
			JSONObject de = newPost(req);
			return StubReply.ok("416", de.put("fd", req.param("fd", "1")).put("pd", de.getString("td")).put("ptd", req.param("td", "")));
		});
		s.onRd("2233", (req, data) -> {
			String td = req.param("td", "");
			Map<String, String> sent = newest(td); // its last edit (rd 2234), else the post as sent
			if (sent != null) {
				return StubReply.ok("2233", new JSONObject().put("tt", sent.getOrDefault("tt", ""))
						.put("fd", sent.getOrDefault("fd", "")).put("aey", withProducts(data, blocks(sent))));
			}
			JSONArray found = DataStore.where(data.object("forum").getJSONArray("posts"), "tid", td);
			if (found.length() > 0) { // a sample post: its title, its group (by its name) and its blocks
				JSONObject p = found.getJSONObject(0);
				JSONArray group = DataStore.where(data.object("start").getJSONArray("groups"), "tt", p.getString("fname"));
				return StubReply.ok("2233", new JSONObject().put("tt", p.getString("tt"))
						.put("fd", group.length() > 0 ? group.getJSONObject(0).getString("fd") : "").put("aey", p.optJSONArray("aey")));
			}
			return StubReply.ee("2233", "0");
		});
	}

	/**
	 * A post this stand-in accepted (new long or short post, rd 2231/415), as forum.json's "posts"
	 * entries read by a post page (rd 418) and its web page: its title, author, time, group's name and blocks; empty when none.
	 */
	static JSONArray accepted(DataStore data, String td) throws org.json.JSONException {
		JSONArray found = new JSONArray();
		synchronized (POSTS) {
			for (Map<String, String> p : POSTS) {
				if (td.equals(p.get("td")) && ("2231".equals(p.get("rd")) || "415".equals(p.get("rd")))) {
					JSONArray group = DataStore.where(data.object("start").getJSONArray("groups"), "fd", p.getOrDefault("fd", ""));
					found.put(new JSONObject().put("tid", td).put("uid", p.getOrDefault("ud", "")).put("dateline", Long.parseLong(p.get("dateline")))
							.put("aey", blocks(newest(td)))
							.put("fname", group.length() > 0 ? group.getJSONObject(0).getString("tt") : "").put("allowEdit", "1")
							.put("tt", p.getOrDefault("tt", "")));
				}
			}
		}
		return found;
	}

	/** The newest of a post this stand-in accepted: its last edit (rd 2234), else the post as sent (rd 2231/415); null when none. */
	private static Map<String, String> newest(String td) {
		synchronized (POSTS) {
			for (int i = POSTS.size() - 1; i >= 0; i--) {
				if (td.equals(POSTS.get(i).get("td")) && !"416".equals(POSTS.get(i).get("rd"))) {
					return POSTS.get(i);
				}
			}
		}
		return null;
	}

	/** A post's blocks as last edited (rd 2234) or sent (rd 2231/415), else aey (a sample post's as forum.json has them; none, empty). */
	static JSONArray blocks(String td, JSONArray aey) throws org.json.JSONException {
		Map<String, String> sent = newest(td);
		return sent != null ? blocks(sent) : aey == null ? new JSONArray() : aey;
	}

	/** rd 2233's blocks, each product block with its product (`proItem`, SearchResult's keys), which the editor shows. */
	private static JSONArray withProducts(DataStore data, JSONArray aey) throws org.json.JSONException {
		for (int i = 0; i < aey.length(); i++) {
			JSONObject val = aey.getJSONObject(i).getJSONObject("val");
			JSONObject p = "product".equals(aey.getJSONObject(i).optString("type")) ? ReviewEndpoints.product(data, val.optString("productid")) : null;
			if (p != null) {
				val.put("proItem", ReviewEndpoints.item(data, p));
			}
		}
		return aey;
	}

	/** A post's blocks as sent (rd 2233 answers them; a short post's cover after its text, before its other photos; rd 415's text, with its [img] markup, one block). */
	private static JSONArray blocks(Map<String, String> p) throws org.json.JSONException {
		JSONArray sent = "415".equals(p.get("rd")) ? new JSONArray().put(new JSONObject().put("type", "txt")
				.put("val", new JSONObject().put("content", p.getOrDefault("msg", "")))) : new JSONArray(p.getOrDefault("msg", "[]"));
		JSONArray aey = new JSONArray();
		for (int b = 0; b < sent.length(); b++) {
			aey.put(sent.get(b));
			if (b == 0 && !p.getOrDefault("firstImg", "").isEmpty()) {
				aey.put(new JSONObject().put("type", "img").put("val", new JSONObject().put("imgurl", p.get("firstImg"))));
			}
		}
		return aey;
	}

	/** The replies this stand-in accepted (rd 416) to topic td (every topic when null), oldest first, as forum.json's floors: pid, uid,
	 * dateline, msg, qd; tid their topic. */
	static JSONArray replies(String td) throws org.json.JSONException {
		JSONArray floors = new JSONArray();
		synchronized (POSTS) {
			for (Map<String, String> p : POSTS) {
				if ("416".equals(p.get("rd")) && (td == null || td.equals(p.get("ptd")))) {
					floors.put(new JSONObject().put("pid", p.get("td")).put("tid", p.get("ptd")).put("uid", p.getOrDefault("ud", ""))
							.put("dateline", Long.parseLong(p.get("dateline"))).put("msg", p.getOrDefault("msg", "")).put("qd", p.getOrDefault("qd", "")));
				}
			}
		}
		return floors;
	}

	/**
	 * The new posts this stand-in accepted (rd 2231/415) as topic rows (NineTopicTimeItem's keys), newest
	 * first, those of group fd or all when fd is null: no replies or reads yet, the writer's name, avatar,
	 * expert mark, skin type and age as her profile has them, a short post's cover (firstImg), then the
	 * pictures of its blocks; sent from the app, each is from a phone (isMobile "1").
	 */
	static JSONArray topics(DataStore data, String fd) throws Exception {
		JSONArray rows = new JSONArray();
		synchronized (POSTS) {
			for (int i = POSTS.size() - 1; i >= 0; i--) {
				Map<String, String> p = POSTS.get(i);
				JSONObject person = ("2231".equals(p.get("rd")) || "415".equals(p.get("rd"))) && (fd == null || fd.equals(p.get("fd")))
						? ProfileEndpoints.personal(data, p.getOrDefault("ud", "")) : null;
				if (person == null) {
					continue;
				}
				rows.put(new JSONObject().put("fd", p.getOrDefault("fd", "")).put("id", p.get("td")).put("tt", p.getOrDefault("tt", ""))
						.put("digest", "0").put("ud", p.get("ud")).put("ar", person.optString("ul")).put("ue", person.optString("ue"))
						.put("isExpert", person.optString("isExpert", "0")).put("fud", person.optString("fud")).put("rm", "0")
						.put("readCount", "0").put("age", 0).put("dateline", Long.parseLong(p.get("dateline")))
						.put("lastpost", Long.parseLong(p.get("dateline"))).put("sd", 0).put("pte", p.get("dateline"))
						.put("hasVideo", "0").put("is_short", p.getOrDefault("is_short", "0")).put("isMobile", "1").put("images", images(p)));
			}
		}
		return ProfileEndpoints.aged(data, rows, "ud", "age", null);
	}

	/** A post's pictures as sent (new or edited): a short post's cover (firstImg), then the pictures of its blocks. */
	private static JSONArray images(Map<String, String> p) throws org.json.JSONException {
		String msg = p.getOrDefault("msg", "");
		JSONArray blocks = msg.startsWith("[") ? new JSONArray(msg) : new JSONArray();
		JSONArray images = new JSONArray();
		if (!p.getOrDefault("firstImg", "").isEmpty()) {
			images.put(p.get("firstImg")); // a short post's cover, which its blocks leave out
		}
		for (int b = 0; b < blocks.length(); b++) {
			if ("img".equals(blocks.getJSONObject(b).optString("type"))) {
				images.put(blocks.getJSONObject(b).getJSONObject("val").optString("imgurl"));
			}
		}
		return images;
	}

	/** A post's title as its newest edit (rd 2234) has it, else tt: the post page's (rd 418), which its share and report use. */
	static String title(String td, String tt) {
		synchronized (POSTS) {
			for (Map<String, String> p : POSTS) {
				if ("2234".equals(p.get("rd")) && td.equals(p.get("td"))) {
					tt = p.getOrDefault("tt", "");
				}
			}
		}
		return tt;
	}

	/** The topic rows (rd 410/411, 413, 450-452, 512) as edited (rd 2234, kept under the post's id "td"): the newest edit gives its row's title and pictures. */
	static JSONArray edited(JSONArray rows) throws org.json.JSONException {
		synchronized (POSTS) {
			for (int i = 0; i < rows.length(); i++) {
				for (Map<String, String> p : POSTS) {
					if ("2234".equals(p.get("rd")) && rows.getJSONObject(i).optString("id").equals(p.get("td"))) {
						rows.getJSONObject(i).put("tt", p.getOrDefault("tt", "")).put("images", images(p));
					}
				}
			}
		}
		return rows;
	}

	/**
	 * The topic rows (rd 410/411, 413, 450-452, 512) with the replies this stand-in accepted (rd 416, kept under their
	 * topic's id as "ptd") counted: each raises its topic's reply count rm, the newest is its last post
	 * (lastpost, and pte, the time the row shows).
	 */
	static JSONArray replied(JSONArray rows) throws org.json.JSONException {
		synchronized (POSTS) {
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				for (Map<String, String> p : POSTS) {
					if ("416".equals(p.get("rd")) && row.optString("id").equals(p.get("ptd"))) {
						row.put("rm", String.valueOf(Integer.parseInt(row.optString("rm", "0")) + 1))
								.put("lastpost", Long.parseLong(p.get("dateline"))).put("pte", p.get("dateline"));
					}
				}
			}
		}
		return rows;
	}

	/**
	 * The home tab's feed rows (rd 2911's picks, id tid, count replies, last post lpt; rd 2420's videos, id, replies, lastpost;
	 * rd 540's friends' feed, td and rp, timeKey null: its time dl is the posting's; rd 2503's lesson posts, tid and replies,
	 * timeKey null: their tiles show no time) with the replies this stand-in accepted
	 * counted: each raises its topic's count, the newest is its last post (timeKey, the time the row shows).
	 */
	static JSONArray replied(JSONArray rows, String idKey, String countKey, String timeKey) throws org.json.JSONException {
		synchronized (POSTS) {
			for (int i = 0; i < rows.length(); i++) {
				JSONObject row = rows.getJSONObject(i);
				for (Map<String, String> p : POSTS) {
					if ("416".equals(p.get("rd")) && row.optString(idKey).equals(p.get("ptd"))) {
						row.put(countKey, String.valueOf(Integer.parseInt(row.optString(countKey, "0")) + 1));
						if (timeKey != null) {
							row.put(timeKey, p.get("dateline"));
						}
					}
				}
			}
		}
		return rows;
	}

	private static StubReply post(StubRequest req, String rd) throws org.json.JSONException {
		JSONObject de = newPost(req);
		return StubReply.ok(rd, de);
	}

	private static synchronized JSONObject newPost(StubRequest req) throws org.json.JSONException {
		Map<String, String> fields = new java.util.LinkedHashMap<String, String>(req.query);
		fields.putAll(req.form);
		String td = req.param("td") != null && "2234".equals(req.rd()) ? req.param("td") : String.valueOf(nextPost++);
		if ("416".equals(req.rd())) {
			fields.put("ptd", req.param("td", ""));
		}
		fields.put("td", td);
		fields.put("dateline", String.valueOf(System.currentTimeMillis() / 1000));
		POSTS.add(fields);
		return new JSONObject().put("td", td).put("fd", req.param("fd", ""));
	}
}
