// Stand-in for the LeCloud SDK's com.lecloud.js.webview.JSExecutor (not in the first commit, not served by
// any registry): runs a JS expression in the SDK's web view on the main thread and, from a worker
// thread, waits (at most 3 s) for its value; "" when none came.
package com.lecloud.js.webview;

import android.os.Handler;
import android.os.Looper;
import android.webkit.ValueCallback;

import com.lecloud.js.webview.entity.JavaJsResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JSExecutor {
	public interface JsReturnDataCallback {
		void onReturnData(JavaJsResult result);
	}

	private static final long WAIT_MS = 3000;
	private final CompatibleWebView mWebView;
	private final Handler mMain = new Handler(Looper.getMainLooper());

	public JSExecutor(CompatibleWebView webView) {
		mWebView = webView;
	}

	public Object executeOnChildThread(final String js, String javaMethod) {
		final String[] value = {""};
		final CountDownLatch done = new CountDownLatch(1);
		mMain.post(new Runnable() {
			@Override
			public void run() {
				mWebView.evaluateJavascript(js, new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String v) {
						value[0] = v == null ? "" : v;
						done.countDown();
					}
				});
			}
		});
		try {
			done.await(WAIT_MS, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return value[0];
	}
}
