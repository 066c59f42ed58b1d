// Stand-in for the QQ connect SDK's com.tencent.connect.auth.QQToken (not served by any registry): the
// app id, the signed-in user's openid and access token.
package com.tencent.connect.auth;

public class QQToken {
	private final String mAppId;
	private String mOpenId;
	private String mAccessToken;

	public QQToken(String appId) {
		mAppId = appId;
	}

	public String getAppId() {
		return mAppId;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token, String expiresIn) {
		mAccessToken = token;
	}
}
