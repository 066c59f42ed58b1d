// Stand-in for the LeCloud SDK's com.lecloud.leutils.DataUtils (not in the first commit, not served by any
// registry): device and install identifiers for SDK requests.
package com.lecloud.leutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

public final class DataUtils {
	private DataUtils() {
	}

	/** The value, or "" for null, so it can go into a request. */
	public static String getData(String value) {
		return value == null ? "" : value;
	}

	/** An id made once per install and kept in preferences. */
	public static String getUUID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("lecloud_sdk", Context.MODE_PRIVATE);
		String id = sp.getString("uuid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("uuid", id).apply();
		}
		return id;
	}

	public static String getAndroidId(Context context) {
		return getData(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/** MD5 of the Android id and the install id. */
	public static String generateDeviceId(Context context) {
		String src = getAndroidId(context) + getUUID(context);
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(src.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return src;
		}
	}
}
