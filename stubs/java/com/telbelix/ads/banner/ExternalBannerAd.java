// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.banner) that the first commit lacks: the banner
// of external ad platform 4, whose SDK is not in the app and not served by any registry. It is never
// enabled, so MVPAdsBannerView moves on to the next platform.
package com.telbelix.ads.banner;

import android.content.Context;

import com.telbelix.ads.MVPAdsBannerSize;

class ExternalBannerAd extends DirectBannerAd {
	ExternalBannerAd(Context context, MVPAdsBannerSize size, Object[] ids) {
		super(context, size, ids, 4);
	}
}
