// Stand-in for the QQ connect SDK's com.tencent.connect.UserInfo (not served by any registry): asks the
// QQ open API for the signed-in user's profile (GET https://graph.qq.com/user/get_user_info with the
// token's access_token, app id and openid) on a background thread, and hands the reply to the listener on
// the main thread: onComplete with its JSON when ret is 0, else onError.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class UserInfo {
	static final String URL = "https://graph.qq.com/user/get_user_info";

	private final QQToken mToken;

	public UserInfo(Context context, QQToken token) {
		mToken = token;
	}

	public void getUserInfo(final IUiListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject reply = null;
				String error = null;
				try {
					String url = URL + "?access_token=" + encode(mToken.getAccessToken()) + "&oauth_consumer_key="
							+ encode(mToken.getAppId()) + "&openid=" + encode(mToken.getOpenId());
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					for (int n; (n = in.read(buf)) > 0;) {
						body.write(buf, 0, n);
					}
					in.close();
					reply = new JSONObject(body.toString("UTF-8"));
				} catch (Exception e) {
					error = String.valueOf(e);
				}
				final JSONObject result = reply;
				final String failure = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (result != null && result.optInt("ret", -1) == 0) {
							listener.onComplete(result);
						} else if (result != null) {
							listener.onError(new UiError(result.optInt("ret"), result.optString("msg"), null));
						} else {
							listener.onError(new UiError(-2, "network error", failure));
						}
					}
				});
			}
		}).start();
	}

	private static String encode(String s) throws java.io.UnsupportedEncodingException {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}
}
