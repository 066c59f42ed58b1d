// Stand-in for the LeCloud SDK's com.lecloud.dispatcher.callback.controller.WorkerListener (not in the
// first commit, not served by any registry): the outcome of a dispatcher request (GPC auth).
package com.lecloud.dispatcher.callback.controller;

import com.lecloud.dispatcher.event.DispacherError;

public interface WorkerListener {
	void onWorkSuccess(Object result);

	void onWorkFail(DispacherError error);

	void setArkId(String arkId);
}
