// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.interstitial) that the first commit lacks: one
// ad platform's interstitial. A platform whose SDK is missing is not enabled and is skipped.
package com.telbelix.ads.interstitial;

import android.app.Activity;

abstract class BaseInterstitialAd {
	/** What a platform interstitial tells MVPAdsInterstitialAd. */
	interface Listener {
		void onLoaded();

		void onFailed(String msg);

		void onShow();

		void onClick();

		void onClose();
	}

	final Activity activity;
	final String[] ids;
	boolean enabled = true;
	Listener listener;

	BaseInterstitialAd(Activity activity, String[] ids) {
		this.activity = activity;
		this.ids = ids;
	}

	void setAdListener(Listener listener) {
		this.listener = listener;
	}

	abstract void load();

	abstract boolean isLoaded();

	abstract void show();

	abstract void destroy();
}
