// Backend stand-in (not part of the app): one request as the stand-in received it.
package stubserver;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubRequest {
	public final String method;
	/** The host the app addressed (from the proxied absolute URL or the Host header). */
	public final String host;
	public final String path;
	public final Map<String, String> query;
	/** Form fields of a urlencoded or multipart body (text parts only). */
	public final Map<String, String> form;
	public final Map<String, List<String>> headers;
	public final byte[] body;

	StubRequest(String method, String host, String path, Map<String, String> query, Map<String, String> form,
			Map<String, List<String>> headers, byte[] body) {
		this.method = method;
		this.host = host;
		this.path = path;
		this.query = Collections.unmodifiableMap(new LinkedHashMap<String, String>(query));
		this.form = Collections.unmodifiableMap(new LinkedHashMap<String, String>(form));
		this.headers = headers;
		this.body = body;
	}

	/** A parameter from the form, else from the query string; null when absent. */
	public String param(String name) {
		String v = form.get(name);
		return v != null ? v : query.get(name);
	}

	public String param(String name, String fallback) {
		String v = param(name);
		return v == null || v.trim().isEmpty() ? fallback : v.trim();
	}

	public int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(param(name, String.valueOf(fallback)));
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public String header(String name) {
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
				return e.getValue().get(0);
			}
		}
		return null;
	}

	public String rd() {
		return param("rd");
	}

	@Override
	public String toString() {
		return method + " http://" + host + path + " query=" + query + " form=" + form;
	}
}
