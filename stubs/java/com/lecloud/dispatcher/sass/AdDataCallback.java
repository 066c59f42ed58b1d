// Stand-in for a class of the LeCloud SDK (com.lecloud.dispatcher.sass) that the first commit lacks: the
// ad answer for a VOD play. Whatever it is (spliced ads, failure, none) the worker goes on to the video;
// spliced ads would be in the stream the scheduler returns.
package com.lecloud.dispatcher.sass;

import com.lecloud.ad.AdCallBack;
import com.lecloud.ad.types.BaseAdElement;

import java.util.ArrayList;

class AdDataCallback implements AdCallBack {
	private final SaasVodPlayWorker worker;

	AdDataCallback(SaasVodPlayWorker worker) {
		this.worker = worker;
	}

	@Override
	public void onAdBack(int state, String uri, int duration, ArrayList<BaseAdElement> ads) {
		worker.playAdDone();
	}
}
