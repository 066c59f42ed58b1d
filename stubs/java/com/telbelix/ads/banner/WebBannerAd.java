// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.banner) that the first commit lacks: the
// banner of an HTML slot of the ad network (platform 2), an HTML ad in an MVPWebView.
package com.telbelix.ads.banner;

import android.content.Context;

import com.telbelix.ads.MVPAdsBannerSize;

class WebBannerAd extends HtmlBannerAd {
	WebBannerAd(Context context, MVPAdsBannerSize size, Object[] ids) {
		super(context, size, ids);
	}
}
