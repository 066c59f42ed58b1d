package com.mirara.gmmz.android.weibo;

/**
 * 新浪微博应用的登记信息: AppKey 与授权回调地址. 单例, 最近一次 getInstance 的参数生效.
 */
public class Weibo {

	/** 授权页地址. */
	public static final String URL_OAUTH2_ACCESS_AUTHORIZE = "https://api.weibo.com/oauth2/authorize";

	private static Weibo mWeiboInstance;

	private String mAppKey;
	private String mRedirectUrl;

	private Weibo() {
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (mWeiboInstance == null) {
			mWeiboInstance = new Weibo();
		}
		mWeiboInstance.mAppKey = appKey;
		mWeiboInstance.mRedirectUrl = redirectUrl;
		return mWeiboInstance;
	}

	public String getAppKey() {
		return mAppKey;
	}

	public String getRedirectUrl() {
		return mRedirectUrl;
	}

	/** 网页授权(implicit grant)地址. */
	public String getAuthorizeUrl() {
		return URL_OAUTH2_ACCESS_AUTHORIZE + "?client_id=" + encode(mAppKey) + "&response_type=token&redirect_uri="
				+ encode(mRedirectUrl) + "&display=mobile";
	}

	static String encode(String s) {
		try {
			return java.net.URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
