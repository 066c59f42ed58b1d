// Backend stand-in (not part of the app): a product and its reviews, answered from data/products.json,
// data/reviews.json and data/catalog.json — a product's detail (rd 134, by pd: its intro po, class and
// efficacy tags pcy/pfy, sellers, the user's used/wanted marks and counts, and charts computed from
// its reviews: stars st, ages ae, skin types sn), its reviews (rd 2736, by the pd in pdy, filtered by
// stars cs, age band ca and skin type cq — the 全部 options, sent as their labels, are no filter — page
// ie; tp 2 the other products of its category pcdy, tp 3 home.json's articles and the forum's posts), the
// used/want marks and their cancels (rd 120, 121, 70, 72, by pdy: a user's used and wanted marks exclude
// each other; they start as profile.json's used and want lists, which rd 201 and 71 answer, have them), the
// purchase channels of the write screen (rd 90), a seller's buy link (shop.example, by its buyUrl: shop pname, subject and price), a written review (rd 80: kept with its text, as markup (what was typed escaped), and time, the writer's name ue, level lv and skin type cq
// and its badge uq as her profile has them, then listed; one with no text is refused, a second of the product by its writer too, ee 340),
// a review's like (rd 41: sf 1, ir 1 takes the like back), report (rd 82), useful-vote (rd 2220: one vote
// per user), vote count and product (rd 2251), reply (rd 2221: kept, with a new replyid), the review
// detail page (/kif/?c=Mobile_AppReviewDetail or Mobile_ReviewDetail, reviewid: the review with its votes
// and replies, each with its 回复 link reviewreply?<rid>#, a reply to a reply naming whom it answers),
// the find-reviews page's navigation and newest reviews (rd 2505) and its lists (rd 441,
// te 1 newest, te 2 reviews of the brands the user follows, by page ie). The catalog's requests are in
// CatalogEndpoints. Every request is also in StubServer.requests().
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ReviewEndpoints {
	private ReviewEndpoints() {
	}

	/** Forgets what this run wrote: reviews, likes, votes, replies, reports, marks and follows. */
	public static void clear() {
		USED.clear();
		WANTED.clear();
		POSTED.clear();
		LIKES.clear();
		VOTES.clear();
		REPLIES.clear();
		REPORTS.clear();
		CatalogEndpoints.clear();
	}

	static final int PAGE_SIZE = 20;
	/** the review lists show ten a page: a product's (rd 2736) and the find-reviews lists (rd 2505, 441) */
	static final int FIND_PAGE_SIZE = 10;

	/** product id -> users who mark it used / wanted: the sample's (see marks), then as this run changed them */
	static final Map<String, Set<String>> USED = Collections.synchronizedMap(new HashMap<String, Set<String>>());
	static final Map<String, Set<String>> WANTED = Collections.synchronizedMap(new HashMap<String, Set<String>>());
	/** reviews posted through rd 80, in the reviews.json shape */
	static final List<JSONObject> POSTED = Collections.synchronizedList(new ArrayList<JSONObject>());
	/** review id -> users who liked it (rd 41) / voted it useful (rd 2220) */
	static final Map<String, Set<String>> LIKES = Collections.synchronizedMap(new HashMap<String, Set<String>>());
	static final Map<String, Set<String>> VOTES = Collections.synchronizedMap(new HashMap<String, Set<String>>());
	/** review id -> replies written through rd 2221 */
	static final Map<String, List<JSONObject>> REPLIES = Collections.synchronizedMap(new HashMap<String, List<JSONObject>>());
	/** reports received (rd 82): cd, rept, ud */
	static final List<JSONObject> REPORTS = Collections.synchronizedList(new ArrayList<JSONObject>());
	private static int nextReply = 8101;

	static void register(StubServer s) {
		CatalogEndpoints.register(s);
		s.onRd("134", (req, data) -> {
			JSONObject p = product(data, req.param("pd", ""));
			return p == null ? StubReply.ee("134", "0") : StubReply.ok("134", detail(data, p, req.param("ud", "")));
		});
		s.onRd("2736", (req, data) -> {
			String pd = firstId(req.param("pdy", req.param("bdy", "")));
			// tp 2 相关产品 (py), tp 3 相关文章 (recommendData: articles aey, posts tdy), else the reviews (cy)
			if ("2".equals(req.param("tp", "1"))) {
				return StubReply.ok("2736", new JSONObject().put("py",
						DataStore.page(related(data, pd, req.param("pcdy", "")), req.intParam("ie", 1), PAGE_SIZE)));
			}
			if ("3".equals(req.param("tp", "1"))) {
				return StubReply.ok("2736", new JSONObject().put("recommendData",
						new JSONArray().put(reading(data, req.intParam("ie", 1)))));
			}
			JSONArray found = new JSONArray();
			JSONArray all = reviews(data, pd);
			for (int i = 0; i < all.length(); i++) {
				JSONObject r = all.getJSONObject(i);
				if (matches(req.param("cs", ""), r.optString("cs")) && matches(req.param("cq", ""), r.optString("cq"))
						&& matches(req.param("ca", ""), ageBand(data, r.optString("ua")))) {
					found.put(r);
				}
			}
			return StubReply.ok("2736", new JSONObject().put("cy", DataStore.page(found, req.intParam("ie", 1), FIND_PAGE_SIZE)));
		});
		s.onRd("120", (req, data) -> mark(data, "120", USED, WANTED, req, true));
		s.onRd("121", (req, data) -> mark(data, "121", USED, WANTED, req, false));
		s.onRd("70", (req, data) -> mark(data, "70", WANTED, USED, req, true));
		s.onRd("72", (req, data) -> mark(data, "72", WANTED, USED, req, false));
		// 写点评页的购买渠道：buyy 为 JSON 数组的文本，vnbuy 为版本
		s.onRd("90", (req, data) -> StubReply.ok("90", new JSONObject().put("vnbuy", "2")
				.put("buyy", catalog(data).getJSONArray("channels").toString())));
		// 商家比价的购买链接（shop.example，按整个地址找到 buyUrl 为它的商家：路径和查询串，网页登录加上的 uid 不算）：店名、商品和价格
		s.on("shop.example", null, null, null, null, (req, data) -> {
			Map<String, String> query = new HashMap<>(req.query);
			query.remove("uid");
			JSONArray products = data.list("products");
			for (int i = 0; i < products.length(); i++) {
				JSONArray sellers = products.getJSONObject(i).optJSONArray("sellers");
				for (int j = 0; sellers != null && j < sellers.length(); j++) {
					JSONObject seller = sellers.getJSONObject(j);
					String[] buyUrl = seller.optString("buyUrl").split("\\?", 2);
					Map<String, String> buyQuery = new HashMap<>();
					StubServer.parseQuery(buyUrl.length > 1 ? buyUrl[1] : null, buyQuery);
					if (("http://shop.example" + req.path).equals(buyUrl[0]) && buyQuery.equals(query)) {
						return HomeEndpoints.html(200, seller.getString("pname"), "<h3>" + seller.getString("pname") + "</h3><p>" + seller.getString("subject")
								+ " ￥" + seller.getString("price") + "</p>");
					}
				}
			}
			return HomeEndpoints.html(404, "商品不存在", "商品不存在");
		});
		s.onRd("80", (req, data) -> {
			String text = req.param("ct", "");
			String pd = req.param("ad", "");
			if (text.trim().isEmpty() || product(data, pd) == null) {
				return StubReply.ee("80", "0");
			}
			// 不能重复点评：a second review of the product by the same user is refused with ee 340
			if (DataStore.where(reviews(data, pd), "ud", req.param("ud", "")).length() > 0) {
				return StubReply.ee("80", "340");
			}
			JSONObject user = account(data, req.param("ud", ""));
			// the writer's name (a phone-code account's chosen one), level and skin type as her profile has them
			// (grade "L4" is lv "4", fud the skin code, also her row's badge uq)
			JSONObject person = ProfileEndpoints.person(data, req.param("ud", ""));
			// ct is kept as markup, as the sample reviews': the typed text escaped, the picture tags the app appends after it kept
			String typed = text.replaceAll("(<img src=\"[^\"]*\" alt=\"\" />)*$", "");
			JSONObject r = new JSONObject().put("cd", String.valueOf(6000 + POSTED.size())).put("pd", pd)
					.put("ud", req.param("ud", "")).put("ue", person.optString("ue", "蜜友")).put("uq", person.optString("fud"))
					.put("ul", "http://img.example/users/" + req.param("ud", "0") + ".jpg").put("ua", user.optString("uage", "0"))
					.put("cq", person.optString("fud")).put("lv", person.optString("grade").replace("L", "")).put("ct", esc(typed) + text.substring(typed.length()))
					.put("ce", String.valueOf(System.currentTimeMillis() / 1000))
					.put("cs", req.param("cs", "0")).put("cn", "0").put("cp", "1").put("ca", "0").put("isExpert", "0")
					.put("votenum", "0").put("buy", req.param("buy", "")).put("replies", new JSONArray());
			ProfileEndpoints.aged(data, new JSONArray().put(r), "ud", "ua", "ce");
			POSTED.add(r);
			return StubReply.ok("80", new JSONObject().put("cd", r.getString("cd")));
		});
		// 点评点赞：ir 为 1 时取消. Also a user's own reviews of 闺房 → 点评 (rd 204).
		s.onRd("41", (req, data) -> {
			if (review(data, req.param("cd", "")) == null) {
				return StubReply.ok("41", new JSONObject().put("sf", "0"));
			}
			Set<String> likes = users(LIKES, req.param("cd", ""));
			if ("1".equals(req.param("ir", "0"))) {
				likes.remove(req.param("ud", ""));
			} else {
				likes.add(req.param("ud", ""));
			}
			return StubReply.ok("41", new JSONObject().put("sf", "1"));
		});
		s.onRd("82", (req, data) -> {
			REPORTS.add(new JSONObject().put("cd", req.param("cd", "")).put("rept", req.param("rept", ""))
					.put("ud", req.param("ud", "")));
			return StubReply.ok("82", null);
		});
		s.onRd("2251", (req, data) -> {
			JSONObject r = review(data, req.param("reviewid", ""));
			if (r == null) {
				return StubReply.ee("2251", "0");
			}
			JSONObject p = product(data, r.getString("pd"));
			return StubReply.ok("2251", new JSONObject().put("reviewid", r.getString("cd")).put("votenum", r.getString("votenum"))
					.put("pname", p.optString("pe")).put("pd", p.getString("pd")).put("pimg", p.optString("il")).put("pages", "1"));
		});
		// 点评“有用”：每人一票，票数为样例票数加本次运行收到的票
		s.onRd("2220", (req, data) -> {
			JSONObject r = review(data, req.param("commentid", ""));
			String ud = req.param("ud", "");
			if (r == null || ud.isEmpty() || users(VOTES, r.getString("cd")).contains(ud)) {
				return StubReply.ok("2220", new JSONObject().put("status", "0").put("votenum", r == null ? "0" : r.getString("votenum")));
			}
			users(VOTES, r.getString("cd")).add(ud);
			return StubReply.ok("2220", new JSONObject().put("status", "1").put("votenum", review(data, r.getString("cd")).getString("votenum")));
		});
		s.onRd("2221", (req, data) -> {
			JSONObject r = review(data, req.param("commentid", ""));
			if (r == null || req.param("message", "").trim().isEmpty()) {
				return StubReply.ok("2221", new JSONObject().put("status", "0"));
			}
			JSONObject reply, person = ProfileEndpoints.personal(data, req.param("ud", "")); // her name as her profile has it (a phone-code account's chosen one)
			synchronized (REPLIES) {
				reply = new JSONObject().put("rid", String.valueOf(nextReply++)).put("ud", req.param("ud", ""))
						.put("ue", person == null ? "蜜友" : person.optString("ue", "蜜友")).put("message", req.param("message", ""))
						.put("ce", String.valueOf(System.currentTimeMillis() / 1000)).put("to", req.param("replycid", ""));
				if (!REPLIES.containsKey(r.getString("cd"))) {
					REPLIES.put(r.getString("cd"), new ArrayList<JSONObject>());
				}
				REPLIES.get(r.getString("cd")).add(reply);
			}
			return StubReply.ok("2221", new JSONObject().put("status", "1").put("replyid", reply.getString("rid")));
		});
		// 点评详情页（网页）
		Endpoint page = (req, data) -> {
			JSONObject r = review(data, req.param("reviewid", ""));
			if (r == null) {
				return new StubReply(404, "text/html; charset=utf-8", "<html><body>点评不存在</body></html>".getBytes("UTF-8"));
			}
			return new StubReply(200, "text/html; charset=utf-8", page(data, r, req.param("toreplyid", "")).getBytes("UTF-8"));
		};
		s.on(null, "/kif/", "Mobile_AppReviewDetail", null, null, page);
		s.on(null, "/kif/", "Mobile_ReviewDetail", null, null, page);
		// 查找点评：分类导航（顶级分类，再是有图标的一级分类，各可按 fid 展开，填进两行的格子）与第一页最新点评
		s.onRd("2505", (req, data) -> {
			JSONArray nav = new JSONArray();
			JSONArray tops = catalog(data).getJSONArray("categories");
			List<JSONObject> tiles = new ArrayList<JSONObject>();
			for (int i = 0; i < tops.length(); i++) {
				tiles.add(tops.getJSONObject(i));
			}
			for (int i = 0; i < tops.length(); i++) {
				JSONArray subs = tops.getJSONObject(i).getJSONArray("subs");
				for (int j = 0; j < subs.length(); j++) {
					if (subs.getJSONObject(j).has("icon")) {
						tiles.add(subs.getJSONObject(j));
					}
				}
			}
			for (JSONObject c : tiles) {
				nav.put(new JSONObject().put("fid", Integer.parseInt(c.getString("id"))).put("cfl", c.optString("icon"))
						.put("cfm", c.getString("name")));
			}
			return StubReply.ok("2505", new JSONObject().put("cfy", nav)
					.put("cy", DataStore.page(findList(data, allReviews(data)), 1, FIND_PAGE_SIZE)));
		});
		s.onRd("441", (req, data) -> {
			JSONArray found = allReviews(data);
			if ("2".equals(req.param("te", "1"))) {
				Set<String> brands = CatalogEndpoints.follows(data, req.param("ud", ""));
				JSONArray mine = new JSONArray();
				for (int i = 0; i < found.length(); i++) {
					JSONObject p = product(data, found.getJSONObject(i).getString("pd"));
					if (p != null && brands.contains(p.optString("bid"))) {
						mine.put(found.getJSONObject(i));
					}
				}
				found = mine;
			}
			return StubReply.ok("441", new JSONObject().put("cy",
					DataStore.page(findList(data, found), req.intParam("ie", 1), FIND_PAGE_SIZE)));
		});
	}

	/** a used/wanted mark or its cancel; setting one mark clears the other for that user */
	private static StubReply mark(DataStore data, String rd, Map<String, Set<String>> marks, Map<String, Set<String>> other,
			StubRequest req, boolean on) throws JSONException {
		String ud = req.param("ud", "");
		for (String pd : ids(req.param("pdy", ""))) {
			if (on) {
				marks(data, marks, pd).add(ud);
				marks(data, other, pd).remove(ud);
			} else {
				marks(data, marks, pd).remove(ud);
			}
		}
		return StubReply.ok(rd, null);
	}

	static Set<String> users(Map<String, Set<String>> map, String key) {
		synchronized (map) {
			Set<String> set = map.get(key);
			if (set == null) {
				set = Collections.synchronizedSet(new LinkedHashSet<String>());
				map.put(key, set);
			}
			return set;
		}
	}

	/** a filter's code matches; "", "0" and the options without a code, whose label the app sends
	 * (全部肤质, 全部评分, 全部年龄), are no filter */
	private static boolean matches(String filter, String value) {
		return filter.isEmpty() || "0".equals(filter) || filter.startsWith("全部") || filter.equals(value);
	}

	/** the other products of a product's category (pcdy, else the product's own), as
	 * ProductsInfoCommentBean reads them: pd its id, pn its name, price, il its picture, psy its size */
	private static JSONArray related(DataStore data, String pd, String cid) throws JSONException {
		JSONObject self = product(data, pd);
		if (cid.isEmpty() && self != null) {
			cid = self.optString("cid");
		}
		JSONArray out = new JSONArray();
		JSONArray same = DataStore.where(data.list("products"), "cid", cid);
		for (int i = 0; i < same.length(); i++) {
			JSONObject p = same.getJSONObject(i);
			if (!p.getString("pd").equals(pd)) {
				out.put(new JSONObject().put("pd", p.getString("pd")).put("pn", p.optString("pe")).put("pe", p.optString("pe"))
						.put("price", p.optString("price")).put("il", p.optString("il")).put("psy", p.optString("psy")));
			}
		}
		return out;
	}

	/** one recommendData group of the related-reading tab, as ProductsArticalItem reads it: the articles
	 * of home.json (aey: type "ard", val the article's td, which rd 2331 answers) and the forum's posts
	 * (tdy: type "th", tid, which rd 418 answers), articles first, a page of PAGE_SIZE of them together */
	private static JSONObject reading(DataStore data, int page) throws JSONException {
		JSONArray all = new JSONArray();
		JSONArray articles = data.object("home").getJSONArray("articles");
		for (int i = 0; i < articles.length(); i++) {
			JSONObject a = articles.getJSONObject(i);
			all.put(new JSONObject().put("type", "ard").put("val", a.getString("td")).put("tt", a.optString("te"))
					.put("title", a.optString("te")).put("iu", a.optString("tl")).put("dateline", a.optString("tt")));
		}
		JSONArray posts = data.object("forum").getJSONArray("topics");
		for (int i = 0; i < posts.length(); i++) {
			JSONObject t = posts.getJSONObject(i);
			JSONArray images = t.optJSONArray("images");
			all.put(new JSONObject().put("type", "th").put("val", t.getString("id")).put("tid", t.getString("id"))
					.put("tt", t.optString("tt")).put("title", t.optString("tt")).put("rm", t.optString("rm"))
					.put("views", t.optString("readCount")).put("dateline", t.optString("pte"))
					.put("hasVideo", t.optString("hasVideo", "0"))
					.put("iu", images == null || images.length() == 0 ? "" : images.getString(0)));
		}
		JSONArray shown = DataStore.page(all, page, PAGE_SIZE);
		JSONArray aey = new JSONArray();
		JSONArray tdy = new JSONArray();
		for (int i = 0; i < shown.length(); i++) {
			JSONObject r = shown.getJSONObject(i);
			("ard".equals(r.getString("type")) ? aey : tdy).put(r);
		}
		return new JSONObject().put("aey", aey).put("tdy", tdy);
	}

	static JSONObject catalog(DataStore data) {
		return data.object("catalog");
	}

	/** the age band (catalog ages, the filter codes of product_time_year) of an age in years */
	private static String ageBand(DataStore data, String age) throws JSONException {
		JSONArray ages = catalog(data).getJSONArray("ages");
		int years = age.matches("\\d+") ? Integer.parseInt(age) : -1;
		for (int i = 0; i < ages.length(); i++) {
			JSONObject a = ages.getJSONObject(i);
			if (years >= a.getInt("min") && years <= a.getInt("max")) {
				return a.getString("id");
			}
		}
		return "";
	}

	static JSONObject account(DataStore data, String ud) throws JSONException {
		JSONArray found = DataStore.where(data.object("accounts").getJSONArray("accounts"), "ud", ud);
		return found.length() == 0 ? new JSONObject() : found.getJSONObject(0);
	}

	static JSONObject product(DataStore data, String pd) throws JSONException {
		JSONArray found = DataStore.where(data.list("products"), "pd", pd);
		return found.length() == 0 ? HomeEndpoints.product(data, pd) : found.getJSONObject(0);
	}

	/** a product as the product lists show it (SearchResult's keys): pn its review count, psy "spec:price", puc and pwn
	 * its used count (the search and filter rows read pwn as N人使用) */
	static JSONObject item(DataStore data, JSONObject p) throws JSONException {
		String pd = p.getString("pd");
		return new JSONObject().put("pd", pd).put("pe", p.optString("pe")).put("pn", String.valueOf(reviews(data, pd).length()))
				.put("pt", p.optString("pt")).put("il", p.optString("il"))
				.put("psy", new JSONArray().put(p.optString("psy") + ":" + p.optString("price")))
				.put("puc", count(data, p.optString("puc"), USED, pd)).put("pvn", p.optString("pvn")).put("pwn", count(data, p.optString("puc"), USED, pd));
	}

	/** a sample count (which counts the sample's marks) as this run's marks and cancels changed it */
	static String count(DataStore data, String base, Map<String, Set<String>> marks, String pd) throws JSONException {
		return String.valueOf(Integer.parseInt(base) + marks(data, marks, pd).size() - sampled(data, marks, pd).size());
	}

	/** the users whose list in profile.json (used for USED, want for WANTED) holds pd */
	private static Set<String> sampled(DataStore data, Map<String, Set<String>> marks, String pd) throws JSONException {
		JSONObject lists = data.object("profile").getJSONObject(marks == USED ? "used" : "want");
		Set<String> out = new LinkedHashSet<String>();
		for (java.util.Iterator<String> it = lists.keys(); it.hasNext();) {
			String ud = it.next();
			if (DataStore.where(lists.getJSONArray(ud), "pd", pd).length() > 0) {
				out.add(ud);
			}
		}
		return out;
	}

	/** the users who mark pd used (USED) or wanted (WANTED): the sample's (profile.json, what their lists show),
	 * as this run's marks and cancels left them */
	static Set<String> marks(DataStore data, Map<String, Set<String>> marks, String pd) throws JSONException {
		synchronized (marks) {
			if (!marks.containsKey(pd)) {
				users(marks, pd).addAll(sampled(data, marks, pd));
			}
			return users(marks, pd);
		}
	}

	/** the detail shape Products.parseSelf reads, built from products.json, catalog.json and the reviews */
	private static JSONObject detail(DataStore data, JSONObject p, String ud) throws JSONException {
		String pd = p.getString("pd");
		JSONArray all = reviews(data, pd);
		JSONArray pcy = new JSONArray();
		JSONObject leaf = CatalogEndpoints.category(data, p.optString("cid"));
		if (leaf != null) {
			pcy.put(leaf.getString("cid") + ":" + leaf.getString("cm"));
		}
		JSONArray pfy = new JSONArray();
		JSONArray gx = p.optJSONArray("gx");
		for (int i = 0; gx != null && i < gx.length(); i++) {
			JSONArray e = DataStore.where(catalog(data).getJSONArray("efficacies"), "fid", gx.getString(i));
			if (e.length() > 0) {
				pfy.put(e.getJSONObject(0).getString("fid") + ":" + e.getJSONObject(0).getString("fm"));
			}
		}
		JSONArray sellers = p.optJSONArray("sellers") == null ? new JSONArray() : p.getJSONArray("sellers");
		JSONObject item = item(data, p);
		JSONArray stars = new JSONArray();
		for (int s = 5; s >= 1; s--) {
			stars.put(new JSONObject().put("id", String.valueOf(s)).put("ne", s + "星"));
		}
		return new JSONObject().put("pd", pd).put("pn", item.getString("pn")).put("pe", p.optString("pe"))
				.put("pt", p.optString("pt")).put("pk", p.optString("psy")).put("po", p.optString("po"))
				.put("puc", item.getString("puc")).put("pwc", count(data, p.optString("pwn"), WANTED, pd))
				.put("au", marks(data, USED, pd).contains(ud) ? "1" : "0")
				.put("am", marks(data, WANTED, pd).contains(ud) ? "1" : "0")
				.put("psy", item.getJSONArray("psy")).put("iy", new JSONArray().put(p.optString("il")))
				.put("pfy", pfy).put("pcy", pcy).put("sellerPrice", sellers).put("sellerPriceNum", sellers.length())
				.put("st", chart("评分", stars, all, "cs", data).put("tl", String.valueOf(all.length())).put("te", p.optString("pt")))
				.put("ae", chart("年龄", catalog(data).getJSONArray("ages"), all, "ua", data))
				.put("sn", chart("肤质", catalog(data).getJSONArray("skins"), all, "cq", data));
	}

	/** a chart group of the detail (st, ae, sn): per row its label and the share of the reviews in it */
	private static JSONObject chart(String ne, JSONArray rows, JSONArray reviews, String field, DataStore data) throws JSONException {
		JSONArray de = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			int n = 0;
			for (int j = 0; j < reviews.length(); j++) {
				String v = reviews.getJSONObject(j).optString(field);
				if (row.getString("id").equals("ua".equals(field) ? ageBand(data, v) : v)) {
					n++;
				}
			}
			int share = reviews.length() == 0 ? 0 : Math.round(n * 100f / reviews.length());
			de.put(new JSONObject().put("ne", row.getString("ne")).put("pt", share + "%"));
		}
		return new JSONObject().put("ne", ne).put("de", de);
	}

	/** a review as the app reads it: the sample's fields with this run's likes, votes and replies counted in */
	private static JSONObject live(JSONObject r) throws JSONException {
		String cd = r.getString("cd");
		JSONObject out = new JSONObject(r.toString());
		out.put("cn", String.valueOf(Integer.parseInt(r.optString("cn", "0")) + users(LIKES, cd).size()));
		out.put("votenum", String.valueOf(Integer.parseInt(r.optString("votenum", "0")) + users(VOTES, cd).size()));
		JSONArray replies = r.optJSONArray("replies") == null ? new JSONArray() : r.getJSONArray("replies");
		synchronized (REPLIES) {
			if (REPLIES.containsKey(cd)) {
				for (JSONObject reply : REPLIES.get(cd)) {
					replies.put(reply);
				}
			}
		}
		out.put("replies", replies).put("replyNum", String.valueOf(replies.length()));
		return out;
	}

	/** a product's reviews, the sample's and those posted, newest posted last */
	static JSONArray reviews(DataStore data, String pd) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray all = DataStore.where(ProfileEndpoints.aged(data, data.list("reviews"), "ud", "ua", "ce"), "pd", pd);
		for (int i = 0; i < all.length(); i++) {
			out.put(live(all.getJSONObject(i)));
		}
		synchronized (POSTED) {
			for (JSONObject r : POSTED) {
				if (pd.equals(r.optString("pd"))) {
					out.put(live(r));
				}
			}
		}
		return out;
	}

	/** every review, newest first */
	static JSONArray allReviews(DataStore data) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray sample = ProfileEndpoints.aged(data, data.list("reviews"), "ud", "ua", "ce");
		for (int i = 0; i < sample.length(); i++) {
			all.add(live(sample.getJSONObject(i)));
		}
		synchronized (POSTED) {
			for (JSONObject r : POSTED) {
				all.add(live(r));
			}
		}
		all.sort((a, b) -> Long.compare(Long.parseLong(b.optString("ce", "0")), Long.parseLong(a.optString("ce", "0"))));
		return new JSONArray(all);
	}

	/** a review by id: reviews.json's or one of this run */
	static JSONObject review(DataStore data, String cd) throws JSONException {
		JSONArray sample = DataStore.where(ProfileEndpoints.aged(data, data.list("reviews"), "ud", "ua", "ce"), "cd", cd);
		if (sample.length() > 0) {
			return live(sample.getJSONObject(0));
		}
		synchronized (POSTED) {
			for (JSONObject r : POSTED) {
				if (cd.equals(r.optString("cd"))) {
					return live(r);
				}
			}
		}
		return null;
	}

	/** the find-reviews rows (FindComment's keys): fzd the user's badge, il the product's picture */
	private static JSONArray findList(DataStore data, JSONArray reviews) throws JSONException {
		JSONArray out = new JSONArray();
		for (int i = 0; i < reviews.length(); i++) {
			JSONObject r = reviews.getJSONObject(i);
			JSONObject p = product(data, r.getString("pd"));
			out.put(new JSONObject().put("cd", r.getString("cd")).put("pd", r.getString("pd")).put("pe", p.optString("pe"))
					.put("il", p.optString("il")).put("ud", r.optString("ud")).put("ue", r.optString("ue"))
					.put("ua", r.optString("ua", "0")).put("fzd", r.optString("uq")).put("ce", r.optString("ce"))
					.put("ct", r.optString("ct")).put("lv", r.optString("lv")).put("isFromPhone", r.optString("cp"))
					.put("replyNum", r.optString("replyNum")));
		}
		return out;
	}

	/** the review detail page: the product, the review, its useful votes and replies, each with the link that starts a reply to it */
	private static String page(DataStore data, JSONObject r, String toReply) throws JSONException {
		JSONObject p = product(data, r.getString("pd"));
		StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
				.append(esc(p.optString("pe"))).append("</title></head><body>")
				.append("<h3>").append(esc(p.optString("pe"))).append("</h3>")
				.append("<div class=\"review\" id=\"").append(r.getString("cd")).append("\"><b>").append(esc(r.optString("ue")))
				.append("</b> ").append(r.optString("cs")).append("星<p>").append(r.optString("ct")).append("</p>")
				.append("<p>有用 ").append(r.getString("votenum")).append(" · 赞 ").append(r.getString("cn")).append("</p></div>")
				.append("<h4>回复（").append(r.getString("replyNum")).append("）</h4><ul>");
		JSONArray replies = r.getJSONArray("replies");
		for (int i = 0; i < replies.length(); i++) {
			JSONObject reply = replies.getJSONObject(i);
			JSONArray to = DataStore.where(replies, "rid", reply.optString("to"));
			html.append("<li id=\"").append(reply.getString("rid")).append("\"")
					.append(reply.getString("rid").equals(toReply) ? " class=\"current\"" : "").append("><b>")
					.append(esc(reply.optString("ue"))).append("</b>")
					.append(to.length() == 0 ? "" : " 回复 <b>" + esc(to.getJSONObject(0).optString("ue")) + "</b>")
					.append("：").append(esc(reply.optString("message")))
					// the link the app takes as a reply to this reply (reviewreply?<rid>#)
					.append(" <a href=\"beautyhub://product.beautyhub.example/reviewreply?").append(reply.getString("rid"))
					.append("#").append(reply.getString("rid")).append("\">回复</a></li>");
		}
		return html.append("</ul></body></html>").toString();
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static List<String> ids(String list) {
		List<String> out = new ArrayList<String>();
		for (String id : list.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
			if (!id.trim().isEmpty()) {
				out.add(id.trim());
			}
		}
		return out;
	}

	private static String firstId(String list) {
		List<String> all = ids(list);
		return all.isEmpty() ? "" : all.get(0);
	}
}
