// Stand-in for part of the MVP ad SDK (com.telbelix.ads.banner) that the first commit lacks: a banner
// served by the SDK's own slot server as HTML, shown in an MVPWebView (platform types 1 and 2).
package com.telbelix.ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telbelix.ads.Listeners.MVPAdsBannerListener;
import com.telbelix.ads.MVPAdsBannerSize;
import com.telbelix.ads.mobivans.MVPWebView;

class HtmlBannerAd extends BaseBannerAd {
	private final MVPWebView webView;

	HtmlBannerAd(Context context, MVPAdsBannerSize size, Object[] ids) {
		super(context, size, ids);
		String slot = ids.length > 0 && ids[0] != null ? String.valueOf(ids[0]) : "";
		enabled = slot.length() > 0;
		webView = new MVPWebView(context, 1, slot);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		webView.setBannerListener(new MVPAdsBannerListener() {
			@Override
			public void onClick() {
				if (listener != null) {
					listener.onClick(HtmlBannerAd.this);
				}
			}

			@Override
			public void onLoaded(View ad) {
				if (listener != null) {
					listener.onLoaded(HtmlBannerAd.this);
				}
			}

			@Override
			public void onLoadFailed(View ad, String msg) {
				if (listener != null) {
					listener.onFailed(HtmlBannerAd.this, msg);
				}
			}
		});
	}

	@Override
	View getView() {
		return webView;
	}

	@Override
	void load() {
		webView.loadAd();
	}

	@Override
	void destroy() {
		webView.destroy();
	}
}
