/*
 * Handles the result of toggling the product's used mark. In both outcomes the progress view is
 * hidden and the used button is made clickable again. On success (getEe() is "1"), it flips
 * isUsed, moves the getPuc() count by one and updates the header. Marking as used also clears a
 * wanted mark and lowers getPwc(), so this path never leaves both marks set.
 */
package com.mirara.gmmz.android.ui;

import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.bean.ProductsMarkUsed;

class ProductsUsedCallback implements NetRequest.NetRequestCallback {

	final FragmentProductsInfo fragment;

	ProductsUsedCallback(FragmentProductsInfo fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onFailed(NetFailedResult result) {
		if (fragment.getActivity() != null) {
			// The button is re-enabled before the result is checked, so the user can retry after
			// either outcome.
			fragment.mWriteHeader.used_p.setVisibility(View.INVISIBLE);
			fragment.mWriteHeader.used.setClickable(true);
			result.toastFailStr(fragment.getActivity());
		}
	}

	@Override
	public void onSucceed(NetResult result) {

		if (fragment.getActivity() != null) {
			fragment.mWriteHeader.used_p.setVisibility(View.INVISIBLE);
			fragment.mWriteHeader.used.setClickable(true);
			ProductsMarkUsed markResult = (ProductsMarkUsed) result;
			if (markResult.getEe().equals("1")) {
				if (fragment.mProducts.isUsed()) {
					// Counts are held as strings; parseInt throws NumberFormatException on text
					// that is not a decimal integer. The decrement stops at zero, so "5" becomes
					// "4" and "0" stays "0".
					int intPuc = Integer.parseInt(fragment.mProducts.getPuc());
					if (intPuc > 0)
						intPuc = intPuc - 1;
					fragment.mProducts.setPuc(intPuc + "");
					fragment.mWriteHeader.changeViewToNoUsed(fragment.mProducts.getPuc());
					fragment.mProducts.setUsed(false);
					UIHelper.showAppToast(fragment.getActivity(), "取消用过成功");
				} else {
					// The increment has no upper clamp: "5" becomes "6".
					fragment.mProducts.setUsed(true);
					int intPuc = Integer.parseInt(fragment.mProducts.getPuc());
					intPuc = intPuc + 1;
					fragment.mProducts.setPuc(intPuc + "");
					fragment.mWriteHeader.changeViewToUsed();
					UIHelper.showAppToast(fragment.getActivity(), "添加用过成功");

					// Used and wanted are treated as exclusive: adding used clears wanted and
					// lowers its count, again without going below zero.
					if (fragment.mProducts.isWanted()) {
						int intPwc = Integer.parseInt(fragment.mProducts.getPwc());
						if (intPwc > 0)
							intPwc = intPwc - 1;
						fragment.mProducts.setPwc(intPwc + "");
						fragment.mWriteHeader.changeViewToNoWant(fragment.mProducts.getPwc());
						fragment.mProducts.setWanted(false);
					}
				}
			} else {
				// Any result other than "1" leaves the product state and counts unchanged.
				UIHelper.showEEErorr(fragment.getActivity(), markResult.getEe());
			}
		}
	}

}
