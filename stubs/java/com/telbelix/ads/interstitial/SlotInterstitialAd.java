// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.interstitial) that the first commit lacks: the
// interstitial of the SDK's own slot (platform 1), an HTML ad in an MVPWebView.
package com.telbelix.ads.interstitial;

import android.app.Activity;

class SlotInterstitialAd extends HtmlInterstitialAd {
	SlotInterstitialAd(Activity activity, String[] ids) {
		super(activity, ids);
	}
}
