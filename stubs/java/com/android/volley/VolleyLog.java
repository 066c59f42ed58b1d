// Stand-in for Volley's com.android.volley.VolleyLog: logs under the tag "Volley".
package com.android.volley;

import android.util.Log;

/**
 * Lacks Volley's thread-id and caller prefix on messages.
 */
public class VolleyLog {
	public static String TAG = "Volley";

	public static void d(String format, Object... args) {
		Log.d(TAG, String.format(format, args));
	}

	public static void e(Throwable tr, String format, Object... args) {
		Log.e(TAG, String.format(format, args), tr);
	}

	public static void wtf(String format, Object... args) {
		Log.wtf(TAG, String.format(format, args));
	}
}
