// Backend stand-in (not part of the app): the skin tests' requests, answered from
// data/skintest.json. The histories are kept in memory per run, each test under its owner's id (ud, as the
// moisture readings are): a submitted card test (rd 2410) and a saved no-card test (rd 2601) are added at the
// top under the asker's, a removed one (rd 2412, the asker's own) leaves its list; each list answers the asker's.
// A card test's part comes as the app's part name (面颊 ...), the advice and per-part history as
// its key (cheek ...): PARTS joins the two.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

final class SkinTestEndpoints {
	private static final int PAGE_SIZE = 20;
	private final AtomicInteger uploads = new AtomicInteger();
	private JSONArray noCardHistory;
	private JSONArray cardTests;
	private int nextId = 4001;

	/** The app's part names and their keys (rd 2410's advice, rd 2411's part). */
	private static final String[][] PARTS = { { "额头", "forehead" }, { "眼周", "eye" }, { "T型区", "tarea" },
			{ "面颊", "cheek" }, { "下巴", "jaw" } };
	private static final String[] CATEGORIES = { "white", "water", "evenness", "pore", "patch" };

	private SkinTestEndpoints() {
	}

	/** The asker's own tests of a list (a logged-out asker sends no ud, or a blank one). */
	private static JSONArray own(JSONArray tests, StubRequest req) {
		return DataStore.where(tests, "ud", req.param("ud", ""));
	}

	private static String partName(String key) {
		for (String[] p : PARTS) {
			if (p[1].equals(key)) {
				return p[0];
			}
		}
		return key;
	}

	private static String partKey(String name) {
		for (String[] p : PARTS) {
			if (p[0].equals(name)) {
				return p[1];
			}
		}
		return name;
	}

	/**
	 * The advice for the tested parts: for each part's key, products (products.json by id, in
	 * Test_Skin_Detail_one_item's keys: pd id, pe name, pt rating, pn the reviews held of it, psy price) and
	 * threads (skintest.json's threads by id, their reply count rm and views those of the topic held, the run's replies
	 * counted) under each of the five categories.
	 */
	private static JSONObject advice(DataStore data, JSONArray tests) throws Exception {
		JSONObject suggest = data.object("skintest").getJSONObject("suggest");
		JSONArray products = data.list("products");
		JSONArray threads = ProfileEndpoints.aged(data, data.object("skintest").getJSONArray("threads"), "ud", "age", null);
		JSONArray held = WritingEndpoints.replied(ProfileEndpoints.allTopics(data));
		JSONObject parts = new JSONObject();
		for (int i = 0; i < tests.length(); i++) {
			JSONObject product = new JSONObject();
			JSONObject thread = new JSONObject();
			for (String category : CATEGORIES) {
				JSONObject c = suggest.getJSONObject(category);
				JSONArray rows = new JSONArray();
				JSONArray ids = c.getJSONArray("product");
				for (int k = 0; k < ids.length(); k++) {
					JSONArray hit = DataStore.where(products, "pd", ids.getString(k));
					if (hit.length() > 0) {
						JSONObject p = hit.getJSONObject(0);
						rows.put(new JSONObject().put("pd", p.getString("pd")).put("pe", p.getString("pe"))
								.put("pt", p.getString("pt")).put("pn", String.valueOf(ReviewEndpoints.reviews(data, p.getString("pd")).length()))
								.put("il", p.getString("il"))
								.put("psy", p.getString("price")));
					}
				}
				product.put(category, rows);
				JSONArray posts = new JSONArray();
				ids = c.getJSONArray("thread");
				for (int k = 0; k < ids.length(); k++) {
					JSONArray hit = DataStore.where(threads, "id", ids.getString(k));
					if (hit.length() > 0) {
						JSONObject topic = DataStore.where(held, "id", ids.getString(k)).getJSONObject(0);
						posts.put(hit.getJSONObject(0).put("rm", topic.getString("rm")).put("views", topic.getString("readCount")));
					}
				}
				thread.put(category, posts);
			}
			parts.put(partKey(tests.getJSONObject(i).optString("part")),
					new JSONObject().put("product", product).put("thread", thread));
		}
		return new JSONObject().put("data", parts);
	}

	static void register(StubServer s) {
		final SkinTestEndpoints e = new SkinTestEndpoints();
		// APIHelper.postUploadFile from TestSkinFragment: one image per call, answered with its URL.
		s.on("misc.beauty-site.example", null, null, null, "417", (req, data) -> {
			int n = e.uploads.incrementAndGet();
			JSONObject de = new JSONObject().put("il", "http://img.example/skintest/upload_" + n + ".jpg")
					.put("w", "360").put("h", "360");
			return StubReply.ok("417", de);
		});
		// sendSkinTestResult: the submitted card test (msg); answered with the advice for its parts.
		s.onRd("2410", (req, data) -> {
			JSONArray tests = new JSONArray(req.param("msg", "[]"));
			JSONObject advice = advice(data, tests);
			for (int i = 0; i < tests.length(); i++) {
				e.addCardTest(data, tests.getJSONObject(i).put("ud", req.param("ud", "")));
			}
			return StubReply.ok("2410", advice);
		});
		// getHistorySkinTestResult: the submitted card tests of one part (part, its key), newest first.
		s.onRd("2411", (req, data) -> StubReply.ok("2411", new JSONObject().put("fpy",
				DataStore.where(own(e.cardTests(data), req), "part", partName(req.param("part", ""))))));
		// haveCardTestSkinHostoryPositionInfo (Activity_positionToface_Result): one part's card tests (part
		// by key: cheek, forehead, ...) over [startTime, endTime] (seconds), an hour a slot over a day, else
		// a day a slot; trends holds each slot's mean score as a whole number on the chart's 0-10 scale
		// (0: no test), avgScore the mean of the range (no tests: no avgScore, the no-data view).
		s.onRd("2607", (req, data) -> StubReply.ok("2607", e.partTrend(data, req)));
		// removeHistorySkinTestResultItem.
		s.onRd("2412", (req, data) -> {
			String id = req.param("id", "");
			return StubReply.ee("2412", e.remove(data, id, req.param("ud", "")) ? "1" : "0");
		});
		// saveNoCardTestSkinResultInfo: msg holds time, gender, skinage and the five parts' scores.
		s.onRd("2601", (req, data) -> {
			JSONObject test = new JSONObject(req.param("msg", "{}")).put("ud", req.param("ud", ""));
			String id = e.add(data, test);
			return StubReply.ok("2601", new JSONObject().put("id", id));
		});
		// getNoCardTestTabb: the asker's no-card history, page ie (1-based).
		s.onRd("2602", (req, data) -> {
			JSONArray page = DataStore.page(own(e.history(data), req), req.intParam("ie", 1), PAGE_SIZE);
			return StubReply.ok("2602", new JSONObject().put("fpy", page));
		});
		// getHaveCardTestTabb: the asker's card tests' latest result per part, the run's included.
		s.onRd("2606", (req, data) -> StubReply.ok("2606", new JSONObject().put("fpy", e.latestPerPart(data, req))));
		// saveUserDataInfo (test-card application): a filled form is accepted.
		s.onRd("2610", (req, data) -> {
			boolean filled = !req.param("username", "").isEmpty() && !req.param("mobile", "").isEmpty();
			return StubReply.ee("2610", filled ? "1" : "0");
		});
	}

	private JSONObject partTrend(DataStore data, StubRequest req) throws JSONException {
		long start = Long.parseLong(req.param("startTime", "0"));
		long end = Long.parseLong(req.param("endTime", "0"));
		long slot = end - start < 2 * 86400 ? 3600 : 86400;
		int slots = (int) Math.max(1, (end - start + slot - 1) / slot);
		double[] sums = new double[slots];
		int[] counts = new int[slots];
		double sum = 0;
		int n = 0;
		// the request names the part by key, the card tests by name
		JSONArray tests = DataStore.where(own(cardTests(data), req), "part", partName(req.param("part", "")));
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
		for (int i = 0; i < tests.length(); i++) {
			long time;
			try {
				time = format.parse(tests.getJSONObject(i).optString("time")).getTime() / 1000L;
			} catch (java.text.ParseException ex) {
				continue;
			}
			JSONArray scores = tests.getJSONObject(i).optJSONArray("score");
			if (time < start || time > end || scores == null || scores.length() == 0) {
				continue;
			}
			double v = 0;
			for (int k = 0; k < scores.length(); k++) {
				v += scores.getDouble(k) / scores.length();
			}
			int at = (int) Math.min(slots - 1, (time - start) / slot);
			sums[at] += v;
			counts[at]++;
			sum += v;
			n++;
		}
		JSONArray trends = new JSONArray();
		for (int i = 0; i < slots; i++) {
			trends.put(counts[i] == 0 ? 0 : Math.round(sums[i] / counts[i]));
		}
		JSONObject de = new JSONObject().put("trends", trends);
		if (n > 0) {
			de.put("avgScore", String.format(java.util.Locale.US, "%.1f", sum / n)).put("tips", "这段时间测试了" + n + "次");
		}
		return de;
	}

	/**
	 * Each part's newest card test (the tests are newest first) as HTCS_LastResultTabb reads it: part,
	 * its key, time in seconds (its time read as partTrend reads it) and the mean of its scores.
	 */
	private JSONArray latestPerPart(DataStore data, StubRequest req) throws JSONException {
		JSONArray tests = own(cardTests(data), req);
		JSONArray rows = new JSONArray();
		java.util.Set<String> seen = new java.util.HashSet<>();
		java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.US);
		for (int i = 0; i < tests.length(); i++) {
			JSONObject test = tests.getJSONObject(i);
			JSONArray scores = test.optJSONArray("score");
			if (scores == null || scores.length() == 0 || !seen.add(test.optString("part"))) {
				continue;
			}
			long time;
			try {
				time = format.parse(test.optString("time")).getTime() / 1000L;
			} catch (java.text.ParseException ex) {
				continue;
			}
			double mean = 0;
			for (int k = 0; k < scores.length(); k++) {
				mean += scores.getDouble(k) / scores.length();
			}
			rows.put(new JSONObject().put("part", test.optString("part")).put("partKey", partKey(test.optString("part")))
					.put("time", String.valueOf(time)).put("score", String.format(java.util.Locale.US, "%.1f", mean)));
		}
		return rows;
	}

	private synchronized JSONArray history(DataStore data) throws JSONException {
		if (noCardHistory == null) {
			noCardHistory = data.object("skintest").getJSONArray("nocard_history");
		}
		return noCardHistory;
	}

	private synchronized String add(DataStore data, JSONObject test) throws JSONException {
		JSONArray list = history(data);
		String id = String.valueOf(nextId++);
		test.put("id", id);
		JSONArray updated = new JSONArray().put(test);
		for (int i = 0; i < list.length(); i++) {
			updated.put(list.get(i));
		}
		noCardHistory = updated;
		return id;
	}

	private synchronized JSONArray cardTests(DataStore data) throws JSONException {
		if (cardTests == null) {
			cardTests = data.object("skintest").getJSONArray("card_tests");
		}
		return cardTests;
	}

	private synchronized void addCardTest(DataStore data, JSONObject test) throws JSONException {
		JSONArray list = cardTests(data);
		test.put("id", String.valueOf(nextId++));
		JSONArray updated = new JSONArray().put(test);
		for (int i = 0; i < list.length(); i++) {
			updated.put(list.get(i));
		}
		cardTests = updated;
	}

	/** Removes the test with this id, if it is this owner's, from the card tests or the no-card history. */
	private synchronized boolean remove(DataStore data, String id, String ud) throws JSONException {
		JSONArray cards = cardTests(data);
		JSONArray keptCards = new JSONArray();
		for (int i = 0; i < cards.length(); i++) {
			if (!id.equals(cards.getJSONObject(i).optString("id")) || !ud.equals(cards.getJSONObject(i).optString("ud"))) {
				keptCards.put(cards.get(i));
			}
		}
		if (keptCards.length() < cards.length()) {
			cardTests = keptCards;
			return true;
		}
		JSONArray list = history(data);
		JSONArray kept = new JSONArray();
		for (int i = 0; i < list.length(); i++) {
			if (!id.equals(list.getJSONObject(i).optString("id")) || !ud.equals(list.getJSONObject(i).optString("ud"))) {
				kept.put(list.get(i));
			}
		}
		boolean removed = kept.length() < list.length();
		noCardHistory = kept;
		return removed;
	}
}
