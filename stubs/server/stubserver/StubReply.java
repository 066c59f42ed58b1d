// Backend stand-in (not part of the app): what an endpoint answers.
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public final class StubReply {
	public final int status;
	public final String contentType;
	public final byte[] body;
	/** Where a redirect (302) sends the client; null for other replies. */
	public String location;

	public StubReply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	public static StubReply json(int status, String json) {
		return new StubReply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	public static StubReply json(Object json) {
		return json(200, json.toString());
	}

	/**
	 * The app's common reply: {"rd": rd, "de": {"ee": "1", ...fields of de}}. de may be null.
	 */
	public static StubReply ok(String rd, JSONObject de) {
		try {
			JSONObject d = de == null ? new JSONObject() : new JSONObject(de.toString());
			if (!d.has("ee")) {
				d.put("ee", "1");
			}
			JSONObject root = new JSONObject();
			root.put("rd", Integer.parseInt(rd));
			root.put("de", d);
			return json(root);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** A redirect (302) to url, which an HttpURLConnection or a WebView follows. */
	public static StubReply redirect(String url) {
		StubReply r = new StubReply(302, "text/html; charset=utf-8", new byte[0]);
		r.location = url;
		return r;
	}

	/** A reply whose de carries only an error code: {"rd": rd, "de": {"ee": ee}}. */
	public static StubReply ee(String rd, String ee) {
		try {
			return ok(rd, new JSONObject().put("ee", ee));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
