// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.banner) that the first commit lacks: the
// banner of the SDK's own slot (platform 1), an HTML ad in an MVPWebView.
package com.telbelix.ads.banner;

import android.content.Context;

import com.telbelix.ads.MVPAdsBannerSize;

class SlotBannerAd extends HtmlBannerAd {
	SlotBannerAd(Context context, MVPAdsBannerSize size, Object[] ids) {
		super(context, size, ids);
	}
}
