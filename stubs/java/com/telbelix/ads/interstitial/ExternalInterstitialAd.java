// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.interstitial) that the first commit lacks: the
// interstitial of external ad platform 4, whose SDK is not in the app and not served by any registry.
// It is never enabled, so the next platform is tried.
package com.telbelix.ads.interstitial;

import android.app.Activity;

class ExternalInterstitialAd extends DirectInterstitialAd {
	ExternalInterstitialAd(Activity activity, String[] ids) {
		super(activity, ids, 4);
	}
}
