// Stand-in for the MVP ad SDK's com.telbelix.ads.util.AdLog (not in the first commit, not served by any
// registry): the SDK's log, through android.util.Log.
package com.telbelix.ads.util;

import android.util.Log;

public final class AdLog {
	private static final String TAG = "MVPAds";

	private AdLog() {
	}

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void info(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void logException(Throwable t) {
		Log.e(TAG, String.valueOf(t), t);
	}
}
