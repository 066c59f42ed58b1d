// Stand-in for the LeTV ad SDK's com.letv.adlib.model.services.CommonAdDataService (not in the first
// commit, not served by any registry): keeps the ad SDK's start-up settings; no ad server is reached,
// so an ad request finds no ads.
package com.letv.adlib.model.services;

import android.content.Context;

import com.letv.adlib.sdk.types.AdElementMime;
import com.letv.adlib.sdk.types.ArkAdReqParam;

import java.util.ArrayList;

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

	/** The ads for a request: none, as no ad server can be reached. */
	public static ArrayList<AdElementMime> getAdData(ArkAdReqParam param) {
		return new ArrayList<AdElementMime>();
	}
}
