/*
 * Registers the app functions a web page can call through its JavaScript bridge. install binds
 * three named handlers to one FragmentWebView. Handlers that need a later answer store the bridge
 * callback on the fragment. They then start the login page or show the share menu, and the
 * fragment replies when that finishes. Every path that cannot proceed replies "" at once, so the
 * page is never left waiting.
 */
package com.mirara.gmmz.android.bridge;

import android.content.Intent;

import com.fendanor.ui.comm.FragmentWebView;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网页能调的 App 功能, 装在每个网页页的消息桥上:
 * <ul>
 * <li>"getUserInfo": 已登录时回复用户信息 JSON; 未登录先打开登录页, 回来后回复(未登录成功时为空)</li>
 * <li>"login": 打开登录页, 登录成功回复用户信息, 否则回复 ""</li>
 * <li>"share": 数据 {title, content, url, image}, 打开分享面板, 面板关闭时回复 {"platform":..,"success":1}</li>
 * </ul>
 * 登录页的结果经 FragmentWebView.onActivityResult(请求码 10100 / 10101)交回桥的回调.
 */
public class LogicHandlers {

	/**
	 * These strings must match the handler names the page's script calls; renaming one breaks that
	 * call.
	 */
	public static final String HANDLER_GET_USER_INFO = "getUserInfo";
	public static final String HANDLER_LOGIN = "login";
	public static final String HANDLER_SHARE = "share";

	/** FragmentWebView.onActivityResult: 回来后总是回复用户信息. */
	public static final int REQUEST_LOGIN_FOR_USER_INFO = 10100;
	/** FragmentWebView.onActivityResult: 登录成功才回复用户信息. */
	public static final int REQUEST_LOGIN = 10101;

	/**
	 * Each handler captures fragment, so the bridge must not outlive that fragment's view.
	 */
	public static void install(WebViewJavascriptBridge bridge, final FragmentWebView fragment) {
		bridge.registerHandler(HANDLER_GET_USER_INFO, new WebViewJavascriptBridge.WVJBHandler() {
			@Override
			public void request(String data, WebViewJavascriptBridge.ResponseCallback callback) {
				// A login check at call time, so a user who logs in later gets the info on the
				// next call without reinstalling.
				if (AppContext.getInstance().isLogin()) {
					// callback may be null when the page asked for no reply. Each use is guarded
					// so that case does not throw.
					if (callback != null) {
						callback.onCallback(AppContext.getInstance().getUserInfoJsonStr());
					}
				} else {
					// Not logged in, so this call hands over REQUEST_LOGIN_FOR_USER_INFO and lets
					// the fragment answer once the login page returns.
					openLogin(fragment, callback, REQUEST_LOGIN_FOR_USER_INFO);
				}
			}
		});
		bridge.registerHandler(HANDLER_LOGIN, new WebViewJavascriptBridge.WVJBHandler() {
			@Override
			public void request(String data, WebViewJavascriptBridge.ResponseCallback callback) {
				// Opens login even when already logged in, so the page can force a new login.
				openLogin(fragment, callback, REQUEST_LOGIN);
			}
		});
		bridge.registerHandler(HANDLER_SHARE, new WebViewJavascriptBridge.WVJBHandler() {
			@Override
			public void request(String data, WebViewJavascriptBridge.ResponseCallback callback) {
				AppShareViewMenu.ShareData shareData = parseShareData(data);
				// Bad share data, or a fragment with no share menu, ends with "" straight away
				// rather than leaving the page waiting.
				if (shareData == null || fragment.shareViewMenu == null) {
					if (callback != null) {
						callback.onCallback("");
					}
					return;
				}
				// Stored before the menu opens because the reply comes later, when the menu
				// closes.
				fragment.setBridgeCallback(callback);
				fragment.shareViewMenu.setShareData(shareData);
				fragment.shareViewMenu.showMenu(true);
			}
		});
	}

	private static void openLogin(FragmentWebView fragment, WebViewJavascriptBridge.ResponseCallback callback,
			int requestCode) {
		// With no activity there is nothing to start the login page from, so the call ends with ""
		// at once.
		if (fragment.getActivity() == null) {
			if (callback != null) {
				callback.onCallback("");
			}
			return;
		}
		// The callback must be stored before startActivityForResult, so the result arriving in
		// onActivityResult finds it.
		fragment.setBridgeCallback(callback);
		fragment.startActivityForResult(new Intent(fragment.getActivity(), ActivityLogin.class), requestCode);
	}

	/**
	 * 网页给的分享内容; 各平台共用同一标题、链接、摘要. 没有链接时不能分享, 返回 null.
	 */
	static AppShareViewMenu.ShareData parseShareData(String data) {
		try {
			// A null data becomes "". Like any text that is not a JSON object, it throws
			// JSONException and ends in the catch, returning null.
			JSONObject json = new JSONObject(data == null ? "" : data);
			String url = json.optString("url", "");
			// url is the one required key; a missing or empty url gives null, which the share
			// handler answers with "".
			if (url.length() == 0) {
				return null;
			}
			String title = json.optString("title", "");
			// content falls back to title when the page sent none.
			String content = json.optString("content", title);
			String image = json.optString("image", "");
			// Five copies of one title fill the per-platform title slots, since the page gives
			// only one.
			String[] titles = { title, title, title, title, title };
			String[] urls = { url, url };
			// The first summary joins title and url with a space, so title "A" and url "u" give "A
			// u"; the second is content as sent.
			String[] contents = { title + " " + url, content };
			AppShareViewMenu.ShareData shareData = new AppShareViewMenu.ShareData(image, titles, urls, contents);
			shareData.setComeWebView(true);
			shareData.setDescription(content);
			return shareData;
		} catch (JSONException e) {
			// Malformed JSON counts the same as having no url: null, and no share.
			return null;
		}
	}
}
