// Stand-in for a class of the LeCloud SDK (com.lecloud.dispatcher.sass) that the first commit lacks: after
// a GPC timestamp mismatch (the server's time is then in LetvSign), auth starts again.
package com.lecloud.dispatcher.sass;

import com.lecloud.dispatcher.gpc.BaseGpcResultCallback;

class GpcTimeStampRetry implements BaseGpcResultCallback.TimeStampRetry {
	private final SaasVodPlayWorker worker;

	GpcTimeStampRetry(SaasVodPlayWorker worker) {
		this.worker = worker;
	}

	@Override
	public void onTimeStampRetry() {
		worker.startAuth();
	}
}
