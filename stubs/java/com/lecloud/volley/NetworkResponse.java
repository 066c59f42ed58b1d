// Stand-in for the LeCloud SDK's repackaged Volley com.lecloud.volley.NetworkResponse (not in the first
// commit, not served by any registry).
package com.lecloud.volley;

import java.util.Collections;
import java.util.Map;

public class NetworkResponse {
	public final int statusCode;
	public final byte[] data;
	public final Map<String, String> headers;

	public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
	}
}
