// Backend stand-in (not part of the app): the MVP ad SDK's own requests (com.telbelix.ads), answered
// from data/ads.json by the slot id in the path: a slot's configuration (POST
// https://sdk.ads.example/plat/<slot>: refresh interval, transition and its platform list, where
// 1 is the SDK's own slot and 3-5 external networks), the slot's ad (POST
// http://sdk.svc.adnetwork.example/slot/<slot>: its id, HTML, size and the addresses of its
// impression and click trackers) and the reports sent to those trackers (/imp/<ad>, /click/<ad>,
// counted per ad for the run). An unknown slot or a slot without an ad answers 404.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class AdEndpoints {
	private AdEndpoints() {
	}

	static final String CONFIG_HOST = "sdk.ads.example";
	static final String SLOT_HOST = "sdk.svc.adnetwork.example";

	/** Impressions and clicks reported per ad id during this run. */
	static final Map<String, Integer> IMPRESSIONS = new ConcurrentHashMap<String, Integer>();
	static final Map<String, Integer> CLICKS = new ConcurrentHashMap<String, Integer>();

	static void register(StubServer s) {
		s.on(CONFIG_HOST, null, null, null, null, (req, data) -> {
			JSONObject slot = slot(data, req.path, "/plat/");
			if (slot == null) {
				return notFound(req.path);
			}
			return StubReply.json(new JSONObject().put("refresh_interval", slot.getInt("refresh_interval"))
					.put("transition_type", slot.getInt("transition_type"))
					.put("platforms", slot.getJSONArray("platforms")));
		});
		s.on(SLOT_HOST, null, null, null, null, (req, data) -> {
			if (req.path.startsWith("/imp/")) {
				return count(IMPRESSIONS, req.path.substring("/imp/".length()));
			}
			if (req.path.startsWith("/click/")) {
				return count(CLICKS, req.path.substring("/click/".length()));
			}
			JSONObject slot = slot(data, req.path, "/slot/");
			if (slot == null || !slot.has("ad")) {
				return notFound(req.path);
			}
			JSONObject ad = slot.getJSONObject("ad");
			String id = ad.getString("id");
			ad.put("imp_tracker", "http://" + SLOT_HOST + "/imp/" + id);
			ad.put("click_tracker", "http://" + SLOT_HOST + "/click/" + id);
			return StubReply.json(ad);
		});
	}

	/** The slot named by the path after prefix, or null. */
	private static JSONObject slot(DataStore data, String path, String prefix) throws JSONException {
		if (!path.startsWith(prefix)) {
			return null;
		}
		JSONArray found = DataStore.where(data.object("ads").getJSONArray("slots"), "slot",
				path.substring(prefix.length()));
		return found.length() == 0 ? null : found.getJSONObject(0);
	}

	private static StubReply count(Map<String, Integer> counts, String adId) throws JSONException {
		int n = counts.merge(adId, 1, Integer::sum);
		return StubReply.json(new JSONObject().put("id", adId).put("count", n));
	}

	private static StubReply notFound(String path) {
		return StubReply.json(404, "{\"error\":\"no ad slot " + path.replace("\"", "'") + "\"}");
	}
}
