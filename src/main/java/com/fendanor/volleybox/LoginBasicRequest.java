/*
 * Adds an HTTP Basic Authorization header to the JSON request built by the parent class. The
 * caller stores the user name and account info through the setter before the queue asks for
 * headers. getHeaders then merges that header into the parent's headers.
 */
package com.fendanor.volleybox;

import com.android.volley.AuthFailureError;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.utils.Base64;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 第三方帐号注册/绑定用户名的请求：在公共请求头之外，用 HTTP Basic 认证带上用户名与第三方帐号信息
 */
public class LoginBasicRequest extends JSONObjectRequest {

	private String mSanfangInfo;
	private String mUserName;

	public LoginBasicRequest(int method, String url, String json, NetResultFactory mResultFactory,
			Listener<NetResult> listener, ErrorListener errorListener) {
		super(method, url, json, mResultFactory, listener, errorListener);
	}

	/**
	 * @param sanfangInfo 第三方帐号信息（openid,unionid 或 token）
	 * @param userName 要注册的用户名
	 */
	public void setRegistUserNameSanfangInfo(String sanfangInfo, String userName) {
		mSanfangInfo = sanfangInfo;
		mUserName = userName;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The parent's headers go into a new map, so putting Authorization here leaves the
		// parent's map unchanged.
		Map<String, String> headers = new HashMap<String, String>(super.getHeaders());
		// If either value was never set, the request goes out with only the parent's headers.
		if (mUserName != null && mSanfangInfo != null) {
			try {
				// For example, user "u" and info "tok" give "u:tok", which is UTF-8 encoded and
				// then Base64 encoded after the "Basic " prefix.
				String credentials = mUserName + ":" + mSanfangInfo;
				headers.put("Authorization", "Basic " + Base64.encodeToString(credentials.getBytes("utf-8")));
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always available on the platform, but the checked exception still has
				// to surface as an auth failure to fit the getHeaders signature.
				throw new AuthFailureError(e);
			}
		}
		return headers;
	}
}
