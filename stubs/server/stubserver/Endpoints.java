// Backend stand-in (not part of the app): the list of endpoints. Each job's helper adds its own
// here, one line (or a small method) per request the job sends, answering in the JSON shape the
// app's parser for that request reads, built from the sample data in stubs/server/data/.
//
//   s.onRd("2321", (req, data) -> StubReply.ok("2321", ...));                  // by rd
//   s.on("misc.api.example", "/common/", "mapi", null, "2321", ...);          // fully keyed
package stubserver;

import org.json.JSONObject;

public final class Endpoints {
	private Endpoints() {
	}

	public static void registerAll(StubServer s) {
		framework(s);
		StartEndpoints.register(s);
		update(s);
		SkinTestEndpoints.register(s);
		MeterEndpoints.register(s);
		LiveEndpoints.registerAll(s);
		AdEndpoints.register(s);
		LeCloudEndpoints.register(s);
		ProfileEndpoints.register(s);
		HomeEndpoints.register(s);
		ForumEndpoints.register(s);
		ReviewEndpoints.register(s);
		SearchEndpoints.register(s);
		TryOutEndpoints.register(s);
		WritingEndpoints.register(s);
		WeiboEndpoints.register(s);
		SignInEndpoints.register(s);
	}

	/** UIHelper.checkUpdateDialog: rd 503, the latest version (data/update.json). */
	static void update(StubServer s) {
		s.on("misc.beautyapp.example", null, "mapi", null, "503",
				(req, data) -> StubReply.ok("503", data.object("update")));
	}

	/** Requests of the framework's own checks (the sample "ping" data). */
	static void framework(StubServer s) {
		s.on(null, "/stub/ping", null, null, null, (req, data) -> {
			JSONObject de = data.object("ping");
			de.put("echo", req.param("echo", ""));
			de.put("count", s.requests().size());
			return StubReply.ok(req.param("rd", "0"), de);
		});
	}
}
