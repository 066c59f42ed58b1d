/*
 * Handles the result of toggling the product's wanted mark, mirroring the used callback. In both
 * outcomes the progress view is hidden and the want button is made clickable again. On success
 * (getEe() is "1"), it flips isWanted and moves the getPwc() count by one. Marking as wanted also
 * clears a used mark and lowers getPuc(), so this path never leaves both marks set.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.bean.ProductsMarkUsed;

class ProductsWantCallback implements NetRequest.NetRequestCallback {

	final FragmentProductsInfo fragment;

	ProductsWantCallback(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(NetFailedResult result) {
		if (fragment.getActivity() != null) {
			fragment.mWriteHeader.want_p.setVisibility(View.INVISIBLE);
			fragment.mWriteHeader.want.setClickable(true);
			result.toastFailStr(fragment.getActivity());
		}
	}

	@Override
	public void onSucceed(NetResult result) {

		if (fragment.getActivity() != null) {
			fragment.mWriteHeader.want_p.setVisibility(View.INVISIBLE);
			fragment.mWriteHeader.want.setClickable(true);
			ProductsMarkUsed markResult = (ProductsMarkUsed) result;
			if (markResult.getEe().equals("1")) {
				if (fragment.mProducts.isWanted()) {
					// Cancelling lowers the count without going below zero, so "3" becomes "2" and
					// "0" stays "0"; parseInt throws on text that is not a decimal integer.
					int intPwc = Integer.parseInt(fragment.mProducts.getPwc());
					if (intPwc > 0)
						intPwc = intPwc - 1;
					fragment.mProducts.setPwc(intPwc + "");
					fragment.mWriteHeader.changeViewToNoWant(fragment.mProducts.getPwc());
					fragment.mProducts.setWanted(false);
					UIHelper.showAppToast(fragment.getActivity(), "取消想用成功");
				} else {
					// Adding sets the flag and header first, then raises the count with no upper
					// clamp, so "3" becomes "4". changeViewToWanted takes no count argument.
					fragment.mProducts.setWanted(true);
					fragment.mWriteHeader.changeViewToWanted();
					int intPuc = Integer.parseInt(fragment.mProducts.getPwc());
					intPuc = intPuc + 1;
					fragment.mProducts.setPwc(intPuc + "");

					UIHelper.showAppToast(fragment.getActivity(), "添加想用成功");

					// Used and wanted are treated as exclusive: adding wanted clears used and
					// lowers its count, without going below zero.
					if (fragment.mProducts.isUsed()) {
						int intPwc = Integer.parseInt(fragment.mProducts.getPuc());
						if (intPwc > 0)
							intPwc = intPwc - 1;
						fragment.mProducts.setPuc(intPwc + "");
						fragment.mWriteHeader.changeViewToNoUsed(fragment.mProducts.getPuc());
						fragment.mProducts.setUsed(false);
					}
				}
			} else {
				// Any result other than "1" leaves the product state and counts unchanged.
				UIHelper.showEEErorr(fragment.getActivity(), markResult.getEe());
			}
		}
	}

}
