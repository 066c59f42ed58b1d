package com.mirara.gmmz.android.ui;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.bean.QuckSearchResult;
import com.mirara.gmmz.android.bean.QuckSearchResult.Item;

import java.util.List;

class ActivitySearch$6 implements NetRequest.NetRequestCallback {

	final ActivitySearch search;

	ActivitySearch$6(ActivitySearch s) {
		search = s;
	}

	@Override
	public void onFailed(NetFailedResult result) {

	}

	/**
	 * Only ee "1" with a non-empty list replaces the screen. Failures and other replies leave the
	 * current list as it is.
	 */
	@Override
	public void onSucceed(NetResult result) {

		QuckSearchResult data = (QuckSearchResult) result;

		String ee = data.getEe();
		if ("1".equals(ee)) {

			List<QuckSearchResult.Item> list = data.getList();
			if (list.size() != 0) {
				search.dimissFooter();
				ActivitySearch$PostNetAdapter adapter = new ActivitySearch$PostNetAdapter(
						search, list);
				search.mCurrentAdapter = adapter;
				search.mListView.setAdapter(adapter);
				// Both headers hide because the results take the place of history.
				search.mADHeader.hide();
				search.mKeyHeader.hide();
			}
		}
	}
}
