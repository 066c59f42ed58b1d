// Backend stand-in (not part of the app): the home tab's requests, answered from data/home.json —
// the home head (focus images and tag menus, rd 2321; rd 2322 a further page of posts), today's
// picks (rd 2911, by page; page 1 with the recommended experts, recommendExpert), the other sub-tabs and the article/tutorial lists (rd 563, 2420, 460,
// 2310, 2803, 540, 2804, by page; the friends' feed holds the trends of those the asking ud follows; the picks, the
// videos and the friends' feed count the run's replies, WritingEndpoints', the newest a pick's or video's last post),
// the group events strip (rd 2802), the ranking (rd 2801) and a board's web page (ProTopList/detail/, by id), the category
// tree (rd 2917) and a category's products (rd 2919, by catid and page of 20, in the order of its header's pst, their
// used count with the run's used marks),
// the makeup lessons (rd 2502) and one lesson tag's posts (rd 2503, by tagId and page: its makeupPosts and the picks tagged with it, the run's replies counted), a group's topics
// (rd 413, by fd and page, the run's new posts in it first, WritingEndpoints', then its topics and the picks tagged with it, newest
// first, and its replies counted; tag 2 its essence, digest "1"), the home icon row's pictures and texts
// (rd 2504), an article's details (rd 2331, by td) and a tutorial's web page (c=Api_Cms_BeautifulTutorial, by id); the products its category results name are
// ReviewEndpoints' products too (product). The follow toggle (rd 470) is answered by LiveEndpoints; the
// lists' author rows say whether the asking ud follows the author, as ProfileEndpoints keeps the follows.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class HomeEndpoints {
	private HomeEndpoints() {
	}

	static final int PAGE_SIZE = 10;
	/** a category's products come by 20, the page the app's category results ask for */
	static final int CLASSIFY_PAGE_SIZE = 20;
	/** a lesson tag's posts come by 20, the page 学化妆's grid asks for */
	static final int LESSONS_PAGE_SIZE = 20;

	static void register(StubServer s) {
		// 首页头部：焦点图、标签菜单，第一页的帖子
		s.onRd("2321", (req, data) -> {
			JSONObject home = home(data);
			JSONArray posts = where(followed(data, req, home.getJSONArray("hotpoint"), "ud"), "type", "th");
			return StubReply.ok("2321", new JSONObject().put("vnh", "1").put("focusImgs", home.getJSONArray("focusImgs"))
					.put("tagMenus", home.getJSONArray("tagMenus"))
					.put("data", DataStore.page(posts, 1, PAGE_SIZE)));
		});
		s.onRd("2322", (req, data) -> StubReply.ok("2322", new JSONObject().put("data",
				DataStore.page(where(followed(data, req, home(data).getJSONArray("hotpoint"), "ud"), "type", "th"), req.intParam("ie", 1), PAGE_SIZE))));
		// 今日推荐（分页，ie 从 1 起）；第一页带推荐达人（recommendExpert，三人一批，换一批轮换）
		s.onRd("2911", (req, data) -> {
			JSONObject reply = new JSONObject().put("vnh", "1").put("todayrecommend",
					DataStore.page(WritingEndpoints.replied(followed(data, req, home(data).getJSONArray("hotpoint"), "ud"), "tid", "replies", "lpt"), req.intParam("ie", 1), PAGE_SIZE));
			return StubReply.ok("2911", req.intParam("ie", 1) == 1 ? reply.put("recommendExpert", followed(data, req, home(data).getJSONArray("experts"), "uid")) : reply);
		});
		// 首页的群活动
		s.onRd("2802", (req, data) -> StubReply.ok("2802", new JSONObject().put("data", home(data).getJSONArray("happenings"))));
		// 新品评测（分页，ie 从 1 起）
		s.onRd("563", (req, data) -> StubReply.ok("563", new JSONObject().put("ty",
				DataStore.page(home(data).getJSONArray("brandReviews"), req.intParam("ie", 1), PAGE_SIZE))));
		// 其余分页：美妆视频 2420（list）、彩妆教程 460（aey）、新品评测文章 2310（ty）、闺蜜策划 2803（ty）、
		// 好友动态 540（aey，带最新一条的时间 feedLastestTimestamp）、精华点评 2804（tey，页码在 page）
		s.onRd("2420", (req, data) -> page("2420", "list", WritingEndpoints.replied(followed(data, req, home(data).getJSONArray("videos"), "uid"), "id", "replies", "lastpost"), req.intParam("ie", 1)));
		s.onRd("460", (req, data) -> page("460", "aey", followed(data, req, home(data).getJSONArray("tutorials"), "uid"), req.intParam("ie", 1)));
		s.onRd("2310", (req, data) -> page("2310", "ty", home(data).getJSONArray("reviewArticles"), req.intParam("ie", 1)));
		s.onRd("2803", (req, data) -> page("2803", "ty", home(data).getJSONArray("plans"), req.intParam("ie", 1)));
		s.onRd("540", (req, data) -> StubReply.ok("540", new JSONObject()
				.put("feedLastestTimestamp", String.valueOf(ForumEndpoints.latest(trends(data, req.param("ud", "")), "dl")))
				.put("aey", DataStore.page(WritingEndpoints.replied(trends(data, req.param("ud", "")), "td", "rp", null), req.intParam("ie", 1), PAGE_SIZE))));
		s.onRd("2804", (req, data) -> page("2804", "tey", followed(data, req, home(data).getJSONArray("essence"), "ud"), req.intParam("page", 1)));
		// 排行榜
		s.onRd("2801", (req, data) -> StubReply.ok("2801", home(data).getJSONObject("rank")));
		// 一个榜单的网页（按 id）：按名次的产品，名次、名字和图片（.image img），链到产品页
		s.on("m.ranking-site.example", "/ProTopList/detail/", null, null, null, (req, data) -> {
			JSONArray found = where(home(data).getJSONObject("rank").getJSONArray("tbb"), "id", req.param("id", ""));
			if (found.length() == 0) {
				return html(404, "榜单不存在", "榜单不存在");
			}
			JSONArray products = found.getJSONObject(0).getJSONArray("prolist");
			StringBuilder rows = new StringBuilder("<ol>");
			for (int i = 0; i < products.length(); i++) {
				JSONObject p = products.getJSONObject(i);
				rows.append("<li><a href=\"beautyapp://product.beauty.example/product/").append(p.getString("id")).append("\">")
						.append(i + 1).append(" <span class=\"image\"><img src=\"").append(p.getString("img")).append("\"></span> ")
						.append(p.getString("name")).append("</a></li>");
			}
			return html(200, found.getJSONObject(0).getString("title"), rows.append("</ol>").toString());
		});
		// 分类：整棵分类树 / 一个分类下的产品（按 catid，分页）
		s.onRd("2917", (req, data) -> StubReply.ok("2917", new JSONObject().put("res", home(data).getJSONArray("classify"))));
		s.onRd("2919", (req, data) -> {
			// catid is a category of either level: a top-level id gives every product under it
			JSONArray items = home(data).getJSONArray("classifyItems");
			String catid = req.param("catid", "");
			JSONArray found = DataStore.where(items, "catid", catid);
			if (found.length() == 0) {
				found = DataStore.where(items, "topid", catid);
			}
			// N条点评 (pvn) as its page counts it: the reviews the stand-in holds, the run's included
			for (int i = 0; i < found.length(); i++) {
				JSONObject row = found.getJSONObject(i);
				row.put("pvn", String.valueOf(ReviewEndpoints.reviews(data, row.getString("pd")).length()));
			}
			JSONArray page = DataStore.page(sorted(found, req.param("pst", "")), req.intParam("ie", 1), CLASSIFY_PAGE_SIZE);
			// N人用过 (pwn) as its page counts it: the row's count with the run's used marks
			for (int i = 0; i < page.length(); i++) {
				JSONObject row = page.getJSONObject(i);
				row.put("pwn", ReviewEndpoints.item(data, product(data, row.getString("pd"))).getString("puc"));
			}
			return StubReply.ok("2919", new JSONObject().put("py", page));
		});
		// 学化妆：课程分类 / 一个标签下的帖子（按 tagId，分页；回复数算上本次运行的回复）
		s.onRd("2502", (req, data) -> StubReply.ok("2502", new JSONObject().put("data", home(data).getJSONArray("makeup"))));
		s.onRd("2503", (req, data) -> StubReply.ok("2503", new JSONObject().put("data", DataStore.page(WritingEndpoints.replied(
				lessons(data, req.param("tagId", "")), "tid", "replies", null), req.intParam("page", 1), LESSONS_PAGE_SIZE))));
		// 首页小按钮的图片和文字（area15 分类、area2 排行榜、area17 试用、area5 学化妆）
		s.onRd("2504", (req, data) -> StubReply.ok("2504", home(data).getJSONObject("iconRow")));
		// 文章详情（按 td）：标题、图片、栏目名
		s.onRd("2331", (req, data) -> {
			JSONArray found = where(home(data).getJSONArray("articles"), "td", req.param("td", ""));
			return found.length() == 0 ? StubReply.ee("2331", "2") : StubReply.ok("2331", found.getJSONObject(0));
		});
		// 文章的网页（按 id）：标题、图片和导语
		s.on(null, null, "Api_Cms_Article", "Detail", null, (req, data) -> {
			return webPage(where(home(data).getJSONArray("articles"), "td", req.param("id", "")), "文章不存在", "te", "tl", "to");
		});
		// 教程的网页（按 id，即教程的 aid）：标题、图片和作者
		s.on(null, null, "Api_Cms_BeautifulTutorial", "Detail", null, (req, data) -> {
			return webPage(where(home(data).getJSONArray("tutorials"), "aid", req.param("id", "")), "教程不存在", "tt", "iu", "un");
		});
		// 版块的话题（按 fd，分页；tag 1 最新，本次运行新发的帖子在前，再按发帖时间：版块的话题和打了该版块标签的今日推荐；tag 2 精华：digest 为 "1" 的）
		s.onRd("413", (req, data) -> {
			JSONArray topics = WritingEndpoints.topics(data, req.param("fd", ""));
			JSONArray listed = groupTopics(data, req.param("fd", ""));
			for (int i = 0; i < listed.length(); i++) {
				topics.put(listed.get(i));
			}
			WritingEndpoints.replied(ForumEndpoints.listed(topics));
			if ("2".equals(req.param("tag", "1"))) {
				topics = DataStore.where(topics, "digest", "1");
			}
			return StubReply.ok("413", new JSONObject().put("aey", DataStore.page(topics, req.intParam("ie", 1), PAGE_SIZE)));
		});
	}

	/**
	 * A lesson tag's posts: home.json's makeupPosts of the tag, then the picks (hotpoint) tagged with it ("tags" tag of its
	 * id) as a lesson tile shows them: title (subject), author, avatar, replies, views, picture (img), group fid.
	 */
	static JSONArray lessons(DataStore data, String tagId) throws Exception {
		JSONObject home = home(data);
		JSONArray rows = where(home.getJSONArray("makeupPosts"), "tagId", tagId);
		JSONArray picks = where(home.getJSONArray("hotpoint"), "type", "th");
		for (int i = 0; i < picks.length(); i++) {
			JSONObject p = picks.getJSONObject(i);
			if (where(where(p.getJSONArray("tags"), "type", "tags"), "id", tagId).length() > 0) {
				JSONArray groups = where(p.getJSONArray("tags"), "type", "fname");
				rows.put(new JSONObject().put("tagId", tagId).put("tid", p.getString("tid")).put("subject", p.getString("title"))
						.put("fid", groups.length() == 0 ? "" : groups.getJSONObject(0).getString("id"))
						.put("author", p.optString("author")).put("authorid", p.getString("ud")).put("avatar", p.optString("avatar"))
						.put("replies", p.optString("replies", "0")).put("views", p.optString("views", "0")).put("img", p.getString("pic")));
			}
		}
		return rows;
	}

	/**
	 * Group fd's topics of the sample, newest (dateline) first: home.json's groupTopics of fd and the picks (hotpoint)
	 * tagged with the group ("fname" tag of its id) as the picks show them: title, author, avatar, expert mark, replies
	 * (rm), views (readCount), posting time sd (dateline), last post lpt (lastpost, pte), picture, video and short marks;
	 * the author's skin type code fud as her profile has it; no essence, corner or phone mark. fd null: every group's
	 * (the shared topic list, ProfileEndpoints.allTopics), a pick under the first group it is tagged with.
	 */
	static JSONArray groupTopics(DataStore data, String fd) throws Exception {
		JSONObject home = home(data);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		JSONArray listed = fd == null ? home.getJSONArray("groupTopics") : where(home.getJSONArray("groupTopics"), "fd", fd);
		for (int i = 0; i < listed.length(); i++) {
			rows.add(listed.getJSONObject(i));
		}
		JSONArray picks = where(home.getJSONArray("hotpoint"), "type", "th");
		for (int i = 0; i < picks.length(); i++) {
			JSONObject p = picks.getJSONObject(i);
			JSONArray groups = where(p.getJSONArray("tags"), "type", "fname");
			if ((fd == null ? groups : where(groups, "id", fd)).length() == 0) {
				continue;
			}
			JSONObject author = ProfileEndpoints.personal(data, p.getString("ud"));
			rows.add(new JSONObject().put("fd", fd == null ? groups.getJSONObject(0).getString("id") : fd).put("id", p.getString("tid")).put("tt", p.getString("title")).put("digest", "0")
					.put("ud", p.getString("ud")).put("ar", p.optString("avatar")).put("ue", p.optString("author"))
					.put("isExpert", p.optString("isexpert", "0")).put("fud", author == null ? "" : author.optString("fud"))
					.put("rm", p.optString("replies", "0")).put("readCount", p.optString("views", "0")).put("age", p.get("age"))
					.put("dateline", p.getLong("sd")).put("lastpost", Long.parseLong(p.getString("lpt"))).put("sd", 0)
					.put("pte", p.getString("lpt")).put("hasVideo", p.optString("hasVideo", "0"))
					.put("is_short", p.optString("is_short", "0")).put("isMobile", "0").put("images", new JSONArray().put(p.getString("pic"))));
		}
		rows.sort(Comparator.comparingLong((JSONObject r) -> r.optLong("dateline")).reversed());
		return new JSONArray(rows);
	}

	/**
	 * A category's products in the order of the results' header (pst): 4 most reviews first (pvn), 3
	 * fewest; 5 highest price first (max_price), 6 lowest; 1 best score first (pt), 8 lowest; none or any
	 * other as listed. Ties keep the listed order.
	 */
	static JSONArray sorted(JSONArray items, String pst) throws JSONException {
		String field = "4".equals(pst) || "3".equals(pst) ? "pvn" : "5".equals(pst) || "6".equals(pst) ? "price"
				: "1".equals(pst) || "8".equals(pst) ? "pt" : null;
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) {
			all.add(items.getJSONObject(i));
		}
		if (field != null) {
			Comparator<JSONObject> by = Comparator.comparingDouble(p -> p.optDouble(field, 0));
			all.sort("3".equals(pst) || "6".equals(pst) || "8".equals(pst) ? by : by.reversed());
		}
		return new JSONArray(all);
	}

	/**
	 * A product the category results, the ranking and 精华点评 name (classifyItems, by pd) in products.json's
	 * shape, or null: the row's name, picture, score, price and review count, its used count (puc) the row's
	 * pwn (N人用过), no wants, spec or intro, and as its category the catalog leaf (cid) of its classify l3.
	 */
	static JSONObject product(DataStore data, String pd) throws JSONException {
		JSONArray found = where(home(data).getJSONArray("classifyItems"), "pd", pd);
		if (found.length() == 0) {
			return null;
		}
		JSONObject row = found.getJSONObject(0);
		JSONObject p = new JSONObject().put("pd", pd).put("pe", row.optString("pe")).put("pt", row.optString("pt"))
				.put("il", row.optString("il")).put("psy", "").put("puc", row.optString("pwn")).put("pvn", row.optString("pvn"))
				.put("pwn", "0").put("price", row.optString("price"));
		JSONArray tops = home(data).getJSONArray("classify");
		for (int i = 0; i < tops.length(); i++) {
			JSONArray leaf = where(tops.getJSONObject(i).getJSONArray("l3"), "id", row.optString("catid"));
			if (leaf.length() > 0) {
				p.put("cid", leaf.getJSONObject(0).optString("cid"));
			}
		}
		return p;
	}

	private static StubReply page(String rd, String key, JSONArray items, int page) throws JSONException {
		return StubReply.ok(rd, new JSONObject().put(key, DataStore.page(items, page, PAGE_SIZE)));
	}

	/** each author's row says (isfollow) whether the asking user ud follows its author (idKey), as the run's follows have it */
	static JSONArray followed(DataStore data, StubRequest req, JSONArray rows, String idKey) throws JSONException {
		List<String> follows = ProfileEndpoints.follows(data, req.param("ud", ""));
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (row.has("isfollow")) {
				row.put("isfollow", follows.contains(row.optString(idKey)) ? "1" : "0");
			}
		}
		return rows;
	}

	/** ud's friends' feed: the trends of the users ud follows, as the run's follows and unfollows left them */
	static JSONArray trends(DataStore data, String ud) throws JSONException {
		List<String> follows = ProfileEndpoints.follows(data, ud);
		JSONArray all = home(data).getJSONArray("trends");
		JSONArray rows = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (follows.contains(all.getJSONObject(i).optString("ud"))) {
				rows.put(all.getJSONObject(i));
			}
		}
		return rows;
	}

	private static JSONObject home(DataStore data) throws JSONException {
		JSONObject home = data.object("home");
		ProfileEndpoints.aged(data, home.getJSONArray("hotpoint"), "ud", "age", null);
		ProfileEndpoints.aged(data, home.getJSONArray("groupTopics"), "ud", "age", null);
		ProfileEndpoints.aged(data, home.getJSONArray("tutorials"), "uid", "ag", null);
		return home;
	}

	/** a web page of the first item found: its title (text, shown as typed), picture and paragraph under those keys, or 404 with missing */
	static StubReply webPage(JSONArray found, String missing, String title, String picture, String paragraph)
			throws Exception {
		if (found.length() == 0) {
			return html(404, missing, missing);
		}
		JSONObject item = found.getJSONObject(0);
		String text = ReviewEndpoints.esc(item.getString(title));
		return html(200, text, "<h3>" + text + "</h3><img src=\"" + item.getString(picture) + "\"><p>"
				+ item.getString(paragraph) + "</p>");
	}

	/** a plain web page of this title (the web screen's title, and a board's share title) and body */
	static StubReply html(int status, String title, String body) throws Exception {
		return new StubReply(status, "text/html; charset=utf-8", ("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>")
				.getBytes("UTF-8"));
	}

	private static JSONArray where(JSONArray items, String field, String value) throws JSONException {
		return DataStore.where(items, field, value);
	}
}
