package com.mirara.gmmz.android.weibo;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

/**
 * 微博授权: 装了微博客户端时交给客户端的单点登录页, 否则在网页对话框里授权.
 * 客户端的结果经宿主 Activity 的 onActivityResult 转给 authorizeCallBack;
 * 成功时 WeiboAuthListener.onComplete 得到含 access_token、expires_in 的 Bundle.
 */
public class SsoHandler {

	/** 单点登录页的请求码. */
	public static final int REQUEST_CODE_SSO_AUTH = 32973;
	static final String WEIBO_PACKAGE = "com.sina.weibo";
	static final String WEIBO_SSO_ACTIVITY = "com.sina.weibo.SSOActivity";

	private final Activity mAuthActivity;
	private final Weibo mWeibo;
	private final Handler mHandler;
	private WeiboAuthListener mAuthListener;

	public SsoHandler(Activity activity, Weibo weibo, Handler handler) {
		mAuthActivity = activity;
		mWeibo = weibo;
		mHandler = handler;
	}

	public void authorize(WeiboAuthListener listener, Handler handler) {
		mAuthListener = listener;
		if (!startSingleSignOn()) {
			startWebAuth();
		}
	}

	private boolean startSingleSignOn() {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(WEIBO_PACKAGE, WEIBO_SSO_ACTIVITY));
		intent.putExtra("appKey", mWeibo.getAppKey());
		intent.putExtra("redirectUri", mWeibo.getRedirectUrl());
		intent.putExtra("packagename", mAuthActivity.getPackageName());
		ResolveInfo info = mAuthActivity.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (info == null) {
			return false;
		}
		try {
			mAuthActivity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}

	/** 网页授权: 回调地址带回 #access_token=...&expires_in=... . */
	private void startWebAuth() {
		final Dialog dialog = new Dialog(mAuthActivity, android.R.style.Theme_Translucent_NoTitleBar);
		WebView webView = new WebView(mAuthActivity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				String redirect = mWeibo.getRedirectUrl();
				if (redirect != null && url.startsWith(redirect)) {
					dialog.dismiss();
					deliver(parseFragment(url));
					return true;
				}
				return false;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				dialog.dismiss();
				if (mAuthListener != null) {
					mAuthListener.onError(new WeiboDialogError(description, errorCode, failingUrl));
				}
			}
		});
		dialog.setContentView(webView);
		dialog.setOnCancelListener(new android.content.DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(android.content.DialogInterface d) {
				if (mAuthListener != null) {
					mAuthListener.onCancel();
				}
			}
		});
		dialog.show();
		webView.loadUrl(mWeibo.getAuthorizeUrl());
	}

	static Bundle parseFragment(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url.replace('#', '?').replaceFirst("\\?(.*)\\?", "?$1&"));
		for (String name : uri.getQueryParameterNames()) {
			values.putString(name, uri.getQueryParameter(name));
		}
		return values;
	}

	private void deliver(Bundle values) {
		if (mAuthListener == null) {
			return;
		}
		String error = values.getString("error");
		if (error == null) {
			error = values.getString("error_type");
		}
		if (error != null) {
			if ("access_denied".equals(error) || "OAuthAccessDeniedException".equals(error)) {
				mAuthListener.onCancel();
			} else {
				mAuthListener.onWeiboException(new WeiboException(error));
			}
		} else {
			mAuthListener.onComplete(values);
		}
	}

	/**
	 * 宿主 Activity 的 onActivityResult 转来的结果; 不是单点登录的请求码时不处理.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_SSO_AUTH || mAuthListener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK) {
			Bundle extras = data == null ? null : data.getExtras();
			deliver(extras == null ? new Bundle() : extras);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			if (data != null && data.getStringExtra("error") != null) {
				mAuthListener.onError(new WeiboDialogError(data.getStringExtra("error"),
						data.getIntExtra("error_code", -1), data.getStringExtra("failing_url")));
			} else {
				mAuthListener.onCancel();
			}
		}
	}
}
