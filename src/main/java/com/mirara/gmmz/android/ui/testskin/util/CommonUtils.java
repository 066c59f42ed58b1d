/*
 * Static helpers for vibration, recursive file deletion, number formatting, mapping a score to a
 * percentage label, MD5 hex hashing, and resizing a view to the screen width while keeping a
 * bitmap's aspect ratio. The methods share no state and can be called in any order.
 */
package com.mirara.gmmz.android.ui.testskin.util;

import android.app.Service;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 公用工具类
 */
@SuppressWarnings("deprecation")
public class CommonUtils {

    public static void Vibrate(final Context context, long milliseconds) {
        Vibrator vib = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
    }

    /**
     * 删除文件和目录
     */
    public static void deleteFile(File file) {
        // Deletes depth-first, removing children before their directory, because a non-empty
        // directory cannot be deleted. A path that is neither a file nor a directory is left
        // alone, and results of delete are not checked.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File files[] = file.listFiles();
            if (files == null || files.length == 0) {
                file.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Rounds to one decimal place and drops a trailing .0, so 3.0 gives "3" and 3.14 gives "3.1".
     */
    public static String fmt(double d) {
        // Locale.US keeps the decimal separator a dot, so parseDouble can read the formatted text
        // back.
        DecimalFormat df = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        String v = df.format(d);
        double de = Double.parseDouble(v);
        if (de == (long) de) {
            return String.format("%d", (long) de);
        }
        return String.format("%s", de);
    }

    public static String getRate(float x) {

        // Scores up to 6 give 65%. Scores between 6 and 9.5 give (x + 0.5) * 10 truncated, so 7.5
        // gives 80%. Scores of 9.5 or more give 99%. NaN fails both comparisons and also gives
        // 99%.
        if (x <= 6.0)
            return "65%";
        else if (x > 6.0 && x < 9.5)
            return  (int) ((x + 0.5f) * 10) + "%";
        return "99%";
    }

    public static String md5(final String s) {
        try {
            //创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");

            //计算后获得字节数组,这就是那128位了
            byte[] bytes = md.digest(s.getBytes("UTF-8"));

            //把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            StringBuilder sb = new StringBuilder(2 * bytes.length);
            for (byte b : bytes) {
                // Pads bytes below 0x10 with a leading zero, so each of the 16 digest bytes gives
                // exactly two lowercase hex characters, 32 in all.
                if ((0xFF & b) < 0x10) {
                    sb.append("0"); //小于两位补零
                }
                sb.append(Integer.toHexString(0xFF & b));
            }
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            // MD5 and UTF-8 are both required on every Java platform, so these checked exceptions
            // are rethrown unchecked.
            throw new RuntimeException("Huh, MD5 should be supported?", e);

        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    public static void resizeViewToScreenWidth(View view) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            // Falls back to the view's background when the ImageView has no source drawable.
            if (null == drawable) {
                drawable = view.getBackground();
            }
            resizeViewToScreenWidth(view, drawable);
        } else {
            resizeViewToScreenWidth(view, view.getBackground());
        }
    }

    private static void resizeViewToScreenWidth(View view, Drawable drawable) {
        // Only BitmapDrawable sources are handled; anything else leaves the layout unchanged.
        if (null != drawable && drawable instanceof BitmapDrawable) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = screenWidth;
            // Height is screenWidth divided by the bitmap's width-to-height ratio, so a 400x200
            // bitmap on a 1080-pixel-wide screen is laid out at 1080x540.
            layoutParams.height = (int) (screenWidth / ((float) width / height));
            view.setLayoutParams(layoutParams);
        }
    }
}
