// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.banner) that the first commit lacks: one ad
// platform's banner. A platform whose SDK is missing is not enabled and MVPAdsBannerView skips it.
package com.telbelix.ads.banner;

import android.content.Context;
import android.view.View;

import com.telbelix.ads.MVPAdsBannerSize;

abstract class BaseBannerAd {
	/** What a platform banner tells MVPAdsBannerView. */
	interface Listener {
		void onLoaded(BaseBannerAd ad);

		void onFailed(BaseBannerAd ad, String msg);

		void onClick(BaseBannerAd ad);
	}

	final Context context;
	final MVPAdsBannerSize size;
	final Object[] ids;
	boolean enabled = true;
	Listener listener;

	BaseBannerAd(Context context, MVPAdsBannerSize size, Object[] ids) {
		this.context = context;
		this.size = size;
		this.ids = ids;
	}

	void setAdListener(Listener listener) {
		this.listener = listener;
	}

	abstract View getView();

	abstract void load();

	abstract void destroy();
}
