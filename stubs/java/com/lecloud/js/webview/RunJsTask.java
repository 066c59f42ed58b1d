// Stand-in for a class of the LeCloud SDK (com.lecloud.js.webview) that the first commit lacks: runs a JS
// call on JavaJsProxy's worker thread and hands the result to the callback.
package com.lecloud.js.webview;

import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.js.webview.entity.JsResponseType;

class RunJsTask implements Runnable {
	private final JavaJsProxy proxy;
	private final String method;
	private final String javaMethod;
	private final JSExecutor.JsReturnDataCallback callback;
	private final JsResponseType type;

	RunJsTask(JavaJsProxy proxy, String method, String javaMethod, JSExecutor.JsReturnDataCallback callback,
			JsResponseType type) {
		this.proxy = proxy;
		this.method = method;
		this.javaMethod = javaMethod;
		this.callback = callback;
		this.type = type;
	}

	@Override
	public void run() {
		String result = proxy.getResult(method, javaMethod);
		if (callback != null) {
			callback.onReturnData(new JavaJsResult(result, type));
		}
	}
}
