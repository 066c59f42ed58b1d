// Stand-in for part of the MVP ad SDK (com.telbelix.ads.interstitial) that the first commit lacks: an
// interstitial served by the SDK's slot server as HTML (platform types 1 and 2): loaded in an
// MVPWebView, shown in a full-screen dialog with a close button.
package com.telbelix.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbelix.ads.Listeners.MVPAdsBannerListener;
import com.telbelix.ads.mobivans.MVPWebView;

class HtmlInterstitialAd extends BaseInterstitialAd {
	private final MVPWebView webView;
	private boolean loaded;
	private Dialog dialog;

	HtmlInterstitialAd(Activity activity, String[] ids) {
		super(activity, ids);
		String slot = ids.length > 0 && ids[0] != null ? ids[0] : "";
		enabled = slot.length() > 0;
		webView = new MVPWebView(activity, 2, slot);
		webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		webView.setBannerListener(new MVPAdsBannerListener() {
			@Override
			public void onClick() {
				if (listener != null) {
					listener.onClick();
				}
			}

			@Override
			public void onLoaded(View ad) {
				loaded = true;
				if (listener != null) {
					listener.onLoaded();
				}
			}

			@Override
			public void onLoadFailed(View ad, String msg) {
				if (listener != null) {
					listener.onFailed(msg);
				}
			}
		});
	}

	@Override
	void load() {
		webView.loadAd();
	}

	@Override
	boolean isLoaded() {
		return loaded;
	}

	@Override
	void show() {
		FrameLayout frame = new FrameLayout(activity);
		frame.setBackgroundColor(0x99000000);
		FrameLayout.LayoutParams center = new FrameLayout.LayoutParams(webView.getLayoutParams().width,
				webView.getLayoutParams().height, Gravity.CENTER);
		if (webView.getParent() instanceof ViewGroup) {
			((ViewGroup) webView.getParent()).removeView(webView);
		}
		frame.addView(webView, center);
		TextView close = new TextView(activity);
		close.setText("关闭");
		close.setTextColor(Color.WHITE);
		close.setPadding(24, 12, 24, 12);
		frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(frame);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				if (listener != null) {
					listener.onClose();
				}
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		if (listener != null) {
			listener.onShow();
		}
	}

	@Override
	void destroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		webView.destroy();
	}
}
