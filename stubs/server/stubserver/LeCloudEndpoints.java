// Backend stand-in (not part of the app): the LeCloud video cloud the LeTV player's local proxy asks
// (SaasGpcHelper, CDEHelper), answered from data/lecloud.json: the GPC play auth and media info of a
// VOD video (GET http://gpc.lecloud.example/vod/play?uu=&vu=&pu=&ts=: code 0 and data.videoinfo
// with its definitions, each with the scheduler address of its stream; an unknown user/video pair
// answers code 1001) and the scheduler (GET http://sched.lecloud.example/vod/node?vu=&vtype=: the
// nodelist of CDN addresses of that stream).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LeCloudEndpoints {
	private LeCloudEndpoints() {
	}

	static final String GPC_HOST = "gpc.lecloud.example";
	static final String SCHEDULER_HOST = "sched.lecloud.example";

	static void register(StubServer s) {
		s.on(GPC_HOST, "/vod/play", null, null, null, (req, data) -> {
			JSONObject video = video(data, req.param("vu", ""));
			if (video == null || !video.getString("uu").equals(req.param("uu", ""))) {
				return StubReply.json(new JSONObject().put("code", 1001).put("message", "视频不存在"));
			}
			JSONArray medialist = new JSONArray();
			JSONArray defs = video.getJSONArray("medialist");
			for (int i = 0; i < defs.length(); i++) {
				JSONObject def = defs.getJSONObject(i);
				String node = "http://" + SCHEDULER_HOST + "/vod/node?vu=" + video.getString("vu") + "&vtype="
						+ def.getString("vtype");
				medialist.put(new JSONObject(def.toString()).put("urllist",
						new JSONArray().put(new JSONObject().put("url", node))));
			}
			JSONObject videoinfo = new JSONObject().put("vid", video.getString("vid")).put("name", video.getString("name"))
					.put("duration", video.getString("duration")).put("isdownload", video.getInt("isdownload"))
					.put("isdrm", 0).put("ark", "").put("medialist", medialist);
			JSONObject playerinfo = new JSONObject().put("logo", new JSONObject().put("pic", "").put("url", "").put("pos", ""))
					.put("watermark", new JSONArray());
			return StubReply.json(new JSONObject().put("code", 0).put("message", "").put("data", new JSONObject()
					.put("videoinfo", videoinfo).put("userinfo", new JSONObject().put("userid", video.getString("uu")))
					.put("playerinfo", playerinfo)));
		});
		s.on(SCHEDULER_HOST, "/vod/node", null, null, null, (req, data) -> {
			JSONObject video = video(data, req.param("vu", ""));
			String vtype = req.param("vtype", "");
			JSONArray nodes = new JSONArray();
			if (video != null && DataStore.where(video.getJSONArray("medialist"), "vtype", vtype).length() > 0) {
				nodes.put(new JSONObject().put("location",
						"http://cdn.lecloud.example/vod/" + video.getString("vu") + "/" + vtype + ".mp4"));
			}
			return StubReply.json(new JSONObject().put("nodelist", nodes));
		});
	}

	private static JSONObject video(DataStore data, String vu) throws JSONException {
		JSONArray found = DataStore.where(data.object("lecloud").getJSONArray("videos"), "vu", vu);
		return found.length() == 0 ? null : found.getJSONObject(0);
	}
}
