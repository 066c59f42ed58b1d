/*
 * Keeps the video picker's toolbar and select button in step with the embedded browser, as the
 * WebViewClient of VideoSelectActivity, whose fields it reads and writes directly. Each followed
 * link is stored in activity.videoUrl, which the select button's click handler later parses for a
 * video code.
 */
package com.mirara.gmmz.android.ui.video;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirara.gmmz.android.R;

class MyAndroidWebViewClient extends WebViewClient {

	final VideoSelectActivity activity;

	MyAndroidWebViewClient(VideoSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Runs after every load, so the back and forward arrows switch between their active and
		// inactive drawables as the history changes.
		if (activity.videoWebView.canGoBack()) {
			activity.backWebview.setBackgroundResource(R.drawable.previous);
		} else{
			activity.backWebview.setBackgroundResource(R.drawable.pre_pre);
		}
		if (activity.videoWebView.canGoForward()) {
			activity.goWebview.setBackgroundResource(R.drawable.next);
		} else{
			activity.goWebview.setBackgroundResource(R.drawable.next_pre);
		}

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {

	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Recorded before the check so the select button always parses the link that decided its
		// visibility.
		activity.videoUrl = url;
		if (!"".equals(activity.videoUrl)
				&& (activity.videoUrl.contains("http://v.youku.com/v_show/id_")
						|| activity.videoUrl.contains("http://www.tudou.com/"))) {
			activity.selectTextView.setVisibility(View.VISIBLE);
		} else {
			activity.selectTextView.setVisibility(View.GONE);
		}
		view.loadUrl(url);
		// The link is loaded in this same WebView, and returning true marks it as handled here.
		return true;
	}
}
