// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.splash) that the first commit lacks: the
// splash's main-thread handler; a timeout message (what 0) counts as a failed platform.
package com.telbelix.ads.splash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SplashMessageHandler extends Handler {
	static final int TIMEOUT = 0;
	private final MVPAdsSplashAd ad;

	SplashMessageHandler(MVPAdsSplashAd ad) {
		super(Looper.getMainLooper());
		this.ad = ad;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == TIMEOUT) {
			ad.adTimeoutListener.onAdFailed("MVP Splash timeout");
		}
	}
}
