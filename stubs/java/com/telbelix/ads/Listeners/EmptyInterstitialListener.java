// Stand-in for the MVP ad SDK's com.telbelix.ads.Listeners.EmptyInterstitialListener (not in the first
// commit, not served by any registry): the listener used until the app sets one; ignores every event.
package com.telbelix.ads.Listeners;

public class EmptyInterstitialListener implements MVPAdsInterstitialAdListener {
	@Override
	public void onClick() {
	}

	@Override
	public void onClose() {
	}

	@Override
	public void onLeaveApplication() {
	}

	@Override
	public void onLoadFailed(String errorMsg) {
	}

	@Override
	public void onLoaded() {
	}

	@Override
	public void onShow() {
	}
}
