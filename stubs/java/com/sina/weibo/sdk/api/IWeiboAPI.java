// Stand-in for the Sina Weibo SDK's com.sina.weibo.sdk.api.IWeiboAPI (not served by any registry).
package com.sina.weibo.sdk.api;

public interface IWeiboAPI {
	boolean isWeiboAppInstalled();

	int getWeiboAppSupportAPI();

	boolean registerApp();
}
