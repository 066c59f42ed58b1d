/*
 * Handles the product-detail response for both the first load and a pull-to-refresh. It tells them
 * apart by whether the list is still INVISIBLE. On success it stores mProducts, binds it to the
 * header views and then reloads the comments with REFRESH.
 */
package com.mirara.gmmz.android.ui;

import android.util.Log;
import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.bean.Products;

class FragmentProductsInfoNew$ProductLoadCallback implements NetRequest.NetRequestCallback {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$ProductLoadCallback(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(NetFailedResult failed) {
		if (this.fragment.getActivity() != null) {
			failed.toastFailStr(this.fragment.getActivity());
			// An invisible list means the first load with the app progress shown; a visible one
			// means a pull refresh, whose spinner must be stopped.
			if (this.fragment.mListView.getVisibility() == View.INVISIBLE) {
				this.fragment.hideAppProgress();
			} else {
				this.fragment.mListView.stopRefresh();
			}
		}
	}

	@Override
	public void onSucceed(NetResult result) {
		if (this.fragment.getActivity() != null) {
			// The first success enables and reveals the list, which flips later loads onto the
			// refresh path.
			if (this.fragment.mListView.getVisibility() == View.INVISIBLE) {
				this.fragment.mListView.setEnabled(true);
				this.fragment.mListView.setVisibility(View.VISIBLE);
			} else {
				this.fragment.mListView.stopRefresh();
			}
			this.fragment.mProducts = (Products) result;
			Log.d("tttt", "想用数==" + this.fragment.mProducts.getPwc() + "-----用过数==" + this.fragment.mProducts.getPuc());
			// mProducts is assigned before the comment reload, because the click listeners and
			// toggle callbacks read it.
			this.fragment.setProductsViewData(this.fragment.mProducts);
			this.fragment.doUpdatePingLun(FragmentProductsInfoNew$Options.REFRESH);
		}
	}
}
