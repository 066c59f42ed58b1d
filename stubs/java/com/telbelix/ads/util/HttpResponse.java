// Stand-in for the MVP ad SDK's com.telbelix.ads.util.HttpResponse (not in the first commit, not served by
// any registry): a status code (-1 when no reply came) and the body text (never null).
package com.telbelix.ads.util;

public class HttpResponse {
	private final int mStatusCode;
	private final String mBody;

	public HttpResponse(int statusCode, String body) {
		mStatusCode = statusCode;
		mBody = body == null ? "" : body;
	}

	public int getStatusCode() {
		return mStatusCode;
	}

	public String getBody() {
		return mBody;
	}
}
