/*
 * Handles the reply to the feedback request that SettingFeedBackActivity sends. On failure it
 * hides the app progress and shows the failure text. On success it hides the submit ProgressBar,
 * and it shows a toast and closes the activity only when the code from getEe is "1".
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.bean.FeedBackBean;

/** 数据请求的回调函数 */
class FeedBackCallback implements NetRequestCallback {
	final SettingFeedBackActivity activity;

	FeedBackCallback(SettingFeedBackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onFailed(NetFailedResult failed) {
		activity.hideAppProgress();
		failed.toastFailStr(activity);
	}

	@Override
	public void onSucceed(NetResult result) {
		activity.bar.setVisibility(View.GONE);
		// The cast relies on the request having been built with FeedBackBean_Parse, as
		// doSubmitData does.
		FeedBackBean feedBackBean = (FeedBackBean) result;
		String code = feedBackBean.getEe();

		if ("1".equals(code)) {
			UIHelper.showAppToast(activity.getApplicationContext(), "发表成功");
			activity.finish();
		}
	}
}
