// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.interstitial) that the first commit lacks: the
// interstitial's main-thread handler. what 0: the platform list is ready, start with the first
// platform; what -1: no config, the load failed with the message in obj.
package com.telbelix.ads.interstitial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class InterstitialHandler extends Handler {
	static final int CONFIG_READY = 0;
	static final int CONFIG_FAILED = -1;
	private final MVPAdsInterstitialAd ad;

	InterstitialHandler(MVPAdsInterstitialAd ad) {
		super(Looper.getMainLooper());
		this.ad = ad;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == CONFIG_READY) {
			ad.platformIndex = 0;
			ad.loadNextPlatform();
		} else {
			MVPAdsInterstitialAd.isLoading = false;
			ad.listener.onLoadFailed(String.valueOf(msg.obj));
		}
	}
}
