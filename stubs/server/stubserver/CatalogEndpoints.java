// Backend stand-in (not part of the app): the reviews tab's catalog, answered from data/products.json,
// data/brands.json and data/catalog.json (registered by ReviewEndpoints) — the tab's row labels and the
// top categories (rd 2725), a category's children (rd 2506: degree 3 for a top category with level-one
// categories, degree 2 for the leaves of one with none (彩妆) or of a level-one category), the tab's sections of the brands the request does not name as followed (rd 2703,
// brandIds, page ie), the hot brands (rd 135) and all brands by initial (rd 136, bcd a category or the
// whole catalogue) with the user's follows, the upload of the followed brands (rd 2735) and a brand's
// follow, unfollow and state (rd 202, 205, 206), the list filters (rd 131: price ranges, sort orders and
// the brands or classes of the products the request's cid/fid/bid/bcid select; type 2 adds hot and
// followed brands), the filtered product list (rd 133: bdy, pcdy, pfdy, bcid, price ppid, sort pst,
// page ie), the charts (rd 110: the top categories, then their subcategories, seven tabs; rd 111: a category's products by score), the new
// products (rd 402, newest first) and the efficacies (rd 132, with their product counts).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class CatalogEndpoints {
	private CatalogEndpoints() {
	}

	/** user id -> followed brand ids, first taken from brands.json's followers, then from rd 2735 / 202 / 205 */
	private static final Map<String, Set<String>> FOLLOWS = Collections.synchronizedMap(new HashMap<String, Set<String>>());

	static void clear() {
		FOLLOWS.clear();
	}

	static void register(StubServer s) {
		// 口碑 tab 顶部的彩妆/护肤/品牌/功效与一级分类
		s.onRd("2725", (req, data) -> {
			JSONArray tops = new JSONArray();
			JSONArray categories = catalog(data).getJSONArray("categories");
			for (int i = 0; i < categories.length(); i++) {
				JSONObject c = categories.getJSONObject(i);
				JSONObject top = new JSONObject().put("id", c.getString("id")).put("name", c.getString("name"))
						.put("hasSub", hasLevelOne(c) ? "1" : "0");
				tops.put(hasLevelOne(c) ? top : top.put("subs", leaves(data, c)));
			}
			return StubReply.ok("2725", new JSONObject().put("topMenu", catalog(data).getJSONArray("menu")).put("levelOneCategory", tops));
		});
		// 分类的下一级（app 只向 /common/mapi/v250/ 发送）：有一级分类的顶级分类给 degree 3（一级分类及其末级分类），
		// 其余给 degree 2（末级分类）
		s.on(null, "/common/mapi/v250/", null, null, "2506", (req, data) -> {
			JSONObject c = node(data, req.param("bcid", ""));
			JSONArray cfy = new JSONArray();
			if (c != null && hasLevelOne(c)) {
				JSONArray subs = c.getJSONArray("subs");
				for (int i = 0; i < subs.length(); i++) {
					JSONObject sub = subs.getJSONObject(i);
					cfy.put(new JSONObject().put("id", sub.getString("id")).put("name", sub.getString("name")).put("hasSub", "0")
							.put("subs", leaves(data, sub)));
				}
				return StubReply.ok("2506", new JSONObject().put("degree", "3").put("version", "2").put("cfy", cfy));
			}
			return StubReply.ok("2506", new JSONObject().put("degree", "2").put("version", "2")
					.put("cfy", c == null ? cfy : leaves(data, c)));
		});
		s.onRd("2703", (req, data) -> {
			JSONArray sections = new JSONArray();
			List<String> followed = ReviewEndpoints.ids(req.param("brandIds", ""));
			JSONArray brands = data.list("brands");
			for (int i = 0; i < brands.length(); i++) {
				JSONObject b = brands.getJSONObject(i);
				if (followed.contains(b.getString("bid"))) {
					continue;
				}
				JSONArray items = new JSONArray();
				JSONArray ps = DataStore.where(data.list("products"), "bid", b.getString("bid"));
				for (int j = 0; j < ps.length(); j++) {
					JSONObject p = ps.getJSONObject(j);
					items.put(new JSONObject().put("id", p.getString("pd")).put("name", p.optString("pe"))
							.put("pic", p.optString("il")).put("commodity", p.optString("price"))
							.put("dianpingNum", String.valueOf(ReviewEndpoints.reviews(data, p.getString("pd")).length())));
				}
				sections.put(new JSONObject().put("type", "brand").put("id", b.getString("bid")).put("title", b.optString("bcm"))
						.put("productList", items));
			}
			return StubReply.ok("2703", new JSONObject().put("data", DataStore.page(sections, req.intParam("ie", 1), ReviewEndpoints.PAGE_SIZE)));
		});
		// 热门品牌（品牌选择页）及其关注状态
		s.onRd("135", (req, data) -> {
			JSONArray hot = new JSONArray();
			JSONArray brands = DataStore.where(data.list("brands"), "hot", "1");
			Set<String> follows = follows(data, req.param("ud", ""));
			for (int i = 0; i < brands.length(); i++) {
				JSONObject b = brands.getJSONObject(i);
				hot.put(new JSONObject().put("bid", b.getString("bid")).put("bcm", b.getString("bcm")).put("bl", b.optString("bl"))
						.put("isFollow", follows.contains(b.getString("bid")) ? "1" : "0"));
			}
			return StubReply.ok("135", new JSONObject().put("vnb", "2").put("hby", hot));
		});
		// 全部品牌：按首字母分组，每项 "bid:bcm:是否关注"；bcd 为分类时只列该分类下有产品的品牌
		s.onRd("136", (req, data) -> {
			String bcd = req.param("bcd", "");
			JSONArray products = data.list("products");
			if (inCatalog(data, bcd)) {
				products = select(data, products, null, Collections.singletonList(bcd), null, null);
			}
			Set<String> follows = follows(data, req.param("ud", ""));
			JSONObject by = new JSONObject();
			JSONArray brands = data.list("brands");
			for (int i = 0; i < brands.length(); i++) {
				JSONObject b = brands.getJSONObject(i);
				if (DataStore.where(products, "bid", b.getString("bid")).length() > 0) {
					add(by, b.getString("py"), b.getString("bid") + ":" + b.getString("bcm") + ":"
							+ (follows.contains(b.getString("bid")) ? "1" : "0"));
				}
			}
			return StubReply.ok("136", new JSONObject().put("vnb", "2").put("by", by));
		});
		// 上传关注的品牌（完成）：用户关注的品牌即为 brandIds
		s.onRd("2735", (req, data) -> {
			Set<String> follows = follows(data, req.param("ud", ""));
			synchronized (follows) {
				follows.clear();
				follows.addAll(ReviewEndpoints.ids(req.param("brandIds", "")));
			}
			return StubReply.ok("2735", null);
		});
		s.onRd("202", (req, data) -> {
			follows(data, req.param("ud", "")).addAll(ReviewEndpoints.ids(req.param("bdy", "")));
			return StubReply.ok("202", null);
		});
		s.onRd("205", (req, data) -> {
			follows(data, req.param("ud", "")).remove(req.param("bd", ""));
			return StubReply.ok("205", null);
		});
		s.onRd("206", (req, data) -> StubReply.ok("206", new JSONObject()
				.put("isfollow", follows(data, req.param("ud", "")).contains(req.param("bd", "")) ? "1" : "0")));
		// 列表筛选条件：价格、排序，以及所选产品的品牌（分类入口）或分类（品牌、功效入口）
		s.onRd("131", (req, data) -> {
			JSONObject catalog = catalog(data);
			List<String> classes = new ArrayList<String>();
			classes.addAll(one(req.param("cid", "")));
			classes.addAll(one(req.param("bcid", "")));
			JSONArray products = select(data, data.list("products"), one(req.param("bid", "")), classes,
					one(req.param("fid", "")), null);
			JSONArray pry = new JSONArray();
			JSONArray prices = catalog.getJSONArray("prices");
			for (int i = 0; i < prices.length(); i++) {
				pry.put(new JSONObject().put("prid", prices.getJSONObject(i).getString("prid")).put("prm", prices.getJSONObject(i).getString("prm")));
			}
			JSONObject de = new JSONObject().put("pry", pry).put("sty", catalog.getJSONArray("sorts"));
			JSONObject letters = new JSONObject();
			Map<String, JSONArray> classGroups = new LinkedHashMap<String, JSONArray>();
			Set<String> seenBrands = new LinkedHashSet<String>();
			Set<String> seenClasses = new LinkedHashSet<String>();
			for (int i = 0; i < products.length(); i++) {
				JSONObject p = products.getJSONObject(i);
				JSONObject b = brand(data, p.optString("bid"));
				if (b != null && seenBrands.add(b.getString("bid"))) {
					add(letters, b.getString("py"), b.getString("bid") + ":" + b.getString("bcm"));
				}
				JSONObject leaf = category(data, p.optString("cid"));
				if (leaf != null && seenClasses.add(leaf.getString("cid"))) {
					String group = topOf(data, leaf.getString("cid")).getString("name");
					if (!classGroups.containsKey(group)) {
						classGroups.put(group, new JSONArray());
					}
					classGroups.get(group).put(new JSONObject().put("id", leaf.getString("cid")).put("cm", leaf.getString("cm")));
				}
			}
			if ("2".equals(req.param("type", ""))) {
				JSONArray hot = new JSONArray();
				JSONArray mine = new JSONArray();
				Set<String> follows = follows(data, req.param("ud", ""));
				JSONArray brands = data.list("brands");
				for (int i = 0; i < brands.length(); i++) {
					JSONObject b = brands.getJSONObject(i);
					if ("1".equals(b.optString("hot"))) {
						hot.put(b.getString("bid") + ":" + b.getString("bcm"));
					}
					if (follows.contains(b.getString("bid"))) {
						mine.put(b.getString("bid") + ":" + b.getString("bcm"));
					}
				}
				de.put("bry", letters).put("hbry", hot).put("fbry", mine);
			} else {
				de.put("bry", new JSONObject().put("全部品牌", letters));
			}
			JSONObject cay = new JSONObject();
			for (Map.Entry<String, JSONArray> e : classGroups.entrySet()) {
				cay.put(e.getKey(), e.getValue());
			}
			return StubReply.ok("131", de.put("cay", cay));
		});
		// 条件筛选的产品列表
		s.onRd("133", (req, data) -> {
			List<String> classes = ReviewEndpoints.ids(req.param("pcdy", ""));
			classes.addAll(one(req.param("bcid", "")));
			JSONArray found = select(data, data.list("products"), ReviewEndpoints.ids(req.param("bdy", "")), classes,
					ReviewEndpoints.ids(req.param("pfdy", "")), req.param("ppid", "0"));
			return list(data, "133", sort(data, found, req.param("pst", "3")), req.intParam("ie", 1));
		});
		// 排行榜：分类标签，及一个分类的产品按评分
		s.onRd("110", (req, data) -> {
			JSONArray rty = new JSONArray();
			JSONArray categories = catalog(data).getJSONArray("categories");
			for (int i = 0; i < categories.length(); i++) {
				rty.put(categories.getJSONObject(i).getString("id") + ":" + categories.getJSONObject(i).getString("name"));
			}
			// 排行榜 has seven tabs, one per tag: after the top categories, their subcategories
			for (int i = 0; i < categories.length(); i++) {
				JSONArray subs = categories.getJSONObject(i).getJSONArray("subs");
				for (int j = 0; j < subs.length() && rty.length() < 7; j++) {
					JSONObject sub = subs.getJSONObject(j);
					rty.put(sub.optString("id", sub.optString("cid")) + ":" + sub.optString("name", sub.optString("cm")));
				}
			}
			return StubReply.ok("110", new JSONObject().put("rtvn", "2").put("rty", rty));
		});
		s.onRd("111", (req, data) -> list(data, "111", sort(data, select(data, data.list("products"), null,
				one(req.param("rtd", "")), null, null), "1"), req.intParam("ie", 1)));
		// 新品：按上市日期，新的在前
		s.onRd("402", (req, data) -> {
			List<JSONObject> all = objects(data.list("products"));
			all.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
			return list(data, "402", new JSONArray(all), req.intParam("ie", 1));
		});
		// 功效列表（及各功效的产品数）
		s.onRd("132", (req, data) -> {
			JSONArray pfy = new JSONArray();
			JSONArray efficacies = catalog(data).getJSONArray("efficacies");
			for (int i = 0; i < efficacies.length(); i++) {
				JSONObject e = efficacies.getJSONObject(i);
				int n = select(data, data.list("products"), null, null, one(e.getString("fid")), null).length();
				pfy.put(new JSONObject().put("fid", e.getString("fid")).put("fm", e.getString("fm")).put("pn", String.valueOf(n)));
			}
			return StubReply.ok("132", new JSONObject().put("vnc", "2").put("pfy", pfy));
		});
	}

	private static StubReply list(DataStore data, String rd, JSONArray products, int page) throws JSONException {
		JSONArray items = new JSONArray();
		JSONArray one = DataStore.page(products, page, ReviewEndpoints.PAGE_SIZE);
		for (int i = 0; i < one.length(); i++) {
			items.put(ReviewEndpoints.item(data, one.getJSONObject(i)));
		}
		return StubReply.ok(rd, new JSONObject().put("py", items));
	}

	/** adds a value to the array under key, making the array when there is none */
	private static void add(JSONObject o, String key, Object value) throws JSONException {
		if (!o.has(key)) {
			o.put(key, new JSONArray());
		}
		o.getJSONArray(key).put(value);
	}

	private static List<String> one(String id) {
		List<String> out = new ArrayList<String>();
		if (!id.isEmpty() && !"-1".equals(id) && !"null".equals(id)) {
			out.add(id);
		}
		return out;
	}

	/**
	 * Products of any of the brands, in every one of the categories (a leaf, level-one or top id), with any
	 * of the efficacies, in the price range; an empty or null condition selects all.
	 */
	static JSONArray select(DataStore data, JSONArray products, List<String> brands, List<String> classes,
			List<String> efficacies, String priceRange) throws JSONException {
		JSONObject range = null;
		if (priceRange != null) {
			JSONArray r = DataStore.where(catalog(data).getJSONArray("prices"), "prid", priceRange);
			range = r.length() == 0 ? null : r.getJSONObject(0);
		}
		JSONArray out = new JSONArray();
		for (int i = 0; i < products.length(); i++) {
			JSONObject p = products.getJSONObject(i);
			boolean ok = brands == null || brands.isEmpty() || brands.contains(p.optString("bid"));
			for (int c = 0; classes != null && c < classes.size(); c++) {
				ok &= path(data, p.optString("cid")).contains(classes.get(c));
			}
			if (efficacies != null && !efficacies.isEmpty()) {
				boolean any = false;
				JSONArray gx = p.optJSONArray("gx");
				for (int g = 0; gx != null && g < gx.length(); g++) {
					any |= efficacies.contains(gx.getString(g));
				}
				ok &= any;
			}
			if (range != null) {
				int price = Integer.parseInt(p.optString("price", "0"));
				ok &= price >= range.getInt("min") && price <= range.getInt("max");
			}
			if (ok) {
				out.put(p);
			}
		}
		return out;
	}

	/** sort orders of catalog.json: 1 score, highest first; 2 price, lowest first; 3 review count, most first */
	private static JSONArray sort(DataStore data, JSONArray products, String pst) throws JSONException {
		List<JSONObject> all = objects(products);
		Map<String, Integer> reviews = new HashMap<String, Integer>();
		for (JSONObject p : all) {
			reviews.put(p.getString("pd"), ReviewEndpoints.reviews(data, p.getString("pd")).length());
		}
		if ("1".equals(pst)) {
			all.sort((a, b) -> Double.compare(b.optDouble("pt", 0), a.optDouble("pt", 0)));
		} else if ("2".equals(pst)) {
			all.sort((a, b) -> Integer.compare(a.optInt("price", 0), b.optInt("price", 0)));
		} else {
			all.sort((a, b) -> reviews.get(b.optString("pd")) - reviews.get(a.optString("pd")));
		}
		return new JSONArray(all);
	}

	private static List<JSONObject> objects(JSONArray array) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			out.add(array.getJSONObject(i));
		}
		return out;
	}

	/** the brands a user follows (the same set object on every call, kept for the run) */
	static Set<String> follows(DataStore data, String ud) throws JSONException {
		synchronized (FOLLOWS) {
			Set<String> set = FOLLOWS.get(ud);
			if (set == null) {
				set = Collections.synchronizedSet(new LinkedHashSet<String>());
				JSONArray brands = data.list("brands");
				for (int i = 0; i < brands.length(); i++) {
					JSONArray followers = brands.getJSONObject(i).optJSONArray("followers");
					for (int j = 0; followers != null && j < followers.length(); j++) {
						if (followers.getString(j).equals(ud)) {
							set.add(brands.getJSONObject(i).getString("bid"));
						}
					}
				}
				FOLLOWS.put(ud, set);
			}
			return set;
		}
	}

	private static JSONObject catalog(DataStore data) {
		return ReviewEndpoints.catalog(data);
	}

	private static JSONObject brand(DataStore data, String bid) throws JSONException {
		JSONArray found = DataStore.where(data.list("brands"), "bid", bid);
		return found.length() == 0 ? null : found.getJSONObject(0);
	}

	/** the brand name of a brand id, "" when unknown */
	static String brandName(DataStore data, String bid) throws JSONException {
		JSONObject b = brand(data, bid);
		return b == null ? "" : b.optString("bcm");
	}

	/** a top or level-one category ({id, name, subs}) by id, null when unknown */
	private static JSONObject node(DataStore data, String id) throws JSONException {
		JSONArray tops = catalog(data).getJSONArray("categories");
		for (int i = 0; i < tops.length(); i++) {
			JSONObject top = tops.getJSONObject(i);
			if (top.getString("id").equals(id)) {
				return top;
			}
			if (hasLevelOne(top)) {
				JSONArray found = DataStore.where(top.getJSONArray("subs"), "id", id);
				if (found.length() > 0) {
					return found.getJSONObject(0);
				}
			}
		}
		return null;
	}

	/** true for a top category whose children are level-one categories (护肤), false where they are leaves (彩妆) */
	private static boolean hasLevelOne(JSONObject c) throws JSONException {
		JSONArray subs = c.getJSONArray("subs");
		return subs.length() > 0 && subs.getJSONObject(0).has("subs");
	}

	/** a category's leaves ({cid, cm}), each with the number of products in it (pn) */
	private static JSONArray leaves(DataStore data, JSONObject c) throws JSONException {
		JSONArray out = new JSONArray();
		for (String cid : leafIds(c)) {
			JSONObject leaf = category(data, cid);
			int n = DataStore.where(data.list("products"), "cid", cid).length();
			out.put(new JSONObject().put("cid", cid).put("cm", leaf.getString("cm")).put("pn", String.valueOf(n)));
		}
		return out;
	}

	private static List<String> leafIds(JSONObject c) throws JSONException {
		List<String> out = new ArrayList<String>();
		JSONArray subs = c.getJSONArray("subs");
		for (int i = 0; i < subs.length(); i++) {
			if (subs.getJSONObject(i).has("subs")) {
				out.addAll(leafIds(subs.getJSONObject(i)));
			} else {
				out.add(subs.getJSONObject(i).getString("cid"));
			}
		}
		return out;
	}

	/** a leaf category ({cid, cm}) by id, null when unknown */
	static JSONObject category(DataStore data, String cid) throws JSONException {
		return leaf(catalog(data).getJSONArray("categories"), cid);
	}

	private static JSONObject leaf(JSONArray nodes, String cid) throws JSONException {
		for (int i = 0; i < nodes.length(); i++) {
			JSONObject n = nodes.getJSONObject(i);
			JSONObject found = n.has("subs") ? leaf(n.getJSONArray("subs"), cid) : cid.equals(n.optString("cid")) ? n : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** the ids from a leaf up to its top category: the leaf, its level-one category if any, the top */
	private static List<String> path(DataStore data, String cid) throws JSONException {
		List<String> out = new ArrayList<String>();
		JSONArray tops = catalog(data).getJSONArray("categories");
		for (int i = 0; i < tops.length(); i++) {
			JSONObject top = tops.getJSONObject(i);
			if (leafIds(top).contains(cid)) {
				out.add(cid);
				JSONArray subs = top.getJSONArray("subs");
				for (int j = 0; hasLevelOne(top) && j < subs.length(); j++) {
					if (leafIds(subs.getJSONObject(j)).contains(cid)) {
						out.add(subs.getJSONObject(j).getString("id"));
					}
				}
				out.add(top.getString("id"));
			}
		}
		return out;
	}

	private static JSONObject topOf(DataStore data, String cid) throws JSONException {
		List<String> path = path(data, cid);
		return node(data, path.get(path.size() - 1));
	}

	private static boolean inCatalog(DataStore data, String id) throws JSONException {
		return node(data, id) != null || category(data, id) != null;
	}
}
