/*
 * Rejects clicks arriving under 500 ms after the last accepted one, using one static timestamp
 * shared by all callers and guarded by a class-level lock.
 */
package com.dorvano.skintest.demo.util;

import android.util.Log;

public class ClickUtil {
    /**
     * 最小时间间隔 500毫秒
     */
    private final static long MIN_CLICK_DELAY_TIME = 500;
    /**
     * 上次点击的时间
     */
    private static long lastClickTime;

    /**
     * 判断两次点击的间隔，如果小于500毫秒，则认为是多次无效点击
     *
     * @return 是否为快速重复点击
     */
    public synchronized static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean flag = false;
        if (currentTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            // Only accepted clicks move the timestamp, so clicks at 1000, 1300 and 1600 ms pass,
            // fail, then pass.
            lastClickTime = currentTime;
        }
        return flag;
    }

    /**
     * 案例：点击事件不能连续短时间多次点击
     */
    public void test() {
        if (!isFastClick()) {
            Log.i("ClickUtil-test", "点击一下");
        }
    }
}
