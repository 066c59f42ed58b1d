/*
 * Checks whether the running Android version is at least Gingerbread or at least Honeycomb.
 */
package com.mirara.gmmz.android.lib.pullview;

import android.os.Build;

/**
 * 系统版本判断（下拉刷新控件用）
 */
public class OSVersionUtils {
	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean hasHoneycomb() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}
}
