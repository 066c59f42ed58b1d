/*
 * Handles the response to the first-page comment request. It hides the progress header, shows or
 * hides the empty header, creates or updates the list adapter, and sets the load-more footer from
 * what the adapter reports. Each step is skipped once the fragment has no activity, because the
 * views and toasts need one.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.adapter.ProductsInfoCommentAdapter;
import com.mirara.gmmz.android.bean.ProductsInfoComment_List;

class ProductsCommentListCallback implements NetRequest.NetRequestCallback {

	final FragmentProductsInfo fragment;

	ProductsCommentListCallback(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(NetFailedResult result) {
		if (fragment.getActivity() != null) {
			result.toastFailStr(fragment.getActivity());
			fragment.mProgressHeader.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSucceed(NetResult result) {

		if (fragment.getActivity() != null) {
			ProductsInfoComment_List dataResult = (ProductsInfoComment_List) result;
			fragment.mProgressHeader.setVisibility(View.GONE);
			// An empty page shows mEmptyHeader. A non-empty page hides it, but only when it is
			// currently visible.
			if (dataResult.getCy().size() > 0) {
				if (fragment.mEmptyHeader.getVisibility() == View.VISIBLE) {
					fragment.mEmptyHeader.setVisibility(View.GONE);
				}
			} else {
				fragment.mEmptyHeader.setVisibility(View.VISIBLE);
			}
			// The adapter is created on the first successful response and reused after that, so a
			// later refresh replaces its data through updateData instead of resetting the list's
			// adapter.
			if (fragment.mAdapter == null) {
				fragment.mAdapter = new ProductsInfoCommentAdapter(fragment.getActivity(), dataResult.getCy());
				fragment.mAdapter.setNetTag("prodcutPingZan_net_flag");
				fragment.mListView.setAdapter(fragment.mAdapter);
			} else {
				fragment.mAdapter.updateData(dataResult.getCy());
			}
			// The footer is shown only when this page has at least one comment.
			if (dataResult.getCy().size() > 0) {
				fragment.showFooterView();
			} else {
				fragment.dismissFooterView();
			}
			// This step runs after the adapter holds the new data, because isMoreData is read from
			// the adapter.
			if (fragment.mAdapter.isMoreData()) {
				fragment.showNormalLoadMoreFooterView(fragment.mLoadMoreFooterView);
			} else {
				fragment.showNoMoreDataFooterView(fragment.mLoadMoreFooterView);
			}
			fragment.hideAppProgress();
		}
	}

}
