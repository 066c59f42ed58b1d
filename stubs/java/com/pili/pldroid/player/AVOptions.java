// Stand-in for the PLDroidPlayer SDK's com.pili.pldroid.player.AVOptions (a vendor jar with native
// libraries, not served by any registry): the player's integer options by key.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
	public static final String KEY_MEDIACODEC = "mediacodec";
	public static final String KEY_LIVE_STREAMING = "live-streaming";
	public static final String KEY_GET_AV_FRAME_TIMEOUT = "get-av-frame-timeout";
	public static final String KEY_START_ON_PREPARED = "start-on-prepared";

	private final Map<String, Integer> mInts = new HashMap<String, Integer>();

	public void setInteger(String key, int value) {
		mInts.put(key, value);
	}

	public int getInteger(String key, int defaultValue) {
		Integer v = mInts.get(key);
		return v == null ? defaultValue : v;
	}

	public boolean containsKey(String key) {
		return mInts.containsKey(key);
	}
}
