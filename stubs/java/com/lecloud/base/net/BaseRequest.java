// Stand-in for the LeCloud SDK's com.lecloud.base.net.BaseRequest (not in the first commit, not served by
// any registry): one HTTP request of the SDK (method 0 GET, 1 POST), its parser and callback.
package com.lecloud.base.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseRequest {
	public static final int GET = 0;
	public static final int POST = 1;

	final int method;
	final String url;
	final String body;
	final Map<String, String> headers;
	final int connectTimeout;
	final int readTimeout;
	final BaseJsonParser<?> parser;
	final BaseCallback<?> callback;

	private BaseRequest(Builder b) {
		method = b.method;
		headers = b.headers;
		connectTimeout = b.connectTimeout;
		readTimeout = b.readTimeout;
		parser = b.parser;
		callback = b.callback;
		body = b.body;
		StringBuilder u = new StringBuilder(b.url == null ? "" : b.url);
		if (b.parameters != null && !b.parameters.isEmpty()) {
			u.append(u.indexOf("?") < 0 ? '?' : '&');
			boolean first = true;
			for (Map.Entry<String, String> e : b.parameters.entrySet()) {
				String v = e.getValue();
				if ((v == null || v.length() == 0) && !b.parseEmptyValUrl) {
					continue;
				}
				if (!first) {
					u.append('&');
				}
				first = false;
				u.append(encode(e.getKey())).append('=').append(encode(v == null ? "" : v));
			}
		}
		url = u.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getUrl() {
		return url;
	}

	public int getMethod() {
		return method;
	}

	public static class Builder {
		int method = GET;
		String url;
		String body;
		Map<String, String> parameters;
		boolean parseEmptyValUrl;
		final Map<String, String> headers = new LinkedHashMap<String, String>();
		int connectTimeout = 10000;
		int readTimeout = 10000;
		BaseJsonParser<?> parser;
		BaseCallback<?> callback;

		public Builder setMethod(int method) {
			this.method = method;
			return this;
		}

		public Builder setUrl(String url) {
			this.url = url;
			return this;
		}

		public Builder setDataParser(BaseJsonParser<?> parser) {
			this.parser = parser;
			return this;
		}

		public Builder setCallback(BaseCallback<?> callback) {
			this.callback = callback;
			return this;
		}

		public Builder setConnectTimeout(int ms) {
			connectTimeout = ms;
			return this;
		}

		public Builder setReadTimeout(int ms) {
			readTimeout = ms;
			return this;
		}

		/** Query parameters of a GET. */
		public Builder setParameters(Map<String, String> parameters) {
			this.parameters = parameters;
			return this;
		}

		/** Whether parameters with empty values still go into the query. */
		public Builder setParseEmptyValUrl(boolean keep) {
			parseEmptyValUrl = keep;
			return this;
		}

		public Builder setBody(String body) {
			this.body = body;
			return this;
		}

		public Builder addHeader(String name, String value) {
			headers.put(name, value);
			return this;
		}

		public BaseRequest build() {
			return new BaseRequest(this);
		}
	}
}
