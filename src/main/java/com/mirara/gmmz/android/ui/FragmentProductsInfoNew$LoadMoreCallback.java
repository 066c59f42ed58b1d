/*
 * Handles the reply to a load-more comment request for the fragment. Both outcomes do nothing once
 * the fragment is detached, meaning getActivity is null. Otherwise each clears the footer's tag
 * and switches the footer view to a failed, normal or no-more-data state.
 */
package com.mirara.gmmz.android.ui;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.mirara.gmmz.android.bean.ProductsInfoComment_List;

class FragmentProductsInfoNew$LoadMoreCallback implements NetRequest.NetRequestCallback {
    final FragmentProductsInfoNew fragment;

    FragmentProductsInfoNew$LoadMoreCallback(FragmentProductsInfoNew fragment) {
        super();
        this.fragment = fragment;
    }

    public void onFailed(NetFailedResult result) {
        if (this.fragment.getActivity() != null) {
            result.toastFailStr(this.fragment.getActivity());
            this.fragment.showFooterView();
            this.fragment.mLoadMoreFooterView.setTag(null);
            this.fragment.showFailedLoadMoreFooterView(this.fragment.mLoadMoreFooterView);
        }
    }

    public void onSucceed(NetResult result) {
        if (this.fragment.getActivity() != null && this.fragment.mAdapter != null) {
            // The cast assumes the request returns a ProductsInfoComment_List. Any other result
            // type throws ClassCastException.
            ProductsInfoComment_List cyList = (ProductsInfoComment_List) result;
            this.fragment.mLoadMoreFooterView.setTag(null);
            this.fragment.mAdapter.addMoreData(cyList.getCy());
            this.fragment.showFooterView();
            // isMoreData picks the footer: true shows the normal load-more footer, and false shows
            // the no-more-data footer.
            if (this.fragment.mAdapter.isMoreData()) {
                this.fragment.showNormalLoadMoreFooterView(this.fragment.mLoadMoreFooterView);
            } else {
                this.fragment.showNoMoreDataFooterView(this.fragment.mLoadMoreFooterView);
            }
        }
    }
}
