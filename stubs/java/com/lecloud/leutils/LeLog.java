// Stand-in for the LeCloud SDK's com.lecloud.leutils.LeLog (not in the first commit, not served by any
// registry): forwards to android.util.Log.
package com.lecloud.leutils;

import android.util.Log;

public final class LeLog {
	private LeLog() {
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void dPrint(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
	}

	public static void ePrint(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void ePrint(String tag, String msg, Throwable t) {
		Log.e(tag, String.valueOf(msg), t);
	}

	public static String getStackTraceString(Throwable t) {
		return Log.getStackTraceString(t);
	}
}
