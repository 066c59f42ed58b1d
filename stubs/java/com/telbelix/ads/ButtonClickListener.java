// Stand-in for a class of the MVP ad SDK (com.telbelix.ads) that the first commit lacks: the ad browser's
// bottom bar. The button's tag says what it does: back, go (forward), reload, close.
package com.telbelix.ads;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	private final AdActivity activity;

	ButtonClickListener(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if ("back".equals(tag)) {
			if (activity.webView.canGoBack()) {
				activity.webView.goBack();
			}
		} else if ("go".equals(tag)) {
			if (activity.webView.canGoForward()) {
				activity.webView.goForward();
			}
		} else if ("reload".equals(tag)) {
			activity.webView.reload();
		} else if ("close".equals(tag)) {
			activity.finish();
		}
	}
}
