// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.interstitial) that the first commit lacks: the
// listener on each platform's interstitial. A load ends the loading (and shows the ad when isAutoShow);
// a failure tries the next platform; the other events go to the app's listener.
package com.telbelix.ads.interstitial;

class InterstitialLoadHandler implements BaseInterstitialAd.Listener {
	private final MVPAdsInterstitialAd ad;

	InterstitialLoadHandler(MVPAdsInterstitialAd ad) {
		this.ad = ad;
	}

	@Override
	public void onLoaded() {
		MVPAdsInterstitialAd.isLoading = false;
		ad.listener.onLoaded();
		if (ad.isAutoShow) {
			ad.show();
		}
	}

	@Override
	public void onFailed(String msg) {
		ad.loadNextPlatform();
	}

	@Override
	public void onShow() {
		ad.listener.onShow();
	}

	@Override
	public void onClick() {
		ad.listener.onClick();
		ad.listener.onLeaveApplication();
	}

	@Override
	public void onClose() {
		ad.listener.onClose();
	}
}
