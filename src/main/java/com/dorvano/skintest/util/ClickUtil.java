/*
 * Reports whether a click falls within 500 ms of the last accepted one. A fast click doesn't reset
 * the timer, so the window always counts from the last accepted click.
 */
package com.dorvano.skintest.util;

public class ClickUtil {

	private static long lastClickTime;

	public synchronized static boolean isFastClick() {

		long time = System.currentTimeMillis();
		if (time - lastClickTime < 500) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}

	public void test() {// 测试快速点击
		if (!ClickUtil.isFastClick()) {
			LogUtil.i("点击一下");

		}
	}
}
