/*
 * Callbacks for an interstitial ad's load result, display, click, close and leaving the
 * application.
 */
package com.telbelix.ads.Listeners;

public interface MVPAdsInterstitialAdListener {
	void onClick();
	void onClose();
	void onLeaveApplication();
	void onLoadFailed(String errorMsg);
	void onLoaded();
	void onShow();
}
