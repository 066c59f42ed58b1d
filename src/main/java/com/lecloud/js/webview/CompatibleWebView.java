/*
 * A WebView that applies fixed settings, registers a JSBridge object built from the callback, and
 * loads the locally stored script page that the JavaScript bridge runs in. Added interfaces go
 * either to the platform bridge or to an internal map, depending on WebViewConfig.isUsePrompt().
 * init must run before any method that uses the maps, since it creates them. Only the
 * CompatibleWebView$WebViewClient and CompatibleWebView$WebChromeClient classes are accepted as
 * clients.
 */
package com.lecloud.js.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lecloud.js.config.LeConfigSaveHelper;
import com.lecloud.js.config.LeJsUpgradeManager;

import java.util.HashMap;
import java.util.Map;

public class CompatibleWebView extends WebView {

	static final String TAG = CompatibleWebView.class.getSimpleName();
	/**
	 * Both maps are created in init and are null before then, so the put, remove and lookup calls
	 * that use them depend on init having run.
	 */
	Map<String, Object> mInterfaces;
	Map<String, Object> mJSExecutResults;
	boolean loaded;
	/**
	 * Static, so it is shared by all instances and holds the start time of the latest init.
	 */
	static long startLoadTime;

	public CompatibleWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CompatibleWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompatibleWebView(Context context) {
		super(context);
	}

	private void settingWebView() {
		WebSettings ws = getSettings();
		ws.setUseWideViewPort(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		//设置文件访问
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setPluginState(WebSettings.PluginState.ON);
		ws.setLightTouchEnabled(true);
		ws.setAppCacheEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setGeolocationEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);
		ws.setDomStorageEnabled(true);
	}

	public void addJSExecutResult(Object object, String objectName) {
		mJSExecutResults.put(objectName, object);
	}

	/**
	 * 设置js为可调用可注入状态
	 * 
	 * @param object
	 *            oc
	 * @param name
	 *            oc.name
	 */
	@SuppressLint("JavascriptInterface")
	@Override
	public void addJavascriptInterface(Object object, String name) {
		// 如果设置忽略,那麽，将从内部当作Map去处理
		if (!WebViewConfig.isUsePrompt()) {
			super.addJavascriptInterface(object, name);
		} else {
			mInterfaces.put(name, object);
		}
	}

	public boolean containJavascriptInterface(String name) {
		return mInterfaces != null && mInterfaces.containsKey(name);
	}

	/**
	 * Resets loaded, creates the interface maps, applies settings and adds JSBridge when a
	 * callback is given. It then checks the local script files before reading their path and loads
	 * that page.
	 */
	public void init(JsEventSettingCallback callback) {
		loaded = false;
		mInterfaces = new HashMap<String, Object>();
		mJSExecutResults = new HashMap<String, Object>();
		settingWebView();
		if (callback != null) {
			super.addJavascriptInterface(new JSBridge(callback), "JSBridge");
		}
		// 在进行加载js之前 放检测是否需要更新js
		LeJsUpgradeManager.checkInitlocalJs(getContext());
		String indexUrl = LeConfigSaveHelper.getLocalJsPath(getContext());
		if (indexUrl != null && indexUrl.length() > 0) {
		}
		if (indexUrl != null && !indexUrl.startsWith("file://")) {
			indexUrl = "file://" + indexUrl;
		}

		setWebViewClient(new CompatibleWebView$WebViewClient(this, indexUrl));
		setWebChromeClient(new CompatibleWebView$WebChromeClient(this, this));
		startLoadTime = System.currentTimeMillis();
		loadUrl(indexUrl);
	}

	/**
	 * 加载页面是否完成
	 */
	public boolean isLoaded() {
		return loaded;
	}

	public void removeJSExecutResult(String objectName) {
		mJSExecutResults.remove(objectName);
	}

	/**
	 * 设置js为不可调用不可注入状态
	 * 
	 * @param objectName
	 *            oc.name
	 */
	@TargetApi(11)
	@Override
	public void removeJavascriptInterface(String objectName) {
		if (!WebViewConfig.isUsePrompt()) {
			// Below API 11 the platform has no removal method, so removal there does nothing in
			// non-prompt mode.
			if (Build.VERSION.SDK_INT >= 11) {
				super.removeJavascriptInterface(objectName);
			}
		} else {
			mInterfaces.remove(objectName);
		}
	}

	@Override
	public void setWebChromeClient(WebChromeClient client) {
		// Any other client type throws, so the internal client classes are always the ones
		// installed.
		if (client instanceof CompatibleWebView$WebChromeClient) {
			super.setWebChromeClient(client);
		} else {
			throw new IllegalArgumentException("请使用 CompatibleWebView.WebChromeClient");
		}
	}

	@Override
	public void setWebViewClient(WebViewClient client) {
		if (client instanceof CompatibleWebView$WebViewClient) {
			super.setWebViewClient(client);
		} else {
			throw new IllegalArgumentException("请使用 CompatibleWebView.WebViewClient");
		}
	}

}
