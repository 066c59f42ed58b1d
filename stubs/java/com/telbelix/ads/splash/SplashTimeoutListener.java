// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.splash) that the first commit lacks: the
// listener handed to each platform loader. It passes events to the app's listener; when a platform
// fails it tries the next one, and reports the failure once none is left.
package com.telbelix.ads.splash;

import com.telbelix.ads.Listeners.MVPAdsSplashListener;

class SplashTimeoutListener implements MVPAdsSplashListener {
	private final MVPAdsSplashAd ad;

	SplashTimeoutListener(MVPAdsSplashAd ad) {
		this.ad = ad;
	}

	@Override
	public void onAdClick() {
		ad.listener.onAdClick();
	}

	@Override
	public void onAdDismissed() {
		ad.listener.onAdDismissed();
	}

	@Override
	public void onAdFailed(String errorMsg) {
		ad.platformIndex++;
		if (ad.platforms.containsKey(Integer.valueOf(ad.platformIndex))) {
			ad.showCurrentPlatform();
		} else {
			ad.listener.onAdFailed(errorMsg);
		}
	}

	@Override
	public void onAdPresent() {
		ad.listener.onAdPresent();
	}
}
