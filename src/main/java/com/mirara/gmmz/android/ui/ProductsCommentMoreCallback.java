/*
 * Handles the response to a load-more comment request. It appends the new page to the existing
 * adapter and switches the load-more footer to normal, no-more-data or failed.
 */
package com.mirara.gmmz.android.ui;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.bean.ProductsInfoComment_List;

class ProductsCommentMoreCallback implements NetRequest.NetRequestCallback {

	final FragmentProductsInfo fragment;

	ProductsCommentMoreCallback(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(NetFailedResult result) {
		if (fragment.getActivity() != null) {
			result.toastFailStr(fragment.getActivity());
			fragment.showFooterView();
			// The footer's tag is cleared on both failure and success, so it carries no tag once a
			// request has finished.
			fragment.mLoadMoreFooterView.setTag(null);
			fragment.showFailedLoadMoreFooterView(fragment.mLoadMoreFooterView);
		}
	}

	@Override
	public void onSucceed(NetResult result) {

		if (fragment.getActivity() != null) {
			ProductsInfoComment_List dataResult = (ProductsInfoComment_List) result;
			fragment.mLoadMoreFooterView.setTag(null);
			// Requires mAdapter, which ProductsCommentListCallback creates from the first page;
			// appended data feeds the isMoreData check below.
			fragment.mAdapter.addMoreData(dataResult.getCy());
			fragment.showFooterView();
			if (fragment.mAdapter.isMoreData()) {
				fragment.showNormalLoadMoreFooterView(fragment.mLoadMoreFooterView);
			} else {
				fragment.showNoMoreDataFooterView(fragment.mLoadMoreFooterView);
			}
		}
	}

}
