/*
 * Shows toast messages through one shared Toast. The first call creates it from the application
 * context, and later calls reuse it by replacing its text and duration, so a new message replaces
 * the current one instead of queuing behind it. Only the short String variant also logs the text
 * through LogUtil.i.
 */
package com.mirara.gmmz.android.ui.testskin.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示方式，短时间，长时间
 */
public class Hint {
    protected static final String TAG = "Hint";

    /**
     * Created lazily by the first showToast call and never reset afterwards.
     */
    private static Toast mToast = null;

    public static void showTipsLong(Context context, int rstrResId) {
        showToast(context, rstrResId, Toast.LENGTH_LONG);
    }

    public static void showTipsLong(Context context, String strInfo) {
        showToast(context, strInfo, Toast.LENGTH_LONG);
    }

    public static void showTipsShort(Context context, int rstrResId) {
        showToast(context, rstrResId, Toast.LENGTH_SHORT);
    }

    public static void showTipsShort(Context context, String strInfo) {
        showToast(context, strInfo, Toast.LENGTH_SHORT);
        LogUtil.i(TAG, strInfo);
    }

    private static void showToast(Context context, int rstrResId, int length) {
        if (null == mToast) {
            // The application context is kept; later calls change the text and duration.
            mToast = Toast.makeText(context.getApplicationContext(), rstrResId, length);
        } else {
            // In this overload the int is a string resource id, not a duration or a raw value.
            mToast.setText(rstrResId);
            mToast.setDuration(length);
        }
        mToast.show();
    }

    private static void showToast(Context context, String strInfo, int length) {
        if (null == mToast) {
            mToast = Toast.makeText(context.getApplicationContext(), strInfo, length);
        } else {
            mToast.setText(strInfo);
            mToast.setDuration(length);
        }
        mToast.show();
    }
}
