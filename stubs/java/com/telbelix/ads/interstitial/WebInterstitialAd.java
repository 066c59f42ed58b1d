// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.interstitial) that the first commit lacks: the
// interstitial of an HTML slot of the ad network (platform 2), an HTML ad in an MVPWebView.
package com.telbelix.ads.interstitial;

import android.app.Activity;

class WebInterstitialAd extends HtmlInterstitialAd {
	WebInterstitialAd(Activity activity, String[] ids) {
		super(activity, ids);
	}
}
