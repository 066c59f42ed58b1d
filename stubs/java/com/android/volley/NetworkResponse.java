// Stand-in for Volley's com.android.volley.NetworkResponse, with the fork's isFromCache(): the raw
// reply (status, body, headers) handed to Request.parseNetworkResponse.
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public class NetworkResponse {
	public final int statusCode;
	public final byte[] data;
	public final Map<String, String> headers;
	public final boolean notModified;
	private final boolean fromCache;

	public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified,
			boolean fromCache) {
		this.statusCode = statusCode;
		this.data = data;
		this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
		this.notModified = notModified;
		this.fromCache = fromCache;
	}

	public NetworkResponse(byte[] data, Map<String, String> headers) {
		this(200, data, headers, false, false);
	}

	/** True when this reply was read from the cache, not the network. */
	public boolean isFromCache() {
		return fromCache;
	}
}
