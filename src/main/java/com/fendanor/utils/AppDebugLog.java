/*
 * Debug logging gated by the public DEBUG flag, which callers can change at run time. logError
 * falls back to a fixed tag for a null tag and logs a null message as "null".
 */
package com.fendanor.utils;

import android.util.Log;

/**
 * 调试日志：logSystemOut 打到标准输出，logError 打到 Log.e
 */
public class AppDebugLog {
	public static boolean DEBUG = true;
	private static final String TAG = "AppDebugLog";

	public static void logSystemOut(String msg) {
		if (DEBUG) {
			System.out.println(msg);
		}
	}

	public static void logError(String tag, String msg) {
		if (DEBUG) {
			Log.e(tag == null ? TAG : tag, String.valueOf(msg));
		}
	}
}
