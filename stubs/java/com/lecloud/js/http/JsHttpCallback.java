// Stand-in for a class of the LeCloud SDK (com.lecloud.js.http) that the first commit lacks: the answer of
// a request made through the SDK's JS. When the JS gave the reply's text it is parsed and delivered;
// otherwise the request goes over plain HTTP (volley) on the main thread.
package com.lecloud.js.http;

import android.os.Handler;
import android.os.Looper;

import com.lecloud.js.webview.JSExecutor;
import com.lecloud.js.webview.entity.JavaJsResult;

class JsHttpCallback implements JSExecutor.JsReturnDataCallback {
	private final LeJsHttp<?> http;

	JsHttpCallback(LeJsHttp<?> http) {
		this.http = http;
	}

	@Override
	public void onReturnData(final JavaJsResult result) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@SuppressWarnings({"unchecked", "rawtypes"})
			@Override
			public void run() {
				if (result != null && result.isAvaliable() && result.getJsResponse().getData() != null) {
					LeJsHttp raw = http;
					raw.onSuccess(raw.parseModel(result.getJsResponse().getData()));
				} else {
					http.volley();
				}
			}
		});
	}
}
