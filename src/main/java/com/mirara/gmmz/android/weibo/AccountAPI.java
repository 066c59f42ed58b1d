package com.mirara.gmmz.android.weibo;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import java.util.Map;

/**
 * 微博账号接口: 当前用户的 uid、用户资料.
 */
public class AccountAPI extends WeiboAPI {

	public AccountAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	/** 当前授权用户的 uid, 回复 {"uid":...}. */
	public void getUid(RequestListener listener) {
		get(API_SERVER + "/account/get_uid.json", params(), listener);
	}

	/** 用户资料(含 screen_name). */
	public void getUserShow(String uid, RequestListener listener) {
		Map<String, String> params = params();
		params.put("uid", uid);
		get(API_SERVER + "/users/show.json", params, listener);
	}
}
