// Stand-in for the LeCloud SDK's repackaged xUtils com.lecloud.xutils.http.client.HttpRequest (not in the
// first commit, not served by any registry): only its method names are used.
package com.lecloud.xutils.http.client;

public final class HttpRequest {
	public enum HttpMethod { GET, POST }

	private HttpRequest() {
	}
}
