// Backend stand-in (not part of the app): the moisture-meter (智能肌肤管家) and barcode-scan requests.
// Sample data: data/watertest.json (areas with their normal ranges, texts, meimei's (10001) earlier readings, xiaohong's (10002) one
// cheek sample of noon, to come in the morning), data/barcodes.json
// (barcode -> product ids of data/products.json). Sample readings are dated relative to today. A reading sent for analysis (rd 2001) is kept as a
// new record of the signed-in user, so history (rd 2002) and the per-area chart (rd 2003) include it.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MeterEndpoints {
	private MeterEndpoints() {
	}

	/** Readings received through rd 2001 in this JVM (ud, type, time, score in percent). */
	private static final List<JSONObject> posted = new ArrayList<JSONObject>();

	static void register(StubServer s) {
		// rd 2006 (the normal ranges, in tenths of a percent like the meter's scaled reading) is StartEndpoints'.
		// APIHelper.waterTestAnalysis: the report for one reading (score in tenths of a percent).
		s.onRd("2001", (req, data) -> StubReply.ok("2001", analysis(req, data.object("watertest"), data)));
		// APIHelper.waterTestHistory: the latest reading per area.
		s.onRd("2002", (req, data) -> StubReply.ok("2002", history(req, data.object("watertest"))));
		// APIHelper.waterTestHistoryContent: one area's readings between startTime and endTime (seconds).
		s.onRd("2003", (req, data) -> StubReply.ok("2003", historyContent(req, data.object("watertest"))));
		// APIHelperTwo.getSaveSkinTestPersonalDataMessage: profile for the test (birth date, skin, city).
		s.onRd("2005", (req, data) -> StubReply.ok("2005", saveProfile(req, data)));
		// APIHelperTwo.getPersonalMessage as ConditionSelectActivity sends it (to service.example): the account's
		// personal data as the profile tab's rd 250 gives it, with the profile saved through rd 2005.
		s.on("service.example", null, null, null, "250", (req, data) -> StubReply.ok("250", personal(req, data)));
		// APIHelper.saveBarCodeString / saveBarCodeJSONString: products for one barcode or a JSON array of them.
		s.onRd("2737", (req, data) -> StubReply.ok("2737", barcode(req, data)));
	}

	/** The records of a user for an area, oldest first, those dated after now (a sample's hour of today still to come) before
	 * the rest: the last is the latest reading taken when any is (see taken). */
	public static synchronized List<JSONObject> records(JSONObject watertest, String ud, String type)
			throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONArray all = watertest.getJSONArray("records");
		List<JSONObject> merged = new ArrayList<JSONObject>();
		for (int i = 0; i < all.length(); i++) {
			// Sample readings are dated relative to today (local time): "day" days back, at "hour".
			JSONObject r = new JSONObject(all.getJSONObject(i).toString());
			java.util.Calendar c = java.util.Calendar.getInstance();
			c.set(java.util.Calendar.HOUR_OF_DAY, 0);
			c.set(java.util.Calendar.MINUTE, 0);
			c.set(java.util.Calendar.SECOND, 0);
			c.set(java.util.Calendar.MILLISECOND, 0);
			c.add(java.util.Calendar.DAY_OF_MONTH, -r.optInt("day"));
			r.put("time", c.getTimeInMillis() / 1000L + r.optInt("hour") * 3600L);
			merged.add(r);
		}
		merged.addAll(posted);
		for (JSONObject r : merged) {
			if (r.optString("ud").equals(ud) && r.optString("type").equals(type)) {
				out.add(r);
			}
		}
		long now = System.currentTimeMillis() / 1000L;
		out.sort(java.util.Comparator.comparing((JSONObject r) -> r.optLong("time") <= now).thenComparingLong(r -> r.optLong("time")));
		return out;
	}

	/** The latest reading taken of records' list, null when none is (a record dated after now is no reading taken). */
	private static JSONObject taken(List<JSONObject> records) {
		JSONObject last = records.isEmpty() ? null : records.get(records.size() - 1);
		return last == null || last.optLong("time") > System.currentTimeMillis() / 1000L ? null : last;
	}

	/** Forgets the readings posted in this JVM (tests that need the sample records only). */
	public static synchronized void clearPosted() {
		posted.clear();
	}

	/** The app sends WaterTestType's code (100 eye area, 200 cheek, 300 hand); the data names the areas. */
	private static String areaName(String code) {
		return "100".equals(code) ? "YANZHOU" : "300".equals(code) ? "SHOUBU" : "200".equals(code) ? "LIANJIA" : code;
	}

	private static String oneDecimal(double v) {
		return String.format(Locale.US, "%.1f", v);
	}

	static JSONObject analysis(StubRequest req, JSONObject wt, DataStore data) throws Exception {
		String type = areaName(req.param("type", "200"));
		JSONObject t = wt.getJSONObject("types").optJSONObject(type);
		if (t == null) {
			return new JSONObject().put("ee", "2");
		}
		int score = req.intParam("score", 0);
		String ud = req.param("ud", "");
		JSONObject before = taken(records(wt, ud, type));
		if (!ud.isEmpty() && score > 0) {
			synchronized (MeterEndpoints.class) {
				posted.add(new JSONObject().put("ud", ud).put("type", type)
						.put("time", System.currentTimeMillis() / 1000L).put("score", oneDecimal(score / 10.0)));
			}
		}
		String level = score < t.getInt("min") ? "干燥" : score > t.getInt("max") ? "湿润" : "正常";
		JSONObject texts = wt.getJSONObject("analysis").getJSONObject(level);
		JSONObject de = new JSONObject();
		de.put("score", String.valueOf(score));
		de.put("buweiStr", t.getString("name"));
		de.put("imageBgURL", t.getString("bg"));
		de.put("avater", "http://img.example/users/" + (ud.isEmpty() ? "0" : ud) + ".jpg");
		de.put("avgScore", oneDecimal((t.getInt("min") + t.getInt("max")) / 20.0));
		// Skin age: 25 in the middle of the normal range, a year more or less per 1% below or above.
		double mid = (t.getInt("min") + t.getInt("max")) / 2.0;
		de.put("testAge", String.valueOf(Math.max(16, Math.round(25 + (mid - score) / 10.0))));
		String incr = "0.0", decr = "0.0";
		if (before != null) {
			double diff = score / 10.0 - Double.parseDouble(before.getString("score"));
			if (diff > 0) {
				incr = oneDecimal(diff);
			} else if (diff < 0) {
				decr = oneDecimal(-diff);
			}
		}
		de.put("prevIncr", incr);
		de.put("prevDecr", decr);
		de.put("sumAnalysis", t.getString("name") + level + ": " + texts.getString("sumAnalysis"));
		de.put("tips", texts.getString("tips"));
		JSONArray threads = new JSONArray();
		JSONArray posts = ProfileEndpoints.aged(data, data.list("posts"), "ud", "age", null);
		JSONArray ids = wt.getJSONArray("threads");
		for (int i = 0; i < ids.length(); i++) {
			JSONArray hit = DataStore.where(posts, "tid", ids.getString(i));
			if (hit.length() > 0) {
				JSONObject p = hit.getJSONObject(0);
				// The app reads a thread's age as a number: its author's, as her page counts it; ar her avatar and fud her
				// skin type code, as her profile has it.
				threads.put(new JSONObject().put("id", p.getString("tid")).put("tt", p.getString("title"))
						.put("ar", p.optString("avatar")).put("ue", p.optString("author"))
						.put("age", p.optString("age")).put("fud", ProfileEndpoints.personal(data, p.getString("ud")).optString("fud")));
			}
		}
		de.put("threads", threads);
		de.put("products", products(data, wt.getJSONArray("products"), false));
		return de;
	}

	/** Products by id: the analysis rows' keys (pfy its efficacies' names, as the efficacy lists name them), or (barcode)
	 * BarCodeResultTaa's: pn users, wn reviews, score; the review
	 * counts are the reviews held of it (ReviewEndpoints.reviews, as its page counts them), the barcode's users those
	 * who want it (the scan history reads pn as N人想用), the run's marks included (its page's want count). */
	private static JSONArray products(DataStore data, JSONArray ids, boolean barcode) throws JSONException {
		JSONArray out = new JSONArray();
		JSONArray products = data.list("products");
		for (int i = 0; i < ids.length(); i++) {
			JSONArray hit = DataStore.where(products, "pd", ids.getString(i));
			if (hit.length() > 0) {
				JSONObject p = hit.getJSONObject(0);
				String reviews = String.valueOf(ReviewEndpoints.reviews(data, p.getString("pd")).length());
				List<String> efficacies = new ArrayList<String>();
				JSONArray gx = p.optJSONArray("gx");
				for (int g = 0; gx != null && g < gx.length(); g++) {
					JSONArray e = DataStore.where(ReviewEndpoints.catalog(data).getJSONArray("efficacies"), "fid", gx.getString(g));
					if (e.length() > 0) {
						efficacies.add(e.getJSONObject(0).getString("fm"));
					}
				}
				out.put(new JSONObject().put("pd", p.getString("pd")).put("pe", p.getString("pe"))
						.put("il", p.optString("il")).put("price", p.optString("price")).put("guige", p.optString("psy"))
						.put("pfy", String.join("、", efficacies)).put("pt", p.optString("pt"))
						.put("pn", barcode ? ReviewEndpoints.count(data, p.optString("pwn"), ReviewEndpoints.WANTED, p.getString("pd")) : reviews)
						.put("psy", p.optString("psy")).put("wn", reviews).put("score", p.optString("pt")));
			}
		}
		return out;
	}

	static JSONObject history(StubRequest req, JSONObject wt) throws JSONException {
		String ud = req.param("ud", "");
		JSONObject de = new JSONObject();
		String[][] keys = { { "YANZHOU", "eyeScore" }, { "LIANJIA", "faceScore" }, { "SHOUBU", "handScore" } };
		for (String[] k : keys) {
			JSONObject r = taken(records(wt, ud, k[0]));
			de.put(k[1], r == null ? "" : r.getString("score"));
		}
		return de;
	}

	/**
	 * The chart of one area over [startTime, endTime] (seconds): a day is cut into 24 hours, a longer
	 * period into days; trends holds every slot (id = 1-based slot, value = the mean of the readings in
	 * it, "0" for an empty slot, which the chart leaves as a gap); avgScore is the mean of the readings taken.
	 */
	static JSONObject historyContent(StubRequest req, JSONObject wt) throws JSONException {
		String ud = req.param("ud", "");
		String type = areaName(req.param("type", "200"));
		long start = Long.parseLong(req.param("startTime", "0"));
		long end = Long.parseLong(req.param("endTime", "0"));
		long slot = end - start < 2 * 86400 ? 3600 : 86400;
		int slots = (int) Math.max(1, (end - start + slot - 1) / slot);
		double[] sums = new double[slots];
		int[] counts = new int[slots];
		double sum = 0;
		int n = 0;
		for (JSONObject r : slotRecords(wt, ud, type, start, end)) {
			int i = (int) Math.min(slots - 1, (r.getLong("time") - start) / slot);
			double v = Double.parseDouble(r.getString("score"));
			sums[i] += v;
			counts[i]++;
			sum += v;
			n++;
		}
		JSONArray trends = new JSONArray();
		for (int i = 0; i < slots; i++) {
			trends.put(new JSONObject().put("id", String.valueOf(i + 1))
					.put("value", counts[i] == 0 ? "0" : oneDecimal(sums[i] / counts[i])));
		}
		JSONObject de = new JSONObject();
		JSONObject t = wt.getJSONObject("types").optJSONObject(type);
		de.put("pingjunBg", t == null ? "" : t.getString("bg"));
		if (n > 0 && t != null) {
			de.put("trends", trends);
			double avg = sum / n;
			de.put("avgScore", oneDecimal(avg));
			String level = avg * 10 < t.getInt("min") ? "干燥" : avg * 10 > t.getInt("max") ? "湿润" : "正常";
			de.put("tips", wt.getJSONObject("analysis").getJSONObject(level).getString("tips"));
		} else {
			de.put("trends", new JSONArray());
			de.put("avgScore", "0");
			de.put("tips", "");
		}
		return de;
	}

	/** The user's readings of an area in [start, end] (seconds). */
	public static List<JSONObject> slotRecords(JSONObject wt, String ud, String type, long start, long end)
			throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject r : records(wt, ud, type)) {
			long time = r.getLong("time");
			if (time >= start && time <= end && time <= System.currentTimeMillis() / 1000L) { // a sample still to come is no reading taken
				out.add(r);
			}
		}
		return out;
	}

	/**
	 * Saves the skin-test profile (rd 2005) among the profile fields that rd 254 saves
	 * (ProfileEndpoints.savedProfiles), so both profile replies show it: birth date, skin type (its
	 * name from the profile options, rd 251) and city.
	 */
	static JSONObject saveProfile(StubRequest req, DataStore data) throws JSONException {
		String ud = req.param("ud", "");
		if (ud.isEmpty()) {
			return new JSONObject().put("ee", "3");
		}
		String[] keys = { "gender", "birthyear", "birthmonth", "birthday", "fuzhiId", "province", "city" };
		for (String k : keys) {
			if (req.param(k, "").isEmpty()) {
				return new JSONObject().put("ee", "2");
			}
		}
		JSONArray skins = data.object("start").getJSONObject("personalOptions").getJSONArray("fuy");
		JSONArray named = DataStore.where(skins, "id", req.param("fuzhiId"));
		ProfileEndpoints.savedProfiles.computeIfAbsent(ud, k -> new JSONObject()).put("by", req.param("birthyear"))
				.put("bm", req.param("birthmonth")).put("bd", req.param("birthday")).put("fud", req.param("fuzhiId"))
				.put("fue", named.length() > 0 ? named.getJSONObject(0).getString("ne") : "")
				.put("province", req.param("province")).put("city", req.param("city"));
		return new JSONObject();
	}

	/**
	 * The account's personal data as ProfileEndpoints' rd 250 answers it (data/profile.json's
	 * "personal" or a phone-login account, with the saved profile fields). A logged-in account
	 * that neither knows gets an empty profile (province and city "0": none chosen) with what it
	 * saved. The app keeps this reply as the stored profile that 完善资料 and the profile screens read.
	 */
	static JSONObject personal(StubRequest req, DataStore data) throws Exception {
		String oud = req.param("oud", req.param("ud", ""));
		JSONObject de = ProfileEndpoints.person(data, oud);
		if (de != null) {
			return de;
		}
		JSONObject saved = ProfileEndpoints.savedProfiles.get(oud);
		if (saved == null && req.param("un", "").isEmpty()) {
			return new JSONObject().put("ee", "4");
		}
		de = ProfileEndpoints.newAccount(new JSONObject());
		for (java.util.Iterator<String> k = saved == null ? java.util.Collections.<String>emptyIterator() : saved.keys(); k.hasNext();) {
			String key = k.next();
			de.put(key, saved.get(key));
		}
		return ProfileEndpoints.withDefaults(data, de);
	}

	static JSONObject barcode(StubRequest req, DataStore data) throws JSONException {
		String raw = req.param("barcode", "").trim();
		List<String> codes = new ArrayList<String>();
		if (raw.startsWith("[")) {
			JSONArray a = new JSONArray(raw);
			for (int i = 0; i < a.length(); i++) {
				codes.add(a.getString(i));
			}
		} else if (!raw.isEmpty()) {
			codes.add(raw);
		}
		JSONObject map = data.object("barcodes");
		JSONArray ids = new JSONArray();
		for (String code : codes) {
			JSONArray hit = map.optJSONArray(code);
			for (int i = 0; hit != null && i < hit.length(); i++) {
				ids.put(hit.getString(i));
			}
		}
		return new JSONObject().put("pro", products(data, ids, true));
	}
}
