// Stand-in for a class of the MVP ad SDK (com.telbelix.ads.mobivans) that the first commit lacks: reports
// an impression or a click by posting the ad request to the ad's tracker URL (on its own thread).
package com.telbelix.ads.mobivans;

import com.telbelix.ads.util.AdLog;
import com.telbelix.ads.util.AdUtils;

class AdLoadTask implements Runnable {
	private final MVPWebView view;
	private final String trackerUrl;
	private final String body;

	AdLoadTask(MVPWebView view, String trackerUrl, String body) {
		this.view = view;
		this.trackerUrl = trackerUrl;
		this.body = body;
	}

	@Override
	public void run() {
		if (trackerUrl == null || trackerUrl.length() == 0) {
			return;
		}
		int status = AdUtils.request(trackerUrl, body).getStatusCode();
		if (status != 200) {
			AdLog.warn("tracker " + trackerUrl + " answered " + status);
		}
	}
}
