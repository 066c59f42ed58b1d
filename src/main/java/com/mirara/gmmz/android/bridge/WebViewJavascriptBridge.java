/*
 * Carries JSON messages both ways between Java code and the page in one WebView. Page messages
 * arrive through BridgeInterface.notice and are moved onto the main looper. handleMessageFromPage
 * then routes each one either to a registered WVJBHandler or, if it is a reply, to the
 * ResponseCallback stored under its id. Java calls go through callHandler and queueMessage, which
 * hold messages in mStartupMessages until onPageFinished has run bridgeScript on a page that
 * determineInjectJavascriptBridge approved. The host must call determineInjectJavascriptBridge
 * before each load and pass on the page start, finish and error events, or messages stay queued.
 */
package com.mirara.gmmz.android.bridge;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网页与 App 之间的消息桥. 只给 App 自己的页面注入: 页面里的 WebViewJavascriptBridge.callHandler(名字, 数据, 回调)
 * 交给 registerHandler 注册的 Java 处理器, 处理器经 ResponseCallback 回复; Java 端 callHandler 调页面注册的处理器.
 * 消息都是 JSON: {handlerName, data, callbackId} / {responseId, responseData}.
 */
public class WebViewJavascriptBridge {

	private static final String TAG = "WebViewJavascriptBridge";
	/** 注入给页面的 Java 对象名. */
	static final String INTERFACE_NAME = "WVJBInterface";
	/** 页面用这个 scheme 的地址通知 App(旧页面的写法), 不让 WebView 去加载它. */
	static final String SCHEME = "wvjbscheme";
	/** App 自己的服务器(发布配置里的域名都在这个后缀下). */
	private static final String OWN_HOST_SUFFIX = ".example";

	/** 回复页面或 Java 调用方. */
	public interface ResponseCallback {
		void onCallback(String responseData);
	}

	/** 处理页面发来的一条请求. */
	public interface WVJBHandler {
		void request(String data, ResponseCallback callback);
	}

	private final WebView mWebView;
	private final Map<String, WVJBHandler> mHandlers = new HashMap<String, WVJBHandler>();
	/**
	 * Java callbacks waiting for a page reply, keyed by the java_cb_ id sent as callbackId; each
	 * is removed when its reply arrives, so a reply is delivered at most once.
	 */
	private final Map<String, ResponseCallback> mResponseCallbacks = new HashMap<String, ResponseCallback>();
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Messages held until the page is ready; null means onPageFinished has drained it and messages
	 * may go straight to the page.
	 */
	private List<String> mStartupMessages = new ArrayList<String>();
	/**
	 * Pre-incremented, so the first callback id is java_cb_1.
	 */
	private long mUniqueId = 0;
	private boolean mInject = false;
	/**
	 * True only from onPageFinished on an injected page until the next onPageStarted or
	 * onReceiveError.
	 */
	private boolean mPageReady = false;

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public WebViewJavascriptBridge(WebView webView) {
		mWebView = webView;
		mWebView.getSettings().setJavaScriptEnabled(true);
		// Any page loaded in this WebView can reach this object, so notice checks mInject and the
		// current URL before acting.
		mWebView.addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
	}

	/**
	 * A later registration under the same name replaces the earlier handler.
	 */
	public void registerHandler(String handlerName, WVJBHandler handler) {
		mHandlers.put(handlerName, handler);
	}

	public boolean hasHandler(String handlerName) {
		return mHandlers.containsKey(handlerName);
	}

	/** 调页面注册的处理器; 页面还没准备好时先排队. */
	public void callHandler(String handlerName, String data, ResponseCallback callback) {
		JSONObject message = new JSONObject();
		try {
			message.put("handlerName", handlerName);
			if (data != null) {
				message.put("data", data);
			}
			if (callback != null) {
				String callbackId = "java_cb_" + (++mUniqueId);
				mResponseCallbacks.put(callbackId, callback);
				message.put("callbackId", callbackId);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		queueMessage(message.toString());
	}

	/** 是否给 url 的页面注入桥: 只有 App 自己的页面和本地内容. */
	public static boolean isOwnPage(String url) {
		if (url == null || url.length() == 0 || url.startsWith("file:") || url.startsWith("about:")) {
			return true;
		}
		Uri uri = Uri.parse(url);
		String host = uri.getHost();
		return host != null && host.toLowerCase().endsWith(OWN_HOST_SUFFIX);
	}

	/** 加载 url 之前调用: 决定这个页面加载完后是否注入. */
	public void determineInjectJavascriptBridge(WebView view, String url) {
		// The result is read by onPageFinished and notice, so this must be called again before
		// each new URL loads.
		mInject = isOwnPage(url);
	}

	public boolean isInject() {
		return mInject;
	}

	/**
	 * Reopening the queue makes messages sent during the load wait for the new page's bridge
	 * script.
	 */
	public void onPageStarted(WebView view) {
		mPageReady = false;
		if (mStartupMessages == null) {
			mStartupMessages = new ArrayList<String>();
		}
	}

	public void onPageFinished(WebView view) {
		// Pages not chosen get no script, and queued messages stay queued.
		if (!mInject) {
			return;
		}
		// The script returns early if window.WebViewJavascriptBridge already exists, so running it
		// again does not reset the page's handlers.
		view.loadUrl("javascript:" + bridgeScript());
		mPageReady = true;
		List<String> pending = mStartupMessages;
		// Nulling the queue before draining lets queueMessage send directly from now on; pending
		// messages are posted in their original order.
		mStartupMessages = null;
		if (pending != null) {
			for (String message : pending) {
				dispatchToPage(message);
			}
		}
	}

	public void onReceiveError(WebView view) {
		// New messages are queued again until the next onPageFinished on an injected page.
		mPageReady = false;
	}

	/** 桥自己的通知地址不加载. */
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return url != null && url.startsWith(SCHEME + "://");
	}

	private void queueMessage(String message) {
		// Messages are queued while a list exists or the page isn't ready. They go straight to the
		// page only after onPageFinished has drained and nulled the list with mPageReady true.
		if (mStartupMessages != null || !mPageReady) {
			if (mStartupMessages == null) {
				mStartupMessages = new ArrayList<String>();
			}
			mStartupMessages.add(message);
		} else {
			dispatchToPage(message);
		}
	}

	private void dispatchToPage(String message) {
		// JSONObject.quote makes the message an escaped JavaScript string literal, which
		// _handleMessageFromJava reads back with JSON.parse; posts run on the main looper in
		// posting order.
		final String js = "javascript:WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message) + ");";
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mWebView.loadUrl(js);
			}
		});
	}

	/** 处理页面发来的一条消息(请求或回复). */
	void handleMessageFromPage(String messageJson) {
		try {
			JSONObject message = new JSONObject(messageJson);
			// A responseId marks a reply to an earlier callHandler; it gets responseData, or "" if
			// absent, and unknown or reused ids are dropped.
			String responseId = message.optString("responseId", null);
			if (responseId != null) {
				ResponseCallback callback = mResponseCallbacks.remove(responseId);
				if (callback != null) {
					callback.onCallback(message.optString("responseData", ""));
				}
				return;
			}
			// The page sets callbackId only when it passed a callback; otherwise responder stays
			// null, and handlers must accept a null callback.
			final String callbackId = message.optString("callbackId", null);
			ResponseCallback responder = null;
			if (callbackId != null) {
				responder = new ResponseCallback() {
					@Override
					public void onCallback(String responseData) {
						JSONObject response = new JSONObject();
						try {
							response.put("responseId", callbackId);
							response.put("responseData", responseData == null ? "" : responseData);
						} catch (JSONException e) {
							throw new IllegalStateException(e);
						}
						// A reply given while the page reloads waits in the queue for the next
						// injected page.
						queueMessage(response.toString());
					}
				};
			}
			// Messages from the page's send() carry the name "".
			String handlerName = message.optString("handlerName", "");
			WVJBHandler handler = mHandlers.get(handlerName);
			if (handler == null) {
				Log.w(TAG, "no handler for " + handlerName);
				if (responder != null) {
					// Even with no handler, the page still gets an empty reply, so its callback is
					// not left waiting.
					responder.onCallback("");
				}
				return;
			}
			// Missing data arrives as ""; the page script has already JSON-encoded data that was
			// not a string.
			handler.request(message.optString("data", ""), responder);
		} catch (JSONException e) {
			Log.w(TAG, "bad message " + messageJson);
		}
	}

	private class BridgeInterface {
		@JavascriptInterface
		public void notice(final String messageJson) {
			// The WebView calls this off the main thread; posting moves handling onto the main
			// looper.
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					// The URL checked is the one current when the post runs, not when the page
					// sent it.
					if (!mInject || !isOwnPage(mWebView.getUrl())) {
						Log.w(TAG, "message from page without bridge ignored");
						return;
					}
					handleMessageFromPage(messageJson);
				}
			});
		}
	}

	/** 页面端的桥: send/callHandler/registerHandler, 经 WVJBInterface.notice 发消息. */
	private static String bridgeScript() {
		// Installs once per page and then dispatches a WebViewJavascriptBridgeReady event on
		// document; page callback ids look like cb_3_<ms>.
		return "(function(){if(window.WebViewJavascriptBridge){return;}"
				+ "var handlers={},callbacks={},uid=1;"
				+ "function send(m){window." + INTERFACE_NAME + ".notice(JSON.stringify(m));}"
				+ "function callHandler(name,data,cb){var m={handlerName:name,data:(typeof data==='string'?data:JSON.stringify(data))};"
				+ "if(cb){var id='cb_'+(uid++)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}send(m);}"
				+ "function registerHandler(name,h){handlers[name]=h;}"
				+ "function _handleMessageFromJava(json){var m=JSON.parse(json);"
				+ "if(m.responseId){var cb=callbacks[m.responseId];if(cb){cb(m.responseData);delete callbacks[m.responseId];}return;}"
				+ "var h=handlers[m.handlerName];var reply=function(d){if(m.callbackId){send({responseId:m.callbackId,responseData:d});}};"
				+ "if(h){h(m.data,reply);}else{reply('');}}"
				+ "window.WebViewJavascriptBridge={callHandler:callHandler,registerHandler:registerHandler,"
				+ "send:function(data,cb){callHandler('',data,cb);},_handleMessageFromJava:_handleMessageFromJava};"
				+ "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";
	}
}
