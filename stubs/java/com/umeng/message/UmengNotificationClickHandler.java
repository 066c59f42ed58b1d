// Stand-in for the Umeng push SDK's com.umeng.message.UmengNotificationClickHandler (not served by any
// registry): a tapped notification that carries a custom action goes to dealWithCustomAction.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

	public void handleMessage(Context context, UMessage msg) {
		if (msg.custom != null) {
			dealWithCustomAction(context, msg);
		}
	}

	public void dealWithCustomAction(Context context, UMessage msg) {
	}
}
