// Stand-in for Volley's com.android.volley.Cache: replies stored under Request.getCacheKey().
package com.android.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {

	Entry get(String key);

	void put(String key, Entry entry);

	void clear();

	class Entry {
		public byte[] data;
		public String etag;
		public long serverDate;
		/** Time (ms since epoch) after which the entry must not be served without the network. */
		public long ttl;
		public long softTtl;
		public Map<String, String> responseHeaders = Collections.emptyMap();

		public boolean isExpired() {
			return ttl < System.currentTimeMillis();
		}

		public boolean refreshNeeded() {
			return softTtl < System.currentTimeMillis();
		}
	}
}
