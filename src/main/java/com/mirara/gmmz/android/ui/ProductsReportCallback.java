/*
 * Handles the response to a report request. It shows a success toast when getEe() is "1" and
 * passes any other value to UIHelper.showEEErorr.
 */
package com.mirara.gmmz.android.ui;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.bean.ProductsMarkUsed;

class ProductsReportCallback implements NetRequest.NetRequestCallback {

	final FragmentProductsInfo fragment;

	ProductsReportCallback(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(NetFailedResult result) {
		// Nothing is shown once the fragment has no activity, since toasts need one.
		if (fragment.getActivity() != null) {
			result.toastFailStr(fragment.getActivity());
		}
	}

	@Override
	public void onSucceed(NetResult result) {

		if (fragment.getActivity() != null) {
			ProductsMarkUsed markResult = (ProductsMarkUsed) result;
			// Only the exact string "1" counts as success; any other value goes to the error
			// display.
			if (markResult.getEe().equals("1")) {
				UIHelper.showAppToast(fragment.getActivity(), "举报成功");
			} else {
				UIHelper.showEEErorr(fragment.getActivity(), markResult.getEe());
			}
		}
	}

}
