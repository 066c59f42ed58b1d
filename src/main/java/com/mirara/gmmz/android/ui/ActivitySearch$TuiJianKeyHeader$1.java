package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.bean.SearchTuiJianKey_List;

class ActivitySearch$TuiJianKeyHeader$1 implements NetRequest.NetRequestCallback {

	final ActivitySearch$TuiJianKeyHeader header;

	ActivitySearch$TuiJianKeyHeader$1(ActivitySearch$TuiJianKeyHeader h) {
		header = h;
	}

	@Override
	public void onFailed(NetFailedResult result) {
		// Clearing the flag lets a later show call retry the request.
		header.isDoing = false;
	}

	@Override
	public void onSucceed(NetResult result) {
		header.isDoing = false;
		SearchTuiJianKey_List data = (SearchTuiJianKey_List) result;

		// One reply fills the adapters for both modes, so either show method finds its data
		// afterwards without another request.
		header.productAdapter = new ActivitySearch$ADHeaderAdapter(
				header.search, data.getProduct());
		header.threadAdapter = new ActivitySearch$ADHeaderAdapter(
				header.search, data.getThread());
		// Displays keywords only while history is on screen, choosing the adapter for the current
		// mode. An empty list leaves the grid hidden.
		if (header.search.isShowHistoryData()) {
			if (header.search.isPostQuckSearch()) {
				if (header.threadAdapter.getCount() > 0) {
					header.gv.setAdapter(header.threadAdapter);
					header.gv.setVisibility(View.VISIBLE);
				}
			} else {
				if (header.productAdapter.getCount() > 0) {
					header.gv.setAdapter(header.productAdapter);
					header.gv.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
