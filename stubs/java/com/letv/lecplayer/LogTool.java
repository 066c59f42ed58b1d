// Stand-in for the LeTV player SDK's com.letv.lecplayer.LogTool (not in the first commit, not served by
// any registry): forwards to android.util.Log.
package com.letv.lecplayer;

import android.util.Log;

public final class LogTool {
	private LogTool() {
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}
}
