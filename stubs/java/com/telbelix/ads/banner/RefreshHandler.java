// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.banner) that the first commit lacks: the
// banner's main-thread handler; a message means a fresh platform list is ready, so loading starts.
package com.telbelix.ads.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RefreshHandler extends Handler {
	private final MVPAdsBannerView view;

	RefreshHandler(MVPAdsBannerView view) {
		super(Looper.getMainLooper());
		this.view = view;
	}

	@Override
	public void handleMessage(Message msg) {
		view.loadNextPlatform();
	}
}
