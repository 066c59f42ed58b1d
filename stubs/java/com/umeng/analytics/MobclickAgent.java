// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (not served by any registry):
// sessions and events are counted in memory (nothing is sent).
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Events are only kept in an in-memory list, and the page and debug calls do nothing in this stub,
 * unlike Umeng's SDK, which reports them.
 */
public class MobclickAgent {
	private static final List<String> EVENTS = new ArrayList<String>();
	private static int sResumed;

	public static synchronized void onResume(Context context) {
		sResumed++;
	}

	public static synchronized void onPause(Context context) {
		sResumed = Math.max(0, sResumed - 1);
	}

	public static synchronized void onEvent(Context context, String eventId) {
		EVENTS.add(eventId);
	}

	public static synchronized void onEvent(Context context, String eventId, String label) {
		EVENTS.add(eventId + ":" + label);
	}

	public static synchronized void onEvent(Context context, String eventId, Map<String, String> map) {
		EVENTS.add(eventId + ":" + map);
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static synchronized List<String> getEvents() {
		return new ArrayList<String>(EVENTS);
	}
}
