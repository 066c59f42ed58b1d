// Stand-in for a class of the LeCloud SDK (com.lecloud.js.webview) that the first commit lacks, under the
// decompiled name CompatibleWebView uses (its messages call it CompatibleWebView.WebViewClient): marks
// the SDK page loaded and keeps the web view on that page.
package com.lecloud.js.webview;

import android.webkit.WebView;

class CompatibleWebView$WebViewClient extends android.webkit.WebViewClient {
	private final CompatibleWebView view;
	private final String indexUrl;

	CompatibleWebView$WebViewClient(CompatibleWebView view, String indexUrl) {
		this.view = view;
		this.indexUrl = indexUrl;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		return indexUrl == null || !indexUrl.equals(url);
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		view.loaded = true;
	}
}
