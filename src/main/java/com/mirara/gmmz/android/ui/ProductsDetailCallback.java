/*
 * Handles the product detail response. An INVISIBLE list marks the first load: on success the list
 * is enabled and shown, and on failure only the app progress is hidden. Otherwise the
 * pull-to-refresh indicator is stopped. On success the product is stored, bound to the views, and
 * the comment list is reloaded with REFRESH.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.bean.Products;

class ProductsDetailCallback implements NetRequest.NetRequestCallback {

	final FragmentProductsInfo fragment;

	ProductsDetailCallback(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(NetFailedResult result) {
		if (fragment.getActivity() != null) {
			result.toastFailStr(fragment.getActivity());

			if (fragment.mListView.getVisibility() == View.INVISIBLE) {// 第一次网络加载
				fragment.hideAppProgress();
			} else {
				fragment.mListView.stopRefresh();
			}
		}
	}

	@Override
	public void onSucceed(NetResult result) {

		if (fragment.getActivity() != null) {
			if (fragment.mListView.getVisibility() == View.INVISIBLE) {// 第一次网络加载
				fragment.mListView.setEnabled(true);
				fragment.mListView.setVisibility(View.VISIBLE);
			}
			else {// 非第一次网络加载
				fragment.mListView.stopRefresh();
			}

			// mProducts is set before the views are bound and the comments are requested, because
			// the comment, used and want handlers read it.
			fragment.mProducts = (Products) result;
			fragment.setProductsViewData(fragment.mProducts);
			fragment.doUpdatePingLun(FragmentProductsInfo$Options.REFRESH);
		}
	}

}
