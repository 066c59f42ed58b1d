// Stand-in for a class of the LeCloud SDK (com.lecloud.js.webview) that the first commit lacks, under the
// decompiled name CompatibleWebView uses: in prompt mode, JS calls a Java object through
// prompt('{"obj":name,"func":method,"args":[strings]}') and gets the method's value back as text.
package com.lecloud.js.webview;

import android.webkit.JsPromptResult;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;

class CompatibleWebView$WebChromeClient extends android.webkit.WebChromeClient {
	private final CompatibleWebView view;

	CompatibleWebView$WebChromeClient(CompatibleWebView view, CompatibleWebView same) {
		this.view = view;
	}

	@Override
	public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
		if (!WebViewConfig.isUsePrompt() || view.mInterfaces == null) {
			return super.onJsPrompt(webView, url, message, defaultValue, result);
		}
		try {
			JSONObject call = new JSONObject(message);
			Object target = view.mInterfaces.get(call.getString("obj"));
			JSONArray args = call.optJSONArray("args");
			int n = args == null ? 0 : args.length();
			Class<?>[] types = new Class<?>[n];
			Object[] values = new Object[n];
			for (int i = 0; i < n; i++) {
				types[i] = String.class;
				values[i] = args.optString(i);
			}
			Method m = target.getClass().getMethod(call.getString("func"), types);
			Object ret = m.invoke(target, values);
			result.confirm(ret == null ? "" : String.valueOf(ret));
		} catch (Exception e) {
			result.cancel();
		}
		return true;
	}
}
