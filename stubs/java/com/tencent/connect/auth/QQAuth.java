// Stand-in for the QQ connect SDK's com.tencent.connect.auth.QQAuth (not served by any registry).
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	private final String mAppId;

	private QQAuth(String appId) {
		mAppId = appId;
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public String getAppId() {
		return mAppId;
	}
}
