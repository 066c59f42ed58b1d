// Stand-in for the LeTV ad SDK's com.letv.adlib.managers.status.ad.AdStatusManager (not in the first
// commit, not served by any registry): an ad's play and click events; kept in order here (nothing is
// reported to an ad server).
package com.letv.adlib.managers.status.ad;

import com.letv.adlib.sdk.types.AdElementMime;

import java.util.ArrayList;
import java.util.List;

public class AdStatusManager {
	private final AdElementMime mAd;
	private final List<String> mEvents = new ArrayList<String>();

	public AdStatusManager(AdElementMime ad) {
		mAd = ad;
	}

	public AdElementMime getAd() {
		return mAd;
	}

	public List<String> getEvents() {
		return mEvents;
	}

	public void onAdClicked() {
		mEvents.add("click");
	}

	public void onAdLoadError() {
		mEvents.add("error");
	}

	public void onAdPaused() {
		mEvents.add("pause");
	}

	public void onAdPlayComplete() {
		mEvents.add("complete");
	}

	public void onAdPlayStart() {
		mEvents.add("start");
	}

	public void onAdResumed() {
		mEvents.add("resume");
	}
}
