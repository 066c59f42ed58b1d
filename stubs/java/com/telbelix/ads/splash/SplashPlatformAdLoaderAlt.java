// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.splash) that the first commit lacks: the
// splash loader of external ad platform 5, whose SDK is not in the app and not served by any registry.
// Without it no ad can be shown, so it reports the platform as failed (the splash then tries the next).
package com.telbelix.ads.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.telbelix.ads.Listeners.MVPAdsSplashListener;

class SplashPlatformAdLoaderAlt {
	SplashPlatformAdLoaderAlt(Activity activity, Object[] ids, ViewGroup container, MVPAdsSplashListener listener) {
		listener.onAdFailed("MVP Splash platform 5 is not available");
	}
}
