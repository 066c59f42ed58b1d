// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.api.WeiboApiImpl (not served by any registry):
// reports an installed Weibo client that supports the share API.
package com.sina.weibo.sdk.api;

import android.content.Context;

public class WeiboApiImpl implements IWeiboAPI {
	/** The share API level the stand-in's "installed client" supports. */
	public static final int SUPPORT_API = 10351;
	private final String mAppKey;

	public WeiboApiImpl(Context context, String appKey, boolean isDownloadWeibo) {
		mAppKey = appKey;
	}

	@Override
	public boolean isWeiboAppInstalled() {
		return true;
	}

	@Override
	public int getWeiboAppSupportAPI() {
		return SUPPORT_API;
	}

	@Override
	public boolean registerApp() {
		return mAppKey != null;
	}
}
