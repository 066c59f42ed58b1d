// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.cde.NodeCallBack (not in the first commit, not
// served by any registry): the scheduler's nodes reach the play worker; the first node's URL is played,
// no node or a failed request is error 1004.
package com.lecloud.dispatcher.cde;

import com.lecloud.base.net.BaseCallback;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.dispatcher.event.DispacherError;
import com.lecloud.dispatcher.worker.BasePlayWorker;
import com.lecloud.dispatcher.worker.MediaInfo;
import com.lecloud.volley.VolleyError;

import java.util.List;

public class NodeCallBack implements BaseCallback<List<String>> {
	private final BasePlayWorker mWorker;
	private final MediaInfo mMediaInfo;

	public NodeCallBack(BasePlayWorker worker, MediaInfo mediaInfo) {
		mWorker = worker;
		mMediaInfo = mediaInfo;
	}

	@Override
	public void onFail(VolleyError error) {
		DispacherError e = new DispacherError(1004, "调度失败");
		e.setHttpCode(error);
		mWorker.onDispatchFail(e);
	}

	@Override
	public void onSuccess(ResultJson<List<String>> result) {
		if (result == null || result.getData() == null || result.getData().isEmpty()) {
			mWorker.onDispatchFail(new DispacherError(1004, "调度结果为空"));
		} else {
			mWorker.onDispatchUrl(result.getData().get(0));
		}
	}
}
