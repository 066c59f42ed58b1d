/*
 * Forwards click counts and page-open counts to MobclickAgent. All page opens share one event name
 * and carry the page name as their label.
 */
package com.mirara.gmmz.android.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计: 点击事件、页面打开事件交给 MobclickAgent.
 */
public class UmengAnalysisUtils {

	/** 页面打开统计的事件名, 页面名作标签. */
	public static final String EVENT_PAGE_OPEN = "page_open";

	/** 应用启动时设置统计(发布包不输出调试日志). */
	public static void configUMengAnaly() {
		MobclickAgent.setDebugMode(false);
	}

	/** 一次点击, eventName 即界面上的位置, 如 "首页-焦点图". */
	public static void ClickEvent(Context context, String eventName) {
		// A null context or event name drops the event silently instead of passing it on.
		if (context == null || eventName == null) {
			return;
		}
		MobclickAgent.onEvent(context, eventName);
	}

	/** 打开一个页面. */
	public static void pageOpenEvent(Context context, String pageName) {
		if (context == null || pageName == null) {
			return;
		}
		MobclickAgent.onEvent(context, EVENT_PAGE_OPEN, pageName);
	}
}
