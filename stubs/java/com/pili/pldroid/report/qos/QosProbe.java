// Stand-in for the PLDroid QoS report SDK's com.pili.pldroid.report.qos.QosProbe (not in the first commit,
// not served by any registry): reads the device facts a QoS line reports from the platform APIs.
package com.pili.pldroid.report.qos;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.UUID;

public final class QosProbe {
	private static Context sContext;
	private static String sSessionId;

	private QosProbe() {
	}

	private static void remember(Context context) {
		if (context != null) {
			sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/** A new id each call: one session per launch or network report. */
	public static synchronized String getSessionId() {
		sSessionId = UUID.randomUUID().toString();
		return sSessionId;
	}

	public static String getDeviceId(Context context) {
		remember(context);
		if (context == null) {
			return null;
		}
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getCarrier(Context context) {
		remember(context);
		if (context == null) {
			return null;
		}
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? null : tm.getNetworkOperatorName();
	}

	/** "WIFI", "MOBILE" and the like, or "NONE" when offline. */
	@SuppressWarnings("deprecation")
	public static String getNetworkInfo(Context context) {
		remember(context);
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
	}

	public static BatteryInfo getBatteryInfo() {
		BatteryInfo b = new BatteryInfo();
		if (sContext != null) {
			Intent i = sContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
			if (i != null) {
				int level = i.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
				int scale = i.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
				if (level >= 0 && scale > 0) {
					b.level = level * 100 / scale;
				}
			}
		}
		return b;
	}

	public static MemoryInfo getMemoryInfo(Context context) {
		remember(context);
		MemoryInfo m = new MemoryInfo();
		ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			am.getMemoryInfo(mi);
			m.total = mi.totalMem;
			m.used = mi.totalMem - mi.availMem;
		}
		return m;
	}
}
