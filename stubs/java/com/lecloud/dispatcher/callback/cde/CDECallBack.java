// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.callback.cde.CDECallBack (not in the first commit,
// not served by any registry): whether the CDE (the SDK's stream relay) started.
package com.lecloud.dispatcher.callback.cde;

public interface CDECallBack {
	void onCdeStartSuccess();

	void onCdeStartFail(int code);
}
