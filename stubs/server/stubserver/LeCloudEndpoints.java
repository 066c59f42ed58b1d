// Backend stand-in (not part of the app): the LeCloud video cloud the LeTV player's local proxy asks
// (SaasGpcHelper, CDEHelper), answered from data/lecloud.json: the GPC play auth and media info of a
// VOD video (GET http://gpc.lecloud.example/vod/play?uu=&vu=&pu=&ts=: code 0 and data.videoinfo
// with its definitions, each with the scheduler address of its stream; an unknown user/video pair
// answers code 1001) and the scheduler (GET http://sched.lecloud.example/vod/node?vu=&vtype=: the
// nodelist of CDN addresses of that stream). Lives (LetvPlayer's live requests): a live's streams (GET
// http://live.lecloud.example/live/stream?liveId=: [{streamId, rateType, url}], url its scheduler
// address /live/node?streamId=; none while the live is off air), a live event's lives and whether each
// is on air (GET /live/action?activityId=: {activityId, lives:[{liveId, status}]}).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LeCloudEndpoints {
	private LeCloudEndpoints() {
	}

	static final String GPC_HOST = "gpc.lecloud.example";
	static final String SCHEDULER_HOST = "sched.lecloud.example";
	static final String LIVE_HOST = "live.lecloud.example";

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
		s.on(LIVE_HOST, "/live/stream", null, null, null, (req, data) -> {
			JSONArray streams = new JSONArray();
			for (JSONObject stream : onAir(data, req.param("liveId", ""))) {
				streams.put(new JSONObject(stream.toString()).put("url", "http://" + SCHEDULER_HOST
						+ "/live/node?streamId=" + stream.getString("streamId")));
			}
			return StubReply.json(streams);
		});
		s.on(SCHEDULER_HOST, "/live/node", null, null, null, (req, data) -> {
			JSONArray nodes = new JSONArray();
			for (JSONObject stream : onAir(data, null)) {
				if (stream.getString("streamId").equals(req.param("streamId", ""))) {
					nodes.put(new JSONObject().put("location", "http://cdn.lecloud.example/live/" + stream.getString("streamId") + ".flv"));
				}
			}
			return StubReply.json(new JSONObject().put("nodelist", nodes));
		});
		s.on(LIVE_HOST, "/live/action", null, null, null, (req, data) -> {
			JSONArray actions = DataStore.where(data.object("lecloud").getJSONArray("actions"), "activityId",
					req.param("activityId", ""));
			JSONArray lives = new JSONArray();
			for (int i = 0; actions.length() > 0 && i < actions.getJSONObject(0).getJSONArray("lives").length(); i++) {
				String liveId = actions.getJSONObject(0).getJSONArray("lives").getString(i);
				lives.put(new JSONObject().put("liveId", liveId).put("status", onAir(data, liveId).isEmpty() ? 0 : 1));
			}
			return StubReply.json(new JSONObject().put("activityId", req.param("activityId", "")).put("lives", lives));
		});
	}

	/** The streams of the lives on air (of the one live given, or of all). */
	private static java.util.List<JSONObject> onAir(DataStore data, String liveId) throws JSONException {
		java.util.List<JSONObject> streams = new java.util.ArrayList<>();
		JSONArray lives = data.object("lecloud").getJSONArray("lives");
		for (int i = 0; i < lives.length(); i++) {
			JSONObject live = lives.getJSONObject(i);
			if (live.getInt("status") == 1 && (liveId == null || live.getString("liveId").equals(liveId))) {
				for (int j = 0; j < live.getJSONArray("streams").length(); j++) {
					streams.add(live.getJSONArray("streams").getJSONObject(j));
				}
			}
		}
		return streams;
	}

	private static JSONObject video(DataStore data, String vu) throws JSONException {
		JSONArray found = DataStore.where(data.object("lecloud").getJSONArray("videos"), "vu", vu);
		return found.length() == 0 ? null : found.getJSONObject(0);
	}
}
