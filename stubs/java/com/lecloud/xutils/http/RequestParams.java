// Stand-in for the LeCloud SDK's repackaged xUtils com.lecloud.xutils.http.RequestParams (not in the first
// commit, not served by any registry): form fields of a request body.
package com.lecloud.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {
	private final Map<String, String> mBody = new LinkedHashMap<String, String>();

	public void addBodyParameter(String name, String value) {
		mBody.put(name, value);
	}

	public Map<String, String> getBodyParameters() {
		return mBody;
	}

	/** The fields as an application/x-www-form-urlencoded body. */
	public String toFormBody() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : mBody.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}
