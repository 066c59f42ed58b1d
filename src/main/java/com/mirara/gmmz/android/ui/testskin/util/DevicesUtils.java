/*
 * Builds a device identifier by concatenating the IMEI, IMSI and Wi-Fi MAC address and hashing the
 * text with CommonUtils.md5, and joins the manufacturer and model into one string. Nothing here
 * catches exceptions, so a missing service or permission throws to the caller.
 */
package com.mirara.gmmz.android.ui.testskin.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DevicesUtils {
    public static String getDevicesId(Context context) {
        StringBuilder builder = new StringBuilder();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Null values are appended as the text "null", and the hash is still 32 hex characters.
        builder.append(tm.getDeviceId());
        builder.append(tm.getSubscriberId());
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wm.getConnectionInfo();
        // Without a WifiInfo, only the two telephony values are hashed.
        if (info != null) {
            builder.append(info.getMacAddress());
        }
        return CommonUtils.md5(builder.toString());
    }

    public static String getPhoneModel() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

}
