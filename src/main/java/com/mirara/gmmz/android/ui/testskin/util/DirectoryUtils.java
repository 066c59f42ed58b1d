/*
 * Builds path strings for cached images under the app's external and internal cache directories,
 * falling back to paths made from the package name when the platform returns null. Paths are only
 * composed here; no directory or file is created.
 */
package com.mirara.gmmz.android.ui.testskin.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

@SuppressWarnings("all")
public class DirectoryUtils {

    /**
     * 获得缓存目录下图片的路径
     */
    public static String getExternalCacheImage(Context context, String fileName) {
        StringBuilder path = new StringBuilder();
        // The result has the form <external cache>/Pictures/<fileName>, with fileName appended
        // exactly as given.
        path.append(getExternalCachePath(context));
        path.append("/");
        path.append(Environment.DIRECTORY_PICTURES);
        path.append("/");
        path.append(fileName);
        return path.toString();
    }

    public static String getExternalCachePath(Context context) {
        String result;
        File file = null;
        // 先尝试获得sd卡上的路径
        file = context.getExternalCacheDir();
        // 如果没有sd卡,则使用默认的/Android/data/...路径
        if (file != null) {
            result = file.getPath();
        } else {
            // getExternalCacheDir returns null when shared storage is unavailable, so the fallback
            // is built from the package name instead.
            result = "/Android/data/" + context.getPackageName() + "/cache";
        }
        return result;
    }

    /**
     * 获得内部存储缓存目录下图片的路径
     */
    public static String getInternalCacheImage(Context context, String fileName) {
        StringBuilder path = new StringBuilder();
        path.append(getInternalCachePath(context));
        path.append("/");
        path.append(Environment.DIRECTORY_PICTURES);
        path.append("/");
        path.append(fileName);
        return path.toString();
    }

    private static String getInternalCachePath(Context context) {
        String result;
        File file = null;
        file = context.getCacheDir();
        // 获取不到时使用默认的data/data....路径
        if (file != null) {
            result = file.getPath();
        } else {
            // The fallback is built from the package name when getCacheDir returns null.
            result = "/data/data/" + context.getPackageName() + "/cache";
        }
        return result;
    }

    /**
     * 获取检测图片缓存目录
     */
    public static File getTestCacheImageDir(Context context) {
        final String testResultDirName = "test_result";
        String cacheDirPath = getInternalCachePath(context);

        // Only a File handle is returned; the directory is not created, so callers must create it
        // before writing into it.
        return new File(cacheDirPath + "/" + testResultDirName);
    }
}
