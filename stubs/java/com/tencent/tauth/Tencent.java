// Stand-in for the QQ connect SDK's com.tencent.tauth.Tencent (not served by any registry): a share to
// QQ or Qzone completes as it would for a user who confirms it ({"ret":0}); the shared Bundle is kept.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private final String mAppId;
	private static Bundle sLastShare;

	private Tencent(String appId) {
		mAppId = appId;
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

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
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
