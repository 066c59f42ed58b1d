// Backend stand-in (not part of the app): the try-outs' requests, answered from data/tryouts.json —
// the process panel (rd 2241: "title", "steps"), the lists (rd 300: "try", ts 1 running, ts 3 past, by page ie), a try-out's detail (rd 480 by td,
// rd 302 by id: its fields merged with the list item's, its products' prm the reviews held of them; the list's pm and the detail's twm count the applications the run recorded too), its reports (rd 301 by id: "id", "ne", "rpy"),
// the city list (rd 310: "cty"), the applicant's saved data (rd 303: ShiYongUserInfo's keys, "" until
// an application was saved), an application's personal data (rd 304, recorded per user; rue, phe,
// prce and city are required), its "feelings" text (rd 305, recorded with the try-out id; pte is the
// try-out's announcement time tle; a recorded application, or one of the user's try-outs in profile.json, makes the detail's iap 1 for that user,
// and the recorded ones head her try-outs, under review: userTryOuts, which ProfileEndpoints answers as rd 200 and counts as trysNum, then
// profile.json's, then the past try-outs she won, "winners", which make her isHasTry "1") and
// whether the user may apply (rd 2918 by ud: ee 704 while the user won a past try-out without reporting on it, else 1);
// the web sign-in that opens the app's web pages (misc /common/?c=AutoLogin: a redirect to its url, the signed-in uid added)
// and the report page that 写报告 opens (m.example /m/?c=Mobile_AppPublishTryReport: a form of text, stars and up to three
// pictures; sent by a winner who has not reported, it is kept among the try-out's reports, its pictures as <img> in cn,
// and the page goes on to http://9night.beauty.example/m/thread-..., where the app closes it and reloads her try-outs).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.IntStream;

public final class TryOutEndpoints {
	private TryOutEndpoints() {
	}

	static final int PAGE_SIZE = 10;

	static final String[] USER_INFO_KEYS = { "rue", "ux", "by", "bm", "bd", "phe", "prce", "city", "adrs", "code",
			"fud", "fad", "sad", "cod" };

	/** Personal data of the applications received, by user id (ud). */
	public static final Map<String, JSONObject> APPLICANTS = new ConcurrentHashMap<>();
	/** The "feelings" texts received: {ud, id, cn}. */
	public static final List<JSONObject> FEELINGS = Collections.synchronizedList(new ArrayList<>());

	/** The reports sent in the run (the report page's form), by try-out id: rd 301's rows. */
	public static final Map<String, List<JSONObject>> REPORTS = new ConcurrentHashMap<>();

	static void register(StubServer s) {
		s.on(null, "/common/", "AutoLogin", null, null, (req, data) -> StubReply.redirect(req.param("url", "")
				+ (req.param("url", "").contains("?") ? "&uid=" : "?uid=") + req.param("uid", "")));
		s.on(null, "/m/", "Mobile_AppPublishTryReport", null, null, (req, data) -> {
			String id = req.param("tryid", ""), ud = req.param("uid", "");
			JSONObject item = item(data, id);
			if (item == null || !contains(item.optJSONArray("winners"), ud) || reported(data, id, ud)) {
				return page("<p>你不能为这个试用写报告</p>");
			}
			if ("POST".equals(req.method) && !req.param("cn", "").trim().isEmpty()) {
				StringBuilder cn = new StringBuilder(req.param("cn", "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
				for (int i = 1; i <= 3; i++) {
					if (req.param("pic" + i, "").startsWith("<file ")) {
						cn.append("<img src=\"http://img.example/tryreports/").append(id).append('-').append(ud).append('-').append(i).append(".jpg\"/>");
					}
				}
				JSONObject me = data.object("profile").getJSONObject("personal").optJSONObject(ud);
				JSONObject report = new JSONObject().put("ud", ud).put("ue", ReviewEndpoints.account(data, ud).optString("ue", "蜜友"))
						.put("ua", "").put("ul", me == null ? "" : me.optString("ul")).put("uq", me == null ? "" : me.optString("fue").replace("皮肤", ""))
						.put("cn", cn.toString()).put("ca", req.param("ca", "5")).put("ce", String.valueOf(System.currentTimeMillis() / 1000))
						.put("rpt", "").put("rtt", "");
				REPORTS.computeIfAbsent(id, k -> Collections.synchronizedList(new ArrayList<JSONObject>())).add(0, report);
				return StubReply.redirect("http://9night.beauty.example/m/thread-" + id + ud + "-1-1.html");
			}
			return page("<h3>" + item.getString("ne") + " 试用报告</h3><form method=\"post\" enctype=\"multipart/form-data\" action=\"http://m.example/m/?c=Mobile_AppPublishTryReport\">"
					+ "<input type=\"hidden\" name=\"tryid\" value=\"" + id + "\"/><input type=\"hidden\" name=\"productid\" value=\"" + req.param("productid", "")
					+ "\"/><input type=\"hidden\" name=\"uid\" value=\"" + ud + "\"/><select name=\"ca\"><option>5</option><option>4</option><option>3</option><option>2</option><option>1</option></select>"
					+ "<textarea name=\"cn\" placeholder=\"写下你的试用感受\"></textarea><input type=\"file\" name=\"pic1\" accept=\"image/*\"/>"
					+ "<input type=\"file\" name=\"pic2\" accept=\"image/*\"/><input type=\"file\" name=\"pic3\" accept=\"image/*\"/><button type=\"submit\">提交报告</button></form>");
		});
		// 试用列表：ts=1 进行中，ts=3 往期
		s.onRd("300", (req, data) -> {
			String key = "3".equals(req.param("ts", "1")) ? "past" : "running";
			JSONArray page = DataStore.page(tryouts(data).getJSONArray(key), req.intParam("ie", 1), PAGE_SIZE);
			JSONArray counted = new JSONArray();
			for (int i = 0; i < page.length(); i++) {
				JSONObject t = new JSONObject(page.getJSONObject(i).toString());
				counted.put(t.put("pm", t.getInt("pm") + applications(t.getString("id"))));
			}
			return StubReply.ok("300", new JSONObject().put("try", counted));
		});
		// 试用流程（介绍面板）
		s.onRd("2241", (req, data) -> StubReply.ok("2241", tryouts(data).getJSONObject("process")));
		s.onRd("480", (req, data) -> detail("480", data, req.param("td", ""), req.param("ud", "")));
		s.onRd("302", (req, data) -> detail("302", data, req.param("id", ""), req.param("ud", "")));
		// 试用报告
		s.onRd("301", (req, data) -> {
			String id = req.param("id", "");
			JSONObject item = item(data, id);
			return StubReply.ok("301", new JSONObject().put("id", id).put("ne", item == null ? "" : item.getString("ne"))
					.put("rpy", DataStore.page(ProfileEndpoints.aged(data, reports(data, id), "ud", "ua", "ce"), req.intParam("ie", 1), PAGE_SIZE)));
		});
		s.onRd("310", (req, data) -> StubReply.ok("310", new JSONObject().put("cty", tryouts(data).getJSONArray("cities"))));
		// 申请人的资料（已保存的或空）
		s.onRd("303", (req, data) -> {
			String ud = req.param("ud", "");
			JSONObject saved = APPLICANTS.get(ud);
			JSONObject de = new JSONObject().put("ud", ud);
			for (String k : USER_INFO_KEYS) {
				de.put(k, saved == null ? "" : saved.optString(k, ""));
			}
			return StubReply.ok("303", de);
		});
		// 提交个人资料
		s.onRd("304", (req, data) -> {
			for (String k : new String[] { "rue", "phe", "prce", "city" }) {
				if (req.param(k, "").isEmpty()) {
					return StubReply.ok("304", new JSONObject().put("ee", "2").put("msg", "资料不完整"));
				}
			}
			JSONObject info = new JSONObject();
			for (String k : USER_INFO_KEYS) {
				info.put(k, req.param(k, ""));
			}
			APPLICANTS.put(req.param("ud", ""), info);
			return StubReply.ok("304", null);
		});
		// 提交申请心得
		s.onRd("305", (req, data) -> {
			if (req.param("cn", "").trim().isEmpty()) {
				return StubReply.ok("305", new JSONObject().put("ee", "2").put("pte", ""));
			}
			FEELINGS.add(new JSONObject().put("ud", req.param("ud", "")).put("id", req.param("id", ""))
					.put("cn", req.param("cn", "")));
			JSONObject more = tryouts(data).getJSONObject("details").optJSONObject(req.param("id", ""));
			return StubReply.ok("305", new JSONObject().put("pte", more == null ? "" : more.getString("tle")));
		});
		// 申请资格：中过往期试用却没交报告的用户 ee 704
		s.onRd("2918", (req, data) -> {
			String ud = req.param("ud", "");
			JSONArray past = tryouts(data).getJSONArray("past");
			for (int i = 0; i < past.length(); i++) {
				JSONObject t = past.getJSONObject(i);
				if (contains(t.optJSONArray("winners"), ud) && !reported(data, t.getString("id"), ud)) {
					return StubReply.ee("2918", "704");
				}
			}
			return StubReply.ok("2918", null);
		});
	}

	private static StubReply detail(String rd, DataStore data, String id, String ud) throws JSONException {
		JSONObject item = item(data, id);
		JSONObject more = tryouts(data).getJSONObject("details").optJSONObject(id);
		if (item == null || more == null) {
			return StubReply.ee(rd, "2");
		}
		JSONObject de = new JSONObject(more.toString());
		for (String k : new String[] { "id", "ne", "tl", "tm" }) {
			de.put(k, item.get(k));
		}
		de.put("twm", de.getInt("twm") + applications(id));
		// its products' review counts (prm): the reviews held of each, as their pages count them
		JSONArray phy = de.optJSONArray("phy");
		for (int i = 0; phy != null && i < phy.length(); i++) {
			phy.getJSONObject(i).put("prm", String.valueOf(ReviewEndpoints.reviews(data, phy.getJSONObject(i).getString("pd")).length()));
		}
		JSONArray sample = data.object("profile").getJSONObject("tryouts").optJSONArray(ud);
		if (applied(ud, id) || sample != null && DataStore.where(sample, "td", id).length() > 0) {
			de.put("iap", 1);
		}
		if ("302".equals(rd)) {
			// ProductsShiYongInfoNoBigImg reads irp as a boolean, ProductsShiYongInfoList (rd 480) as a number
			de.put("irp", de.optInt("irp") == 1);
		}
		return StubReply.ok(rd, de);
	}

	/** Whether the run recorded this user's application (its "feelings", rd 305) to the try-out. */
	static boolean applied(String ud, String id) {
		synchronized (FEELINGS) {
			for (JSONObject f : FEELINGS) {
				if (!ud.isEmpty() && ud.equals(f.optString("ud")) && id.equals(f.optString("id"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** How many users the run recorded an application (rd 305) from to the try-out: its count (pm, twm) goes up by these. */
	static int applications(String id) {
		Set<String> uds = new HashSet<>();
		synchronized (FEELINGS) {
			for (JSONObject f : FEELINGS) {
				if (id.equals(f.optString("id"))) {
					uds.add(f.optString("ud"));
				}
			}
		}
		return uds.size();
	}

	/** Whether ud's report on the try-out is among its reports. */
	private static boolean reported(DataStore data, String id, String ud) throws JSONException {
		return DataStore.where(reports(data, id), "ud", ud).length() > 0;
	}

	/** The try-out's reports: those sent in the run, newest first, then the sample's. */
	private static JSONArray reports(DataStore data, String id) throws JSONException {
		JSONArray out = new JSONArray();
		List<JSONObject> sent = REPORTS.get(id);
		if (sent != null) {
			synchronized (sent) {
				for (JSONObject r : sent) {
					out.put(r);
				}
			}
		}
		JSONArray sample = tryouts(data).getJSONObject("reports").optJSONArray(id);
		for (int i = 0; sample != null && i < sample.length(); i++) {
			out.put(sample.get(i));
		}
		return out;
	}

	private static StubReply page(String body) throws java.io.UnsupportedEncodingException {
		return new StubReply(200, "text/html; charset=utf-8", ("<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head><body>" + body + "</body></html>").getBytes("UTF-8"));
	}

	/**
	 * ud's try-outs (rd 200's rows, My_Girl_Friend_Try's keys): the applications the run recorded (rd 305), newest
	 * first and under review (ss 1), then profile.json's (isPublishReport "1" once her report is among its reports), then the past try-outs that ud won (ss 2, isPublishReport "1"
	 * once her report is among its reports), each with its try-out's title and first product.
	 */
	static JSONArray userTryOuts(DataStore data, String ud) throws JSONException {
		JSONArray out = new JSONArray();
		List<JSONObject> feelings;
		synchronized (FEELINGS) {
			feelings = new ArrayList<>(FEELINGS);
		}
		Collections.reverse(feelings);
		JSONArray sample = data.object("profile").getJSONObject("tryouts").optJSONArray(ud);
		for (JSONObject f : feelings) {
			String id = f.optString("id");
			JSONObject item = item(data, id);
			JSONObject more = tryouts(data).getJSONObject("details").optJSONObject(id);
			if (!ud.equals(f.optString("ud")) || item == null || more == null || DataStore.where(out, "td", id).length() > 0
					|| sample != null && DataStore.where(sample, "td", id).length() > 0) {
				continue;
			}
			out.put(row(data, item, "1", "0"));
		}
		for (int i = 0; sample != null && i < sample.length(); i++) {
			JSONObject t = new JSONObject(sample.getJSONObject(i).toString());
			out.put(t.put("isPublishReport", reported(data, t.getString("td"), ud) ? "1" : "0"));
		}
		JSONArray past = tryouts(data).getJSONArray("past");
		for (int i = 0; i < past.length(); i++) {
			JSONObject t = past.getJSONObject(i);
			if (contains(t.optJSONArray("winners"), ud) && DataStore.where(out, "td", t.getString("id")).length() == 0) {
				out.put(row(data, t, "2", reported(data, t.getString("id"), ud) ? "1" : "0"));
			}
		}
		return out;
	}

	/** A row of a user's try-outs: the try-out's title, its first product, the state ss and whether she reported. */
	private static JSONObject row(DataStore data, JSONObject item, String ss, String isPublishReport) throws JSONException {
		JSONObject product = tryouts(data).getJSONObject("details").getJSONObject(item.getString("id")).getJSONArray("phy").getJSONObject(0);
		return new JSONObject().put("td", item.getString("id")).put("pd", product.getString("pd")).put("ne", item.getString("ne"))
				.put("pe", product.getString("ne")).put("il", product.getString("pl")).put("tt", item.getString("ne"))
				.put("ss", ss).put("isBigImg", item.optString("isBigImg")).put("isPublishReport", isPublishReport);
	}

	private static boolean contains(JSONArray items, String value) {
		for (int i = 0; items != null && i < items.length(); i++) {
			if (value.equals(items.optString(i))) {
				return true;
			}
		}
		return false;
	}

	/** A try-out of either list, by id. */
	static JSONObject item(DataStore data, String id) throws JSONException {
		for (String key : new String[] { "running", "past" }) {
			JSONArray found = DataStore.where(tryouts(data).getJSONArray(key), "id", id);
			if (found.length() > 0) {
				return found.getJSONObject(0);
			}
		}
		return null;
	}

	/**
	 * The sample, its running try-outs moved by whole days so that they run now (the earliest one from yesterday): the list's
	 * end et and the details' times together, so that a detail's dates (month and day) and its countdown tell the same days.
	 */
	private static JSONObject tryouts(DataStore data) throws JSONException {
		JSONObject tryouts = data.object("tryouts");
		JSONArray running = tryouts.getJSONArray("running");
		JSONObject details = tryouts.getJSONObject("details");
		long day = 24 * 3600;
		long shift = (System.currentTimeMillis() / 1000 / day - 1) * day - IntStream.range(0, running.length())
				.mapToLong(i -> details.optJSONObject(running.optJSONObject(i).optString("id")).optLong("tse")).min().getAsLong();
		for (int i = 0; i < running.length(); i++) {
			running.getJSONObject(i).put("et", running.getJSONObject(i).getLong("et") + shift);
			JSONObject d = details.getJSONObject(running.getJSONObject(i).getString("id"));
			for (String k : new String[] { "tse", "tee", "tle", "tde" }) {
				d.put(k, String.valueOf(d.getLong(k) + shift));
			}
		}
		return tryouts;
	}
}
