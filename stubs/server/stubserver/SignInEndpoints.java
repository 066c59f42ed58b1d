// Backend stand-in (not part of the app): the open APIs that QQ and WeChat sign-in ask (through
// TlsTunnel) for the sample accounts of data/accounts.json ("qq": openid, token, nickname, gender,
// figureurl_qq_2; "weixin": code, openid, unionid, token, nickname, sex 1/2, headimgurl):
// QQ's user profile (graph.qq.com/user/get_user_info, by access_token and openid), WeChat's
// exchange of the sign-in code for a token (api.weixin.qq.com/sns/oauth2/access_token, by code)
// and its user profile (/sns/userinfo, by access_token and openid). A wrong token, openid or code
// is refused as the services refuse it (QQ ret 100016, WeChat errcode 40029 / 40001).
package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SignInEndpoints {

	private SignInEndpoints() {
	}

	static void register(StubServer s) {
		s.on("graph.qq.com", "/user/get_user_info", null, null, null, (req, data) -> {
			JSONObject qq = account(data, "qq", "token", req.param("access_token", ""));
			if (qq == null || !qq.getString("openid").equals(req.param("openid", ""))) {
				return StubReply.json(new JSONObject().put("ret", 100016).put("msg", "access token check failed"));
			}
			return StubReply.json(new JSONObject().put("ret", 0).put("msg", "").put("nickname", qq.getString("nickname"))
					.put("gender", qq.getString("gender")).put("figureurl_qq_1", qq.getString("figureurl_qq_2"))
					.put("figureurl_qq_2", qq.getString("figureurl_qq_2")));
		});
		s.on("api.weixin.qq.com", "/sns/oauth2/access_token", null, null, null, (req, data) -> {
			JSONObject wx = account(data, "weixin", "code", req.param("code", ""));
			if (wx == null || req.param("appid", "").isEmpty() || req.param("secret", "").isEmpty()) {
				return StubReply.json(new JSONObject().put("errcode", 40029).put("errmsg", "invalid code"));
			}
			return StubReply.json(new JSONObject().put("access_token", wx.getString("token")).put("expires_in", 7200)
					.put("refresh_token", "r" + wx.getString("token")).put("openid", wx.getString("openid"))
					.put("scope", "snsapi_userinfo").put("unionid", wx.getString("unionid")));
		});
		s.on("api.weixin.qq.com", "/sns/userinfo", null, null, null, (req, data) -> {
			JSONObject wx = account(data, "weixin", "token", req.param("access_token", ""));
			if (wx == null || !wx.getString("openid").equals(req.param("openid", ""))) {
				return StubReply.json(new JSONObject().put("errcode", 40001).put("errmsg", "invalid credential"));
			}
			return StubReply.json(new JSONObject().put("openid", wx.getString("openid")).put("nickname", wx.getString("nickname"))
					.put("sex", wx.getInt("sex")).put("headimgurl", wx.getString("headimgurl")).put("unionid", wx.getString("unionid")));
		});
	}

	private static JSONObject account(DataStore data, String service, String key, String value) throws JSONException {
		JSONArray found = DataStore.where(data.object("accounts").getJSONArray(service), key, value);
		return value.isEmpty() || found.length() == 0 ? null : found.getJSONObject(0);
	}
}
