// Backend stand-in (not part of the app): the live-video requests (APIHelperTwo rd 2902-2914 and the
// follow rd 470 the live screens send), answered from data/live.json: the live and playback list,
// trailers (moved by whole days to come), a trailer's and a playback's details (with its products, their reviews
// counted as their pages count them; each anchor's isfollow is whether the
// asking ud follows the anchor, as the run's follows have it), a playback's timed chat,
// the end-of-live figures, whether a live is still on, and the anchor's own room: her announced live (a trailer
// of hers) is what she goes live with (rd 2903/2914), listed among the lives while it is on and no longer among
// the trailers (rd 2904 lists those still to come); rd 2913 closes it with its end figures, and a live of
// live.json it ends leaves the lives too. A room whose stream never went on air in the run (no publish reached the
// stand-in, the streaming stand-in's pili-publish host) is closed by rd 2913 without ending: her trailer is to come again.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.IntStream;

public final class LiveEndpoints {
	private LiveEndpoints() {
	}

	/** Forgets the rooms this run opened and ended: every trailer is still to come again. */
	public static void clear() {
		ENDED.clear();
		AIRED.clear();
		OPEN.clear();
		CLOSED.clear();
	}

	static final int PAGE_SIZE = 10;

	/** Lives whose anchor ended them (rd 2913) after they went on air during this run and has not started them again (rd 2914). */
	static final Set<String> ENDED = Collections.synchronizedSet(new HashSet<String>());

	/** The streams published (went on air) in the run, by room id: the last part of the publish address. */
	static final Set<String> AIRED = Collections.synchronizedSet(new HashSet<String>());

	/** The anchors' rooms on air that the run opened (rd 2914), by id, in the order opened; rd 2913 closes them. */
	static final Map<String, JSONObject> OPEN = Collections.synchronizedMap(new LinkedHashMap<String, JSONObject>());

	/** The end figures (rd 2910) of the rooms closed in the run: the time on air in seconds, and the chat's counts at the end. */
	static final Map<String, JSONObject> CLOSED = Collections.synchronizedMap(new HashMap<String, JSONObject>());

	static void registerAll(StubServer s) {
		// 直播和回放列表 / 预告列表（分页，page 从 1 起）
		s.onRd("2905", (req, data) -> list("2905", DataStore.page(HomeEndpoints.followed(data, req, lives(data), "uid"),
				req.intParam("page", 1), PAGE_SIZE)));
		s.onRd("2904", (req, data) -> list("2904", DataStore.page(HomeEndpoints.followed(data, req, toCome(data), "uid"),
				req.intParam("page", 1), PAGE_SIZE)));
		// 预告详情 / 回放详情（按 id）
		s.onRd("2906", (req, data) -> byId("2906", HomeEndpoints.followed(data, req, live(data).getJSONArray("trailers"), "uid"), req.param("id")));
		s.onRd("2907", (req, data) -> {
			JSONArray found = DataStore.where(HomeEndpoints.followed(data, req, live(data).getJSONArray("playbacks"), "uid"), "id", req.param("id"));
			if (found.length() == 0) {
				return StubReply.ee("2907", "0");
			}
			JSONObject playback = found.getJSONObject(0);
			playback.remove("chat");
			// its products' review counts: the reviews held of each, as their pages count them
			JSONArray products = playback.getJSONArray("productsInfo");
			for (int i = 0; i < products.length(); i++) {
				products.getJSONObject(i).put("dianpingNum", String.valueOf(ReviewEndpoints.reviews(data, products.getJSONObject(i).getString("productid")).length()));
			}
			return StubReply.ok("2907", new JSONObject().put("res", playback));
		});
		// 回放的聊天记录：时间（开播后秒数）在 [start_time, end_time) 之内的，按直播 id
		s.onRd("2908", (req, data) -> {
			JSONArray found = DataStore.where(live(data).getJSONArray("playbacks"), "lid", req.param("id"));
			JSONArray aey = new JSONArray();
			if (found.length() > 0) {
				int from = req.intParam("start_time", 0), to = req.intParam("end_time", Integer.MAX_VALUE);
				JSONArray chat = found.getJSONObject(0).getJSONArray("chat");
				for (int i = 0; i < chat.length(); i++) {
					int t = Integer.parseInt(chat.getJSONObject(i).getString("time"));
					if (t >= from && t < to) {
						aey.put(chat.getJSONObject(i));
					}
				}
			}
			return StubReply.ok("2908", new JSONObject().put("aey", aey));
		});
		// 直播的状态：res 1 进行中，0 还未开始（预告），4 已结束（回放，或主播已结束直播）
		s.onRd("2912", (req, data) -> {
			String id = req.param("id", "");
			JSONArray on = DataStore.where(live(data).getJSONArray("lives"), "id", id);
			String res;
			if (OPEN.containsKey(id) || on.length() > 0 && "1".equals(on.getJSONObject(0).getString("type")) && !ENDED.contains(id)) {
				res = "1";
			} else if (!ENDED.contains(id) && DataStore.where(live(data).getJSONArray("trailers"), "id", id).length() > 0) {
				res = "0";
			} else {
				res = "4";
			}
			return StubReply.ok("2912", new JSONObject().put("res", res).put("now",
					String.valueOf(System.currentTimeMillis() / 1000)));
		});
		// 直播结束的统计
		s.onRd("2910", (req, data) -> {
			JSONObject end = live(data).getJSONObject("end").optJSONObject(req.param("id", ""));
			end = end == null ? CLOSED.get(req.param("id", "")) : end;
			return end == null ? StubReply.ee("2910", "0") : StubReply.ok("2910", end);
		});
		// 直播权限（个人页的“我要直播”）：登录的主播（有直播预告的用户）有权限
		s.onRd("2902", (req, data) -> StubReply.ok("2902", new JSONObject().put("res", req.param("un", "").isEmpty()
				|| DataStore.where(live(data).getJSONArray("trailers"), "uid", req.param("ud", "")).length() == 0 ? "0" : "1")));
		// 主播的推流信息：她的直播预告（id、竖屏封面），没有预告的 ee 702（还未到直播的时间）
		s.onRd("2903", (req, data) -> {
			JSONArray mine = DataStore.where(live(data).getJSONArray("trailers"), "uid", req.param("ud", ""));
			return mine.length() == 0 ? StubReply.ee("2903", "702") : StubReply.ok("2903", new JSONObject().put("id",
					mine.getJSONObject(0).getString("id")).put("picture_750_1334", mine.getJSONObject(0).getJSONObject("back_imgs").getString("picture_750_1334")));
		});
		// 请求开播：她自己的预告开成直播间，不是她的预告的 ee 0 / 结束直播（关闭直播间，聊天室收到 over）
		s.onRd("2914", (req, data) -> {
			String id = req.param("id", "");
			JSONArray mine = DataStore.where(DataStore.where(live(data).getJSONArray("trailers"), "id", id), "uid", req.param("ud", ""));
			if (mine.length() == 0) {
				return StubReply.ee("2914", "0");
			}
			ENDED.remove(id);
			OPEN.put(id, room(data, mine.getJSONObject(0), req.param("ud", "")));
			return StubReply.ok("2914", new JSONObject().put("res", "1"));
		});
		// 推流服务器：开始直播时推流地址收到的流（流名即直播间 id）；rd 2913 据此分辨播出过的直播和没开播就关闭的直播间
		s.on("pili-publish.media.example", null, null, null, null, (req, data) -> {
			AIRED.add(req.path.substring(req.path.lastIndexOf('/') + 1));
			return StubReply.json(200, "{}");
		});
		s.onRd("2913", (req, data) -> {
			String id = req.param("id", "");
			if (AIRED.contains(id)) {
				ENDED.add(id);
			}
			JSONObject room = OPEN.remove(id);
			if (room != null) {
				int[] counts = s.chat() == null ? new int[3] : s.chat().counts(id);
				CLOSED.put(id, new JSONObject().put("duration", String.valueOf(System.currentTimeMillis() / 1000
						- room.getLong("start_time"))).put("people", String.valueOf(counts[0])).put("comments", String.valueOf(counts[1]))
						.put("likes", String.valueOf(counts[2])));
			}
			if (s.chat() != null) {
				s.chat().endLive(id);
			}
			return StubReply.ok("2913", new JSONObject().put("res", "1"));
		});
		// 关注（type 1）/ 取消关注（type 2）：记下，个人页（rd 250 的 ifw）和关注、粉丝列表按它回答；关注自己不成（ee 0）
		s.onRd("470", (req, data) -> {
			if (req.param("ud", "").equals(req.param("oud", ""))) {
				return StubReply.ee("470", "0");
			}
			ProfileEndpoints.follow(data, req.param("ud", ""), req.param("oud", ""), "1".equals(req.param("type")));
			return StubReply.ok("470", new JSONObject().put("relationship", "1".equals(req.param("type")) ? "1" : "0"));
		});
	}

	/** live.json, its trailers moved by whole days so that they are to come: the soonest tomorrow, at its hour. */
	private static JSONObject live(DataStore data) throws JSONException {
		JSONObject live = data.object("live");
		JSONArray trailers = live.getJSONArray("trailers");
		long soonest = IntStream.range(0, trailers.length()).mapToLong(i -> trailers.optJSONObject(i).optLong("start_time")).min().getAsLong();
		long day = 24 * 3600, shift = (System.currentTimeMillis() / 1000 / day + 1 - soonest / day) * day;
		for (int i = 0; i < trailers.length(); i++) {
			for (String k : new String[] { "start_time", "end_time" }) {
				trailers.getJSONObject(i).put(k, String.valueOf(trailers.getJSONObject(i).getLong(k) + shift));
			}
		}
		return live;
	}

	/** The rooms the run opened, newest first, then live.json's lives and playbacks, less those ended in the run (rd 2913). */
	private static JSONArray lives(DataStore data) throws JSONException {
		JSONArray all = new JSONArray();
		List<JSONObject> open = new ArrayList<JSONObject>(OPEN.values());
		for (int i = open.size() - 1; i >= 0; i--) {
			all.put(new JSONObject(open.get(i).toString()));
		}
		JSONArray sample = live(data).getJSONArray("lives");
		for (int i = 0; i < sample.length(); i++) {
			if (!ENDED.contains(sample.getJSONObject(i).getString("id"))) {
				all.put(sample.get(i));
			}
		}
		return all;
	}

	/** The trailers still to come: not those the run opened as rooms (rd 2914) or ended after airing (rd 2913). */
	private static JSONArray toCome(DataStore data) throws JSONException {
		JSONArray trailers = live(data).getJSONArray("trailers"), toCome = new JSONArray();
		for (int i = 0; i < trailers.length(); i++) {
			String id = trailers.getJSONObject(i).getString("id");
			if (!OPEN.containsKey(id) && !ENDED.contains(id)) {
				toCome.put(trailers.get(i));
			}
		}
		return toCome;
	}

	/** A live row (type 1, on air since now) of the anchor's trailer: its id, title, pictures and stream, with her own
	 * name, avatar, level ("L4" is "4") and expert mark as her profile has them. */
	private static JSONObject room(DataStore data, JSONObject trailer, String ud) throws Exception {
		JSONObject person = ProfileEndpoints.personal(data, ud);
		return new JSONObject().put("type", "1").put("id", trailer.getString("id")).put("title", trailer.getString("title"))
				.put("picture", trailer.getString("picture")).put("start_time", String.valueOf(System.currentTimeMillis() / 1000))
				.put("uid", ud).put("avatar_middle", person.optString("ul")).put("username", person.optString("ue"))
				.put("grade", person.optString("grade").replace("L", "")).put("isfollow", "0").put("isExpert", person.optString("isExpert", "0"))
				.put("duration", "").put("playBackId", "").put("playUrl", trailer.getString("playUrl"))
				.put("streamId", trailer.getString("streamId")).put("back_imgs", trailer.getJSONObject("back_imgs"));
	}

	private static StubReply list(String rd, JSONArray items) throws JSONException {
		return StubReply.ok(rd, new JSONObject().put("res", items));
	}

	private static StubReply byId(String rd, JSONArray items, String id) throws JSONException {
		JSONArray found = DataStore.where(items, "id", id);
		return found.length() == 0 ? StubReply.ee(rd, "0") : StubReply.ok(rd, new JSONObject().put("res", found.getJSONObject(0)));
	}
}
