// Stand-in for the LeTV ad SDK's com.letv.adlib.model.services.CommonAdDataService (not in the first
// commit, not served by any registry): keeps the ad SDK's start-up settings; no ad server is reached.
package com.letv.adlib.model.services;

import android.content.Context;

public final class CommonAdDataService {
	private static boolean sInitialized;
	private static String sDeviceId;

	private CommonAdDataService() {
	}

	public static void initAd(Context context, boolean debug, boolean showLog, int platform, String deviceId,
			String p1, String p2, String p3, String sdkVersion, String channel) {
		sDeviceId = deviceId;
		sInitialized = true;
	}

	public static boolean isInitialized() {
		return sInitialized;
	}

	public static String getDeviceId() {
		return sDeviceId;
	}
}
