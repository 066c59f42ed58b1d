// Backend stand-in (not part of the app): the requests of the start chain and of login — device
// registration (server time, install log, visit log), the ads (rd 502), the start prefetches
// (rd 251, 2006, 2701, 412), login by name and password (rd 60, HTTP Basic credentials), login by
// phone code (rd 2401, 2402, 2403), login by a QQ, WeChat or Weibo account (rd 61; rd 62 gives an
// account not yet bound a user name) and the unread-message count of the main screen (rd 422).
// Sample data: data/start.json and data/accounts.json.
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StartEndpoints {

	static final String VISIT_LOG = "Mapi_AndroidAppVisitLog";

	/** Devices registered through InstallLog: device id -> the install request's form. */
	private static final Map<String, Map<String, String>> devices = new ConcurrentHashMap<String, Map<String, String>>();
	/** Accounts made in the run: by phone login (rd 2403), mobile -> account; by a third-party account
	 * (rd 62), "le:openid" -> account (le 1 Weibo, 2 QQ, 3 WeChat). */
	private static final Map<String, JSONObject> phoneAccounts = new ConcurrentHashMap<String, JSONObject>();

	private StartEndpoints() {
	}

	static void register(StubServer s) {
		// device registration: the server time, the install log (gives the device id), the visit log
		s.on(null, null, VISIT_LOG, "GetSystemTime", null,
				(req, data) -> StubReply.ok("0", new JSONObject().put("id", String.valueOf(System.currentTimeMillis() / 1000))));
		s.on(null, null, VISIT_LOG, "InstallLog", null, (req, data) -> installLog(req));
		s.on(null, null, VISIT_LOG, "VisitLog", null, (req, data) -> {
			String deviceId = req.param("deviceId", "");
			return StubReply.ok("0", new JSONObject().put("ee", devices.containsKey(deviceId) ? "1" : "0").put("id", deviceId));
		});

		// ads by place: 1 home banner, 3 start page, 5 post banner; other places have none
		s.onRd("502", (req, data) -> {
			JSONObject ad = data.object("start").getJSONObject("ads").optJSONObject(req.param("type", ""));
			return StubReply.ok("502", ad != null ? ad : new JSONObject().put("imgUrl", ""));
		});
		// start prefetches
		s.onRd("251", (req, data) -> StubReply.ok("251", data.object("start").getJSONObject("personalOptions")));
		s.onRd("2006", (req, data) -> StubReply.ok("2006", data.object("start").getJSONObject("skinInterval")));
		s.onRd("2701", (req, data) -> StubReply.ok("2701",
				new JSONObject().put("data", data.object("start").getJSONArray("brandChoice"))));
		s.onRd("412", (req, data) -> StubReply.ok("412",
				new JSONObject().put("aey", data.object("start").getJSONArray("groups")).put("vnh", "1")));

		// login
		s.onRd("60", (req, data) -> passwordLogin(req, data.object("accounts")));
		s.on(null, null, VISIT_LOG, "VisitLog", "2401", (req, data) -> {
			boolean ok = isMobile(req.param("mobile", "")) && !req.param("kmsign", "").isEmpty();
			return StubReply.ok("2401", new JSONObject().put("ee", ok ? "1" : "0").put("time", "60"));
		});
		s.onRd("2402", (req, data) -> phoneLogin(req, data.object("accounts")));
		s.onRd("2403", (req, data) -> phoneAccount(req, data.object("accounts")));
		s.onRd("61", (req, data) -> sanfangLogin(req, data.object("accounts")));
		s.onRd("62", (req, data) -> sanfangAccount(req, data.object("accounts")));

		// the own profile that the login screen and LoginBanding fetch once logged in (their host and path):
		// the account's personal data as the profile tab's rd 250 gives it
		s.on("misc.service.example", "/common/", "mapi", null, "250", (req, data) -> {
			JSONObject account = accountByToken(data.object("accounts"), req.param("un", ""), req.param("ud", ""));
			if (account == null) {
				return StubReply.ee("250", "200");
			}
			return StubReply.ok("250", ProfileEndpoints.person(data, account.getString("ud")));
		});

		// unread messages of the logged-in user: those of rd 420 (ProfileEndpoints.messages) newer than ts (the newest read)
		s.onRd("422", (req, data) -> {
			JSONObject account = accountByToken(data.object("accounts"), req.param("un", ""), req.param("ud", ""));
			if (account == null) {
				return StubReply.ee("422", "200");
			}
			JSONArray msgs = ProfileEndpoints.messages(data, account.getString("ud"));
			long ts = Long.parseLong(req.param("ts", "0"));
			int num = 0;
			for (int i = 0; msgs != null && i < msgs.length(); i++) {
				num += msgs.getJSONObject(i).getLong("cts") > ts ? 1 : 0;
			}
			return StubReply.ok("422", new JSONObject().put("num", String.valueOf(num)));
		});
	}

	private static StubReply installLog(StubRequest req) throws Exception {
		if (req.param("kmsign", "").isEmpty() || req.param("time", "").isEmpty()) {
			return StubReply.ok("0", new JSONObject().put("ee", "0").put("id", ""));
		}
		String key = req.param("packageName", "") + "|" + req.param("imei", "") + "|" + req.param("mac", "") + "|"
				+ req.param("deviceName", "");
		String deviceId = "D" + Integer.toHexString(key.hashCode());
		devices.put(deviceId, req.form);
		return StubReply.ok("0", new JSONObject().put("id", deviceId));
	}

	/** rd 60: user name and password come as HTTP Basic credentials. */
	private static StubReply passwordLogin(StubRequest req, JSONObject users) throws Exception {
		String auth = req.header("Authorization");
		if (auth == null || !auth.startsWith("Basic ")) {
			return StubReply.ee("60", "203");
		}
		String credentials = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
		int colon = credentials.indexOf(':');
		if (colon < 0) {
			return StubReply.ee("60", "203");
		}
		String name = credentials.substring(0, colon);
		String password = credentials.substring(colon + 1);
		JSONArray accounts = DataStore.where(users.getJSONArray("accounts"), "name", name);
		if (accounts.length() == 0) {
			// an account made in the run (rd 2403, 62) has a name but no password
			boolean made = phoneAccounts.values().stream().anyMatch(a -> a.optString("ue").equals(name));
			return StubReply.ee("60", made ? "201" : "202");
		}
		JSONObject account = accounts.getJSONObject(0);
		if (!account.getString("password").equals(password)) {
			return StubReply.ee("60", "201");
		}
		return StubReply.ok("60", loginFields(account));
	}

	/** rd 2402: the SMS code; isFirst tells a mobile number that has no account yet. */
	private static StubReply phoneLogin(StubRequest req, JSONObject users) throws Exception {
		String mobile = req.param("mobile", "");
		if (!isMobile(mobile) || !users.getString("smsCode").equals(req.param("code", ""))) {
			return StubReply.ee("2402", "0");
		}
		JSONArray known = DataStore.where(users.getJSONArray("phones"), "mobile", mobile);
		boolean hasAccount = phoneAccounts.containsKey(mobile)
				|| (known.length() > 0 && DataStore.where(users.getJSONArray("accounts"), "name",
						known.getJSONObject(0).getString("username")).length() > 0);
		String username = known.length() > 0 ? known.getJSONObject(0).getString("username")
				: "用户" + mobile.substring(mobile.length() - 4);
		if (phoneAccounts.containsKey(mobile)) {
			username = phoneAccounts.get(mobile).getString("ue");
		}
		return StubReply.ok("2402", new JSONObject().put("isFirst", hasAccount ? "0" : "1").put("username", username));
	}

	/** rd 2403: the account of a mobile number; a new number gets an account under the chosen name. */
	private static StubReply phoneAccount(StubRequest req, JSONObject users) throws Exception {
		String mobile = req.param("mobile", "");
		String username = req.param("username", "");
		if (!isMobile(mobile) || username.isEmpty()) {
			return StubReply.ee("2403", "203");
		}
		JSONObject existing = phoneAccounts.get(mobile);
		JSONArray known = DataStore.where(users.getJSONArray("phones"), "mobile", mobile);
		if (existing == null && known.length() > 0) {
			JSONArray accounts = DataStore.where(users.getJSONArray("accounts"), "name",
					known.getJSONObject(0).getString("username"));
			existing = accounts.length() > 0 ? accounts.getJSONObject(0) : null;
		}
		if (existing == null) {
			if (DataStore.where(users.getJSONArray("accounts"), "name", username).length() > 0
					|| phoneAccounts.values().stream().anyMatch(a -> a.optString("ue").equals(username))) {
				return StubReply.ee("2403", "301");
			}
			existing = new JSONObject().put("un", "tok-phone-" + mobile).put("ud", "2" + mobile.substring(mobile.length() - 6))
					.put("ue", username).put("ul", "L0").put("uage", "").put("ux", "2").put("sjs", "sjs-" + mobile.substring(7));
			phoneAccounts.put(mobile, existing);
		}
		return StubReply.ok("2403", loginFields(existing));
	}

	/**
	 * rd 61: the account bound to the third-party account le/openid (HTTP Basic credentials
	 * "nickname:openid,unionid"): accounts.json's (its "bound" le -> openid) or one made in the run by
	 * rd 62; ee 202 when none is, and the app lets the user choose a user name.
	 */
	private static StubReply sanfangLogin(StubRequest req, JSONObject users) throws Exception {
		String[] credentials = credentials(req);
		if (credentials == null) {
			return StubReply.ee("61", "203");
		}
		JSONObject account = boundAccount(users, req.param("le", ""), credentials[1]);
		return account == null ? StubReply.ee("61", "202") : StubReply.ok("61", loginFields(account));
	}

	/**
	 * rd 62: binds the third-party account le/openid to a new account under the user name of the
	 * credentials ("username:openid,unionid"), with the avatar ul and gender ux the request sends; a
	 * name that is taken is refused (ee 301); an openid already bound answers its account.
	 */
	private static StubReply sanfangAccount(StubRequest req, JSONObject users) throws Exception {
		String[] credentials = credentials(req);
		String le = req.param("le", "");
		if (credentials == null || credentials[0].isEmpty() || credentials[1].isEmpty() || le.isEmpty()) {
			return StubReply.ee("62", "203");
		}
		JSONObject account = boundAccount(users, le, credentials[1]);
		if (account == null) {
			String username = credentials[0];
			if (DataStore.where(users.getJSONArray("accounts"), "name", username).length() > 0
					|| phoneAccounts.values().stream().anyMatch(a -> a.optString("ue").equals(username))) {
				return StubReply.ee("62", "301");
			}
			String key = le + ":" + credentials[1];
			String ud = String.valueOf(300000 + Math.floorMod(key.hashCode(), 100000));
			account = new JSONObject().put("un", "tok-" + le + "-" + ud).put("ud", ud).put("ue", username).put("ul", "L0")
					.put("uage", "").put("ux", req.param("ux", "")).put("sjs", "sjs-" + ud).put("avatar", req.param("ul", ""));
			phoneAccounts.put(key, account);
		}
		return StubReply.ok("62", loginFields(account));
	}

	/** The account bound to le/openid: accounts.json's or one made in the run; null for none. */
	private static JSONObject boundAccount(JSONObject users, String le, String openid) throws Exception {
		JSONArray accounts = users.getJSONArray("accounts");
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject bound = accounts.getJSONObject(i).optJSONObject("bound");
			if (bound != null && openid.equals(bound.optString(le))) {
				return accounts.getJSONObject(i);
			}
		}
		return phoneAccounts.get(le + ":" + openid);
	}

	/** HTTP Basic "name:openid,unionid" as {name, openid}; null without them. */
	private static String[] credentials(StubRequest req) {
		String auth = req.header("Authorization");
		if (auth == null || !auth.startsWith("Basic ")) {
			return null;
		}
		String text = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
		int colon = text.indexOf(':');
		if (colon < 0) {
			return null;
		}
		String secret = text.substring(colon + 1);
		int comma = secret.indexOf(',');
		return new String[] { text.substring(0, colon), comma < 0 ? secret : secret.substring(0, comma) };
	}

	/** The account that phone login (rd 2403) or a third-party account (rd 62) made with user id ud, or null: the profile area's user too. */
	static JSONObject phoneAccountOf(String ud) {
		for (JSONObject a : phoneAccounts.values()) {
			if (a.optString("ud").equals(ud)) {
				return a;
			}
		}
		return null;
	}

	private static JSONObject loginFields(JSONObject account) throws Exception {
		JSONObject de = new JSONObject();
		for (String key : new String[] { "un", "ud", "ue", "ul", "uage", "ux", "sjs" }) {
			de.put(key, account.optString(key, ""));
		}
		return de.put("ee", "1");
	}

	private static JSONObject accountByToken(JSONObject users, String token, String uid) throws Exception {
		JSONArray accounts = DataStore.where(users.getJSONArray("accounts"), "un", token);
		if (accounts.length() > 0 && accounts.getJSONObject(0).optString("ud").equals(uid)) {
			return accounts.getJSONObject(0);
		}
		for (JSONObject a : phoneAccounts.values()) {
			if (a.optString("un").equals(token) && a.optString("ud").equals(uid)) {
				return a;
			}
		}
		return null;
	}

	private static boolean isMobile(String mobile) {
		return mobile.matches("1[3-9]\\d{9}");
	}
}
