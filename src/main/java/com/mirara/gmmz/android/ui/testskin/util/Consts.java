/*
 * Constants shared by the skin-test code: client header values read from android.os.Build, service
 * endpoint URLs, a CDN prefix and bucket name, and numeric skin IDs paired with string names.
 * getImageQiniuURL maps an ID to its name and builds a timestamped image URL under the CDN prefix.
 */
package com.mirara.gmmz.android.ui.testskin.util;

import android.os.Build;

public class Consts {

    public final static String TAG = Consts.class.getSimpleName();

    public static final String X_CLIENT_TYPE = "ANDROID";
    public static final String X_SDK_VERSION = "1.0";
    /**
     * Evaluated once, when the class is initialized, from the running device's Build fields.
     */
    public static final String X_PHONE_MODEL = Build.BRAND + " " + Build.MODEL;
    public static final String X_OS = Build.DISPLAY;
    public static final String X_OS_VERSION = Build.VERSION.RELEASE;

    public static final String URL_UPTOKEN = "http://sdk.example/uptoken.php";
    public static final String URL_DEVICE = "http://sdk.example/device.php";
    public static final String URL_SKIN = "http://sdk.example/skin.php";

    /** ----------------- 图片查看常量 ----------------- */
    //七牛URL固定格式
    public static final String QINIU_PREFIX_CEFUBAO_SDK = "http://cdn.example/";
    public static final String QINIU_BUCKET_CEFUBAO_SDK = "cefubao-sdk";

    /**
     * The skin IDs run from 0 to 7. getImageQiniuURL maps each one to the *_STRING constant with
     * the same suffix.
     */
    public final static int SKIN_ORIGIN = 0;
    public final static int SKIN_SOURCE = 1;
    public final static int SKIN_COLOR = 2;
    public final static int SKIN_MOISTURE = 3;
    public final static int SKIN_UNIFORM = 4;
    public final static int SKIN_HOLE = 5;
    public final static int SKIN_GROVE = 6;
    public final static int SKIN_STAIN = 7;

    /**
     * Used for any skin ID outside 0–7.
     */
    public final static String SKIN_NULL_STRING = "null";
    public final static String SKIN_ORIGIN_STRING = "origin";
    public final static String SKIN_SOURCE_STRING = "source";
    public final static String SKIN_COLOR_STRING = "color";
    public final static String SKIN_MOISTURE_STRING = "moisture";
    public final static String SKIN_UNIFORM_STRING = "uniform";
    public final static String SKIN_HOLE_STRING = "hole";
    public final static String SKIN_GROVE_STRING = "grove";
    public final static String SKIN_STAIN_STRING = "stain";

    /**
     * For example, skinID 2 at time 1000 gives the prefix followed by "android_1000_color.jpeg",
     * and an unknown ID gives "android_1000_null.jpeg". Two calls with the same ID in the same
     * millisecond return the same URL.
     */
    public static String getImageQiniuURL(int skinID) {
        String timeMillis = String.valueOf(System.currentTimeMillis());
        String skinString;
        switch (skinID) {
            case SKIN_ORIGIN:
                skinString = SKIN_ORIGIN_STRING;
                break;
            case SKIN_SOURCE:
                skinString = SKIN_SOURCE_STRING;
                break;
            case SKIN_COLOR:
                skinString = SKIN_COLOR_STRING;
                break;
            case SKIN_MOISTURE:
                skinString = SKIN_MOISTURE_STRING;
                break;
            case SKIN_UNIFORM:
                skinString = SKIN_UNIFORM_STRING;
                break;
            case SKIN_HOLE:
                skinString = SKIN_HOLE_STRING;
                break;
            case SKIN_GROVE:
                skinString = SKIN_GROVE_STRING;
                break;
            case SKIN_STAIN:
                skinString = SKIN_STAIN_STRING;
                break;
            default:
                skinString = SKIN_NULL_STRING;
                break;
        }
        String imageName = "android_" + timeMillis + "_" + skinString + ".jpeg";
        return QINIU_PREFIX_CEFUBAO_SDK + imageName;
    }

    /**
     * A date-time pattern in java.text.SimpleDateFormat letter syntax: four-digit year, then
     * month, day and a 24-hour time with seconds.
     */
    public final static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

}
