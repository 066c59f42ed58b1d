/*
 * Static helpers that read device, screen, package, telephony, Wi-Fi, location and network state
 * through Android system services, plus a screen capture and a vibration call. getDeviceInfo calls
 * most of the other getters and joins their results into one sectioned text report. Most lookups
 * wrap the service call in try/catch, log the exception and fall back to null, 0 or false, so
 * callers must handle those values. The screen getters cast the Context to Activity, so they and
 * getDeviceInfo need an Activity. The class has no fields, so calls share no state.
 */
package com.dorvano.skintest.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 *
 * 设备工具
 */

public class DeviceUtil {

    /** 获取ActionBar高度 */
    public static int getActionarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        // resolveAttribute with resolveRefs true follows theme references so typedValue.data holds
        // a packed dimension; complexToDimensionPixelSize then converts it, e.g. 56dp at density
        // 3.0 becomes 168 px.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, context.getResources().getDisplayMetrics());
        }
        // Reached when the theme defines no actionBarSize, so 0 means no height was found, not a
        // zero-height bar.
        return 0;
    }

    /** 获取设备信息 */
    public static String getDeviceInfo(
            Context context) {
        StringBuilder sb = new StringBuilder();

        // Each section opens with a "**** name ****" header and ends with a blank line; null
        // results from the getters are appended as the text "null", and the location getters show
        // 0.0 when no fix exists.
        sb.append("\n**** android.os.Build ****");
        sb.append("\nBOARD（运营商）：").append(Build.BOARD);
        sb.append("\nBOOTLOADER：").append(Build.BOOTLOADER);
        sb.append("\nBRAND：").append(Build.BRAND);
        sb.append("\nCPU_ABI：").append(Build.CPU_ABI);
        sb.append("\nCPU_ABI2：").append(Build.CPU_ABI2);
        sb.append("\nDEVICE（驱动）：").append(Build.DEVICE);
        sb.append("\nDISPLAY（显示）：").append(Build.DISPLAY);
        sb.append("\nFINGERPRINT（指纹）：").append(Build.FINGERPRINT);
        sb.append("\nHARDWARE（硬件）：").append(Build.HARDWARE);
        sb.append("\nHOST：").append(Build.HOST);
        sb.append("\nID：").append(Build.ID);
        sb.append("\nMANUFACTURER（生产厂家）：").append(Build.MANUFACTURER);
        sb.append("\nMODEL（机型）：").append(Build.MODEL);
        sb.append("\nPRODUCT：").append(Build.PRODUCT);
        sb.append("\nRADIO：").append(Build.RADIO);
        sb.append("\nSERIAL：").append(Build.SERIAL);
        sb.append("\nTAGS：").append(Build.TAGS);
        sb.append("\nTIME：").append(Build.TIME);
        sb.append("\nTYPE：").append(Build.TYPE);
        sb.append("\nUSER：").append(Build.USER);
        sb.append("\n");

        sb.append("\n**** android.os.Build.VERSION ****");
        sb.append("\nVERSION.RELEASE（固件版本）：").append(Build.VERSION.RELEASE);
        sb.append("\nVERSION.CODENAME（固件版本）：").append(Build.VERSION.CODENAME);
        sb.append("\nVERSION.INCREMENTAL（基带版本）：").append(Build.VERSION.INCREMENTAL);
        sb.append("\nVERSION.SDK（SDK版本）：").append(Build.VERSION.SDK);
        sb.append("\nVERSION.SDK_INT（SDK版本）：").append(Build.VERSION.SDK_INT);
        sb.append("\n");

        sb.append("\n**** java.util.Locale ****");
        sb.append("\nCountry：").append(Locale.getDefault().getCountry());
        sb.append("\nLanguage：").append(Locale.getDefault().getLanguage());
        sb.append("\nDisplayCountry：").append(Locale.getDefault().getDisplayCountry());
        sb.append("\nDisplayLanguage：").append(Locale.getDefault().getDisplayLanguage());
        sb.append("\n");

        sb.append("\n**** DisplayMetrics ****");
        // getScreenInfo, getScreenWidth and getScreenHeight cast context to Activity, so a
        // non-Activity Context throws ClassCastException here.
        sb.append("\nScreen：").append(DeviceUtil.getScreenInfo(context));
        sb.append("\nWidth：").append(DeviceUtil.getScreenWidth(context));
        sb.append("\nHeight：").append(DeviceUtil.getScreenHeight(context));
        sb.append("\n");

        sb.append("\n**** PackageManager ****");
        sb.append("\nVersionName：").append(DeviceUtil.getVersionName(context));
        sb.append("\nVersionCode：").append(DeviceUtil.getVersionCode(context));
        sb.append("\n");

        sb.append("\n**** TelephonyManager ****");
        // Each telephony getter yields null, printed as "null", when the service is missing or the
        // query throws, e.g. a SecurityException when phone-state permission is not granted.
        sb.append("\nDeviceId（IMEI国际移动台设备识别码）：").append(DeviceUtil.getIMEI(context));
        sb.append("\nSubscriberId（IMSI国际移动客户识别码）：").append(DeviceUtil.getIMSI(context));
        sb.append("\nPhoneNumber（手机号码）：").append(DeviceUtil.getPhoneNumber(context));
        sb.append("\nSimOperatorName（服务商）：").append(DeviceUtil.getSimOperatorName(context));
        sb.append("\nSimSerialNumber（SIM卡序列号）：").append(DeviceUtil.getSimSerialNumber(context));
        sb.append("\n");

        sb.append("\n**** WifiManager ****");
        sb.append("\nMacAddress：").append(DeviceUtil.getMacAddress(context));
        sb.append("\nSSID：").append(DeviceUtil.getSSID(context));
        sb.append("\n");

        sb.append("\n**** LocationManager ****");
        sb.append("\nLongitude（经度）：").append(DeviceUtil.getLongitude(context));
        sb.append("\nLatitude（纬度）：").append(DeviceUtil.getLatitude(context));
        sb.append("\n");

        sb.append("\n**** ConnectivityManager ****");
        sb.append("\n判断网络是否连接：").append(DeviceUtil.isNetConnected(context));
        sb.append("\n判断是否是wifi连接：").append(DeviceUtil.isWifiConnected(context));
        sb.append("\n");

        sb.append("\n**** other ****");
        // getUDID calls getIMEI and getIMSI again, so those telephony queries run twice per
        // report.
        sb.append("\nUDID（用户唯一标示）：").append(DeviceUtil.getUDID(context));

        return sb.toString();
    }

    private static Display getDisplay(Context context) {
        // Unchecked cast: context must be an Activity or this throws ClassCastException.
        Activity activity = (Activity) context;
        return activity.getWindowManager().getDefaultDisplay();
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        Activity activity = (Activity) context;
        DisplayMetrics dm = new DisplayMetrics();
        // A fresh DisplayMetrics is filled from the window's default display on every call;
        // nothing is cached, so each getter reads the current size.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /** 获取手机IMEI */
    public static String getIMEI(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        // getTelephonyManager gives null when the service lookup threw or returned null; this
        // check then skips the query.
        if (telephonyManager != null) {
            try {
                // 唯一的设备ID,如果是GSM网络就返回IMEI,如果是CDMA网络就返回MEID
                return telephonyManager.getDeviceId();
            } catch (Exception e) {
                // The exception is only logged; execution falls through to the null return below.
                e.printStackTrace();
            }
        }
        return null;
    }

    /** 获取手机IMSI */
    public static String getIMSI(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager != null) {
            try {
                // 获得SIM卡的序号（IMSI国际移动客户识别码）unique subscriber ID, for example, the IMSI for a GSM phone
                return telephonyManager.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** 获取纬度（可用网络定位数据时） */
    public static double getLatitude(Context context) {
        // 0 doubles as the "no location" value, so a caller cannot tell a missing fix from a real
        // latitude of 0.0.
        double latitude = 0;
        Location location = getLocation(context);
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    /** 获取经纬度 */
    private static Location getLocation(Context context) {
        Location location = null;
        // getLastKnownLocation returns the network provider's cached fix, which may be null or
        // stale; no new fix is requested.
        try {
            // A null LocationManager, which makes the next call throw, or a SecurityException
            // without location permission lands in the catch and leaves location null.
            LocationManager locManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            // 通过网络获取经纬度
            location = locManager.getLastKnownLocation("network");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return location;
    }

    /** 获取经度（可用网络定位数据时） */
    public static double getLongitude(Context context) {
        // Same fallback as getLatitude: 0 when getLocation returns null.
        double longitude = 0;
        Location location = getLocation(context);
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    /** 获取Mac地址 */
    public static String getMacAddress(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);
        // getWifiInfo yields null when the WifiManager lookup or getConnectionInfo threw.
        if (wifiInfo != null) {
            // 获取mac地址
            String mac = wifiInfo.getMacAddress();
            return mac;
        }
        return null;
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        // Unlike the other lookups this has no try/catch; it returns null when the service is
        // absent or there is no active network, and isNetConnected relies on that null.
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            return connManager.getActiveNetworkInfo();
        }
        return null;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo packageInfo = null;
        try {
            // Version fields are filled whatever flag is passed; GET_CONFIGURATIONS only adds
            // configuration data. Any exception from the lookup leaves packageInfo null.
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageInfo;
    }

    /** 获取手机号码 */
    public static String getPhoneNumber(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager != null) {
            try {
                // returns the Line1Number string for the subscriber
                return telephonyManager.getLine1Number();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** 获取SSID */
    public static String getSSID(Context context) {
        WifiInfo wifiInfo = getWifiInfo(context);
        if (wifiInfo != null) {
            return wifiInfo.getSSID();
        }
        return null;
    }

    /** 获取屏幕高（单位：像素） */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** 获取屏幕尺寸 */
    public static String getScreenInfo(Context context) {
        // Produces width then height joined by "*", e.g. "1080*1920"; getDisplayMetrics runs
        // twice, once per value.
        return new StringBuilder().append(getDisplayMetrics(context).widthPixels).append("*").append(getDisplayMetrics(context).heightPixels).toString();
    }

    /** 获取屏幕尺寸(deprecated) */
    @SuppressWarnings("deprecation")
    @Deprecated
    public static String getScreenInfoByDisplay(Context context) {
        // Same "width*height" format as getScreenInfo, but read from the deprecated
        // Display.getWidth and getHeight; context must be an Activity.
        return new StringBuilder().append(getDisplay(context).getWidth()).append("*").append(getDisplay(context).getHeight()).toString();
    }

    /** 获取屏幕宽（单位：像素） */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /** 获取SIM卡服务商名称 */
    public static String getSimOperatorName(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager != null) {
            try {
                // 获得SIM运营商名称
                return telephonyManager.getSimOperatorName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** 获取手机sim序列号 */
    public static String getSimSerialNumber(Context context) {
        TelephonyManager telephonyManager = getTelephonyManager(context);
        if (telephonyManager != null) {
            try {
                // Returns the serial number of the SIM, if applicable. Return null if it is unavailable.
                return telephonyManager.getSimSerialNumber();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /** 通过status_bar_height资源获取状态栏高度 */
    public static int getStatusBarHeight(Context context) {
        // Stays 0 if any reflective step fails, so callers get 0 rather than an exception.
        int statusBarHeight = 0;
        try {
            // Loads the platform's internal dimen resource class by name; its status_bar_height
            // field holds a resource ID, not a size.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field value is turned into an int through its text, and getDimensionPixelSize
            // resolves that ID to pixels for this device's density.
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        TelephonyManager telephonyManager = null;
        try {
            // Exceptions are logged and give null; every caller in this class tests for null
            // before querying.
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return telephonyManager;
    }

    /** 获取设备唯一标识 */
    public static String getUDID(Context context) {
        // The two strings are joined before hashing. A null part is appended as the text "null".
        // If both are missing, ANDROID_ID is hashed instead, so such devices do not all share
        // the hash of "nullnull".
        String imei = getIMEI(context);
        String imsi = getIMSI(context);
        if (imei == null && imsi == null) {
            // String.valueOf turns a null ANDROID_ID into "null" before hashing, so md5 never
            // receives a null argument.
            return ComUtils.md5(String.valueOf(Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID)));
        }
        return ComUtils.md5(imei + imsi);
    }

    /** 获取应用versionCode */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            // Otherwise 0 is returned, signalling that getPackageInfo failed.
            return packageInfo.versionCode;
        }
        return 0;
    }

    /** 获取应用当前版本名 */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getPackageInfo(context);
        if (packageInfo != null) {
            // May still be null if the package declares no versionName; null below means the
            // lookup failed.
            return packageInfo.versionName;
        }
        return null;
    }

    private static WifiInfo getWifiInfo(Context context) {
        WifiInfo wifiInfo = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // A null WifiManager makes this throw NullPointerException, which the catch turns into
            // a null result.
            wifiInfo = wifiManager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return wifiInfo;
    }

    /** 判断网络是否连接 */
    public static boolean isNetConnected(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        // All three tests must pass; the null check comes first, so isConnected and getState are
        // never called on null.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

    /** 判断是否是wifi连接 */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo = getNetworkInfo(context);
        // isNetConnected fetches its own NetworkInfo; getType runs only after it returns true and
        // checks this method's copy against TYPE_WIFI.
        return isNetConnected(context) && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** 获取屏幕截图（去掉状态栏） */
    public static Bitmap takeScreenShot(
            Activity activity) {
        // Drawing-cache mode renders the whole window, status bar area included, into one bitmap
        // owned by the view.
        View decorView = activity.getWindow().getDecorView();
        // 设置是否可以进行绘图缓存
        decorView.setDrawingCacheEnabled(true);
        // 如果绘图缓存无法，强制构建绘图缓存
        decorView.buildDrawingCache();
        // 返回这个缓存视图
        Bitmap b = decorView.getDrawingCache();
        // Keeps the cache bitmap's identity so the code can later tell whether b still points at
        // it.
        Bitmap cache = b;

        // 获取状态栏高度
        int statusBarHeight = getStatusBarHeight(activity);
        // 测量屏幕宽和高
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Crop height example: a 1920 px screen minus a 63 px status bar gives 1857 rows starting
        // at y = 63, the full width wide.
        int height = activity.getResources().getDisplayMetrics().heightPixels - statusBarHeight;

        // If the crop throws, e.g. because the cache is null or smaller than the display metrics,
        // b keeps its prior value.
        try {
            // 去掉状态栏
            b = Bitmap.createBitmap(b, 0, statusBarHeight, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // b equals cache when the crop threw or createBitmap returned its source unchanged; an
        // immutable copy is taken because destroyDrawingCache below frees the cache bitmap.
        if (b != null && b == cache) {
            b = cache.copy(cache.getConfig(), false);
        }
        // The cache is released and the mode turned off only after the result no longer depends on
        // it.
        decorView.destroyDrawingCache();
        decorView.setDrawingCacheEnabled(false);
        return b;
    }

    /** 震动 */
    public static void vibrate(
            Context context,
            long milliseconds) {
        // No null check: a missing vibrator service throws here; with one present it vibrates for
        // the given milliseconds.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

}
