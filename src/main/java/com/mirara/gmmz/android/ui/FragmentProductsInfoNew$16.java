package com.mirara.gmmz.android.ui;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.bean.ProductsMarkUsed;

/**
 * Result of a report request. Only a toast follows: ee "1" is success, and any other code goes to
 * the error display.
 */
class FragmentProductsInfoNew$16 implements NetRequest.NetRequestCallback {
	final FragmentProductsInfoNew this$0;

	FragmentProductsInfoNew$16(FragmentProductsInfoNew this$0) {
		this.this$0 = this$0;
	}

	@Override
	public void onFailed(NetFailedResult failed) {
		if (this.this$0.getActivity() != null) {
			failed.toastFailStr(this.this$0.getActivity());
		}
	}

	@Override
	public void onSucceed(NetResult result) {
		if (this.this$0.getActivity() != null) {
			ProductsMarkUsed mCollect = (ProductsMarkUsed) result;
			if (mCollect.getEe().equals("1")) {
				UIHelper.showAppToast(this.this$0.getActivity(), "举报成功");
			} else {
				UIHelper.showEEErorr(this.this$0.getActivity(), mCollect.getEe());
			}
		}
	}
}
