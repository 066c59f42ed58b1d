// Stand-in for ActiveAndroid's com.activeandroid.util.Log (the library is not served by any registry):
// forwards to android.util.Log.
package com.activeandroid.util;

public final class Log {
	private Log() {
	}

	public static int d(String tag, String msg) {
		return android.util.Log.d(tag, String.valueOf(msg));
	}

	public static int i(String tag, String msg) {
		return android.util.Log.i(tag, String.valueOf(msg));
	}

	public static int w(String tag, String msg) {
		return android.util.Log.w(tag, String.valueOf(msg));
	}

	public static int e(String tag, String msg) {
		return android.util.Log.e(tag, String.valueOf(msg));
	}

	public static int v(String tag, String msg) {
		return android.util.Log.v(tag, String.valueOf(msg));
	}
}
