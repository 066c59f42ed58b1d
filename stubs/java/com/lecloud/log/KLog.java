// Stand-in for the LeCloud SDK's com.lecloud.log.KLog (not in the first commit, not served by any
// registry): forwards to android.util.Log.
package com.lecloud.log;

import android.util.Log;

public final class KLog {
	private static final String TAG = "KLog";

	private KLog() {
	}

	public static void d(Object msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void d(String tag, Object msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
