// Stand-in for the QQ connect SDK's com.tencent.tauth.Tencent (not served by any registry): a share to
// QQ or Qzone completes as it would for a user who confirms it ({"ret":0}); the shared Bundle is kept.
// Sign-in (login) goes to the QQ client's sign-in page (com.tencent.mobileqq's AgentActivity) for a
// result, as the SDK does; its answer (extra key_response: openid, access_token, expires_in) reaches the
// listener through onActivityResult. Without the client the SDK's web sign-in would open: not played,
// the listener gets an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	/** The request code of the sign-in page (the SDK's Constants.REQUEST_LOGIN). */
	public static final int REQUEST_LOGIN = 11101;

	private final String mAppId;
	private static Bundle sLastShare;
	private final QQToken mToken;
	private IUiListener mLoginListener;

	private Tencent(String appId) {
		mAppId = appId;
		mToken = new QQToken(appId);
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public String getAppId() {
		return mAppId;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		mLoginListener = listener;
		Intent intent = new Intent().setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity"))
				.putExtra("client_id", mAppId).putExtra("scope", scope);
		if (activity.getPackageManager().resolveActivity(intent, 0) == null) {
			listener.onError(new UiError(-6, "QQ client not installed", null));
			return -1;
		}
		try {
			activity.startActivityForResult(intent, REQUEST_LOGIN);
		} catch (ActivityNotFoundException e) {
			listener.onError(new UiError(-6, "QQ client not installed", null));
			return -1;
		}
		return 0;
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_LOGIN || mLoginListener == null) {
			return false;
		}
		IUiListener listener = mLoginListener;
		mLoginListener = null;
		String response = data == null ? null : data.getStringExtra("key_response");
		if (resultCode != Activity.RESULT_OK || response == null) {
			listener.onCancel();
			return true;
		}
		try {
			listener.onComplete(new JSONObject(response));
		} catch (JSONException e) {
			listener.onError(new UiError(-4, "bad response", response));
		}
		return true;
	}

	public void setOpenId(String openId) {
		mToken.setOpenId(openId);
	}

	public void setAccessToken(String token, String expiresIn) {
		mToken.setAccessToken(token, expiresIn);
	}

	public QQToken getQQToken() {
		return mToken;
	}

	/** The Bundle of the last share, for a test to read. */
	public static Bundle getLastShare() {
		return sLastShare;
	}

	private static void share(Bundle params, IUiListener listener) {
		sLastShare = params == null ? new Bundle() : new Bundle(params);
		if (listener == null) {
			return;
		}
		JSONObject ok = new JSONObject();
		try {
			ok.put("ret", 0);
		} catch (JSONException e) {
			// cannot happen
		}
		listener.onComplete(ok);
	}
}
