// Stand-in for a class of the LeCloud SDK (com.lecloud.js.webview) that the first commit lacks: logs how
// long a JS request took, then passes its result on.
package com.lecloud.js.webview;

import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.leutils.LeLog;

class RequestTimingCallback implements JSExecutor.JsReturnDataCallback {
	private final JavaJsProxy proxy;
	private final long start;
	private final String todo;
	private final JSExecutor.JsReturnDataCallback callback;

	RequestTimingCallback(JavaJsProxy proxy, long start, String todo, JSExecutor.JsReturnDataCallback callback) {
		this.proxy = proxy;
		this.start = start;
		this.todo = todo;
		this.callback = callback;
	}

	@Override
	public void onReturnData(JavaJsResult result) {
		LeLog.dPrint("HttpJsProxy", "请求" + todo + "耗时:" + (System.currentTimeMillis() - start) + "ms");
		if (callback != null) {
			callback.onReturnData(result);
		}
	}
}
