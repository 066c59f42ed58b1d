// Stand-in for a class of the LeCloud SDK (com.lecloud.dispatcher.sass) that the first commit lacks: tells
// the ad SDK where the ad player is; the worker plays no ad itself, so always at 0.
package com.lecloud.dispatcher.sass;

import com.lecloud.ad.types.IPlayerStatus;

class AdReqCallback implements IPlayerStatus {
	private final SaasVodPlayWorker worker;

	AdReqCallback(SaasVodPlayWorker worker) {
		this.worker = worker;
	}

	@Override
	public int getCurADPlayerCurTime() {
		return 0;
	}
}
