/*
 * Reports the result of the report request. When getEe() equals "1" it shows a "举报成功" toast, and
 * otherwise it passes the value to showEEErorr. A failed request shows the failure toast.
 */
package com.mirara.gmmz.android.ui;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.bean.ProductsMarkUsed;

class FragmentProductsInfoNew$ReportCallback implements NetRequest.NetRequestCallback {
	final FragmentProductsInfoNew fragment;

	FragmentProductsInfoNew$ReportCallback(FragmentProductsInfoNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(NetFailedResult failed) {
		if (this.fragment.getActivity() != null) {
			failed.toastFailStr(this.fragment.getActivity());
		}
	}

	@Override
	public void onSucceed(NetResult result) {
		// Results that arrive after the fragment has left its activity are dropped without any
		// toast.
		if (this.fragment.getActivity() != null) {
			ProductsMarkUsed mCollect = (ProductsMarkUsed) result;
			// equals is called on getEe() directly, so a null value would throw
			// NullPointerException.
			if (mCollect.getEe().equals("1")) {
				UIHelper.showAppToast(this.fragment.getActivity(), "举报成功");
			} else {
				UIHelper.showEEErorr(this.fragment.getActivity(), mCollect.getEe());
			}
		}
	}
}
