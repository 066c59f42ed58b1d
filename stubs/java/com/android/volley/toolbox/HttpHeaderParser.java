// Stand-in for Volley's com.android.volley.toolbox.HttpHeaderParser: the reply's charset and the
// cache entry (lifetime from Cache-Control max-age or Expires; no-cache/no-store: none).
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class HttpHeaderParser {

	public static String parseCharset(Map<String, String> headers) {
		String contentType = header(headers, "Content-Type");
		if (contentType != null) {
			for (String param : contentType.split(";")) {
				String[] pair = param.trim().split("=");
				if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
					return pair[1].trim();
				}
			}
		}
		// Volley falls back to ISO-8859-1 when no charset is given; this stub falls back to UTF-8.
		return "UTF-8";
	}

	public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
		long now = System.currentTimeMillis();
		Map<String, String> headers = response.headers;
		long serverDate = parseDate(header(headers, "Date"));
		long maxAge = -1;
		String cacheControl = header(headers, "Cache-Control");
		if (cacheControl != null) {
			for (String token : cacheControl.split(",")) {
				token = token.trim();
				if (token.equals("no-cache") || token.equals("no-store")) {
					return null;
				} else if (token.startsWith("max-age=")) {
					try {
						maxAge = Long.parseLong(token.substring(8));
					} catch (NumberFormatException ignored) {
					}
				}
			}
		}
		long expires = parseDate(header(headers, "Expires"));
		long ttl = 0;
		if (maxAge >= 0) {
			ttl = now + maxAge * 1000;
		} else if (serverDate > 0 && expires >= serverDate) {
			ttl = now + (expires - serverDate);
		}
		Cache.Entry entry = new Cache.Entry();
		entry.data = response.data;
		entry.etag = header(headers, "ETag");
		entry.serverDate = serverDate;
		entry.ttl = ttl;
		// softTtl equals ttl here; Volley extends ttl past softTtl by stale-while-revalidate and
		// honours must-revalidate.
		entry.softTtl = ttl;
		entry.responseHeaders = headers;
		return entry;
	}

	private static String header(Map<String, String> headers, String name) {
		for (Map.Entry<String, String> e : headers.entrySet()) {
			if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
				return e.getValue();
			}
		}
		return null;
	}

	private static long parseDate(String value) {
		if (value == null) {
			return 0;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			Date date = format.parse(value);
			return date.getTime();
		} catch (Exception e) {
			return 0;
		}
	}
}
