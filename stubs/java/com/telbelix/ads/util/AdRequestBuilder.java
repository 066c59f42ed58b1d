// Stand-in for the MVP ad SDK's com.telbelix.ads.util.AdRequestBuilder (not in the first commit, not
// served by any registry): the JSON body of an ad request (ad type, size in dp, app and device facts).
package com.telbelix.ads.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdRequestBuilder {
	private static String sPackage = "";
	private static String sAndroidId = "";
	private static int sScreenW;
	private static int sScreenH;

	private AdRequestBuilder() {
	}

	static void prepare(Context context) {
		sPackage = context.getPackageName();
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		sAndroidId = id == null ? "" : id;
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		sScreenW = dm.widthPixels;
		sScreenH = dm.heightPixels;
	}

	/** type: 1 banner, 2 interstitial, 3 splash (as the callers pass it). */
	public static String build(Context context, int type, int width, int height) {
		if (sPackage.length() == 0) {
			prepare(context);
		}
		try {
			JSONObject device = new JSONObject().put("os", "android").put("os_version", Build.VERSION.RELEASE)
					.put("model", Build.MODEL).put("android_id", sAndroidId).put("screen_width", sScreenW)
					.put("screen_height", sScreenH);
			return new JSONObject().put("type", type).put("width", width).put("height", height)
					.put("app", new JSONObject().put("package", sPackage)).put("device", device).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}
}
