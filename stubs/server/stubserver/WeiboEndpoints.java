// Backend stand-in (not part of the app): the Weibo open API that the app's weibo package calls
// (https://api.weibo.com/2, through TlsTunnel) for the sample Weibo accounts of data/accounts.json
// ("weibo": token, uid, screen_name, gender, profile_image_url, avatar_large): the signed-in user's
// uid (account/get_uid), the user's profile (users/show, with those fields), a post (statuses/update)
// and a post with a picture (statuses/upload, multipart "pic").
// An unknown token or an empty post is refused as the service refuses it (HTTP 400 with
// error/error_code); every post is in the request log.
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class WeiboEndpoints {

	static final String HOST = "api.weibo.com";

	private WeiboEndpoints() {
	}

	static void register(StubServer s) {
		s.on(HOST, "/2/account/get_uid.json", null, null, null, (req, data) -> {
			JSONObject account = account(data, req);
			return account == null ? invalidToken() : StubReply.json(new JSONObject().put("uid", account.getLong("uid")));
		});
		s.on(HOST, "/2/users/show.json", null, null, null, (req, data) -> {
			JSONObject account = account(data, req);
			if (account == null) {
				return invalidToken();
			}
			if (!account.getString("uid").equals(req.param("uid", ""))) {
				return error(20003, "User does not exists!");
			}
			return StubReply.json(user(account));
		});
		s.on(HOST, "/2/statuses/update.json", null, null, null, (req, data) -> post(data, req, false));
		s.on(HOST, "/2/statuses/upload.json", null, null, null, (req, data) -> post(data, req, true));
	}

	private static StubReply post(DataStore data, StubRequest req, boolean withPicture) throws JSONException {
		JSONObject account = account(data, req);
		if (account == null) {
			return invalidToken();
		}
		String status = req.param("status", "");
		if (status.isEmpty()) {
			return error(10016, "miss required parameter (status)");
		}
		if (withPicture && req.param("pic") == null) {
			return error(10016, "miss required parameter (pic)");
		}
		JSONObject post = new JSONObject().put("id", System.currentTimeMillis()).put("text", status).put("user", user(account));
		if (withPicture) {
			post.put("original_pic", "http://img.example/weibo/" + account.getString("uid") + "_" + post.getLong("id") + ".png");
		}
		return StubReply.json(post);
	}

	private static JSONObject account(DataStore data, StubRequest req) throws JSONException {
		JSONArray found = DataStore.where(data.object("accounts").getJSONArray("weibo"), "token", req.param("access_token", ""));
		return found.length() == 0 ? null : found.getJSONObject(0);
	}

	private static JSONObject user(JSONObject account) throws JSONException {
		return new JSONObject().put("id", account.getLong("uid")).put("idstr", account.getString("uid"))
				.put("screen_name", account.getString("screen_name")).put("name", account.getString("screen_name"))
				.put("gender", account.getString("gender")).put("profile_image_url", account.getString("profile_image_url"))
				.put("avatar_large", account.getString("avatar_large"));
	}

	private static StubReply invalidToken() throws JSONException {
		return error(21332, "invalid_access_token");
	}

	private static StubReply error(int code, String message) throws JSONException {
		return StubReply.json(400, new JSONObject().put("error", message).put("error_code", code).toString());
	}
}
