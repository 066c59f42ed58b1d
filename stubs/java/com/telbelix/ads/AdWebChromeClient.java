// Stand-in for a class of the MVP ad SDK (com.telbelix.ads) that the first commit lacks: AdActivity's
// WebChromeClient, which drives the progress bar while a page loads.
package com.telbelix.ads;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AdWebChromeClient extends WebChromeClient {
	private final AdActivity activity;

	AdWebChromeClient(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
