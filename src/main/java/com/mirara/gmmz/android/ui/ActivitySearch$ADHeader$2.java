package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.bean.SearchAD_List;

class ActivitySearch$ADHeader$2 implements NetRequest.NetRequestCallback {

	final ActivitySearch$ADHeader header;

	ActivitySearch$ADHeader$2(ActivitySearch$ADHeader h) {
		header = h;
	}

	@Override
	public void onFailed(NetFailedResult result) {
		// Clearing the flag lets a later showPostAD retry the request.
		header.isPostDoing = false;
	}

	@Override
	public void onSucceed(NetResult result) {

		header.isPostDoing = false;

		SearchAD_List data = (SearchAD_List) result;

		header.postAdapter =  new ActivitySearch$ADHeaderAdapter(
				header.search, data.getLst());

		// Displays the ads only if topic history is still on screen. Otherwise the cached adapter
		// waits for the next showPostAD.
		if (header.search.isShowHistoryData()) {

			if (header.search.isPostQuckSearch()) {
				if (header.postAdapter.getCount() > 0) {
					header.gv.setAdapter(header.postAdapter);
					header.gv.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
