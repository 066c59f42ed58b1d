/*
 * Reads device, system, locale, screen, package, telephony, Wi-Fi, location and network details
 * through Android system services, and getDeviceInfo gathers them into one multi-line report. The
 * telephony, Wi-Fi, location, package and status-bar lookups catch exceptions, print the stack
 * trace and fall back to null or 0, so a missing service or denied permission shows up as a value
 * rather than a throw. The screen helpers cast the Context to Activity, so they need an Activity
 * context. getUDID hashes telephony identifiers with CommonUtils.md5, and takeScreenShot uses the
 * status-bar height to crop the capture.
 */
package com.mirara.gmmz.android.ui.testskin.util;

import android.app.Activity;
import android.app.Service;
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

@SuppressWarnings("deprecation")
public class DeviceUtil {

    /**
     * Sections are appended in a fixed order, each headed by a "****" line and closed by a blank
     * line. A value that could not be read appears as "null" or 0.
     */
    public static String getDeviceInfo(Context context) {
        StringBuilder sb = new StringBuilder();

        // android.os.Build 类包含如下字段，其中就包含了android设备的基本信息。
        sb.append("\n**** android.os.Build ****");
        sb.append("\nBOARD（运营商）：" + Build.BOARD);
        sb.append("\nBOOTLOADER：" + Build.BOOTLOADER);
        sb.append("\nBRAND：" + Build.BRAND);
        sb.append("\nCPU_ABI：" + Build.CPU_ABI);
        sb.append("\nCPU_ABI2：" + Build.CPU_ABI2);
        sb.append("\nDEVICE（驱动）：" + Build.DEVICE);
        sb.append("\nDISPLAY（显示）：" + Build.DISPLAY);
        sb.append("\nFINGERPRINT（指纹）：" + Build.FINGERPRINT);
        sb.append("\nHARDWARE（硬件）：" + Build.HARDWARE);
        sb.append("\nHOST：" + Build.HOST);
        sb.append("\nID：" + Build.ID);
        sb.append("\nMANUFACTURER（生产厂家）：" + Build.MANUFACTURER);
        sb.append("\nMODEL（机型）：" + Build.MODEL);
        sb.append("\nPRODUCT：" + Build.PRODUCT);
        sb.append("\nRADIO：" + Build.RADIO);
        sb.append("\nSERIAL：" + Build.SERIAL);
        sb.append("\nTAGS：" + Build.TAGS);
        sb.append("\nTIME：" + Build.TIME);
        sb.append("\nTYPE：" + Build.TYPE);
        sb.append("\nUSER：" + Build.USER);
        sb.append("\n");

        // android.os.Build.VERSION 类包含如下字段，其中就包含了Android系统版本信息。
        sb.append("\n**** android.os.Build.VERSION ****");
        sb.append("\nVERSION.RELEASE（固件版本）：" + Build.VERSION.RELEASE);
        sb.append("\nVERSION.CODENAME（固件版本）：" + Build.VERSION.CODENAME);
        sb.append("\nVERSION.INCREMENTAL（基带版本）：" + Build.VERSION.INCREMENTAL);
        sb.append("\nVERSION.SDK（SDK版本）：" + Build.VERSION.SDK);
        sb.append("\nVERSION.SDK_INT（SDK版本）：" + Build.VERSION.SDK_INT);
        sb.append("\n");

        // 获取Locale信息
        sb.append("\n**** java.util.Locale ****");
        sb.append("\nCountry：" + Locale.getDefault().getCountry());
        sb.append("\nLanguage：" + Locale.getDefault().getLanguage());
        sb.append("\nDisplayCountry：" + Locale.getDefault().getDisplayCountry());
        sb.append("\nDisplayLanguage：" + Locale.getDefault().getDisplayLanguage());
        sb.append("\n");

        // 获取屏幕信息
        sb.append("\n**** DisplayMetrics ****");
        // These three calls cast context to Activity, so getDeviceInfo throws ClassCastException
        // for any other context.
        sb.append("\nScreen：" + getScreenInfo(context));
        sb.append("\nWidth：" + getScreenWidth(context));
        sb.append("\nHeight：" + getScreenHeight(context));
        sb.append("\n");

        // 获取PackageManager信息（versionName和versionCode等）
        sb.append("\n**** PackageManager ****");
        sb.append("\nVersionName：" + getVersionName(context));
        sb.append("\nVersionCode：" + getVersionCode(context));
        sb.append("\n");

        // 获取设备IMEI号与sim卡相关的信息
        sb.append("\n**** TelephonyManager ****");
        sb.append("\nDeviceId（IMEI国际移动台设备识别码）：" + getIMEI(context));
        sb.append("\nSubscriberId（IMSI国际移动客户识别码）：" + getIMSI(context));
        sb.append("\nPhoneNumber（手机号码）：" + getPhoneNumber(context));
        sb.append("\nSimOperatorName（服务商）：" + getSimOperatorName(context));
        sb.append("\nSimSerialNumber（SIM卡序列号）：" + getSimSerialNumber(context));
        sb.append("\n");

        // 获取无线网卡的一些信息（Mac地址和SSID）
        sb.append("\n**** WifiManager ****");
        sb.append("\nMacAddress：" + getMacAddress(context));
        sb.append("\nSSID：" + getSSID(context));
        sb.append("\n");

        // 获取设备位置信息（经纬度）
        //需要权限
        sb.append("\n**** LocationManager ****");
        // Both values come from the last cached network-provider fix and read 0 when there is
        // none.
        sb.append("\nLongitude（经度）：" + getLongitude(context));
        sb.append("\nLatitude（纬度）：" + getLatitude(context));
        sb.append("\n");

        // 获取网络状态信息
        sb.append("\n**** ConnectivityManager ****");
        sb.append("\n判断网络是否连接：" + isNetConnected(context));
        sb.append("\n判断是否是wifi连接：" + isWifiConnected(context));
        sb.append("\n");

        // 其他
        sb.append("\n**** other ****");
        sb.append("\nUDID（用户唯一标示）：" + getUDID(context));

        return sb.toString();
    }


    // 判断手机当前有没有连接网络
    public static boolean isNetConnected(Context context) {
        // False when there is no active network at all.
        boolean result = false;
        NetworkInfo info = getNetworkInfo(context);
        // The assignment inside the condition stores isConnected(); the state is then checked to
        // be CONNECTED only when that was true.
        if (info != null && (result = info.isConnected())) {
            NetworkInfo.State state = info.getState();
            result = (state == NetworkInfo.State.CONNECTED);
        }
        return result;
    }

    public static NetworkInfo getNetworkInfo(Context context) {
        NetworkInfo result = null;
        // Null when the connectivity service is missing or no network is active.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            result = connectivity.getActiveNetworkInfo();
        }
        return result;
    }

    public static boolean isWifiConnected(Context context) {
        boolean result = false;
        NetworkInfo info = getNetworkInfo(context);
        // info is read only after isNetConnected reports a connected active network, and the
        // result is true only for the Wi-Fi network type.
        if (isNetConnected(context)) {
            result = (info.getType() == ConnectivityManager.TYPE_WIFI);
        }
        return result;
    }

    // 获取设备IMEI号
    public static String getIMEI(Context context) {
        // Null when the telephony service is missing or getDeviceId throws, for example a
        // SecurityException without phone-state permission.
        String result = null;
        TelephonyManager manager = getTelephonyManager(context);
        if (manager != null) {
            try {
                result = manager.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Shared by every telephony getter here; null if getSystemService throws.
     */
    private static TelephonyManager getTelephonyManager(Context context) {
        TelephonyManager result = null;
        try {
            result = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // 获取设备手机号
    public static String getPhoneNumber(Context context) {
        // Same fallback as getIMEI. The line-1 number is often empty or null even when the call
        // succeeds.
        String result = null;
        TelephonyManager manager = getTelephonyManager(context);
        if (manager != null) {
            try {
                result = manager.getLine1Number();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 获取IMSI
    public static String getIMSI(Context context) {
        // Same null fallback as getIMEI, reading the subscriber id instead.
        String result = null;
        TelephonyManager manager = getTelephonyManager(context);
        if (manager != null) {
            try {
                result = manager.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getSimOperatorName(Context context) {
        String result = null;
        TelephonyManager manager = getTelephonyManager(context);
        if (manager != null) {
            try {
                result = manager.getSimOperatorName();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getSimSerialNumber(Context context) {
        String result = null;
        TelephonyManager manager = getTelephonyManager(context);
        if (manager != null) {
            try {
                result = manager.getSimSerialNumber();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * A null WifiManager makes getConnectionInfo throw NullPointerException, which is caught here,
     * so the result is null.
     */
    private static WifiInfo getWifiInfo(Context context) {
        WifiInfo result = null;
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            result = manager.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getMacAddress(Context context) {
        String result = null;
        WifiInfo info = getWifiInfo(context);
        if (null != info) {
            // Whatever the platform reports as the Wi-Fi MAC address.
            result = info.getMacAddress();
        }

        return result;
    }

    public static String getSSID(Context context) {
        String result = null;
        WifiInfo info = getWifiInfo(context);
        if (null != info) {
            // The platform may wrap the SSID in double quotes.
            result = info.getSSID();
        }

        return result;
    }

    // 获取纬度
    public static double getLatitude(Context context) {
        // 0 stands for "unknown", so it cannot be told apart from a real latitude of 0.
        double result = 0;
        Location location = getLocation(context);
        if (location != null) {
            result = location.getLatitude();
        }
        return result;
    }

    /**
     * Reads only the network provider's cached fix and requests no updates, so the result may be
     * null when nothing is cached. A null manager or a SecurityException is caught and also gives
     * null.
     */
    private static Location getLocation(Context context) {
        Location result = null;
        LocationManager manager = null;

        try {
            manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            result = manager.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 获取经度
    public static double getLongitude(Context context) {
        // Same 0 fallback as getLatitude.
        double result = 0;
        Location location = getLocation(context);
        if (location != null) {
            result = location.getLongitude();
        }
        return result;
    }

    // 获取设备唯一标识（IMEI与IMSI的md5值）
    public static String getUDID(Context context) {
        // The result is always a 32-character lowercase hex MD5 string. Even a null ANDROID_ID is
        // turned into the text "null" before hashing.
        String imei = getIMEI(context);
        String imsi = getIMSI(context);
        // A null IMEI or IMSI is concatenated as the text "null". Without both, ANDROID_ID is
        // hashed instead, so such devices do not all share the hash of "nullnull".
        String result = CommonUtils.md5(imei == null && imsi == null
                ? String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID))
                : imei + imsi);
        return result;
    }

    // 获取屏幕宽度
    public static int getScreenWidth(Context context) {
        // Needs an Activity context; see getDisplayMetrics.
        return getDisplayMetrics(context).widthPixels;
    }

    // 获取屏幕高度
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    // 获取屏幕参数
    @Deprecated
    public static String getScreenInfoByDisplay(Context context) {
        // Looks up the Display twice and reads width and height in pixels through the deprecated
        // Display getters.
        return getDisplay(context).getWidth() + "*" + getDisplay(context).getHeight();
    }

    // 获取屏幕参数
    private static Display getDisplay(Context context) {
        // Throws ClassCastException unless context is an Activity.
        return ((Activity) context).getWindowManager().getDefaultDisplay();
    }

    // 获取屏幕参数
    public static String getScreenInfo(Context context) {
        // Formatted as width*height, for example "1080*1920", building the metrics once for each
        // half.
        return getDisplayMetrics(context).widthPixels + "*"
                + getDisplayMetrics(context).heightPixels;
    }

    // 获取屏幕参数
    private static DisplayMetrics getDisplayMetrics(Context context) {
        // Fills a fresh DisplayMetrics from the Activity's default display on each call.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    // 获取当前应用的版本号
    public static int getVersionCode(Context context) {
        // 0 means the package info could not be read.
        int result = 0;
        PackageInfo info = getPackageInfo(context);
        if (info != null) {
            result = info.versionCode;
        }
        return result;
    }

    // 获取当前应用的版本名
    public static String getVersionName(Context context) {
        // Null means the package info could not be read.
        String result = null;
        PackageInfo info = getPackageInfo(context);
        if (info != null) {
            result = info.versionName;
        }
        return result;
    }

    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo result = null;
        PackageManager manager = null;

        try {
            manager = context.getPackageManager();
            // Looks up this app's own package. A NameNotFoundException or a null manager is caught
            // and gives null.
            result = manager.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 获取状态栏高度
    public static int getStatusBarHeight(Context context) {
        int result = 0;

        try {
            // Reads the status_bar_height resource id from the platform's internal dimen class by
            // reflection, then converts that id to pixels. Any failure along the way, such as a
            // missing class or field or denied access, leaves the result at 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取ActionBar的高度
     */
    public static int getActionarHeight(Context context) {
        int height = 0;
        TypedValue typeValue = new TypedValue();
        // Resolves the theme's actionBarSize attribute and converts its dimension to pixels; 0
        // when the theme does not define it.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, typeValue, true)) {
            height = TypedValue.complexToDimensionPixelSize(typeValue.data, context.getResources().getDisplayMetrics());
        }
        return height;
    }

    /**
     * 截屏
     */
    public static Bitmap takeScreenShot(Activity activity) {
        // activity是需要截图的Activity
        // View是你需要截图的View
        View view = activity.getWindow().getDecorView();
        // The drawing cache is enabled here and never turned off; it is rebuilt on each call.
        view.setDrawingCacheEnabled(true);
        // Dropping the old cache first makes buildDrawingCache capture the current screen rather
        // than return an earlier bitmap.
        view.destroyDrawingCache();
        view.buildDrawingCache();
        Bitmap b1 = view.getDrawingCache();

        // 获取状态栏高度
        int statusBarHeight = getStatusBarHeight(activity);

        // 获取屏幕长和高
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // The crop keeps only the rows below the status bar. On a 1080x1920 screen with a 63-pixel
        // bar, it cuts a 1080x1857 bitmap starting at y = 63.
        int height = activity.getResources().getDisplayMetrics().heightPixels - statusBarHeight;

        // 去掉状态栏
        try {
            // If the crop fails, for example because the cache is null or smaller than the
            // requested area, the uncropped cache bitmap, possibly null, is returned.
            b1 = Bitmap.createBitmap(b1, 0, statusBarHeight, width, height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return b1;
    }

    /**
     * Behaves like CommonUtils.Vibrate: vibrates once for the given number of milliseconds.
     */
    public static void vibrate(final Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }
}
