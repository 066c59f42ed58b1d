/*
 * Runs JavaScript calls in a hidden CompatibleWebView, each in the form
 * lecloudMobileSdk.JsBridge.call('method', arg). The constructor creates and initialises the
 * WebView before wrapping it in a JSExecutor and a single-thread executor. Off the main thread
 * runJs waits on JSExecutor and returns the result. On the main thread it queues a RunJsTask with
 * the callback and returns null. request therefore reaches its callback on both paths, while
 * response returns a result only when called off the main thread. After destory, runJs returns
 * null.
 */
package com.lecloud.js.webview;

import android.os.Handler;
import android.os.Looper;

import com.lecloud.LeConstants;
import com.lecloud.js.event.SdkPrividerJsContext;
import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.js.webview.entity.JsResponseType;
import com.lecloud.leutils.LeLog;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class JavaJsProxy {

	public static final String TAG = "JavaJsProxy";

	public static final String ACTION_INIT = "init";
	public static final String ACTION_START = "start";
	public static final String ACTION_PAUSE = "pause";
	public static final String ACTION_RESUME = "resume";
	public static final String ACTION_SEEK = "seek";
	public static final String ACTION_CONNECT = "connect";
	public static final String ACTION_DEFINITION = "definition";
	public static final String ACTION_PLAY = "play";
	public static final String ACTION_ERROR = "error";

	public static final String ACTION_BUFFERFULL = "bufferFull";
	public static final String ACTION_BUFFEREMPTY = "bufferEmpty";
	public static final String ACTION_PLAYSTOP = "playStop";
	public static final String ACTION_STOPPLAY = "stopPlay";

	private static final String JS_HOME = "lecloudMobileSdk.JsBridge";
	private CompatibleWebView mWebView;
	Handler mainHandler;
	private JSExecutor jsExecutor;
	private SdkPrividerJsContext jsContext;

	private ExecutorService singleThreadService;

	public JavaJsProxy(SdkPrividerJsContext jsContext) {
		this.jsContext = jsContext;
		mainHandler = new Handler(Looper.getMainLooper());

		mWebView = new CompatibleWebView(LeConstants.getContext());

		mWebView.init(jsContext);

		jsExecutor = new JSExecutor(mWebView);
		singleThreadService = Executors.newSingleThreadExecutor(new JavaJsProxy$MyThreadFactory(
				this));
	}

	/**
	 * Blocks the calling thread until the executor returns, so it is only reached from threads
	 * other than the main one.
	 */
	final String getResult(String jsMethod, String javaMethod) {

		Object get = jsExecutor.executeOnChildThread(jsMethod, javaMethod);
		return get.toString();
	}

	private String makeJs(String method, Object object, boolean hasParams) {
		Object obj = object;
		String json = JS_HOME + ".call('" + method + "'";
		if (hasParams) {
			if (object instanceof String || object instanceof JSONObject) {
				obj = quoteJsString(object != null ? object.toString() : "");
			}
			json += "," + obj;
		}
		json += ")";
		LeLog.d(TAG, "[makejs] " + json);
		return json;
	}

	private static String quoteJsString(String value) {
		StringBuilder sb = new StringBuilder(value.length() + 2);
		sb.append('\'');
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '%'
					|| c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
				String hex = Integer.toHexString(c);
				sb.append("\\u");
				for (int j = hex.length(); j < 4; j++) {
					sb.append('0');
				}
				sb.append(hex);
			} else {
				sb.append(c);
			}
		}
		sb.append('\'');
		return sb.toString();
	}

	private JavaJsResult runJs(String method, String javaMethod,
			JSExecutor.JsReturnDataCallback callback, JsResponseType type) {
		if (mWebView == null) {
			return null;
		}
		JavaJsResult jsResult;

		// Waiting on the main thread would block the WebView it drives, so there the call is
		// queued and the result arrives through the callback.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			jsResult = new JavaJsResult(getResult(method, javaMethod), type);
		} else {
			singleThreadService.submit(new RunJsTask(this, method, javaMethod,
					callback, type));
			jsResult = null;
		}
		return jsResult;
	}

	public void destory() {
		try {
			if (mWebView != null) {
				// Loading an empty URL before destroy stops the page. shutdown lets calls already
				// queued still run, and they then find no WebView.
				mWebView.loadUrl("");
				mWebView.destroy();
				mWebView = null;
			}
			singleThreadService.shutdown();
		} catch (Exception e) {
			LeLog.ePrint(".JavaJsProxy." , "javajsProxy:[destory]\n", e);
		}
	}

	public SdkPrividerJsContext getSdkPrividerJsContext() {
		return jsContext;
	}

	public void postEvent(String event, Object arg, boolean hasParams) {
		runJs(makeJs(event, arg, hasParams), null, null, null);
	}

	public void request(String todo, JSONObject obj,
			JSExecutor.JsReturnDataCallback callback) {
		long start = System.currentTimeMillis();
		RequestTimingCallback timing = new RequestTimingCallback(this, start,
				todo, callback);
		// Off the main thread runJs returns the result instead of calling back.
		JavaJsResult result = runJs(makeJs("request", obj, true), todo, timing,
				JsResponseType.REQUEST);
		// On the main thread result is null, and the timing callback is left to the queued task.
		if (result != null) {
			timing.onReturnData(result);
		}
	}

	public JavaJsResult response(String todo, JSONObject obj,
			JSExecutor.JsReturnDataCallback callback) {
		long start = System.currentTimeMillis();
		JavaJsResult runJs = runJs(makeJs("response", obj, true), todo,
				callback, JsResponseType.RESPONSE);
		// On the main thread this measures only the queuing, not the script, and null is returned.
		double diff = Double.parseDouble(String.valueOf(System
				.currentTimeMillis() - start)) / 1000.0;
		final String usetime = new DecimalFormat("0.00").format(diff);

		LeLog.dPrint("HttpJsProxy", "请求" + todo + "后js过滤结果耗时:" + usetime
				+ "s");

		return runJs;
	}

}
