// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.interstitial) that the first commit lacks: the
// interstitial of external ad platform 3, whose SDK is not in the app and not served by any registry.
// It is never enabled, so the next platform is tried.
package com.telbelix.ads.interstitial;

import android.app.Activity;

class DirectInterstitialAd extends BaseInterstitialAd {
	private final int platform;

	DirectInterstitialAd(Activity activity, String[] ids) {
		this(activity, ids, 3);
	}

	/** Also the interstitial of platforms 4 and 5 (ExternalInterstitialAd, StorageInterstitialAd). */
	DirectInterstitialAd(Activity activity, String[] ids, int platform) {
		super(activity, ids);
		enabled = false;
		this.platform = platform;
	}

	@Override
	void load() {
		if (listener != null) {
			listener.onFailed("platform " + platform + " is not available");
		}
	}

	@Override
	boolean isLoaded() {
		return false;
	}

	@Override
	void show() {
	}

	@Override
	void destroy() {
	}
}
