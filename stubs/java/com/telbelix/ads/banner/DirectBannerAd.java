// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.banner) that the first commit lacks: the banner
// of external ad platform 3, whose SDK is not in the app and not served by any registry. It is never
// enabled, so MVPAdsBannerView moves on to the next platform.
package com.telbelix.ads.banner;

import android.content.Context;
import android.view.View;

import com.telbelix.ads.MVPAdsBannerSize;

class DirectBannerAd extends BaseBannerAd {
	private final View view;
	private final int platform;

	DirectBannerAd(Context context, MVPAdsBannerSize size, Object[] ids) {
		this(context, size, ids, 3);
	}

	/** Also the banner of platforms 4 and 5 (ExternalBannerAd, StorageBannerAd), as unavailable as 3. */
	DirectBannerAd(Context context, MVPAdsBannerSize size, Object[] ids, int platform) {
		super(context, size, ids);
		enabled = false;
		view = new View(context);
		this.platform = platform;
	}

	@Override
	View getView() {
		return view;
	}

	@Override
	void load() {
		if (listener != null) {
			listener.onFailed(this, "platform " + platform + " is not available");
		}
	}

	@Override
	void destroy() {
	}
}
