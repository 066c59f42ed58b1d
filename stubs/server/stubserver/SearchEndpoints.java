// Backend stand-in (not part of the app): the search's requests, answered from data/search.json,
// data/products.json and the topics it holds — the quick suggestions while typing (rd 511 products,
// rd 510 topics: QuckSearchResult's "list" of {id, title, name, words, type}), the recommended keywords
// (rd 514: "keywords" with "product" and "thread"), the ad keywords (rd 2101, SearchAD_List's "lst" of its
// "type": "product" or "thread"), the product search (rd 513: SearchResult_List's
// "py" as the product lists show it, each word of the keyword matched against the product's or the brand's name, in the
// order of its type/sort, by page of 20 as the app asks) and the topic search
// (rd 512: SearchTalkResultList's "thy", the keyword matched against the title of every topic the stand-in holds,
// ProfileEndpoints.allTopics: the run's new posts, profile.json's, the forum's and the groups' topics (the home picks they list too), with the run's
// replies counted, by page).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class SearchEndpoints {
	private SearchEndpoints() {
	}

	static final int PAGE_SIZE = 20;

	static void register(StubServer s) {
		// 产品联想
		s.onRd("511", (req, data) -> {
			JSONArray found = products(data, req.param("keyword", ""));
			JSONArray list = new JSONArray();
			for (int i = 0; i < found.length(); i++) {
				JSONObject p = found.getJSONObject(i);
				String title = CatalogEndpoints.brandName(data, p.optString("bid")) + " " + p.optString("pe");
				list.put(suggestion(p.optString("pd"), title, req.param("keyword", "")));
			}
			return StubReply.ok("511", new JSONObject().put("list", list));
		});
		// 话题联想
		s.onRd("510", (req, data) -> {
			JSONArray found = DataStore.search(topics(data), "tt", req.param("keyword", ""));
			JSONArray list = new JSONArray();
			for (int i = 0; i < found.length(); i++) {
				JSONObject t = found.getJSONObject(i);
				list.put(suggestion(t.optString("id"), t.optString("tt"), req.param("keyword", "")));
			}
			return StubReply.ok("510", new JSONObject().put("list", list));
		});
		// 推荐搜索词
		s.onRd("514", (req, data) -> StubReply.ok("514",
				new JSONObject().put("keywords", search(data).getJSONObject("keywords"))));
		// 搜索广告词
		s.onRd("2101", (req, data) -> StubReply.ok("2101",
				new JSONObject().put("lst", search(data).getJSONObject("ads").optJSONArray(req.param("type", "")))));
		// 产品搜索（分页，page 从 1 起）
		s.onRd("513", (req, data) -> {
			JSONArray page = DataStore.page(sorted(data, products(data, req.param("keyword", "")), req.param("type", ""),
					req.param("sort", "")), req.intParam("page", 1), PAGE_SIZE);
			JSONArray items = new JSONArray();
			for (int i = 0; i < page.length(); i++) {
				items.put(ReviewEndpoints.item(data, page.getJSONObject(i)));
			}
			return StubReply.ok("513", new JSONObject().put("py", items));
		});
		// 话题搜索（分页，page 从 1 起）
		s.onRd("512", (req, data) -> StubReply.ok("512", new JSONObject().put("thy",
				DataStore.page(DataStore.search(topics(data), "tt", req.param("keyword", "")),
						req.intParam("page", 1), PAGE_SIZE))));
	}

	/**
	 * Products whose name (pe) or brand (brands.json by bid) holds each word of the keyword (so "晴空 清透", brand and
	 * name as the suggestions show them, finds 晴空's 清透防晒乳); none for an empty keyword.
	 */
	static JSONArray products(DataStore data, String keyword) throws JSONException {
		JSONArray out = new JSONArray();
		if (keyword.trim().isEmpty()) {
			return out;
		}
		JSONArray all = data.list("products");
		for (int i = 0; i < all.length(); i++) {
			JSONObject p = all.optJSONObject(i);
			boolean allWords = p != null;
			for (String word : keyword.trim().split("\\s+")) {
				allWords = allWords && (p.optString("pe").contains(word)
						|| CatalogEndpoints.brandName(data, p.optString("bid")).contains(word));
			}
			if (allWords) {
				out.put(p);
			}
		}
		return out;
	}

	/**
	 * The matches in the order the header asks: type max_price/min_price by price, exponent by score, else
	 * (dianping_num) by review count; sort asc or desc, anything else (two spaces: none chosen) as matched.
	 */
	private static JSONArray sorted(DataStore data, JSONArray found, String type, String sort) throws JSONException {
		List<JSONObject> all = new ArrayList<JSONObject>();
		Map<JSONObject, Double> key = new HashMap<JSONObject, Double>();
		for (int i = 0; i < found.length(); i++) {
			JSONObject p = found.getJSONObject(i);
			all.add(p);
			key.put(p, type.endsWith("_price") ? p.optDouble("price", 0) : "exponent".equals(type) ? p.optDouble("pt", 0)
					: ReviewEndpoints.reviews(data, p.getString("pd")).length());
		}
		Comparator<JSONObject> by = Comparator.comparing(key::get);
		if ("asc".equals(sort) || "desc".equals(sort)) {
			all.sort("asc".equals(sort) ? by : by.reversed());
		}
		return new JSONArray(all);
	}

	private static JSONObject suggestion(String id, String title, String keyword) throws JSONException {
		return new JSONObject().put("id", id).put("title", title).put("name", title)
				.put("words", new JSONArray(Arrays.asList(keyword.trim().split("\\s+")))).put("type", "1");
	}

	private static JSONArray topics(DataStore data) throws Exception {
		return WritingEndpoints.replied(ProfileEndpoints.allTopics(data));
	}

	private static JSONObject search(DataStore data) {
		return data.object("search");
	}
}
