// Backend stand-in (not part of the app): the requests of the profile area — personal data
// (rd 250), the level page (rd 530), its save (rd 254), the avatar and cover uploads (rd 252, 253), the lists by user
// (topics 450, replied topics 451, collections 452 and their removal 431, reviews 204, brands 203,
// try-outs 200, used 201, wanted 71, fans 472, follows 471), messages (420 latest, 421 since ts; the floors of her topics by others, forum.json's and the run's, newest first),
// feedback (504, 2739), recommended apps (501) and the daily check-in (551 state, 550 check in).
// Sample data: data/profile.json; an account made by phone-code login (rd 2403, StartEndpoints) or by a
// third-party account (rd 62) is a user too, with its chosen name (and avatar) and nothing else yet. Saved profiles, collections as collected (rd 430,
// ForumEndpoints) and removed, follows (rd 470) and check-ins live in memory for the run; every
// request is in the server's request log.
// The fans and follows counts (rd 250's fsm and flm, the list rows' fsm and fwm) are counted from the
// follows as they stand, the sample's and the run's; rd 250's other counts (topicsNum, reviewsNum,
// trysNum, wantNum, usedNum, brandsNum) from the lists that rd 450, 204, 200, 71, 201 and 203 answer, isHasTry "1" when her try-outs hold one won; her used
// and wanted products (rd 201, 71) are those the product pages mark (ReviewEndpoints: the sample's and the run's rd 120/121/70/72).
// A user's topics (rd 450) are those she wrote in the run (WritingEndpoints), profile.json's, the forum's (forum.json) and the groups' (home.json, with the picks they list) that the
// user wrote; the topics she replied to (rd 451) those of her floors (forum.json's and the run's replies, rd 416), newest first, pd her newest there; her reviews (rd 204) the reviews (reviews.json, rd 80) she wrote, which their products' pages list; her
// brands (rd 203) those of brands.json that she follows (CatalogEndpoints: the sample's and the run's, rd 2735, 202, 205).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ProfileEndpoints {

	static final int PAGE_SIZE = 10;

	/** Profile fields saved through rd 254 and rd 2005: user id -> fields that override the sample data. */
	static final Map<String, JSONObject> savedProfiles = new ConcurrentHashMap<String, JSONObject>();
	/** Collections after collects (rd 430) and removals (rd 431): user id -> post ids. */
	private static final Map<String, JSONArray> collections = new ConcurrentHashMap<String, JSONArray>();
	/** Follows after the run's follow/unfollow (rd 470, LiveEndpoints): user id -> followed users' ids. */
	private static final Map<String, List<String>> follows = new ConcurrentHashMap<String, List<String>>();
	/** Users who checked in during this run (rd 550): user id -> check-in state. */
	private static final Map<String, JSONObject> checkIns = new ConcurrentHashMap<String, JSONObject>();

	private ProfileEndpoints() {
	}

	static void register(StubServer s) {
		// personal data of oud (the own one when oud is the logged-in ud); ifw says whether ud follows
		// oud ("true"/"false", read with Boolean.parseBoolean); fsm and flm are oud's fans and follows
		// counted. No such user (or none, logged out): ee 0 with the default cover and avatar that
		// every user without their own gets.
		s.onRd("250", (req, data) -> {
			String oud = req.param("oud", req.param("ud", ""));
			JSONObject person = person(data, oud);
			if (person == null) {
				return StubReply.ok("250", withDefaults(data, new JSONObject().put("ee", "0")));
			}
			person.put("ifw", String.valueOf(follows(data, req.param("ud", "")).contains(oud)));
			return StubReply.ok("250", person);
		});
		// the level page that 闺房's level badge opens (rd 530, through the web sign-in, which adds the uid): her name,
		// avatar and level as 闺房 shows them (grade); 404 for no such user
		s.onRd("530", (req, data) -> {
			JSONObject person = personal(data, req.param("uid", ""));
			return HomeEndpoints.webPage(person == null ? new JSONArray() : new JSONArray().put(person), "用户不存在", "ue", "ul", "grade");
		});
		// avatar (252, file atf) and cover (253, file fcf) uploads: the new image's address, kept for rd 250
		s.onRd("252", (req, data) -> upload("252", data, req, "atf", "ul"));
		s.onRd("253", (req, data) -> upload("253", data, req, "fcf", "fl"));
		// profile save: birth date, skin, hair, monthly income and spending, gender
		s.onRd("254", (req, data) -> {
			String ud = req.param("ud", "");
			if (req.param("un", "").isEmpty() || personal(data, ud) == null) {
				return StubReply.ee("254", "0");
			}
			JSONObject saved = savedProfiles.computeIfAbsent(ud, k -> new JSONObject());
			String bh = req.param("bh", "");
			String[] birth = bh.split("-");
			if (birth.length == 3) {
				saved.put("by", birth[0]).put("bm", birth[1]).put("bd", birth[2]);
			}
			for (String key : new String[] { "fud", "fad", "ux" }) { // a blank value (the app sends an empty one as spaces) is none sent
				if (!req.param(key, "").isEmpty()) {
					saved.put(key, req.param(key, ""));
				}
			}
			// the skin and hair types' names (fue, fae) follow their codes, from the profile options (rd 251);
			// the monthly income and spending, sent as xsy and mry, are kept as rd 250 answers them: code and name
			// under sad/sae and cod/coe
			JSONObject options = data.object("start").getJSONObject("personalOptions");
			for (String[] named : new String[][] { { "fuy", "fud", "fue", "fud" }, { "fay", "fad", "fae", "fad" },
					{ "xsy", "xsy", "sae", "sad" }, { "mry", "mry", "coe", "cod" } }) {
				JSONArray found = DataStore.where(options.getJSONArray(named[0]), "id", req.param(named[1], ""));
				if (found.length() > 0) {
					saved.put(named[3], req.param(named[1])).put(named[2], found.getJSONObject(0).getString("ne"));
				}
			}
			return StubReply.ok("254", null);
		});

		// lists by user
		s.onRd("450", (req, data) -> topics("450", userTopics(data, req.param("ud", "")), req));
		s.onRd("451", (req, data) -> {
			Map<String, String> replied = replies(data, req.param("ud", ""));
			JSONArray rows = topicsById(data, new JSONArray(replied.keySet()));
			for (int i = 0; i < rows.length(); i++) { // pd: her newest floor there, the page the row opens at
				rows.getJSONObject(i).put("pd", replied.get(rows.getJSONObject(i).getString("id")));
			}
			return topics("451", rows, req);
		});
		s.onRd("452", (req, data) -> topics("452", topicsById(data, collection(data, req.param("ud", ""))), req));
		s.onRd("431", (req, data) -> {
			JSONArray kept = new JSONArray();
			JSONArray ids = collection(data, req.param("ud", ""));
			// td is "[id,id,...]"
			String removed = "," + req.param("td", "").replace("[", "").replace("]", "").replace(" ", "") + ",";
			for (int i = 0; i < ids.length(); i++) {
				if (!removed.contains("," + ids.getString(i) + ",")) {
					kept.put(ids.getString(i));
				}
			}
			collections.put(req.param("ud", ""), kept);
			return StubReply.ok("431", null);
		});
		s.onRd("204", (req, data) -> StubReply.ok("204", new JSONObject().put("cy",
				DataStore.page(userReviews(data, req.param("ud", "")), page(req), PAGE_SIZE))));
		s.onRd("203", (req, data) -> {
			JSONObject de = new JSONObject();
			JSONArray brands = userBrands(data, req.param("ud", ""));
			for (int i = 0; i < brands.length(); i++) {
				de.put("b" + i, brands.getJSONObject(i));
			}
			return StubReply.ok("203", de);
		});
		// ss "0": every try-out of the user; another ss (TryOutSuccessFragment's "2"): those in that state
		s.onRd("200", (req, data) -> StubReply.ok("200", new JSONObject().put("try", DataStore.page("0".equals(req.param("ss", "0"))
				? TryOutEndpoints.userTryOuts(data, req.param("ud", "")) : DataStore.where(TryOutEndpoints.userTryOuts(data, req.param("ud", "")), "ss", req.param("ss")),
				page(req), PAGE_SIZE))));
		s.onRd("201", (req, data) -> StubReply.ok("201", new JSONObject().put("py",
				DataStore.page(marked(data, "used", req.param("ud", "")), page(req), PAGE_SIZE))));
		s.onRd("71", (req, data) -> StubReply.ok("71", new JSONObject().put("py",
				DataStore.page(marked(data, "want", req.param("ud", "")), page(req), PAGE_SIZE))));
		// oud's fans (472) and follows (471); a row's isf: whether the asking user follows that user
		s.onRd("472", (req, data) -> fans("472", rows(data, fans(data, req.param("oud", "")), req.param("ud", "")), req));
		s.onRd("471", (req, data) -> fans("471", rows(data, follows(data, req.param("oud", "")), req.param("ud", "")), req));

		// messages, ten a page: the latest ones, or (load more) those before ts, the time of the last one shown
		s.onRd("420", (req, data) -> StubReply.ok("420", new JSONObject().put("vnh", "1")
				.put("msgs", DataStore.page(messages(data, req.param("ud", "")), 1, PAGE_SIZE))));
		s.onRd("421", (req, data) -> {
			JSONArray all = messages(data, req.param("ud", ""));
			JSONArray older = new JSONArray();
			long ts = parseLong(req.param("ts", "0"));
			for (int i = 0; i < all.length(); i++) {
				if (parseLong(all.getJSONObject(i).optString("cts")) < ts) {
					older.put(all.getJSONObject(i));
				}
			}
			return StubReply.ok("421", new JSONObject().put("vnh", "1").put("msgs", DataStore.page(older, 1, PAGE_SIZE)));
		});

		// feedback: text is required; the request log keeps what was sent
		s.onRd("504", (req, data) -> req.param("content", "").trim().isEmpty() ? StubReply.ee("504", "0") : StubReply.ok("504", null));
		s.onRd("2739", (req, data) -> req.param("content", "").trim().isEmpty() ? StubReply.ee("2739", "0") : StubReply.ok("2739", null));

		// recommended apps
		s.onRd("501", (req, data) -> StubReply.ok("501", new JSONObject().put("aey", profile(data).getJSONArray("apps"))));

		// daily check-in: state, then check in once
		s.onRd("551", (req, data) -> checkIn("551", data, req, false));
		s.onRd("550", (req, data) -> checkIn("550", data, req, true));
	}

	private static StubReply checkIn(String rd, DataStore data, StubRequest req, boolean doCheckIn) throws Exception {
		String ud = req.param("ud", "");
		if (req.param("un", "").isEmpty() || person(data, ud) == null) {
			return StubReply.ee(rd, "0");
		}
		JSONObject state = checkIns.get(ud);
		// the sample's counters are each user's own, by user id; one the sample has none for starts at 0
		JSONObject sample = profile(data).getJSONObject("registration").has(ud) ? profile(data).getJSONObject("registration").getJSONObject(ud)
				: new JSONObject().put("continuousDays", 0).put("totalDays", 0).put("totalCredits", 0);
		int continuous = state != null ? state.getInt("cds") : sample.getInt("continuousDays");
		int total = state != null ? state.getInt("ds") : sample.getInt("totalDays");
		int credits = state != null ? state.getInt("cts") : sample.getInt("totalCredits");
		int today = state != null ? state.getInt("dsn") : 5 + Math.min(continuous, 5); // checked in: what she got today
		boolean done = state != null;
		if (doCheckIn && !done) {
			continuous++;
			total++;
			credits += today;
			state = new JSONObject().put("cds", continuous).put("ds", total).put("cts", credits).put("dsn", today);
			checkIns.put(ud, state);
			done = true;
		}
		JSONObject d = new JSONObject().put("cds", String.valueOf(continuous)).put("ds", String.valueOf(total))
				.put("cts", String.valueOf(credits)).put("dsn", String.valueOf(today)).put("snc", String.valueOf(today + 1));
		return StubReply.ok(rd, new JSONObject().put("sts", done).put("data", d));
	}

	private static StubReply upload(String rd, DataStore data, StubRequest req, String file, String key) throws Exception {
		String ud = req.param("ud", "");
		if (req.param("un", "").isEmpty() || person(data, ud) == null || req.param(file) == null) {
			return StubReply.ee(rd, "0");
		}
		JSONObject saved = savedProfiles.computeIfAbsent(ud, k -> new JSONObject());
		String url = "http://img.example/users/" + ud + "_" + key + "_" + System.nanoTime() + ".png";
		saved.put(key, url);
		return StubReply.ok(rd, new JSONObject().put("fl".equals(key) ? "fc" : key, url));
	}

	/** Empty cover (fl) and avatar (ul) become the defaults of profile.json. */
	static JSONObject withDefaults(DataStore data, JSONObject person) throws JSONException {
		JSONObject defaults = profile(data).getJSONObject("defaults");
		for (String key : new String[] { "fl", "ul" }) {
			if (person.optString(key).isEmpty()) {
				person.put(key, defaults.getString(key));
			}
		}
		return person;
	}

	private static JSONObject profile(DataStore data) throws JSONException {
		return data.object("profile");
	}

	static JSONObject person(DataStore data, String ud) throws Exception {
		JSONObject person = personal(data, ud);
		if (person == null) {
			return null;
		}
		person.put("fm", String.valueOf(topicsById(data, collection(data, ud)).length()));
		person.put("fsm", String.valueOf(fans(data, ud).size())).put("flm", String.valueOf(follows(data, ud).size()));
		JSONArray tryOuts = TryOutEndpoints.userTryOuts(data, ud);
		person.put("isHasTry", DataStore.where(tryOuts, "ss", "2").length() > 0 ? "1" : "0");
		person.put("topicsNum", String.valueOf(userTopics(data, ud).length())).put("reviewsNum",
				String.valueOf(userReviews(data, ud).length()))
				.put("trysNum", String.valueOf(tryOuts.length())).put("wantNum", String.valueOf(marked(data, "want", ud).length()))
				.put("usedNum", String.valueOf(marked(data, "used", ud).length())).put("brandsNum", String.valueOf(userBrands(data, ud).length()));
		return person;
	}

	/** ud's personal data as the sample or her account has it, with what the run saved over it, uncounted (the rows
	 * of her topics, WritingEndpoints.topics, read it); null for no such user. */
	static JSONObject personal(DataStore data, String ud) throws Exception {
		JSONObject sample = profile(data).getJSONObject("personal").optJSONObject(ud);
		if (sample == null) {
			sample = newAccount(StartEndpoints.phoneAccountOf(ud));
		}
		if (sample == null) {
			return null;
		}
		JSONObject person = new JSONObject(sample.toString());
		JSONObject saved = savedProfiles.get(ud);
		if (saved != null) {
			for (java.util.Iterator<String> keys = saved.keys(); keys.hasNext();) {
				String key = keys.next();
				person.put(key, saved.get(key));
			}
		}
		return withDefaults(data, person);
	}

	/**
	 * The rows' ages (ageKey) as ud's page counts hers (FragmentGuiFang: the year less her birth year by, as saved
	 * or in the sample): the year of the row's time (timeKey, seconds: a review's, written then) or, without one, this year.
	 */
	static JSONArray aged(DataStore data, JSONArray rows, String udKey, String ageKey, String timeKey) throws JSONException {
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			JSONObject sample = profile(data).getJSONObject("personal").optJSONObject(row.optString(udKey));
			JSONObject saved = savedProfiles.get(row.optString(udKey));
			String by = saved != null && saved.has("by") ? saved.optString("by") : sample == null ? "" : sample.optString("by");
			if (row.has(ageKey) && !by.isEmpty()) {
				java.util.Calendar when = java.util.Calendar.getInstance();
				if (timeKey != null) {
					when.setTimeInMillis(row.optLong(timeKey) * 1000);
				}
				int age = when.get(java.util.Calendar.YEAR) - Integer.parseInt(by);
				row.put(ageKey, row.get(ageKey) instanceof String ? String.valueOf(age) : age);
			}
		}
		return rows;
	}

	/** The personal data of an account made by phone login or a third-party account: its chosen name, level, gender
	 * and avatar (the third-party one, rd 62); counts 0 (person() counts them). */
	static JSONObject newAccount(JSONObject account) throws JSONException {
		if (account == null) {
			return null;
		}
		JSONObject person = new JSONObject().put("ue", account.optString("ue")).put("ux", account.optString("ux"))
				.put("grade", account.optString("ul")).put("ul", account.optString("avatar")).put("fl", "").put("province", "0").put("city", "0")
				.put("isExpert", "0").put("isHasTry", "0").put("isShowCreditShop", "0").put("creditShopUrl", "");
		for (String key : new String[] { "by", "bm", "bd", "fud", "fue", "fad", "fae", "xsy", "mry" }) {
			person.put(key, "");
		}
		for (String key : new String[] { "usedNum", "reviewsNum", "topicsNum", "wantNum", "trysNum", "brandsNum" }) {
			person.put(key, "0");
		}
		return person;
	}

	/** ud's topics: those of allTopics that ud wrote. */
	private static JSONArray userTopics(DataStore data, String ud) throws Exception {
		return DataStore.where(allTopics(data), "ud", ud);
	}

	/** Every topic the stand-in holds, each once: those written in this run (WritingEndpoints, newest first), then those of
	 * profile.json's topics, of the forum's topics and of the groups' (home.json's, with the picks they list); the topic search (rd 512) reads them too. */
	static JSONArray allTopics(DataStore data) throws Exception {
		JSONArray topics = WritingEndpoints.topics(data, null);
		for (JSONArray more : new JSONArray[] { profile(data).getJSONArray("topics"), data.object("forum").getJSONArray("topics"),
				HomeEndpoints.groupTopics(data, null) }) {
			for (int i = 0; i < more.length(); i++) {
				if (DataStore.where(topics, "id", more.getJSONObject(i).getString("id")).length() == 0) {
					topics.put(more.get(i));
				}
			}
		}
		return aged(data, ForumEndpoints.listed(topics), "ud", "age", null);
	}

	/** ud's reviews (rd 204's rows), newest first: the reviews of reviews.json and of this run (rd 80) that ud wrote,
	 * with their product's name pe and picture il; cn: the data's likes and this run's (rd 41). */
	private static JSONArray userReviews(DataStore data, String ud) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		JSONArray reviews = DataStore.where(ReviewEndpoints.allReviews(data), "ud", ud);
		for (int i = 0; i < reviews.length(); i++) {
			JSONObject r = reviews.getJSONObject(i);
			JSONObject p = ReviewEndpoints.product(data, r.getString("pd"));
			all.add(r.put("pe", p.optString("pe")).put("il", p.optString("il")));
		}
		all.sort((a, b) -> Long.compare(Long.parseLong(b.optString("ce", "0")), Long.parseLong(a.optString("ce", "0"))));
		return new JSONArray(all);
	}

	/** ud's brands (rd 203's rows): those of brands.json that ud follows (CatalogEndpoints.follows, the sample's and the run's),
	 * pn the products and rn the reviews of them that this stand-in holds. */
	private static JSONArray userBrands(DataStore data, String ud) throws JSONException {
		JSONArray out = new JSONArray();
		Set<String> followed = CatalogEndpoints.follows(data, ud);
		JSONArray brands = data.list("brands");
		for (int i = 0; i < brands.length(); i++) {
			JSONObject b = brands.getJSONObject(i);
			if (followed.contains(b.getString("bid"))) {
				JSONArray products = DataStore.where(data.list("products"), "bid", b.getString("bid"));
				int rn = 0;
				for (int k = 0; k < products.length(); k++) {
					rn += ReviewEndpoints.reviews(data, products.getJSONObject(k).getString("pd")).length();
				}
				out.put(new JSONObject().put("bid", b.getString("bid")).put("bm", b.getString("bcm")).put("pn", String.valueOf(products.length()))
						.put("rn", String.valueOf(rn)).put("bil", b.optString("bl")));
			}
		}
		return out;
	}

	/** ud's used (list "used") or wanted ("want") products as the product pages' marks have them (ReviewEndpoints.marks):
	 * the sample's rows she still marks, then those she marked in this run, in the sample rows' shape; pn: the reviews
	 * this stand-in holds of each (ReviewEndpoints.reviews, as its page counts them), pt its score as its page shows it,
	 * psy its size and price ("30ml/168", which the row shows as 30ml/￥168) */
	private static JSONArray marked(DataStore data, String list, String ud) throws JSONException {
		Map<String, Set<String>> marks = "used".equals(list) ? ReviewEndpoints.USED : ReviewEndpoints.WANTED;
		JSONArray out = new JSONArray();
		Set<String> listed = new TreeSet<String>();
		JSONArray sample = byUser(data, list, ud);
		for (int i = 0; i < sample.length(); i++) {
			String pd = sample.getJSONObject(i).getString("pd");
			if (ReviewEndpoints.marks(data, marks, pd).contains(ud)) {
				out.put(sample.getJSONObject(i).put("pn", String.valueOf(ReviewEndpoints.reviews(data, pd).length()))
						.put("pt", ReviewEndpoints.product(data, pd).optString("pt")).put("psy", sizeAndPrice(ReviewEndpoints.product(data, pd))));
				listed.add(pd);
			}
		}
		synchronized (marks) {
			for (Map.Entry<String, Set<String>> e : marks.entrySet()) {
				if (!listed.contains(e.getKey()) && e.getValue().contains(ud)) {
					JSONObject p = ReviewEndpoints.product(data, e.getKey());
					out.put(new JSONObject().put("pd", e.getKey()).put("pe", p.optString("pe"))
							.put("pn", String.valueOf(ReviewEndpoints.reviews(data, e.getKey()).length())).put("pt", p.optString("pt"))
							.put("il", p.optString("il")).put("psy", sizeAndPrice(p)));
				}
			}
		}
		return out;
	}

	private static String sizeAndPrice(JSONObject p) {
		return p.optString("price").isEmpty() ? p.optString("psy") : p.optString("psy") + "/" + p.optString("price");
	}

	/** ud's messages, newest first: each floor (forum.json's and the run's replies, rd 416) by another user on a topic she wrote, told
	 * as name 回复了你的话题 with the reply's text in md and its id as tp.quoteId (the post opens at its page), and profile.json's (the system's); rd 422 counts them. */
	static JSONArray messages(DataStore data, String ud) throws Exception {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray topics = userTopics(data, ud);
		for (JSONObject floor : ForumEndpoints.allFloors(data)) {
			JSONArray topic = DataStore.where(topics, "id", floor.getString("tid"));
			JSONObject from = !ud.equals(floor.optString("uid")) && topic.length() > 0 ? personal(data, floor.optString("uid")) : null;
			if (from != null) {
				// a reply's msg is her text and then its markup ([img]…[/img], [pid]…[/pid]); the message tells the text
				String text = floor.optString("msg").replaceAll("\\[(img|pid)\\].*?\\[/\\1\\]", "");
				out.add(new JSONObject().put("id", floor.getString("pid")).put("cts", floor.optString("dateline")).put("msg", from.getString("ue") + " 回复了你的话题")
						.put("tt", "th").put("ti", topic.getJSONObject(0).getString("tt")).put("tl", "").put("md", text).put("img", "")
						.put("tp", new JSONObject().put("url", "").put("postId", floor.getString("tid")).put("quoteId", floor.getString("pid")))
						.put("fu", new JSONObject().put("ud", floor.optString("uid")).put("ue", from.getString("ue")).put("ul", from.getString("ul"))
								.put("isExpert", from.optString("isExpert", "0"))));
			}
		}
		JSONArray sample = byUser(data, "messages", ud);
		for (int i = 0; i < sample.length(); i++) {
			out.add(sample.getJSONObject(i));
		}
		out.sort((a, b) -> Long.compare(parseLong(b.optString("cts")), parseLong(a.optString("cts"))));
		return new JSONArray(out);
	}

	private static JSONArray byUser(DataStore data, String list, String ud) throws JSONException {
		JSONArray items = profile(data).getJSONObject(list).optJSONArray(ud);
		return items == null ? new JSONArray() : items;
	}

	/** The ids of the users whom ud follows: as the run's follows left them, else as the sample has them. */
	static List<String> follows(DataStore data, String ud) throws JSONException {
		List<String> kept = follows.get(ud);
		if (kept != null) {
			return kept;
		}
		List<String> ids = new ArrayList<String>();
		JSONArray sample = profile(data).getJSONObject("follows").optJSONArray(ud);
		for (int i = 0; sample != null && i < sample.length(); i++) {
			ids.add(sample.getString(i));
		}
		return ids;
	}

	/** The ids of oud's fans: every user, of the sample or of the run's follows, who follows oud. */
	private static List<String> fans(DataStore data, String oud) throws JSONException {
		TreeSet<String> users = new TreeSet<String>(follows.keySet());
		for (java.util.Iterator<String> keys = profile(data).getJSONObject("follows").keys(); keys.hasNext();) {
			users.add(keys.next());
		}
		List<String> fans = new ArrayList<String>();
		for (String ud : users) {
			if (follows(data, ud).contains(oud)) {
				fans.add(ud);
			}
		}
		return fans;
	}

	/** The list rows of users (FansItem's keys) from their personal data; isf: whether asking follows them. */
	private static JSONArray rows(DataStore data, List<String> ids, String asking) throws Exception {
		List<String> followed = follows(data, asking);
		JSONArray rows = new JSONArray();
		for (String ud : ids) {
			JSONObject row = new JSONObject().put("ud", ud).put("isf", followed.contains(ud) ? "1" : "0");
			JSONObject p = person(data, ud);
			if (p != null) {
				row.put("ue", p.getString("ue")).put("at", p.getString("ul")).put("fsm", p.getString("fsm")).put("fwm", p.getString("flm"))
						.put("ptm", p.getString("topicsNum")).put("rvm", p.getString("reviewsNum")).put("grade", p.getString("grade"))
						.put("isExpert", p.getString("isExpert"));
			}
			rows.put(row);
		}
		return rows;
	}

	/** Forgets the run's follows and unfollows (rd 470): each user follows whom the sample says. */
	public static void clearFollows() {
		follows.clear();
	}

	/** rd 470: ud follows (on) or unfollows oud. */
	static synchronized void follow(DataStore data, String ud, String oud, boolean on) throws Exception {
		List<String> kept = new ArrayList<String>(follows(data, ud));
		kept.remove(oud);
		if (on) {
			kept.add(oud);
		}
		follows.put(ud, kept);
	}

	/** rd 430: ud collects the post td (once). */
	static synchronized void collect(DataStore data, String ud, String td) throws JSONException {
		if (!collected(data, ud, td)) {
			collections.put(ud, new JSONArray(collection(data, ud).toString()).put(td));
		}
	}

	/** Whether td is among ud's collections, the sample's and the run's (rd 418's isf). */
	static boolean collected(DataStore data, String ud, String td) throws JSONException {
		JSONArray ids = collection(data, ud);
		for (int i = 0; i < ids.length(); i++) {
			if (td.equals(ids.getString(i))) {
				return true;
			}
		}
		return false;
	}

	/** Forgets the run's collects and uncollects (rd 430, 431): each user's collections are the sample's. */
	public static void clearCollections() {
		collections.clear();
	}

	private static JSONArray collection(DataStore data, String ud) throws JSONException {
		JSONArray ids = collections.get(ud);
		if (ids == null) {
			ids = profile(data).getJSONObject("collections").optJSONArray(ud);
		}
		return ids == null ? new JSONArray() : ids;
	}

	/** The topics ud replied to, each once, by her newest floor there first (forum.json's floors and the run's replies, rd 416):
	 * topic id -> that floor's id. */
	private static Map<String, String> replies(DataStore data, String ud) throws JSONException {
		Map<String, String> ids = new LinkedHashMap<String, String>();
		for (JSONObject floor : ForumEndpoints.allFloors(data)) {
			if (ud.equals(floor.optString("uid"))) {
				ids.putIfAbsent(floor.getString("tid"), floor.getString("pid"));
			}
		}
		return ids;
	}

	/** The topics of these ids, each found in profile.json's topics, else the forum's, else the groups', else the run's new posts. */
	private static JSONArray topicsById(DataStore data, JSONArray ids) throws Exception {
		JSONArray out = new JSONArray();
		JSONArray[] sources = { profile(data).getJSONArray("topics"), data.object("forum").getJSONArray("topics"),
				HomeEndpoints.groupTopics(data, null), WritingEndpoints.topics(data, null) };
		for (int i = 0; ids != null && i < ids.length(); i++) {
			for (JSONArray all : sources) {
				JSONArray found = DataStore.where(all, "id", ids.getString(i));
				if (found.length() > 0) {
					out.put(found.getJSONObject(0));
					break;
				}
			}
		}
		return aged(data, ForumEndpoints.listed(out), "ud", "age", null);
	}

	private static StubReply topics(String rd, JSONArray items, StubRequest req) throws Exception {
		JSONArray rows = WritingEndpoints.replied(items);
		for (int i = 0; i < rows.length(); i++) { // iat: "1" a row with pictures (its picture mark), "0" one without
			JSONArray images = rows.getJSONObject(i).optJSONArray("images");
			rows.getJSONObject(i).put("iat", images != null && images.length() > 0 ? "1" : "0");
		}
		return StubReply.ok(rd, new JSONObject().put("thy", DataStore.page(rows, page(req), PAGE_SIZE)));
	}

	private static StubReply fans(String rd, JSONArray items, StubRequest req) throws Exception {
		return StubReply.ok(rd, new JSONObject().put("total", String.valueOf(items.length()))
				.put("fpy", DataStore.page(items, page(req), PAGE_SIZE)));
	}

	private static int page(StubRequest req) {
		return Math.max(1, req.intParam("ie", 1));
	}

	private static long parseLong(String s) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
