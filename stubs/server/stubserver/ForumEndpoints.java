// Backend stand-in (not part of the app): the forum's requests, answered from data/forum.json —
// the forum tab's topics (rd 410 head and first page, rd 411 a page by ie, by type; the run's new
// posts, WritingEndpoints', among them, and its replies counted on their topics), a post's page
// count (rd 418: pages of ten floors, te 1 her own: one page; imgUrl the share's picture), its web page (/m/?c=Mobile_AppThread or mobile_AppVideoThread by tid,
// page, type (1: all her own floors on page 1) and pid: the post, then its floors, forum.json's "floors" and the run's replies; 发帖规则 is post 1393732's), collect (rd 430), report (rd 419), delete (rd 2210), ask for "essence" (rd 2211),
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

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ForumEndpoints {
	private ForumEndpoints() {
	}

	static final int PAGE_SIZE = 10;
	/** a post's page holds ten floors (replies), page 1 the post above them */
	static final int FLOORS_A_PAGE = 10;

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
			JSONObject post = post(data, tid);
			if (post == null) {
				return StubReply.ee("418", "404");
			}
			post.put("pes", "1".equals(req.param("te")) ? "1" : String.valueOf(pages(floors(post, false).size()))); // te 1 只看楼主: her own floors, one page
			JSONArray aey = WritingEndpoints.blocks(tid, post.optJSONArray("aey"));
			String picture = post.optString("video"); // the share's picture (imgUrl): a video's, else the post's first as last edited
			for (int b = 0; picture.isEmpty() && b < aey.length(); b++) {
				picture = "img".equals(aey.getJSONObject(b).optString("type")) ? aey.getJSONObject(b).getJSONObject("val").optString("imgurl") : "";
			}
			post.put("imgUrl", picture);
			post.remove("tid");
			post.remove("floors");
			post.remove("aey");
			post.put("tt", WritingEndpoints.title(tid, post.optString("tt")));
			post.put("pid", tid); // the opening post's id, which a report (rd 419) and an edit (rd 2233) send as pd
			post.put("isf", ProfileEndpoints.collected(data, req.param("ud", ""), tid) ? "1" : "0");
			return StubReply.ok("418", post);
		});
		// 帖子的网页（按 tid：第 page 页，type 1 只看楼主，pid 打开含该楼的那一页）；视频帖同样
		Endpoint thread = (req, data) -> threadPage(data, req.param("tid", ""), req.intParam("page", 1), "1".equals(req.param("type")),
				req.param("pid", ""));
		s.on(null, "/m/", "Mobile_AppThread", null, null, thread);
		s.on(null, "/m/", "mobile_AppVideoThread", null, null, thread);
		// 发帖规则（发帖页的“规则”打开的网页）：帖子 1393732 的第一页
		s.on("forum.example", "/thread-1393732-1-1.html", null, null, null, (req, data) -> threadPage(data, "1393732", 1, false, ""));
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

	/** The post of tid as its pages read it (forum.json's or one the run wrote, WritingEndpoints.accepted), a copy; null when none or deleted. */
	private static JSONObject post(DataStore data, String tid) throws Exception {
		JSONArray found = DataStore.where(forum(data).getJSONArray("posts"), "tid", tid);
		if (found.length() == 0) {
			found = WritingEndpoints.accepted(data, tid);
		}
		return found.length() == 0 || deleted(tid) ? null : new JSONObject(found.getJSONObject(0).toString());
	}

	/** A post's floors (replies), oldest first: its sample floors, then the run's replies (rd 416); own: its writer's only. */
	private static List<JSONObject> floors(JSONObject post, boolean own) throws JSONException {
		List<JSONObject> floors = new ArrayList<JSONObject>();
		for (JSONArray part : new JSONArray[] {post.optJSONArray("floors"), WritingEndpoints.replies(post.getString("tid"))}) {
			for (int i = 0; part != null && i < part.length(); i++) {
				if (!own || part.getJSONObject(i).optString("uid").equals(post.optString("uid"))) {
					floors.add(part.getJSONObject(i));
				}
			}
		}
		return floors;
	}

	/** Every post's floors, newest first: forum.json's posts' floors and the run's replies (rd 416), each with its post's id tid;
	 * the replied topics (rd 451) and the messages (ProfileEndpoints) are read from them. */
	static List<JSONObject> allFloors(DataStore data) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray posts = data.object("forum").getJSONArray("posts"), run = WritingEndpoints.replies(null);
		for (int i = run.length() - 1; i >= 0; i--) {
			all.add(run.getJSONObject(i));
		}
		for (int i = 0; i < posts.length(); i++) {
			JSONArray floors = posts.getJSONObject(i).optJSONArray("floors");
			for (int k = 0; floors != null && k < floors.length(); k++) {
				all.add(new JSONObject(floors.getJSONObject(k).toString()).put("tid", posts.getJSONObject(i).getString("tid"))); // a copy: the data stays as read
			}
		}
		all.sort((a, b) -> Long.compare(b.optLong("dateline"), a.optLong("dateline")));
		return all;
	}

	private static int pages(int floors) {
		return Math.max(1, (floors + FLOORS_A_PAGE - 1) / FLOORS_A_PAGE);
	}

	/**
	 * A post's web page: on page 1 the post (title, writer linked to her page, time, a video post's picture, its blocks), then
	 * the page's floors (writer, time, the floor quoted, text and pictures, the 引用回复 link); a product a post or floor carries
	 * links to its product page; pid a floor on the page asked for.
	 */
	private static StubReply threadPage(DataStore data, String tid, int page, boolean own, String pid) throws Exception {
		JSONObject post = post(data, tid);
		if (post == null) {
			return HomeEndpoints.html(404, "帖子不存在", "帖子不存在");
		}
		String tt = ReviewEndpoints.esc(WritingEndpoints.title(tid, post.optString("tt")));
		List<JSONObject> floors = floors(post, own);
		int perPage = own ? Math.max(1, floors.size()) : FLOORS_A_PAGE; // 只看楼主: all her floors on page 1
		for (int i = 0; i < floors.size(); i++) {
			if (floors.get(i).optString("pid").equals(pid)) {
				page = i / perPage + 1;
			}
		}
		StringBuilder html = new StringBuilder();
		if (page == 1) {
			html.append("<h3>").append(tt).append("</h3><div class=\"post\" id=\"").append(tid).append("\">")
					.append(writer(data, post)).append(post.has("video") ? "<img class=\"video\" src=\"" + post.getString("video") + "\">" : "");
			JSONArray aey = WritingEndpoints.blocks(tid, post.optJSONArray("aey")); // as last edited, a sample post's too
			for (int b = 0; b < aey.length(); b++) {
				JSONObject val = aey.getJSONObject(b).getJSONObject("val");
				html.append("img".equals(aey.getJSONObject(b).optString("type")) ? "<img src=\"" + val.optString("imgurl") + "\">"
						: "product".equals(aey.getJSONObject(b).optString("type")) ? product(data, val.optString("productid"))
						: "<p>" + markup(data, val.optString("content")) + "</p>");
			}
			html.append("</div>");
		}
		html.append("<ul>");
		List<JSONObject> every = floors(post, false);
		for (JSONObject floor : floors.subList(Math.min(floors.size(), (page - 1) * perPage), Math.min(floors.size(), page * perPage))) {
			html.append("<li id=\"").append(floor.getString("pid")).append("\">").append(writer(data, floor));
			for (JSONObject quoted : every) {
				if (quoted.getString("pid").equals(floor.optString("qd"))) {
					html.append("<blockquote>").append(name(data, quoted)).append("：")
							.append(markup(data, quoted.optString("msg"))).append("</blockquote>");
				}
			}
			// the link the app takes as a reply quoting this floor (beautyapp://forum.beauty.example/?<id>#<title>), the title
			// percent-encoded: the app cuts the link at its last '/' and the id at its first '#'
			html.append("<p>").append(markup(data, floor.optString("msg"))).append("</p><a href=\"beautyapp://forum.beauty.example/?")
					.append(floor.getString("pid")).append("#").append(URLEncoder.encode(WritingEndpoints.title(tid, post.optString("tt")), "UTF-8"))
					.append("\">引用回复</a></li>");
		}
		return HomeEndpoints.html(200, tt, html.append("</ul>").toString());
	}

	/** A post's or floor's writer, linked to her page (her 闺房), and its time. */
	private static String writer(DataStore data, JSONObject item) throws Exception {
		return "<a href=\"beautyapp://home.beauty.example/member/" + item.optString("uid") + "\">"
				+ name(data, item) + "</a> <span class=\"time\">"
				+ new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(item.optLong("dateline") * 1000)) + "</span>";
	}

	/** Text as sent, its [img] markup shown as pictures and its [pid] (a product) as its product link. */
	private static String markup(DataStore data, String text) throws JSONException {
		Matcher pid = Pattern.compile("\\[pid\\](.*?)\\[/pid\\]").matcher(ReviewEndpoints.esc(text).replaceAll("\\[img\\](.*?)\\[/img\\]", "<img src=\"$1\">"));
		StringBuffer html = new StringBuffer();
		while (pid.find()) {
			pid.appendReplacement(html, Matcher.quoteReplacement(product(data, pid.group(1))));
		}
		return pid.appendTail(html).toString();
	}

	/** A product a post (its product block) or a reply ([pid]) carries: its picture and name, linking to its page. */
	private static String product(DataStore data, String pd) throws JSONException {
		JSONObject p = ReviewEndpoints.product(data, pd);
		return "<a class=\"product\" href=\"beautyapp://product.beauty.example/product/" + pd + "\">"
				+ (p == null ? "" : "<img src=\"" + p.optString("il") + "\">" + ReviewEndpoints.esc(p.optString("pe"))) + "</a>";
	}

	/** A post's or floor's writer's name, as her profile has it (none for no profile). */
	private static String name(DataStore data, JSONObject item) throws Exception {
		JSONObject person = ProfileEndpoints.personal(data, item.optString("uid"));
		return ReviewEndpoints.esc(person == null ? "" : person.optString("ue"));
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
