// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.banner) that the first commit lacks: checks
// every second whether the next refresh is due and then fetches the platform list (getData). It ends
// once the banner has been destroyed (removed from its parent and no longer loading).
package com.telbelix.ads.banner;

import java.util.Date;

class RefreshThread extends Thread {
	private final MVPAdsBannerView view;

	RefreshThread(MVPAdsBannerView view) {
		this.view = view;
		setDaemon(true);
	}

	@Override
	public void run() {
		boolean attached = false;
		while (true) {
			attached |= view.getParent() != null;
			if (attached && view.getParent() == null && !view.isLoading) {
				return;
			}
			if (view.nextRefreshTime > 0 && new Date().getTime() >= view.nextRefreshTime) {
				view.nextRefreshTime = Long.MAX_VALUE;
				view.getData();
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
