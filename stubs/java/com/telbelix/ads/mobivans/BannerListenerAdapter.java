// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.mobivans) that the first commit lacks: the
// banner listener MVPWebView uses until the app sets its own; it ignores every event.
package com.telbelix.ads.mobivans;

import android.view.View;

import com.telbelix.ads.Listeners.MVPAdsBannerListener;

class BannerListenerAdapter implements MVPAdsBannerListener {
	private final MVPWebView view;

	BannerListenerAdapter(MVPWebView view) {
		this.view = view;
	}

	@Override
	public void onClick() {
	}

	@Override
	public void onLoaded(View ad) {
	}

	@Override
	public void onLoadFailed(View ad, String msg) {
	}
}
