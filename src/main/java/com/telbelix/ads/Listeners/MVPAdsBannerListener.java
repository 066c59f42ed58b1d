/*
 * Callbacks for a banner ad's click and its load success or failure, each passed the ad view.
 */
package com.telbelix.ads.Listeners;

import android.view.View;

public interface MVPAdsBannerListener {
	void onClick();
	void onLoaded(View ad);
	void onLoadFailed(View ad, String msg);
}
