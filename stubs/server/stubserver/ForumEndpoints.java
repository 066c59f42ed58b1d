// Backend stand-in (not part of the app): the forum's requests, answered from data/forum.json —
// the forum tab's topics (rd 410 head and first page, rd 411 a page by ie, by type; the run's new
// posts, WritingEndpoints', among them, and its replies counted on their topics), a post's page
// count (rd 418), collect (rd 430), report (rd 419), delete (rd 2210), ask for "essence" (rd 2211),
// the group events (rd 555), the unread counts after the newest event id and feed time the app has
// seen (rd 556, the asking user's feed, HomeEndpoints') and an event page's share data by the event id
// (rd 2430), and the event's page by its id (webPages: /m/?c=Mobile_Activity, /common/?c=ThreadActivity).
// The groups (rd 412) are StartEndpoints',
// a group's topics (rd 413) HomeEndpoints', the friends' feed (rd 540) and makeup videos (rd 2420)
// HomeEndpoints', uncollect (rd 431) ProfileEndpoints'. A collect goes into the user's collections
// (ProfileEndpoints), which the page count's "isf" reads; what is posted stays in the request log,
// from which a deleted post's 404 is read back, and which takes it out of every topic list (listed()).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

final class ForumEndpoints {
	private ForumEndpoints() {
	}

	static final int PAGE_SIZE = 10;

	static void register(StubServer s) {
		// 晚九点：焦点图、编辑推荐、第一页话题
		s.onRd("410", (req, data) -> {
			JSONObject forum = forum(data);
			JSONArray all = topics(forum, req.param("type", "lastpost"));
			JSONObject head = new JSONObject().put("focusImgs", forum.getJSONArray("focusImgs"))
					.put("copyWritingText", forum.getJSONArray("copyWritingText"))
					.put("data", DataStore.page(all, 1, PAGE_SIZE));
			// vnh: the version of the head and of the tab's whole list (every page); a pull-down rebuilds the list only when it differs
			return StubReply.ok("410", head.put("vnh", String.valueOf((head.toString() + all).hashCode())));
		});
		// 话题的一页（ie 从 1 起）
		s.onRd("411", (req, data) -> StubReply.ok("411", new JSONObject().put("vnh", "1").put("data",
				DataStore.page(topics(forum(data), req.param("type", "lastpost")), req.intParam("ie", 1), PAGE_SIZE))));
		// 帖子的页数、作者、是否收藏
		s.onRd("418", (req, data) -> {
			String tid = req.param("td", "");
			JSONArray found = DataStore.where(forum(data).getJSONArray("posts"), "tid", tid);
			if (found.length() == 0) {
				found = WritingEndpoints.accepted(data, tid);
			}
			if (found.length() == 0 || deleted(tid)) {
				return StubReply.ee("418", "404");
			}
			JSONObject post = new JSONObject(found.getJSONObject(0).toString());
			post.remove("tid");
			post.put("tt", WritingEndpoints.title(tid, post.optString("tt")));
			post.put("pid", tid); // the opening post's id, which a report (rd 419) and an edit (rd 2233) send as pd
			if ("1".equals(req.param("te"))) {
				post.put("pes", "1"); // 只看楼主: the author's own floors are one page
			}
			post.put("isf", ProfileEndpoints.collected(data, req.param("ud", ""), tid) ? "1" : "0");
			return StubReply.ok("418", post);
		});
		// 收藏
		s.onRd("430", (req, data) -> {
			if (req.param("un", "").isEmpty()) {
				return StubReply.ee("430", "0");
			}
			ProfileEndpoints.collect(data, req.param("ud", ""), req.param("td", ""));
			return StubReply.ok("430", null);
		});
		// 举报、申请加精
		s.onRd("419", (req, data) -> StubReply.ok("419", null));
		s.onRd("2211", (req, data) -> StubReply.ok("2211", new JSONObject().put("status", "1")));
		// 删帖：只能删自己的（样例的或本次运行发的）
		s.onRd("2210", (req, data) -> {
			JSONArray found = DataStore.where(forum(data).getJSONArray("posts"), "tid", req.param("tid", ""));
			if (found.length() == 0) {
				found = WritingEndpoints.accepted(data, req.param("tid", ""));
			}
			boolean own = found.length() > 0 && found.getJSONObject(0).getString("uid").equals(req.param("ud", ""));
			return StubReply.ok("2210", new JSONObject().put("status", own ? "1" : "0"));
		});
		// 群活动（分页，带最新活动的 id）
		s.onRd("555", (req, data) -> {
			JSONArray events = forum(data).getJSONArray("events");
			return StubReply.ok("555", new JSONObject().put("activityLastestId", String.valueOf(latest(events, "id")))
					.put("aey", DataStore.page(events, req.intParam("ie", 1), PAGE_SIZE)));
		});
		// 未读数：activityLastestId 之后的活动；登录用户 feedLastestTimestamp 之后的好友动态
		s.onRd("556", (req, data) -> {
			JSONArray events = forum(data).getJSONArray("events");
			JSONArray feed = HomeEndpoints.trends(data, req.param("ud", ""));
			return StubReply.ok("556", new JSONObject()
					.put("activityUnreadNum", String.valueOf(count(events, "id", req.param("activityLastestId", ""))))
					.put("feedUnreadNum", req.param("ud", "").isEmpty() ? "0"
							: String.valueOf(count(feed, "dl", req.param("feedLastestTimestamp", "")))));
		});
		// 网页的分享信息（按活动 id，即网页地址 id= 之后的部分）；未收录的网页答 ee 0，分享菜单保持原样
		s.onRd("2430", (req, data) -> {
			JSONArray found = DataStore.where(forum(data).getJSONArray("webPages"), "id", req.param("id", ""));
			return found.length() == 0 ? StubReply.ee("2430", "0") : StubReply.ok("2430", found.getJSONObject(0));
		});
		// 活动的网页（晚九点焦点图的 /m/?c=Mobile_Activity 和小组活动行的 /common/?c=ThreadActivity，按活动 id）：标题、图片和介绍
		Endpoint eventPage = (req, data) -> HomeEndpoints.webPage(DataStore.where(forum(data).getJSONArray("webPages"), "id", req.param("id", "")),
				"活动不存在", "title", "pic", "content");
		s.on(null, "/m/", "Mobile_Activity", null, null, eventPage);
		s.on(null, "/common/", "ThreadActivity", null, null, eventPage);
	}

	/** The topics in the order the tab's type asks for: lastpost, digest (essence only), dateline. */
	static JSONArray topics(JSONObject forum, String type) throws JSONException {
		JSONArray all = forum.getJSONArray("topics");
		if ("digest".equals(type)) {
			return DataStore.where(all, "digest", "1");
		}
		final String key = "dateline".equals(type) ? "dateline" : "lastpost";
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			list.add(all.getJSONObject(i));
		}
		Collections.sort(list, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.optLong(key), a.optLong(key));
			}
		});
		return new JSONArray(list);
	}

	/** The greatest numeric value of the key (0 when the list is empty). */
	static long latest(JSONArray items, String key) throws JSONException {
		long max = 0;
		for (int i = 0; i < items.length(); i++) {
			max = Math.max(max, items.getJSONObject(i).optLong(key));
		}
		return max;
	}

	/** How many items have a numeric key above the given value (all of them when it is empty). */
	private static int count(JSONArray items, String key, String after) throws JSONException {
		long since = after.isEmpty() ? Long.MIN_VALUE : Long.parseLong(after);
		int n = 0;
		for (int i = 0; i < items.length(); i++) {
			if (items.getJSONObject(i).optLong(key) > since) {
				n++;
			}
		}
		return n;
	}

	/** Whether a delete of the post (rd 2210) is in the request log. */
	static boolean deleted(String tid) {
		for (StubRequest r : StubServer.shared().requests("2210")) {
			if (tid.equals(r.param("tid"))) {
				return true;
			}
		}
		return false;
	}

	/** The topic rows less those deleted (rd 2210), the edited as edited (rd 2234): every list of topics (rd 410/411, 413, 450-452, 512) and its counts. */
	static JSONArray listed(JSONArray rows) throws JSONException {
		for (int i = rows.length() - 1; i >= 0; i--) {
			if (deleted(rows.getJSONObject(i).optString("id"))) {
				rows.remove(i);
			}
		}
		return WritingEndpoints.edited(rows);
	}

	private static JSONObject forum(DataStore data) throws Exception {
		JSONObject forum = data.object("forum");
		ProfileEndpoints.aged(data, forum.getJSONArray("topics"), "ud", "age", null);
		JSONArray written = WritingEndpoints.topics(data, null);
		for (int i = 0; i < written.length(); i++) {
			forum.getJSONArray("topics").put(written.get(i));
		}
		WritingEndpoints.replied(listed(forum.getJSONArray("topics")));
		return forum;
	}
}
