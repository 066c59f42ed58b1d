// Stand-in for the LeCloud SDK's com.lecloud.js.webview.WebViewConfig (not in the first commit, not served
// by any registry): below Android 4.2 Java objects are not exposed to JS with addJavascriptInterface
// (it is unsafe there); calls go through JS prompt() instead.
package com.lecloud.js.webview;

import android.os.Build;

public final class WebViewConfig {
	private WebViewConfig() {
	}

	public static boolean isUsePrompt() {
		return Build.VERSION.SDK_INT < 17;
	}
}
