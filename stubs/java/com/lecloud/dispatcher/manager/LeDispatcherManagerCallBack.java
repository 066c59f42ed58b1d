// Stand-in for a class of the LeCloud SDK (com.lecloud.dispatcher.manager) that the first commit lacks:
// records whether the CDE started.
package com.lecloud.dispatcher.manager;

import com.lecloud.dispatcher.callback.cde.CDECallBack;
import com.lecloud.leutils.LeLog;

class LeDispatcherManagerCallBack implements CDECallBack {
	@Override
	public void onCdeStartSuccess() {
		LeDispatcherManager.isInitCDE = true;
	}

	@Override
	public void onCdeStartFail(int code) {
		LeDispatcherManager.isInitCDE = false;
		LeLog.ePrint(LeDispatcherManager.TAG, "CDE start failed: " + code);
	}
}
