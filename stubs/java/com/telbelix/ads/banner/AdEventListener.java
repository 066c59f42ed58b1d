// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.banner) that the first commit lacks: what the
// banner does when a platform's ad loads (swap it in with the turn animation, tell the app, schedule the
// next refresh), fails (try the next platform) or is clicked (tell the app).
package com.telbelix.ads.banner;

class AdEventListener implements BaseBannerAd.Listener {
	private final MVPAdsBannerView view;

	AdEventListener(MVPAdsBannerView view) {
		this.view = view;
	}

	@Override
	public void onLoaded(BaseBannerAd ad) {
		if (ad != view.pendingAd) {
			return;
		}
		view.isAdPending = true;
		view.showPendingAd();
		view.addAdToContainer(ad.getView());
		view.startEntranceAnimation();
		view.isLoading = false;
		view.updateNextRefreshTime();
		if (view.listener != null) {
			view.listener.onLoaded(view);
		}
	}

	@Override
	public void onFailed(BaseBannerAd ad, String msg) {
		if (ad != view.pendingAd) {
			return;
		}
		if (view.platformIndex >= view.platforms.size() && view.listener != null) {
			view.listener.onLoadFailed(view, msg);
		}
		view.loadNextPlatform();
	}

	@Override
	public void onClick(BaseBannerAd ad) {
		if (view.listener != null) {
			view.listener.onClick();
		}
	}
}
