// Stand-in for a class of the MVP ad SDK (com.telbelix.ads) that the first commit lacks: AdActivity's
// WebViewClient. Links open inside the ad browser; the progress bar hides once a page has loaded.
package com.telbelix.ads;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
	private final AdActivity activity;

	AdWebViewClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}
}
