// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.mobivans) that the first commit lacks:
// MVPWebView's main-thread handler. what 0 carries the ad's HTML to load; what -1 a failure message.
package com.telbelix.ads.mobivans;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AdMessageHandler extends Handler {
	private final MVPWebView view;

	AdMessageHandler(MVPWebView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			view.loadHtml(String.valueOf(msg.obj));
		} else {
			view.reportLoadFailed(String.valueOf(msg.obj));
		}
	}
}
