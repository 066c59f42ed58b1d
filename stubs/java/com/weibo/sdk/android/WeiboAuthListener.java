// Stand-in for the Sina Weibo SDK's com.weibo.sdk.android.WeiboAuthListener (not served by any registry):
// onComplete gets the Bundle with access_token and expires_in.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onError(WeiboDialogError e);

	void onWeiboException(WeiboException e);

	void onCancel();
}
