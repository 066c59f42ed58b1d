// Stand-in for the LeCloud SDK's com.lecloud.js.webview.JsEventSettingCallback (not in the first commit,
// not served by any registry): events the SDK's JS posts to Java.
package com.lecloud.js.webview;

public interface JsEventSettingCallback {
	void onJsEvent(String event, String data);
}
