package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.bean.SearchAD_List;

class ActivitySearch$ADHeader$1 implements NetRequest.NetRequestCallback {

	final ActivitySearch$ADHeader header;

	ActivitySearch$ADHeader$1(ActivitySearch$ADHeader h) {
		header = h;
	}

	@Override
	public void onFailed(NetFailedResult result) {
		// Clearing the flag lets a later showProductAD retry the request.
		header.isProductDoing = false;
	}

	@Override
	public void onSucceed(NetResult result) {
		header.isProductDoing = false;
		SearchAD_List data = (SearchAD_List) result;

		header.prodcutAdapter = new ActivitySearch$ADHeaderAdapter(
				header.search, data.getLst());
		// Displays the ads only if product history is still on screen. Otherwise the cached
		// adapter waits for the next showProductAD.
		if (header.search.isShowHistoryData()) {
			if (!header.search.isPostQuckSearch()) {
				if (header.prodcutAdapter.getCount() > 0) {
					header.gv.setAdapter(header.prodcutAdapter);
					header.gv.setVisibility(View.VISIBLE);
				}
			}
		}
	}
}
