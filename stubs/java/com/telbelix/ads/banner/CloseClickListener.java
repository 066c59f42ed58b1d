// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.banner) that the first commit lacks: the close
// button takes the banner away (MVPAdsBannerView.Destroy).
package com.telbelix.ads.banner;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	private final MVPAdsBannerView view;

	CloseClickListener(MVPAdsBannerView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		view.Destroy();
	}
}
