// Stand-in for the LeCloud SDK's com.lecloud.js.event.SdkPrividerJsContext (not in the first commit, not
// served by any registry): receives the SDK JS's events and keeps the last data of each.
package com.lecloud.js.event;

import com.lecloud.js.webview.JsEventSettingCallback;

import java.util.HashMap;
import java.util.Map;

public class SdkPrividerJsContext implements JsEventSettingCallback {
	private final Map<String, String> mLast = new HashMap<String, String>();

	@Override
	public synchronized void onJsEvent(String event, String data) {
		mLast.put(event, data);
	}

	public synchronized String getLastEventData(String event) {
		return mLast.get(event);
	}
}
