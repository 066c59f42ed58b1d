// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.WeiboDialogError (not served by any registry).
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
	private static final long serialVersionUID = 1L;
	private final int mErrorCode;
	private final String mFailingUrl;

	public WeiboDialogError(String message, int errorCode, String failingUrl) {
		super(message);
		mErrorCode = errorCode;
		mFailingUrl = failingUrl;
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public String getFailingUrl() {
		return mFailingUrl;
	}
}
