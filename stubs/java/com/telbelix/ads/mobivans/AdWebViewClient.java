// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.mobivans) that the first commit lacks:
// MVPWebView's WebViewClient. A tapped ad link is dispatched by its scheme (handleUrl); once the ad's
// HTML has loaded the banner is shown.
package com.telbelix.ads.mobivans;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	private final MVPWebView view;

	AdWebViewClient(MVPWebView view) {
		this.view = view;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		return view.handleUrl(url);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		if (view.getLayoutParams() != null) {
			view.showBanner();
		}
	}
}
