// Stand-in for the LeCloud SDK's com.lecloud.js.webview.JSBridge (not in the first commit, not served by
// any registry): the object the SDK's JS calls as "JSBridge".
package com.lecloud.js.webview;

import android.webkit.JavascriptInterface;

public class JSBridge {
	private final JsEventSettingCallback mCallback;

	public JSBridge(JsEventSettingCallback callback) {
		mCallback = callback;
	}

	@JavascriptInterface
	public void postEvent(String event, String data) {
		mCallback.onJsEvent(event, data);
	}
}
