// Backend stand-in (not part of the app): the reviews tab and product requests, answered from
// data/products.json, data/brands.json and data/reviews.json — the reviews tab's sections of brands not
// followed (rd 2703, by page ie), the hot brands (rd 135), a product's detail (rd 134, by pd, with this
// stand-in's used/wanted marks), its reviews (rd 2736, by the pd in pdy/bdy, star filter cs and page ie),
// the product lists (filtered by brand rd 133, ranking rd 111, new products rd 402, by page ie; a brand's products rd 136 by bcd), the used/want marks and their cancels
// (rd 120, 121, 70, 72, by pdy), a written review (rd 80: kept and then listed with the product's
// reviews), a review's like (rd 41), report (rd 82), useful-vote (rd 2220) and reply (rd 2221).
// Every request is also in StubServer.requests().
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class ReviewEndpoints {
	private ReviewEndpoints() {
	}

	static final int PAGE_SIZE = 20;

	/** pds marked used / wanted through this stand-in */
	static final Set<String> USED = Collections.synchronizedSet(new HashSet<String>());
	static final Set<String> WANTED = Collections.synchronizedSet(new HashSet<String>());
	/** reviews posted through rd 80, in the reviews.json shape */
	static final List<JSONObject> POSTED = Collections.synchronizedList(new ArrayList<JSONObject>());

	static void register(StubServer s) {
		s.onRd("134", (req, data) -> {
			JSONObject p = product(data, req.param("pd", ""));
			return p == null ? StubReply.ee("134", "0") : StubReply.ok("134", detail(p));
		});
		s.onRd("2736", (req, data) -> {
			String pd = firstId(req.param("pdy", req.param("bdy", "")));
			JSONArray found = reviews(data, pd);
			String stars = req.param("cs", "");
			if (!stars.isEmpty() && !"0".equals(stars)) {
				found = DataStore.where(found, "cs", stars);
			}
			return StubReply.ok("2736", new JSONObject().put("cy", DataStore.page(found, req.intParam("ie", 1), PAGE_SIZE)));
		});
		// 口碑首页：未关注品牌的点评，每个品牌一段（产品及其点评数），分页 ie
		s.onRd("2703", (req, data) -> {
			JSONArray sections = new JSONArray();
			JSONArray brands = DataStore.where(data.list("brands"), "isFollow", "0");
			for (int i = 0; i < brands.length(); i++) {
				JSONObject b = brands.getJSONObject(i);
				JSONArray items = new JSONArray();
				JSONArray ps = DataStore.where(data.list("products"), "bid", b.getString("bid"));
				for (int j = 0; j < ps.length(); j++) {
					JSONObject p = ps.getJSONObject(j);
					items.put(new JSONObject().put("id", p.getString("pd")).put("name", p.optString("pe"))
							.put("pic", p.optString("il")).put("commodity", p.optString("price"))
							.put("dianpingNum", String.valueOf(reviews(data, p.getString("pd")).length())));
				}
				sections.put(new JSONObject().put("type", "1").put("id", b.getString("bid")).put("title", b.optString("bcm"))
						.put("productList", items));
			}
			return StubReply.ok("2703", new JSONObject().put("data", DataStore.page(sections, req.intParam("ie", 1), PAGE_SIZE)));
		});
		// 热门品牌（品牌选择页）：全部样例品牌及其关注状态
		s.onRd("135", (req, data) -> StubReply.ok("135", new JSONObject().put("vnb", "1").put("hby", data.list("brands"))));
		// 条件筛选的产品列表：按品牌 bdy 收窄（空条件为全部），分页 ie
		s.onRd("133", (req, data) -> {
			JSONArray found = data.list("products");
			List<String> brands = ids(req.param("bdy", ""));
			if (!brands.isEmpty()) {
				JSONArray narrowed = new JSONArray();
				for (int i = 0; i < found.length(); i++) {
					if (brands.contains(found.getJSONObject(i).optString("bid"))) {
						narrowed.put(found.getJSONObject(i));
					}
				}
				found = narrowed;
			}
			return list("133", found, req.intParam("ie", 1));
		});
		s.onRd("111", (req, data) -> list("111", data.list("products"), req.intParam("ie", 1)));
		s.onRd("402", (req, data) -> list("402", data.list("products"), req.intParam("ie", 1)));
		s.onRd("136", (req, data) -> list("136", DataStore.where(data.list("products"), "bid", req.param("bcd", "")), req.intParam("ie", 1)));
		s.onRd("120", (req, data) -> mark("120", USED, req.param("pdy", ""), true));
		s.onRd("121", (req, data) -> mark("121", USED, req.param("pdy", ""), false));
		s.onRd("70", (req, data) -> mark("70", WANTED, req.param("pdy", ""), true));
		s.onRd("72", (req, data) -> mark("72", WANTED, req.param("pdy", ""), false));
		s.onRd("80", (req, data) -> {
			String text = req.param("ct", "");
			String pd = req.param("ad", "");
			if (text.trim().isEmpty() || product(data, pd) == null) {
				return StubReply.ee("80", "0");
			}
			JSONObject r = new JSONObject().put("cd", String.valueOf(6000 + POSTED.size())).put("pd", pd)
					.put("uq", "测试用户").put("ul", "http://img.example/users/0.jpg").put("ca", text)
					.put("cs", req.param("cs", "0")).put("cn", "0").put("cp", "刚刚").put("isExpert", "0")
					.put("buy", req.param("buy", ""));
			POSTED.add(r);
			return StubReply.ok("80", new JSONObject().put("cd", r.getString("cd")));
		});
		s.onRd("41", (req, data) -> StubReply.ok("41", null));
		s.onRd("82", (req, data) -> StubReply.ok("82", null));
		s.onRd("2220", (req, data) -> StubReply.ok("2220", new JSONObject().put("status", "1").put("votenum", "1")));
		s.onRd("2221", (req, data) -> req.param("message", "").trim().isEmpty()
				? StubReply.ee("2221", "0") : StubReply.ok("2221", null));
	}

	private static StubReply list(String rd, JSONArray items, int page) throws JSONException {
		return StubReply.ok(rd, new JSONObject().put("py", DataStore.page(items, page, PAGE_SIZE)));
	}

	private static StubReply mark(String rd, Set<String> marks, String pdy, boolean on) throws JSONException {
		for (String pd : ids(pdy)) {
			if (on) {
				marks.add(pd);
			} else {
				marks.remove(pd);
			}
		}
		return StubReply.ok(rd, null);
	}

	static JSONObject product(DataStore data, String pd) throws JSONException {
		JSONArray found = DataStore.where(data.list("products"), "pd", pd);
		return found.length() == 0 ? null : found.getJSONObject(0);
	}

	/** the detail shape Products.parseSelf reads, built from a list item of products.json */
	private static JSONObject detail(JSONObject p) throws JSONException {
		String pd = p.getString("pd");
		return new JSONObject().put("pd", pd).put("pn", p.optString("pn")).put("pe", p.optString("pe"))
				.put("pt", p.optString("pt")).put("pk", p.optString("psy"))
				.put("puc", p.optString("puc")).put("pwc", p.optString("pwn"))
				.put("au", USED.contains(pd) ? "1" : "0").put("am", WANTED.contains(pd) ? "1" : "0")
				.put("psy", new JSONArray().put(p.optString("psy") + ":" + p.optString("price")))
				.put("iy", new JSONArray().put(p.optString("il")))
				.put("pfy", new JSONArray()).put("pcy", new JSONArray()).put("sellerPriceNum", 0)
				.put("st", group("评分", new String[] { "5星", "4星", "3星", "2星", "1星" }, new String[] { "50%", "30%", "10%", "5%", "5%" })
						.put("tl", p.optString("pvn")).put("te", p.optString("pt")))
				.put("ae", group("年龄", new String[] { "18岁以下", "18-24岁", "25-30岁", "31-40岁", "40岁以上" }, new String[] { "5%", "40%", "35%", "15%", "5%" }))
				.put("sn", group("肤质", new String[] { "干性", "油性", "中性", "混合性", "敏感性" }, new String[] { "20%", "25%", "15%", "30%", "10%" }));
	}

	/** a chart group of the detail (st, ae, sn): its title and label/percentage rows */
	private static JSONObject group(String ne, String[] labels, String[] shares) throws JSONException {
		JSONArray de = new JSONArray();
		for (int i = 0; i < labels.length; i++) {
			de.put(new JSONObject().put("ne", labels[i]).put("pt", shares[i]));
		}
		return new JSONObject().put("ne", ne).put("de", de);
	}

	private static JSONArray reviews(DataStore data, String pd) throws JSONException {
		JSONArray all = DataStore.where(data.list("reviews"), "pd", pd);
		synchronized (POSTED) {
			for (JSONObject r : POSTED) {
				if (pd.equals(r.optString("pd"))) {
					all.put(r);
				}
			}
		}
		return all;
	}

	private static List<String> ids(String list) {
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
